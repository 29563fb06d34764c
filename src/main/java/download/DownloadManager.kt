/*
 * Downloads an update package to files/download/update_<version>.apk, or update_latest.apk when
 * there is no version. The caller's callback is passed through, and the installer opens after the
 * caller has heard of success.
 */
package download

import java.io.File

/** Downloads the app's update package (one file per version) and opens the installer with it. */
class DownloadManager private constructor() {

    fun download(url: String?, version: String?, callback: FileDownloader.Callback) {
        // A null or empty url fails at once, on the caller's thread.
        if (url.isNullOrEmpty()) {
            callback.onFailure("no download url")
            return
        }
        val file = File(ApkDownloader.downloadDir(), "update_" + (version ?: "latest") + ".apk")
        // Delegation forwards onStart, onProgress and onFailure unchanged. While the same version
        // is still downloading, FileDownloader drops the new start, and this callback then hears
        // nothing.
        FileDownloader(url, file).start(object : FileDownloader.Callback by callback {
            override fun onSuccess(file: File) {
                callback.onSuccess(file)
                ApkDownloader.getInstance().install(file)
            }
        })
    }

    companion object {
        private val instance = DownloadManager()

        @JvmStatic
        fun getInstance(): DownloadManager = instance
    }
}
