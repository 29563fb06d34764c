/*
 * A sign-in screen that hands the work to a LoginContext tied to the activity's lifecycle; this
 * activity is its LoginView, showing or hiding the loading overlay and moving on to the game
 * screen when told. Activity results go on to the context. A relogin start opens the relogin
 * dialog, whose action starts WeChat sign-in.
 */
package com.miletec.billion.about_cocos.pager.login

import android.content.Context
import android.content.Intent
import android.view.View
import com.android.base.helper.LoadingHelper
import com.miletec.billion.R
import com.miletec.billion.about_cocos.base.BaseAdaptActivity
import com.miletec.billion.about_cocos.pop.NDialog
import org.cocos2dx.javascript.AppActivity

/**
 * The sign-in screen: WeChat sign-in through [LoginContext], or on to the game without it.
 * Started for a signed-out user again (relogin), it first asks in the relogin dialog.
 */
class LoginActivity : BaseAdaptActivity(), LoginView {

    private lateinit var loginContext: LoginContext
    private var loading: LoadingHelper? = null

    override fun getLayoutId(): Int = R.layout.login

    override fun initData() {
        loginContext = LoginContext(lifecycle)
        // The view is bound before any click listener can reach the context.
        loginContext.bindView(this)
        loading = LoadingHelper.create(findViewById(android.R.id.content))
        findViewById<View>(R.id.btn_wechat_login).setOnClickListener { loginContext.startWeChatLogin() }
        findViewById<View>(R.id.tv_login_skip).setOnClickListener { loginContext.pauseLogin() }
        if (intent.getBooleanExtra(EXTRA_RELOGIN, false)) {
            NDialog.showReLogin(this) { loginContext.startWeChatLogin() }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Each activity result reaches the context after the base class has handled it.
        loginContext.handleActivityResult(requestCode, resultCode, data)
    }

    override fun showLoading() {
        loading?.show()
    }

    override fun hideLoading() {
        loading?.dismiss()
    }

    override fun goMain() {
        AppActivity.start(this)
        // Finishing keeps the sign-in screen from staying behind the game screen.
        finish()
    }

    companion object {
        private const val EXTRA_RELOGIN = "relogin"

        @JvmStatic
        fun start(context: Context, relogin: Boolean) {
            context.startActivity(Intent(context, LoginActivity::class.java).putExtra(EXTRA_RELOGIN, relogin))
        }
    }
}
