/*
 * Click handler that dismisses the given popup through Popup.dismissIfAdded, then runs the
 * callback.
 */
package com.miletec.billion.about_cocos.pop

import android.view.View
import com.miletec.billion.views.dialogfragment.Popup

class ReadProtocolOkClick(private val dialog: Popup, private val call: () -> Unit):(View)->Unit {
    override fun invoke(view: View) {
        Popup.dismissIfAdded(dialog)
        call()
    }

}
