package config

import com.miletec.billion.application.App

/**
 * The server's switch for this app (AppConfigRemb.isSwitchOn), as read at the last refresh:
 * it picks the ad position set, and whether the game has been entered.
 */
object ConfigSwitch {
    @Volatile
    private var switchOn = false

    @Volatile
    private var enabled = false

    /** Reads the switch again after the server's config came in (or did not). */
    @JvmStatic
    fun refresh() {
        switchOn = App.configRemb()?.isSwitchOn() == true
    }

    @JvmStatic
    fun markReady() = refresh()

    @JvmStatic
    fun onLoginStart() = refresh()

    @JvmStatic
    fun onLoginSuccess() = refresh()

    /** The game is entered. */
    @JvmStatic
    fun enable() {
        enabled = true
        refresh()
    }

    @JvmStatic
    fun useFirstIdSet(): Boolean = switchOn

    @JvmStatic
    fun describe(): String = "switchOn=$switchOn enabled=$enabled"
}
