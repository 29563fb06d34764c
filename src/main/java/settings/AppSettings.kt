package settings

/**
 * What a build of the app is made for: its channel, its keys and its channel switches
 * (read by app.locate.ConfigFlags).
 */
interface AppSettings {
    fun getBuglyAppId(): String
    fun getChannel(): String
    fun getAppKey(): String
    fun getAppSecret(): String
    fun getProductId(): String
    fun getCompany(): String
    fun getWxAppId(): String

    /** The build's switches, by the names ConfigFlags reads. */
    fun isEnabled(flag: Flag): Boolean

    enum class Flag {
        REMB, ENABLED_CONFIG, VALID_CONFIG, CONFIG_PREFIX, PLAIN_CONFIG, SECURE_CONFIG,
        CONSENT_PENDING, SHOW_CONSENT, SIGNATURE_VALID, REMB_FLAG
    }
}
