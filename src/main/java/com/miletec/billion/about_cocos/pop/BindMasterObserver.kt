/*
 * Handles the server reply to a bind request. A successful reply stores the returned amount in
 * preferences, closes both popups, shows a toast and runs the optional callback. An unsuccessful
 * reply only shows a toast. Failures are passed to the base observer first, and then any display
 * message is toasted.
 */
package com.miletec.billion.about_cocos.pop

import callback.Action
import codec.StringDecoder
import com.android.base.helper.Pref
import com.android.base.helper.ToastUtil
import com.android.base.net.exception.ApiException
import com.miletec.billion.remote.base.BaseObserver
import com.miletec.billion.remote.model.VmBindMaster
import com.miletec.billion.views.dialogfragment.Popup
import io.reactivex.disposables.CompositeDisposable

class BindMasterObserver(
    private val popup: Popup,
    private val otherPopup: Popup,
    private val callback: Action?,
    disposable: CompositeDisposable
) : BaseObserver<VmBindMaster>(disposable) {

    override fun onSuccess(t: VmBindMaster?) {
        // A null reply and a reply with success false both take the else branch.
        if (t?.success == true) {
            Pref.edit()
                .putInt(StringDecoder.decode(byteArrayOf(), byteArrayOf()), t.amount)
                .apply()
            // Both popups are dismissed before the callback runs, so the callback never sees them
            // open.
            popup.dismiss()
            otherPopup.dismiss()
            ToastUtil.show(
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
            )
            callback?.run()
        } else {
            ToastUtil.show(
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
            )
        }
    }

    override fun onFailure(e: ApiException) {
        // The base handling runs before the toast, and the toast appears only when displayMessage
        // is non-null.
        super.onFailure(e)
        e.displayMessage?.let { ToastUtil.show(it) }
    }
}
