/*
 * Downloads an app package from a URL into files/download, then opens the system installer on it.
 * start names the target file after the URL and hands the transfer to FileDownloader. Progress is
 * logged, a failure is shown as a toast, and success leads to install. getInstance returns the one
 * shared instance. install and downloadDir are internal, so DownloadManager can keep its update
 * packages in the same folder and reuse the installer step.
 */
package download

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.core.content.FileProvider
import com.android.base.application.BaseApp
import com.android.base.helper.LogUtil
import com.android.base.helper.ToastUtil
import java.io.File

/** Downloads an app package (as met in the browser) into files/download and opens the installer with it. */
class ApkDownloader private constructor() {

    fun start(url: String) {
        val file = File(downloadDir(), fileNameOf(url))
        FileDownloader(url, file).start(object : FileDownloader.Callback {
            override fun onStart(total: Long) {
                LogUtil.log("download start", url, total)
            }

            override fun onProgress(current: Long, total: Long) {
                // FileDownloader calls onProgress only when total is above 0, so this never
                // divides by zero; 512 of 2048 bytes logs 25.
                LogUtil.log("download", url, 100 * current / total)
            }

            override fun onFailure(error: String) {
                ToastUtil.show(error)
            }

            override fun onSuccess(file: File) {
                install(file)
            }
        })
    }

    /** Opens the system installer with the package, shared through the app's FileProvider. */
    internal fun install(file: File) {
        val context = BaseApp.instance().applicationContext
        try {
            // From Android N, a content URI is made through the FileProvider whose authority is
            // the package name. getUriForFile throws IllegalArgumentException for a file outside
            // the provider's configured paths, and that is caught below.
            val uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                FileProvider.getUriForFile(context, context.packageName, file)
            } else {
                Uri.fromFile(file)
            }
            val intent = Intent(Intent.ACTION_VIEW)
                .setDataAndType(uri, "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION)
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            ToastUtil.show(e.message)
        } catch (e: IllegalArgumentException) {
            ToastUtil.show(e.message)
        }
    }

    companion object {
        private val instance = ApkDownloader()

        @JvmStatic
        fun getInstance(): ApkDownloader = instance

        /** files/download: where packages are kept until installed. */
        internal fun downloadDir(): File = File(BaseApp.instance().filesDir, "download")

        // The last path segment of the url, as an .apk name
        private fun fileNameOf(url: String): String {
            // Any character other than a letter, digit, dot, underscore or hyphen becomes an
            // underscore, so a last segment "my app" gives "my_app.apk". A URL with no path
            // segment falls back to "download_" plus its hash code, which may be negative.
            val name = Uri.parse(url).lastPathSegment?.replace(Regex("[^A-Za-z0-9._-]"), "_")
            if (name.isNullOrEmpty()) return "download_" + url.hashCode() + ".apk"
            return if (name.endsWith(".apk")) name else "$name.apk"
        }
    }
}
