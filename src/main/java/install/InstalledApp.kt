package install

/** An app the user was sent to install: told when its package arrives (AppInstallReceiver). */
interface InstalledApp {
    fun packageName(): String?
    fun onInstalled()
}
