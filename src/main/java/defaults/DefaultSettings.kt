package defaults

import settings.AppSettings

/** The settings of the app's own build: no channel switch is on. */
class DefaultSettings : AppSettings {
    override fun getBuglyAppId(): String = ""
    override fun getChannel(): String = "official"
    override fun getAppKey(): String = ""
    override fun getAppSecret(): String = ""
    override fun getProductId(): String = ""
    override fun getCompany(): String = ""
    override fun getWxAppId(): String = ""
    override fun isEnabled(flag: AppSettings.Flag): Boolean = false
}
