/*
 * Login presenter on top of LoginHandler that sends start and stop events either straight to the
 * main screen or into the login flow. onStart picks its branch from a config flag and returns
 * early while pending is set. onStop always heads to the main screen. Both main-screen paths
 * report an error when the current user id fails the membership check, and every branch records an
 * analytics pair.
 */
package com.miletec.billion.about_cocos.pager.login

import android.content.Intent
import analytics.EventTracker
import codec.StringDecoder
import com.miletec.billion.application.App
import app.locate.ConfigFlags
import util.MembershipChecker
import session.SessionTracker

class LoginPager : LoginHandler() {

    override fun onAttached() {
    }

    override fun onCodeReceived(code: String) {
        // The install id goes to the session tracker before the code is exchanged for an access
        // key.
        val installId = App.configRemb().installId
        SessionTracker.track(installId)
        requestAccessKey(code)
    }

    override fun onStart() {
        // A repeat call does nothing while pending stays true, so one start runs its branch once.
        if (pending) return
        pending = true

        when {
            // With this flag set, login is skipped; if no view is attached, reporting and tracking
            // still run.
            ConfigFlags.shouldShowConsent() -> {
                view?.goMain()
                if (MembershipChecker.isMissing(App.user().getUserId())) {
                    LoginErrorReporter.reportError(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                }

                EventTracker.trackStringPair(
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
                )
            }

            else -> {
                // Login begins before the event is recorded.
                startLogin()
                EventTracker.trackStringPair(
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
                )
            }
        }
    }

    override fun onStop() {
        if (MembershipChecker.isMissing(App.user().getUserId())) {
            LoginErrorReporter.reportError(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        }

        view?.goMain()
        EventTracker.trackStringPair(
            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    }

    override fun detach() {
        super.detach()
    }

}
