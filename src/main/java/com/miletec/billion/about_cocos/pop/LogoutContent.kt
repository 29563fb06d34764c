/*
 * Wires a logout confirmation popup, where one shared listener tells the ok and cancel buttons
 * apart by view id.
 */
package com.miletec.billion.about_cocos.pop

import android.app.Activity
import android.view.View
import com.miletec.billion.R
import com.miletec.billion.about_cocos.pager.SplashActivity
import com.miletec.billion.application.App
import com.miletec.billion.views.dialogfragment.Popup
import util.UserDataCleaner
import io.reactivex.disposables.CompositeDisposable

internal class LogoutContent(
    private val activity: Activity,
) : (Popup?, View, CompositeDisposable?) -> Unit {
    override fun invoke(
        popup: Popup?,
        view: View,
        composite: CompositeDisposable?,
    ) {
        // Callers must pass a non-null popup, because both branches force-unwrap it before
        // dismissing.
        val click =
            View.OnClickListener { v: View ->
                if (v.id == R.id.tv_ok) {
                    Popup.dismissIfAdded(popup!!)
                    // On ok, the session is logged out, further user data is cleared, and the
                    // splash screen is started from the given activity, in that order.
                    App.logout()
                    // 清除更多用户相关的数据
                    UserDataCleaner.clear()
                    SplashActivity.start(activity)
                } else {
                    Popup.dismissIfAdded(popup!!)
                }
            }
        view.findViewById<View>(R.id.tv_ok).setOnClickListener(click)
        view.findViewById<View>(R.id.tv_cancel).setOnClickListener(click)
    }

}
