/*
 * Sets up a first-launch hint popup: it fills the body text, bolds the exit label, turns the third
 * text block into clickable links reported to the given listener, and wires two buttons.
 * Confirming dismisses the popup and then runs the action, while exiting finishes the host
 * activity without dismissing the popup first.
 */
package com.miletec.billion.about_cocos.pop

import android.app.Activity
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView
import com.android.base.application.BaseApp
import com.android.base.helper.SpanHelper
import com.miletec.billion.R
import com.miletec.billion.databinding.PopFirstBinding
import com.miletec.billion.views.dialogfragment.Popup
import io.reactivex.disposables.CompositeDisposable
import callback.Action

internal class FirstOpenHintContent(
    private val content1: String,
    private val content3: String,
    private val listener: NDialog.LinkClickListener,
    private val onClickCall: Action,
    private val activity: Activity,
) : (Popup, View, CompositeDisposable?) -> Unit {

    override fun invoke(
        popup: Popup,
        view: View,
        composite: CompositeDisposable?,
    ) {
        val binding = PopFirstBinding.bind(view)
        binding.textView.paint.isUnderlineText = true

        val contentText3 = view.findViewById<TextView>(R.id.tv_content3)
        val okBtn = view.findViewById<View>(R.id.tv_sure)
        val cancelBtn = view.findViewById<TextView>(R.id.tv_exit)
        val tvContent1 = view.findViewById<TextView>(R.id.tv_content1)

        // The exit label comes from an app-level string resource and is bolded over its full
        // length, from index 0 to text.length.
        val text = BaseApp.instance().getString(R.string.exit)
        cancelBtn.text = SpanHelper
            .of(text)
            .bold(0, text.length)
            .build()
        tvContent1.text = content1
        okBtn.visibility = View.VISIBLE
        cancelBtn.visibility = View.VISIBLE
        contentText3.isClickable = true
        // LinkMovementMethod is what lets the ClickableSpan instances in this TextView receive
        // taps; without it the links are drawn but do nothing.
        contentText3.movementMethod = LinkMovementMethod.getInstance()
        contentText3.text = NDialog.createLinkedText(content3, listener)

        okBtn.setOnClickListener {
            popup.dismiss()
            onClickCall.run()
        }
        cancelBtn.setOnClickListener {
            activity.finish()
        }
    }
}
