/*
 * Fills a popup's view with button handlers: every button dismisses the popup, and only tv_ok then
 * runs the optional action.
 */
package com.miletec.billion.about_cocos.pop

import android.view.View
import com.miletec.billion.R
import com.miletec.billion.views.dialogfragment.Popup
import io.reactivex.disposables.CompositeDisposable
import callback.Action

internal class CloseAccountOkContent(
    private val call: Action?,
) : (Popup, View, CompositeDisposable?) -> Unit {
    override fun invoke(
        popup: Popup,
        view: View,
        composite: CompositeDisposable?,
    ) {
        view.findViewById<View>(R.id.tv_know).setOnClickListener { popup.dismiss() }
        // Dismissal comes before the action, so the action runs after the popup is gone; a null
        // action just closes it.
        view.findViewById<View>(R.id.tv_ok).setOnClickListener {
            popup.dismiss()
            call?.run()
        }
        view.findViewById<View>(R.id.tv_cancel)?.setOnClickListener {
            popup.dismiss()
        }
        view.findViewById<View>(R.id.tv_know)?.setOnClickListener {
            popup.dismiss()
        }
    }
}
