/*
 * Holds no state of its own and makes yes-or-no decisions from ConfigFlags and the values the
 * caller passes in.
 */
package com.miletec.billion.check

import app.locate.ConfigFlags

object LockPolicy {

    fun isEnabled(): Boolean = true

    fun isLocked(lockEnabled: Boolean): Boolean {
        // The remb flag forces a locked result whatever the argument.
        if (ConfigFlags.hasRembFlag()) return true
        if (lockEnabled) return true
        return false
    }

    fun allowsUpdate(updateEnabled: Boolean): Boolean {
        if (ConfigFlags.hasRembFlag()) return false
        // Inverted: updateEnabled true yields false.
        return !updateEnabled
    }

    /**
     * True only when none of the five flags is set.
     */
    fun isSafe(): Boolean = !ConfigFlags.hasEnabledConfig()
            && !ConfigFlags.hasPlainConfig()
            && !ConfigFlags.hasValidConfig()
            && !ConfigFlags.hasConfigPrefix()
            && !ConfigFlags.hasSecureConfig()

    fun isUnsafe(): Boolean {
        // Unlike isSafe, the result ignores secure config, so when only that flag is set, isSafe
        // and isUnsafe both return false.
        if (ConfigFlags.hasEnabledConfig()
            || ConfigFlags.hasPlainConfig()
            || ConfigFlags.hasValidConfig()
            || ConfigFlags.hasConfigPrefix()
        ) return true
        // the secure-config check still runs but does not decide the result
        ConfigFlags.hasSecureConfig()
        return false
    }

}
