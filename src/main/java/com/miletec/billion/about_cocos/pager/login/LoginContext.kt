/*
 * Runs a WeChat login for one lifecycle owner, registering itself as that owner's observer when
 * constructed. One CompositeDisposable is shared with the LoginRepository, and UI calls are
 * forwarded to a LoginPager. bindView must run before the handler can act, because attach is what
 * hands it the view, the disposables and the repository. On resume the handler clears its pending
 * state. On destroy the subscriptions are cleared, the handler detaches and the container is set
 * to null, so later bindView calls do nothing.
 */
package com.miletec.billion.about_cocos.pager.login

import android.content.Intent
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.android.base.application.BaseApp
import com.android.base.helper.LogUtil
import com.android.base.helper.ToastUtil
import com.miletec.billion.R
import io.reactivex.disposables.CompositeDisposable
import codec.StringDecoder
import app.analytics.AnalyticsInitializer
import app.locate.ConfigFlags
import config.ConfigSwitch

class LoginContext(lifecycle: Lifecycle) : LifecycleObserver {

    private var disposables: CompositeDisposable? = CompositeDisposable()
    /**
     * Built on the same container, so whatever its observers add to it is cleared together with
     * the handler's subscriptions on destroy.
     */
    private val repository: LoginRepository = LoginRepository(disposables!!)
    private var handler: LoginHandler = LoginPager()

    init {
        lifecycle.addObserver(this)
    }

    fun startWeChatLogin() {
        ToastUtil.show(BaseApp.instance().getString(R.string.login_wechat_loading))
        // Analytics setup and the config switch run only when this flag is on, and before the
        // handler starts the login.
        if(ConfigFlags.isRembEnabled()){
            AnalyticsInitializer.init()
            ConfigSwitch.onLoginStart()
        }
        handler.onStart()
    }

    fun pauseLogin() {
        handler.onStop()
    }

    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        handler.onActivityResult(requestCode, resultCode, data)
    }

    fun bindView(view: LoginView) {
        // Once destroy has set the container to null, this skips attaching.
        disposables?.let { handler.attach(view, it, repository) }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun destory() {
        // Clears the container before dropping the reference.
        disposables!!.clear()
        disposables = null
        handler.detach()
        LogUtil.logTag(TAG, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun resume() {
        handler.resumeLogin()
        LogUtil.logTag(TAG, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
    }

    companion object {
        @JvmField
        val TAG: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())
    }

}
