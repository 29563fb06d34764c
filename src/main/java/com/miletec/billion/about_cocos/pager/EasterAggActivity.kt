/*
 * Provides a hidden debug screen, opened only through the touch sequence set up by setEasterAgg.
 * On it a tester can pick a server environment, which is saved to preferences before logout, a
 * cache clear and a splash restart. Two switches persist the log and debug flags. Three labels
 * copy the access key, wechat id or game source to the clipboard. initData binds the views and
 * listeners and then calls refreshInfo, which writes diagnostic text and highlights one
 * environment label based on NetworkUtil.networkType().
 */
package com.miletec.billion.about_cocos.pager

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.CompoundButton
import android.widget.Switch
import android.widget.TextView
import codec.StringDecoder
import debug.DebugFlags
import app.locate.ConfigFlags
import util.AppUtil
import app.oaid.OaidManager
import touch.gesture.DoubleTapListener
import com.android.base.helper.ClipUtil
import com.android.base.helper.Pref
import com.android.base.helper.ToastUtil
import com.miletec.billion.R
import com.miletec.billion.about_cocos.base.BaseAdaptActivity
import com.miletec.billion.application.App
import com.miletec.billion.remote.model.VmConf
import com.android.base.net.NetworkUtil
import config.ConfigSwitch

class EasterAggActivity : BaseAdaptActivity(), View.OnClickListener {

    companion object {
        /**
         * Held in the companion, so the value is shared by every instance for the life of the
         * process. It starts at 0, so a touch on vLegal before any touch on vAbout never passes
         * the 3-second check.
         */
        private var lastTouchTime = 0L

        /**
         * Opens this screen when the listener on [vLegal] fires within 3 seconds
         * after the one on [vAbout].
         */
        fun setEasterAgg(fragment: Activity?, vAbout: View?, vLegal: View?) {
            // setOnTouchListener replaces any touch listener already set on these views. Only the
            // time of the latest vAbout callback is kept.
            vAbout?.setOnTouchListener(DoubleTapListener {
                lastTouchTime = System.currentTimeMillis()
            })
            vLegal?.setOnTouchListener(DoubleTapListener {
                // For example, a vAbout callback at 10000 ms and a vLegal one at 12500 ms gives
                // 2500 < 3000 and launches. At 13000 ms the difference is exactly 3000, so nothing
                // happens.
                if (System.currentTimeMillis() - lastTouchTime < 3000L) {
                    // A null activity silently skips the launch.
                    fragment?.let { launch(it) }
                }
            })
        }

        fun launch(context: Context) {
            val intent = Intent(context, EasterAggActivity::class.java)
            context.startActivity(intent)
        }
    }

    /**
     * These are null until initData runs, and stay null if the layout lacks the matching id.
     */
    var vProduction: TextView? = null
    var vStaging: TextView? = null
    var vTest: TextView? = null
    var vDev: TextView? = null
    var vAccessKey: TextView? = null
    var vWechatId: TextView? = null
    var vGameSource: TextView? = null
    var vPhone: TextView? = null
    var vMarket: TextView? = null
    var vLbs: TextView? = null
    private var vInfo: TextView? = null

    override fun getLayoutId(): Int {
        return R.layout.cc_agg_activity
    }

    override fun initData() {
        vProduction = findView(R.id.p_txt_prod)
        vStaging = findView(R.id.p_txt_staging)
        vTest = findView(R.id.p_txt_test)
        vDev = findView(R.id.p_txt_dev)
        vPhone = findView(R.id.p_txt_phone)
        vWechatId = findView(R.id.p_txt_wechat_id)
        vMarket = findView(R.id.p_txt_market)
        vLbs = findView(R.id.p_txt_lbs)
        vAccessKey = findView(R.id.p_txt_access_key)
        vGameSource = findView(R.id.p_txt_game_source)

        // The switches and the pop button are local, because only their listeners need them after
        // setup.
        val sHandlePop = findView<Switch>(R.id.p_sh_pop)
        val sHandleNet = findView<Switch>(R.id.p_sh_net)
        vInfo = findView(R.id.p_txt_info)
        val btnPop = findView<View>(R.id.p_btn_pop)

        // openPopTest ignores the clicked view and only starts PopTestActivity.
        btnPop?.setOnClickListener {
            openPopTest(this, it)
        }

        // The four environment labels share onClick. The copy labels use their own lambdas.
        vProduction?.setOnClickListener(this)
        vStaging?.setOnClickListener(this)
        vTest?.setOnClickListener(this)
        vDev?.setOnClickListener(this)

        vAccessKey?.setOnClickListener {
            copyAccessKey(it)
        }
        vWechatId?.setOnClickListener {
            copyWechatId(it)
        }

        vGameSource?.setOnClickListener {
            copyDev(it)
        }

        // The saved state is applied before the listener is attached, so setting isChecked here
        // does not call onShowLogChanged. Both switches default to off when no value is stored.
        sHandleNet?.isChecked = Pref.getBoolean(
            StringDecoder.decode(
                byteArrayOf(),
                byteArrayOf()
            ), false)
        sHandleNet?.setOnCheckedChangeListener { buttonView, isChecked ->
            onShowLogChanged(buttonView, isChecked)
        }

        // As above, attaching the listener after restoring the state keeps onDebugChanged from
        // firing during setup.
        sHandlePop?.isChecked = Pref.getBoolean(
            StringDecoder.decode(
                byteArrayOf(),
                byteArrayOf()
            ), false)
        sHandlePop?.setOnCheckedChangeListener { buttonView, isChecked ->
            onDebugChanged(buttonView, isChecked)
        }

        // Runs last, because it writes into the fields bound above.
        refreshInfo()
    }

    private fun openPopTest(activity: EasterAggActivity, it: View) {
        PopTestActivity.start(activity)
    }

    private fun copyAccessKey(view: View) {
        // Copies the current user's access key, then shows a confirmation toast. The two copy
        // methods below follow the same pattern.
        ClipUtil.copy(App.user().accessKey)
        ToastUtil.show(StringDecoder.decode(
            byteArrayOf(),
            byteArrayOf()
        ))
    }

    private fun copyWechatId(view: View) {
        ClipUtil.copy(App.user().wechatId)
        ToastUtil.show(StringDecoder.decode(
            byteArrayOf(),
            byteArrayOf()
        ))
    }

    private fun copyDev(view: View) {
        // The game source comes from App.configRemb() rather than the user object.
        ClipUtil.copy(App.configRemb().gameSource)
        ToastUtil.show(StringDecoder.decode(
            byteArrayOf(),
            byteArrayOf()
        ))
    }

    override fun onClick(v: View) {
        // The dev label decodes a string, discards the result and returns, so it never saves an
        // environment or restarts.
        if (v.id == R.id.p_txt_dev) {
            StringDecoder.decode(
                byteArrayOf(),
                byteArrayOf()
            )
            return
        }
        // Only prod, staging and test reach this point, so the null branch is not taken by the
        // labels registered here.
        val env = when (v.id) {
            R.id.p_txt_prod -> StringDecoder.decode(
                byteArrayOf(),
                byteArrayOf()
            )
            R.id.p_txt_staging -> StringDecoder.decode(
                byteArrayOf(),
                byteArrayOf()
            )
            R.id.p_txt_test -> StringDecoder.decode(
                byteArrayOf(),
                byteArrayOf()
            )
            else -> null
        }
        // Saves the chosen environment, then logs out and restarts from the splash screen
        if (Pref.edit().putString(StringDecoder.decode(
                byteArrayOf(),
                byteArrayOf()
            ),
            env
        ).commit()) {
            // This runs only when commit() reports success. Because commit writes synchronously,
            // the new environment is stored before logout, the cache clear and the splash start.
            App.logout()
            AppUtil.clearCache()
            // The splash screen is started without finishing this activity.
            SplashActivity.start(this)
        }
    }

    private fun onShowLogChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // The in-memory log flag changes at once. apply() persists the preference asynchronously.
        App.setShowLog(isChecked)
        Pref.edit().putBoolean(StringDecoder.decode(
            byteArrayOf(),
            byteArrayOf()
        ), isChecked).apply()
    }

    private fun onDebugChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // DebugFlags.enabled is updated immediately, and the preference is saved asynchronously
        // the same way.
        DebugFlags.enabled = isChecked
        Pref.edit().putBoolean(StringDecoder.decode(
            byteArrayOf(),
            byteArrayOf()
        ), isChecked).apply()
    }

    private fun refreshInfo() {
        // isProduct is the inverse of the stored flag, so with no stored value (default false) it
        // is true.
        val isProduct = !Pref.getBoolean(
            StringDecoder.decode(
                byteArrayOf(),
                byteArrayOf()
            ), false)

        // The labels and values are joined first. trimIndent then removes common leading
        // whitespace and blank first or last lines from the whole string.
        vPhone?.text = (StringDecoder.decode(
            byteArrayOf(),
            byteArrayOf()
        ) + isProduct + StringDecoder.decode(
            byteArrayOf(),
            byteArrayOf()
        ) + ConfigFlags.isConsentPending() + StringDecoder.decode(
            byteArrayOf(),
            byteArrayOf()
        ) + App.configRemb().getChannel() + StringDecoder.decode(
            byteArrayOf(),
            byteArrayOf()
        ) + ConfigFlags.shouldShowConsent()).trimIndent()

        vWechatId?.text = StringDecoder.decode(
            byteArrayOf(),
            byteArrayOf()
        ) + App.user().wechatId
        vAccessKey?.text = StringDecoder.decode(
            byteArrayOf(),
            byteArrayOf()
        ) + App.user().accessKey

        // One of two decoded labels is chosen by App.isRestrict(), followed by the province and
        // city from App.configRemb().
        vLbs?.text = """${if (App.isRestrict()) StringDecoder.decode(
            byteArrayOf(),
            byteArrayOf()
        ) else StringDecoder.decode(
            byteArrayOf(),
            byteArrayOf()
        )}${StringDecoder.decode(
            byteArrayOf(),
            byteArrayOf()
        )}${App.configRemb().province}${StringDecoder.decode(
            byteArrayOf(),
            byteArrayOf()
        )}${App.configRemb().city}"""

        vMarket?.text = """${StringDecoder.decode(
            byteArrayOf(),
            byteArrayOf()
        )}${OaidManager.getOaid()}${StringDecoder.decode(
            byteArrayOf(),
            byteArrayOf()
        )}${App.configRemb().marketName}${StringDecoder.decode(
            byteArrayOf(),
            byteArrayOf()
        )}${App.configRemb().getChannel()}"""

        val builder = StringBuilder()
        // Concatenating App.configRemb() inserts its toString() output.
        builder.appendLine(StringDecoder.decode(
            byteArrayOf(),
            byteArrayOf()
        ) + App.configRemb())
        builder.appendLine()
        // The raw string ends with a line of only spaces, which trimIndent drops before the line
        // is appended.
        builder.appendLine(("""${StringDecoder.decode(
            byteArrayOf(),
            byteArrayOf()
        )}${VmConf.load().androidAdIds}${StringDecoder.decode(
            byteArrayOf(),
            byteArrayOf()
        )}${ConfigSwitch.describe()}
    """).trimIndent())
        builder.appendLine()

        vInfo?.text = builder.toString()

        // The when branches are compared in order against three decoded strings. The first match
        // maps to test, the second to dev and the third to staging; on a match that label is
        // selected and the method returns.
        val network = NetworkUtil.networkType()
        if (network != null) {
            when (network) {
                StringDecoder.decode(
                    byteArrayOf(),
                    byteArrayOf()
                ) -> {
                    vTest?.isSelected = true
                    return
                }
                StringDecoder.decode(
                    byteArrayOf(),
                    byteArrayOf()
                ) -> {
                    vDev?.isSelected = true
                    return
                }
                StringDecoder.decode(
                    byteArrayOf(),
                    byteArrayOf()
                ) -> {
                    vStaging?.isSelected = true
                    return
                }
            }
        }

        // Production is highlighted when the network type is null or matches none of the three
        // strings.
        vProduction?.isSelected = true
    }
}
