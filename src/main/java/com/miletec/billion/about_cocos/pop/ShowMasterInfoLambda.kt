/*
 * Fills in a popup showing a master's nickname and avatar and wires its two buttons. invoke
 * receives the popup, its inflated view and a CompositeDisposable. Cancel dismisses that popup.
 * Confirm hands the outer popup, this popup, the stored code string, the callback and the
 * disposable on to NDialog.subscribeLoad.
 */
package com.miletec.billion.about_cocos.pop

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import callback.Action
import codec.StringDecoder
import com.bumptech.glide.Glide
import com.miletec.billion.R
import com.miletec.billion.remote.model.VmMasterInfo
import com.miletec.billion.views.dialogfragment.Popup
import io.reactivex.disposables.CompositeDisposable

internal class ShowMasterInfoLambda(val vmMasterInfo: VmMasterInfo, private val fragment: Activity,private val outerPopup: Popup, private val code: String, private val call: Action) :
    Function3<Popup, View, CompositeDisposable, Unit> {

    override fun invoke(popup: Popup, view: View, disposable: CompositeDisposable) {
        val nickName = view.findViewById<TextView>(R.id.txt_nick_name)
        val code = view.findViewById<TextView>(R.id.textView)
        val inputCode = view.findViewById<TextView>(R.id.txt_input_code)
        val imgAvatar = view.findViewById<ImageView>(R.id.img_avatar)
        val btnOk = view.findViewById<TextView>(R.id.btn_confirm)
        val btnCancel = view.findViewById<TextView>(R.id.btn_cancel)
        code.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())

        // Cancel only closes this popup; neither the outer popup nor the callback is touched.
        btnCancel.setOnClickListener { v: View -> onCancelClick(popup, v) }
        // this.code is the constructor's code string, because inside invoke the bare name code
        // means the TextView found above.
        btnOk.setOnClickListener { v: View -> onConfirmClick(outerPopup, popup, this.code, call, disposable, v) }
        nickName.text = vmMasterInfo.nickName
        // The code input field stays hidden, so the user cannot change the code passed on confirm.
        inputCode.visibility = View.GONE
        // Glide is scoped to the activity passed in, so the avatar load follows that activity's
        // lifecycle.
        Glide.with(fragment).load(vmMasterInfo.photoUrl).into(imgAvatar)

    }

    companion object {

        private fun onCancelClick(popup: Popup, view: View) {
            Popup.dismiss(popup)
        }

        private fun onConfirmClick(
            outerPopup: Popup,
            popup: Popup,
            code: String,
            call: Action,
            disposable: CompositeDisposable,
            view: View
        ) {
            // Confirm does not dismiss anything here; what happens to either popup is left to
            // NDialog.subscribeLoad.
            NDialog.subscribeLoad(outerPopup,popup, code, call, disposable)
        }
    }
}
