// Stand-in for the WeChat app, which is absent here: it takes the app's sign-in request and answers it
// the way WeChat does, by starting the app's entry activity with the answer.
package wechat

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.tencent.mm.opensdk.constants.Build
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.utils.ILog
import java.util.UUID

class WeChatApp(private val context: Context, private val entryActivity: String) : IWXAPI {
    private var appId: String? = null

    override fun registerApp(appId: String?): Boolean {
        this.appId = appId
        return true
    }

    override fun registerApp(appId: String?, flags: Long): Boolean = registerApp(appId)

    override fun unregisterApp() {
        appId = null
    }

    override fun isWXAppInstalled(): Boolean = true

    override fun getWXAppSupportAPI(): Int = Build.SDK_INT

    override fun openWXApp(): Boolean = false

    /** Answers a sign-in request: the user agrees (an auth code) or refuses (see [refuseNext]). */
    override fun sendReq(req: BaseReq?): Boolean {
        if (req !is SendAuth.Req || !req.checkArgs()) return false
        val resp = SendAuth.Resp()
        resp.transaction = req.transaction
        resp.state = req.state
        if (refuseNext) {
            refuseNext = false
            resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL
        } else {
            resp.errCode = BaseResp.ErrCode.ERR_OK
            resp.code = UUID.randomUUID().toString().replace("-", "")
        }
        val extras = Bundle()
        resp.toBundle(extras)
        extras.putInt(EXTRA_TYPE, resp.type)
        context.startActivity(Intent().setClassName(context, entryActivity).putExtras(extras).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        return true
    }

    override fun sendResp(resp: BaseResp?): Boolean = false

    /** Reads WeChat's answer from the intent that started the entry activity. */
    override fun handleIntent(intent: Intent?, handler: IWXAPIEventHandler?): Boolean {
        val extras = intent?.extras ?: return false
        if (extras.getInt(EXTRA_TYPE) != SendAuth.Resp().type) return false
        handler?.onResp(SendAuth.Resp(extras))
        return true
    }

    override fun detach() {
        appId = null
    }

    override fun setLogImpl(log: ILog?) {}

    companion object {
        private const val EXTRA_TYPE = "wechat_stand_in_type"

        /** The next sign-in request is refused by the user (a test sets it). */
        @JvmStatic
        var refuseNext = false
    }
}
