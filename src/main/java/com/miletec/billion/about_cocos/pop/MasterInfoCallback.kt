/*
 * Observer for a master info request: it shows a toast when the result is null or has both an
 * empty nickname and an empty photo URL, and otherwise hands the result, with the member name,
 * popup and callback, to NDialog.showMasterInfo.
 */
package com.miletec.billion.about_cocos.pop

import android.app.Activity
import com.android.base.helper.ToastUtil
import com.miletec.billion.remote.base.BaseObserver
import com.miletec.billion.remote.model.VmMasterInfo
import com.miletec.billion.views.dialogfragment.Popup
import io.reactivex.disposables.CompositeDisposable
import codec.StringDecoder
import callback.Action
import util.MembershipChecker

internal class MasterInfoCallback(
    private val activity: Activity,
    private val memberName: String,
    private val popup: Popup,
    private val callback: Action,
    composite: CompositeDisposable?,
): BaseObserver<VmMasterInfo>(composite) {
    override fun onSuccess(result: VmMasterInfo?) {
        if (result == null || (MembershipChecker.isEmpty(result.nickName) && MembershipChecker.isEmpty(result.photoUrl))) {
            ToastUtil.show(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        } else {
            NDialog.showMasterInfo(activity, result, memberName, popup, callback)
        }
    }

}
