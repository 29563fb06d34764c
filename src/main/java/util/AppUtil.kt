package util

import com.android.base.application.BaseApp
import com.android.base.helper.SessionCache
import com.bumptech.glide.Glide
import com.android.base.helper.ThreadHelper

/** App-wide chores: what the session has seen, and clearing the app's caches. */
object AppUtil {
    private const val LAST_RECORD = "app_util_last_record"

    /** Notes the id of what was last shown (a reward video's hid) for this session. */
    @JvmStatic
    fun record(id: String) {
        SessionCache.getInstance().put(LAST_RECORD, id)
    }

    /** Empties the session's values and the image caches (memory now, disk off the main thread). */
    @JvmStatic
    fun clearCache() {
        SessionCache.getInstance().clear()
        val app = BaseApp.instance()
        Glide.get(app).clearMemory()
        ThreadHelper.runAsync { Glide.get(app).clearDiskCache() }
    }
}
