/*
 * Shows a full-width tip dialog from a fixed layout that cannot be closed by tapping outside. When
 * its view is ready, it makes the third text line act as a close button and recolors part of the
 * content text. Closing dismisses the dialog and then runs the callback set through setCallback,
 * if there is one.
 */
package com.miletec.billion.about_cocos.pop

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView
import callback.Action
import codec.StringDecoder
import com.android.base.helper.SpanHelper
import com.miletec.billion.R
import ui.dialog.BaseDialogFragment

class TipDialog : BaseDialogFragment() {
    private var callback: Action? = null
    override fun onViewReady(savedInstanceState: Bundle?) {
        super.onViewReady(savedInstanceState)
        // A dialog recreated from saved state dismisses itself at once; its callback lives only in
        // a field, so a recreated instance would have none.
        if (savedInstanceState != null) {
            dismiss()
        }
        // self lets the click listener hand this dialog to the companion's onCloseClicked.
        val self = this
        (findChildView<View>(R.id.tv_line3) as TextView).setOnClickListener { view ->
            onCloseClicked(
                self,
                view
            )
        }

        val content = findChildView<View>(R.id.tv_content) as TextView
        // Only the fixed character range 21 to 33 of the layout's content text gets the decoded
        // color.
        content.text = SpanHelper.of(content.text.toString())
            .setForegroundColor(Color.parseColor(StringDecoder.decode(byteArrayOf(), byteArrayOf())), 21, 33).build()
    }

    fun setCallback(callback: Action) {
        this.callback = callback
    }

    override fun getLayoutResId(savedInstanceState: Bundle?): Int {
        return R.layout.a_layer_dialog_tip
    }

    override fun isCancelableOnTouchOutside(): Boolean {
        return false
    }

    override fun isFullWidth(): Boolean {
        return true
    }

    companion object {
        fun newInstance(): TipDialog {
            return TipDialog().apply {
                // The arguments bundle is empty; the dialog takes no parameters.
                arguments = Bundle().apply {
                }
            }
        }

        private fun onCloseClicked(tipDialog: TipDialog, view: View) {
            tipDialog.dismiss()
            // The dialog is dismissed first, and only then does the callback run, if one was set.
            if (tipDialog.callback != null) {
                tipDialog.callback!!.run()
            }
        }
    }
}
