package io

import java.io.Closeable
import java.io.IOException

/** Stream helpers. */
object IoUtil {

    /** Closes the stream, ignoring a null one and any error on closing. */
    @JvmStatic
    fun closeQuietly(closeable: Closeable?) {
        try {
            closeable?.close()
        } catch (e: IOException) {
            // nothing left to do with a stream that will not close
        }
    }
}
