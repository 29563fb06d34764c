package app.locate

import settings.AppSettings.Flag
import settings.Settings

/**
 * The channel switches of this build (its AppSettings): which initialiser runs, which
 * agreement links show, whether analytics and the consent dialog apply.
 */
object ConfigFlags {
    private fun on(flag: Flag) = Settings.get().isEnabled(flag)

    @JvmStatic fun isRembEnabled() = on(Flag.REMB)
    @JvmStatic fun hasEnabledConfig() = on(Flag.ENABLED_CONFIG)
    @JvmStatic fun hasValidConfig() = on(Flag.VALID_CONFIG)
    @JvmStatic fun hasConfigPrefix() = on(Flag.CONFIG_PREFIX)
    @JvmStatic fun hasPlainConfig() = on(Flag.PLAIN_CONFIG)
    @JvmStatic fun hasSecureConfig() = on(Flag.SECURE_CONFIG)
    @JvmStatic fun isConsentPending() = on(Flag.CONSENT_PENDING)
    @JvmStatic fun shouldShowConsent() = on(Flag.SHOW_CONSENT)
    @JvmStatic fun isSignatureValid() = on(Flag.SIGNATURE_VALID)
    @JvmStatic fun hasRembFlag() = on(Flag.REMB_FLAG)
}
