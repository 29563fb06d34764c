package storage

import com.android.base.application.BaseApp
import java.io.File

/** Folders in the app's own storage. */
object StorageDirs {

    /** The app's working folder (files/storage), shared with other apps through the FileProvider. */
    @JvmStatic
    fun getBaseDir(): File {
        val dir = File(BaseApp.instance().filesDir, "storage")
        if (!dir.exists()) {
            dir.mkdirs()
        }
        return dir
    }
}
