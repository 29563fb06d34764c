/*
 * Wraps the login network calls and turns each RxJava response into a Boolean passed to a
 * Callback. Each observer receives the shared CompositeDisposable. An access-key exchange stores
 * wxCode and the key on App.user() and broadcasts the login. A master bind stores the returned
 * amount in Pref. The settings fetch ignores its result.
 */
package com.miletec.billion.about_cocos.pager.login

import android.text.TextUtils
import com.android.base.helper.Pref
import com.android.base.helper.ToastUtil
import com.android.base.net.exception.ApiException
import com.miletec.billion.R
import com.miletec.billion.application.App
import com.miletec.billion.remote.base.BaseObserver
import com.miletec.billion.remote.base.SilentObserver
import com.miletec.billion.remote.loader.AppApiLoader
import com.miletec.billion.remote.loader.FriendBindLoader
import com.miletec.billion.remote.loader.UserRequestLoader
import com.miletec.billion.remote.model.VmAccessKey
import com.miletec.billion.remote.model.VmBindMaster
import com.tencent.bugly.crashreport.CrashReport
import io.reactivex.disposables.CompositeDisposable
import codec.StringDecoder
import org.greenrobot.eventbus.EventBus
import callback.Callback
import app.locate.EventBusHelper
import config.ConfigSwitch
import app.tracking.EventLogger

class LoginRepository(private val disposables: CompositeDisposable) {

    fun fetchAccessKey(wxCode: String?, callback: Callback<Boolean>) {
        AppApiLoader.fetchAccessKey(wxCode)
            .subscribe(AccessKeyObserver(callback, wxCode, disposables))
    }

    fun bindMaster(wxCode: String?, callback: Callback<Boolean>) {
        FriendBindLoader.fetchBindMaster(wxCode)
            .subscribe(BindMasterObserver(callback, disposables))
    }

    fun fetchSettings() {
        UserRequestLoader.loadUserInfo(
            StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(
                byteArrayOf(),
                byteArrayOf()
            )
        ).subscribe(SilentObserver())
    }

    private class AccessKeyObserver(
        private val callback: Callback<Boolean>,
        private val wxCode: String?,
        disposable: CompositeDisposable?
    ) : BaseObserver<VmAccessKey>(disposable) {

        override fun onSuccess(key: VmAccessKey?) {
            // A null or empty key reports false and stores nothing.
            if (key == null || TextUtils.isEmpty(key.accessKey)) {
                callback.back(false)
                return
            }
            // Always true at this point, since the empty case returned above.
            val hasKey = !TextUtils.isEmpty(key.accessKey)
            val accessKey = key.accessKey

            if (accessKey != null) {
                // isRegistered is stored through setNewUser.
                App.user().setWxCode(wxCode).setAccessKey(accessKey)
                    .setNewUser(key.isRegistered).commit()
            }
            // The config switch, the stop event and the EventBus post all run before the callback,
            // so handleLoginResult sees them done.
            ConfigSwitch.onLoginSuccess()
            EventBusHelper.sendStopEvent()
            EventBus.getDefault()
                .post(StringDecoder.decode(byteArrayOf(), byteArrayOf()) + key.accessKey)
            callback.back(hasKey)
            // Registered users are logged only after the callback has run.
            if (key.isRegistered) {
                EventLogger.reportLog(StringDecoder.decode(byteArrayOf(), byteArrayOf()), 3)
            }
        }

        override fun onFailure(e: ApiException) {
            super.onFailure(e)
            callback.back(false)
        }
    }

    private class BindMasterObserver(
        private val callback: Callback<Boolean>,
        disposable: CompositeDisposable?
    ) : BaseObserver<VmBindMaster>(disposable) {

        override fun onSuccess(master: VmBindMaster?) {

            // The amount is stored and the toast shown only when success is set. The callback
            // still reports true otherwise, for example with success false, so onBindResult clears
            // the saved code.
            if (master != null && master.success) {
                Pref.edit().putInt(
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                    master.amount
                ).apply()
                ToastUtil.showRes(R.string.bindhhhh)
            }
            callback.back(true)
        }

        override fun onFailure(e: ApiException) {
            // A failure reports false, which keeps the saved code, and posts the message to Bugly
            // as a caught exception.
            callback.back(false)
            CrashReport.postCatchedException(RuntimeException(StringDecoder.decode(byteArrayOf(), byteArrayOf()) + e.message))
        }
    }

}
