/*
 * Runs the shared part of a WeChat login. It receives the authorization response through
 * WXEntryActivity, exchanges the code for an access key through LoginRepository, and then may bind
 * a saved invite code before sending the view to the main screen. attach must be called first: it
 * wires the view, disposables and repository, registers for WeChat callbacks and schedules a
 * delayed read of the saved code. Subclasses supply the start, stop, attach, code and
 * activity-result hooks. The requesting flag blocks overlapping exchanges, and resetLoginState
 * clears it together with pending and the loading indicator.
 */
package com.miletec.billion.about_cocos.pager.login

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Build
import android.text.TextUtils
import com.android.base.application.BaseApp
import com.android.base.helper.CodeHelper
import com.android.base.helper.LogUtil
import com.android.base.helper.ToastUtil
import com.android.base.helper.WeChatHelper
import com.coohua.adsdkgroup.hit.MidErType
import com.miletec.billion.R
import com.miletec.billion.application.App
import com.miletec.billion.remote.base.BaseObserver
import com.miletec.billion.remote.loader.AppApiLoader
import com.miletec.billion.remote.model.VmUserInfo
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.xy.wechat.wxapi.WXEntryActivity
import app.util.ErrorReporter
import com.xy.wechat.AuthManager
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.TimeUnit
import config.AppConfig
import codec.StringDecoder
import app.analytics.AnalyticsInitializer
import util.MembershipChecker

abstract class LoginHandler : IWXAPIEventHandler {

    /**
     * Set only by attach; it stays null before that call.
     */
    private var disposables: CompositeDisposable? = null

    private var repository: LoginRepository? = null
    protected var view: LoginView? = null
    /**
     * True from requestAccessKey until resetLoginState runs.
     */
    private var requesting: Boolean = false
    protected var pending = false
    /**
     * Filled by restoreSession about one second after attach. It stays null if the read throws or
     * has not run yet.
     */
    protected var authCode: String? = null


    /**
     * onlyAccessKey is the Boolean from AccessKeyObserver. On true, a code accepted by
     * MembershipChecker is bound, and its callback resets and navigates; any other code resets and
     * navigates at once. fetchUserInfo starts in both cases without waiting for the bind. A false
     * or null result is reported with wxCode and resets the state without navigating.
     */
    private fun handleLoginResult(wxCode: String?, onlyAccessKey: Boolean?) {
        if (onlyAccessKey == true) {
            // A null authCode becomes an empty string so the checker receives a non-null value.
            val code = authCode ?: ""

            if (MembershipChecker.isValidCode(code)) {
                LogUtil.log(StringDecoder.decode(byteArrayOf(), byteArrayOf()) + code)
                bindMaster(code)
            } else {
                resetLoginState()
                view?.goMain()
            }
            fetchUserInfo()
        } else {
            LoginErrorReporter.reportUserError(wxCode, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            resetLoginState()
        }
    }

    /**
     * Both reporters send an NmError through ErrorReporter after initializing sensors data.
     * reportError passes empty user fields, while reportUserError fills the access key, user id
     * and wxCode from App.user().
     */
    object LoginErrorReporter {
        fun reportError(message: String?) {
            LogUtil.log(StringDecoder.decode(byteArrayOf(), byteArrayOf()) + message)
            val timeZone = AppConfig.getInstance().getTimeZone()
            AnalyticsInitializer.initSensorsData()
            ErrorReporter.report(
                BaseApp.instance(),
                MidErType.NmError,
                timeZone,
                "",
                "",
                "",
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                Build.VERSION.RELEASE,
                App.configRemb().getChannel(),
                StringDecoder.decode(byteArrayOf(), byteArrayOf()) + message
            )
        }

        fun reportUserError(wxCode: String?, message: String?) {
            val user = App.user()
            LogUtil.log(StringDecoder.decode(byteArrayOf(), byteArrayOf()) + wxCode + "   " + message)
            val timeZone = AppConfig.getInstance().getTimeZone()
            AnalyticsInitializer.initSensorsData()
            ErrorReporter.report(
                BaseApp.instance(),
                MidErType.NmError,
                timeZone,
                user.accessKey,
                user.userId,
                user.wxCode,
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                Build.VERSION.RELEASE,
                App.configRemb().getChannel(),
                StringDecoder.decode(byteArrayOf(), byteArrayOf()) + message
            )
        }
    }

    @SuppressLint("CheckResult")
    private fun scheduleTokenCheck() {
        // Emits 1 after 1000 ms. Observable.delay defaults to RxJava's computation scheduler, so
        // restoreSession runs off the main thread, and the emitted value is not used.
        Observable.just(1).delay(1000, TimeUnit.MILLISECONDS).subscribe { integer ->
            restoreSession(integer)
        }
    }

    // Keeps the saved code so it can be bound once the login has finished.
    private fun restoreSession(integer: Int?) {
        try {
            val authCodeArray = CodeHelper.readCode()
            LogUtil.logTag(TAG, StringDecoder.decode(byteArrayOf(), byteArrayOf()) + authCodeArray)
            // Settings are fetched only for a non-empty saved code and when a repository is
            // attached.
            if (authCodeArray != null && !TextUtils.isEmpty(authCodeArray)) {
                if (null != repository)
                repository?.fetchSettings()
            }
            // Assigned even when the read returns null or empty. If readCode throws, the earlier
            // value is kept.
            authCode = authCodeArray

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun bindMaster(wxCode: String) {
        // With no repository nothing is sent, and onBindResult never runs.
        repository?.bindMaster(wxCode) { success -> onBindResult(success) }
    }

    /**
     * Navigates whatever the outcome, but clears the saved code only on success, so it stays
     * stored after a failed bind.
     */
    private fun onBindResult(success: Boolean?) {
        resetLoginState()
        view?.goMain()
        if (success == true) {
            CodeHelper.clearCode()
        }
    }

    private fun resetLoginState() {
        view?.hideLoading()
        pending = false
        requesting = false
    }

    private fun fetchUserInfo() {
        AppApiLoader.loadUserInfo().subscribe(UserInfoObserver(disposables))
    }

    fun requestAccessKey(wxCode: String?) {
        if (requesting) return
        requesting = true
        // With a null repository nothing is sent, and requesting stays true until resetLoginState
        // runs.
        repository?.fetchAccessKey(wxCode) { success -> handleLoginResult(wxCode, success) }
    }

    protected fun getRepositoryOrNull(): LoginRepository? = repository

    /**
     * If WeChat is unavailable, the user gets a toast and pending is cleared without sending a
     * request.
     */
    protected open fun startLogin() {
        if (WeChatHelper.isAvailable()) {
            view?.showLoading()
            AuthManager.getInstance().sendAuthRequest()
        } else {
            ToastUtil.show(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            pending = false
        }
    }

    /**
     * Only SendAuth responses are handled. An ERR_OK whose state does not match
     * AuthManager.authState is ignored and leaves the loading indicator shown. A cancel or any
     * other error code resets the state.
     */
    override fun onResp(resp: BaseResp) {
        if (resp is SendAuth.Resp) {
            when (resp.errCode) {
                BaseResp.ErrCode.ERR_USER_CANCEL -> {
                    resetLoginState()
                    ToastUtil.show(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                }
                BaseResp.ErrCode.ERR_OK -> if (AuthManager.authState == resp.state) {
                    ToastUtil.show(BaseApp.instance().getString(R.string.login_wechat_loading))
                    onCodeReceived(resp.code)
                }
                else -> {
                    resetLoginState()
                    ToastUtil.show(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                }
            }
        }
    }

    /**
     * The fields are set before registering with WXEntryActivity so that an incoming response
     * finds them. The subclass hook runs last.
     */
    fun attach(view: LoginView, disposables: CompositeDisposable, repository: LoginRepository) {
        this.view = view
        this.disposables = disposables
        this.repository = repository
        WXEntryActivity.add(this)
        scheduleTokenCheck()
        onAttached()
    }

    open fun detach() {
        // Only unregisters from WeChat callbacks; the view, disposables and repository stay
        // referenced.
        WXEntryActivity.remove(this)
    }

    fun resumeLogin() {
        pending = false
        // Keeps the loading indicator while an access-key exchange is in flight.
        if (!requesting) {
            view?.hideLoading()
        }
    }

    override fun onReq(baseReq: BaseReq) {}

    abstract fun onStart()

    abstract fun onStop()

    protected abstract fun onAttached()

    protected abstract fun onCodeReceived(wxCode: String)

    abstract fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)

    /**
     * Saves the profile under the access key already stored by AccessKeyObserver. It does nothing
     * if either the profile or the key is null.
     */
    private class UserInfoObserver(disposable: CompositeDisposable?) : BaseObserver<VmUserInfo>(disposable) {

        override fun onSuccess(vmUserInfo: VmUserInfo?) {
            if (vmUserInfo != null) {
                val accessKey = App.user().accessKey
                if (accessKey != null) {
                    App.user().saveUser(
                        accessKey,
                        vmUserInfo.mobile,
                        vmUserInfo.photoUrl,
                        vmUserInfo.nickName,
                        vmUserInfo.createTime,
                        vmUserInfo.isRestricted
                    )
                }
            }
        }
    }

    companion object {

        @JvmField
        val TAG: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())
    }

}
