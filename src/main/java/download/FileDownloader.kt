package download

import android.os.Handler
import android.os.Looper
import com.android.base.net.HttpClientProvider
import io.IoUtil
import okhttp3.Call
import okhttp3.Request
import okhttp3.Response
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream

/**
 * Downloads one URL into [target] over the app's HTTP client. The bytes go to a ".part" file that
 * becomes [target] once complete; a second start for a target still downloading is ignored.
 */
class FileDownloader(private val url: String, private val target: File) {

    /**
     * How a download goes. [onProgress] comes on the downloading thread, each time the whole
     * percentage changes (only when the size is known); the others come on the main thread.
     */
    interface Callback {
        fun onStart(total: Long)
        fun onProgress(current: Long, total: Long)
        fun onFailure(error: String)
        fun onSuccess(file: File)
    }

    fun start(callback: Callback) {
        if (!claim(target)) return
        val request = try {
            Request.Builder().url(url).build()
        } catch (e: IllegalArgumentException) {
            finish { callback.onFailure(e.message ?: url) }
            return
        }
        HttpClientProvider.getInstance().client.newCall(request).enqueue(object : okhttp3.Callback {
            override fun onFailure(call: Call, e: IOException) {
                finish { callback.onFailure(e.message ?: e.toString()) }
            }

            override fun onResponse(call: Call, response: Response) {
                try {
                    val body = response.body()
                    if (!response.isSuccessful || body == null) {
                        finish { callback.onFailure("HTTP " + response.code()) }
                        return
                    }
                    val total = body.contentLength()
                    mainHandler.post { callback.onStart(total) }
                    val file = save(body.byteStream(), total, callback)
                    finish { callback.onSuccess(file) }
                } catch (e: IOException) {
                    finish { callback.onFailure(e.message ?: e.toString()) }
                } finally {
                    response.close()
                }
            }
        })
    }

    private fun save(input: InputStream, total: Long, callback: Callback): File {
        target.parentFile?.mkdirs()
        val part = File(target.path + ".part")
        var output: FileOutputStream? = null
        try {
            output = FileOutputStream(part)
            val buffer = ByteArray(8192)
            var current = 0L
            var lastPercent = -1L
            while (true) {
                val read = input.read(buffer)
                if (read == -1) break
                output.write(buffer, 0, read)
                current += read
                if (total > 0) {
                    val percent = 100 * current / total
                    if (percent != lastPercent) {
                        lastPercent = percent
                        callback.onProgress(current, total)
                    }
                }
            }
            output.flush()
        } finally {
            IoUtil.closeQuietly(output)
            IoUtil.closeQuietly(input)
        }
        if (target.exists()) target.delete()
        if (!part.renameTo(target)) throw IOException("cannot move " + part + " to " + target)
        return target
    }

    // Frees the target for a new download, then reports on the main thread
    private fun finish(report: () -> Unit) {
        release(target)
        mainHandler.post(report)
    }

    private companion object {
        val mainHandler = Handler(Looper.getMainLooper())
        val running = HashSet<String>()

        fun claim(file: File): Boolean = synchronized(running) { running.add(file.absolutePath) }

        fun release(file: File) {
            synchronized(running) { running.remove(file.absolutePath) }
        }
    }
}
