/*
 * Fills in the user-level popup with a title carrying the level, a label, a progress bar out of
 * 100 and a text progress value. isShowProgress picks the mode. With 1, the bar follows the scaled
 * progress value and the label reads as next-level progress. With any other value, the bar shows
 * curExpe and the label shows experience. In both modes the text uses progressNew when it is set
 * and progress otherwise. Both buttons just dismiss the popup.
 */
package com.miletec.billion.about_cocos.pop

import android.view.View
import android.widget.TextView
import codec.StringDecoder
import com.android.base.application.BaseApp
import com.miletec.billion.R
import com.miletec.billion.views.dialogfragment.Popup
import com.miletec.billion.views.view.ShapeProgressBar
import io.reactivex.disposables.CompositeDisposable
import kotlin.jvm.functions.Function3

internal class ShowUserlevelLambda(val userLevel: Int, val isShowProgress: Int, val progressNew: Int, val progress: Int, val curExpe:Int) :
    Function3<Popup, View, CompositeDisposable, Unit> {

    override fun invoke(popup: Popup, view: View, disposable: CompositeDisposable) {
        val tvTitle = view.findViewById<TextView>(R.id.tv_title)
        val tvExp = view.findViewById<TextView>(R.id.tv_exp)
        val tvProgress = view.findViewById<TextView>(R.id.tv_progress)
        val progressBar = view.findViewById<ShapeProgressBar>(R.id.progressbar)
        val btnOk = view.findViewById<View>(R.id.btn_ok)
        val btnCancel = view.findViewById<View>(R.id.btn_cancel)

        tvTitle.setText(BaseApp.instance().getString(R.string.auth_text_47, "$userLevel"))
        // progressNew is scaled by 1e6 and -1 when unset; progress is scaled by 100
        if (isShowProgress != 1) {
            progressBar.maxProgress = 100
            // curExpe goes on the bar unscaled and is read against a maximum of 100.
            progressBar.progress = curExpe
            tvExp.text = BaseApp.instance().getString(R.string.lbl_level_exp, "$curExpe")
            // The text still shows the scaled progress here, even though the bar shows experience.
            if (progressNew != -1) {
                tvProgress.text =
                    String.format(StringDecoder.decode(byteArrayOf(), byteArrayOf()), progressNew / 1000000.0f) + StringDecoder.decode(byteArrayOf(), byteArrayOf())
            } else {
                tvProgress.text =
                    String.format(StringDecoder.decode(byteArrayOf(), byteArrayOf()), progress / 100.0f) + StringDecoder.decode(byteArrayOf(), byteArrayOf())
            }
        } else {
            if (progressNew != -1) {
                // For example, progressNew 45500000 becomes 45.5, which truncates to 45 on the bar
                // while the text keeps the fraction.
                progressBar.progress =( progressNew / 1000000.0f).toInt()
                tvProgress.text =
                    String.format(StringDecoder.decode(byteArrayOf(), byteArrayOf()), progressNew / 1000000.0f) + StringDecoder.decode(byteArrayOf(), byteArrayOf())
            } else {
                // For example, progress 4550 becomes 45.5, and the bar shows 45.
                progressBar.progress = (progress / 100.0f).toInt()
                tvProgress.text =
                    String.format(StringDecoder.decode(byteArrayOf(), byteArrayOf()), progress / 100.0f) + StringDecoder.decode(byteArrayOf(), byteArrayOf())
            }
            progressBar.maxProgress = 100
            tvExp.text = BaseApp.instance().getString(R.string.lbl_next_level_progress)
        }

        // Both buttons only dismiss, so no choice is reported back to the caller.
        btnOk.setOnClickListener { v: View -> onFirstClick(popup, v) }
        btnCancel.setOnClickListener { v: View -> onSecondClick(popup, v) }
    }

    companion object {

        private fun onFirstClick(popup: Popup, view: View) {
            Popup.dismiss(popup)
        }

        private fun onSecondClick(popup: Popup, view: View) {
            Popup.dismiss(popup)
        }
    }
}
