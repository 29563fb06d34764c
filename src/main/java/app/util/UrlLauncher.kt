/*
 * Opens a link made of a decoded prefix plus raw by means of an Intent, once MembershipChecker has
 * allowed it, and reports whether launching succeeded.
 */
package app.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import codec.StringDecoder
import util.MembershipChecker
import com.android.base.helper.ToastUtil
import com.miletec.billion.remote.model.VmConf

object UrlLauncher {

    @JvmStatic
    fun openUrl(ctx: Context, raw: String): Boolean {
        // A missing result shows two toasts and returns false without launching anything.
        if (MembershipChecker.isMissing(raw)) {
            ToastUtil.show(VmConf.load().qq)
            ToastUtil.show(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            return false
        }

        val intent = Intent()
        val uri = Uri.parse(StringDecoder.decode(byteArrayOf(), byteArrayOf()) + raw)
        intent.data = uri
        return try {
            ctx.startActivity(intent)
            true
        } catch (e: Exception) {
            // A failure inside startActivity, such as no activity for the URI, gives false.
            false
        }
    }
}
