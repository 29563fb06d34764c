package com.miletec.billion.about_cocos.pop

import android.app.Activity
import com.android.base.helper.ToastUtil
import com.miletec.billion.remote.base.BaseObserver
import com.miletec.billion.remote.model.VmMasterInfo
import com.miletec.billion.views.dialogfragment.Popup
import io.reactivex.disposables.CompositeDisposable
import codec.StringDecoder
import common.ActionCallback
import common.MembershipChecker

internal class MasterInfoCallback(
    private val activity: Activity,
    private val memberName: String,
    private val popup: Popup,
    private val callback: ActionCallback,
    composite: CompositeDisposable?,
): BaseObserver<VmMasterInfo>(composite) {
    override fun onSuccess(result: VmMasterInfo?) {
        if (result == null || (MembershipChecker.isEmpty(result.nickName) && MembershipChecker.isEmpty(result.photoUrl))) {
            ToastUtil.show(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        } else {
            NDialog.openMasterInfo(activity, result, memberName, popup, callback)
        }
    }

}
