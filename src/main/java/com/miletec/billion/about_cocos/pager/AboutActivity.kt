/*
 * Shows the app's about screen: a title bar with a back icon, a version line, the app name, a
 * company name, and two text links. start() opens it from any context, onCreate sets the window
 * up, and initData fills the views found in the layout from getLayoutId. Back taps close the
 * screen. Each link opens BrowserActivity with a name from PlatformInfo, then records an event
 * pair through EventTracker.
 */
package com.miletec.billion.about_cocos.pager

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import androidx.core.content.ContextCompat
import codec.StringDecoder
import config.AppConfig
import app.locate.ConfigFlags
import app.locate.PlatformInfo
import analytics.EventTracker
import com.miletec.billion.R
import com.miletec.billion.about_cocos.base.BaseAdaptActivity
import com.miletec.billion.about_cocos.view.ActionBarView
import com.miletec.billion.remote.model.VmConf
import com.miletec.billion.support_tech.browser.BrowserActivity

class AboutActivity : BaseAdaptActivity(), View.OnClickListener {
    companion object{
        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, AboutActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // These window settings come before super.onCreate because requestWindowFeature must run
        // before any content view is set, which the base class may do there.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        window.statusBarColor = ContextCompat.getColor(this, R.color.white)
        super.onCreate(savedInstanceState)
    }
    override fun getLayoutId(): Int {
        return R.layout.cc_about_activity
    }

    override fun initData() {
        // findView returns a nullable view, so every use is null-safe; the builder-style calls
        // return the bar, and the safe-call chain stops at the first null.
        val mActionBarView = findView<ActionBarView>(R.id.p_action_bar)

        mActionBarView?.setUpIcon(R.mipmap.cc_icon_back)?.setTitle(StringDecoder.decode(
            byteArrayOf(),
            byteArrayOf()
        ))?.setBackClickListener {
            finish()
        }

        val vTxtVersion = findView<TextView>(R.id.p_txt_version)
        // The decoded text is put into the version_format resource string to build the version
        // label.
        vTxtVersion?.text = getString(R.string.version_format, StringDecoder.decode(
            byteArrayOf(),
            byteArrayOf()
        ))
        // 隐私
        val vPrivacy = findView<TextView>(R.id.p_txt_privacy)
        // Both links share this activity's onClick, which tells them apart by view id.
        vPrivacy?.setOnClickListener(this)
        val vService = findView<TextView>(R.id.p_txt_service)
        vService?.setOnClickListener(this)

        val vTxtCompany = findView<TextView>(R.id.p_txt_company)
        val vTxtApp = findView<TextView>(R.id.p_txt_app)

        // Unlike the other lookups this is not null-safe, so the layout must contain p_btn_back or
        // this line throws.
        findViewById<View>(R.id.p_btn_back).setOnClickListener(this)

        vTxtApp?.text = AppConfig.current().getAppName()
        // Both branches of the flag give the same result: the remote VmConf company when it is not
        // null, otherwise the company from the current AppConfig.
        val company =
            if (ConfigFlags.hasSecureConfig()) if (VmConf.load().company != null) VmConf.load()
                .company else AppConfig.current().getCompany() else if (VmConf.load()
                .company != null
        ) VmConf.load().company else AppConfig.current().getCompany()

        // A decoded suffix is appended to the chosen company name.
        vTxtCompany?.text =
            company + StringDecoder.decode(
                byteArrayOf(),
                byteArrayOf()
            )
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.p_btn_back -> {
                finish()
            }
            R.id.p_txt_privacy -> {
                // The browser screen is launched first and the event is recorded after it; the
                // service link does the same with the default name.
                BrowserActivity.launch(this, PlatformInfo.getName())
                EventTracker.trackStringPair(
                    StringDecoder.decode(byteArrayOf(),byteArrayOf()),
                    StringDecoder.decode(
                        byteArrayOf(),
                        byteArrayOf()
                    )
                )
            }
            R.id.p_txt_service -> {
                BrowserActivity.launch(this, PlatformInfo.getDefaultName())
                EventTracker.trackStringPair(
                    StringDecoder.decode(byteArrayOf(),byteArrayOf()),
                    StringDecoder.decode(
                        byteArrayOf(),
                        byteArrayOf()
                    )
                )
            }
        }
    }
}
