/*
 * Picks every ad id from one of two fixed sets according to ConfigSwitch.useFirstIdSet(), which
 * each property calls separately when the object initialises.
 */
package ad.remote

import config.ConfigSwitch

object AdConfig {

    @JvmField
    val primaryId = if (ConfigSwitch.useFirstIdSet()) 1002541 else 1005089
    @JvmField
    val secondaryId = if (ConfigSwitch.useFirstIdSet()) 1002542 else 1005090

    init {
        // evaluated without using the result
        ConfigSwitch.useFirstIdSet()
    }

    @JvmField
    val tertiaryId = if (ConfigSwitch.useFirstIdSet()) 1002544 else 1005092
    /**
     * Declared var, so unlike the other ids it can be reassigned at runtime.
     */
    @JvmField
    var variantId = if (ConfigSwitch.useFirstIdSet()) 1002545 else 1005093
    @JvmField
    val quaternaryId = if (ConfigSwitch.useFirstIdSet()) 1002546 else 1005094

    private val fallbackId = if (ConfigSwitch.useFirstIdSet()) 1001338 else 1005095

    fun fallbackId(): Int = fallbackId
}
