// Stands in for the PrivacySentry library (com.yl.lib.sentry.hook.PrivacySentry), not served by Maven Central.
package com.yl.lib.sentry.hook

/** The privacy sentry: started once, then its call hooks installed, which enables its configuration. */
class PrivacySentry private constructor() {

    /** The sentry's running state. */
    object Privacy {
        @Volatile
        private var config: Config? = null

        /** Starts the sentry with a configuration whose hooks are not installed yet. */
        @Synchronized
        fun start() {
            if (config == null) {
                config = Config()
            }
        }

        /** The running configuration; null before [start]. */
        fun config(): Config? = config

        /** Installs the call hooks (starting the sentry first if need be). */
        @Synchronized
        fun installHooks() {
            start()
            config!!.enabled = true
        }

        /** Whether the hooks are installed. */
        fun isEnabled(): Boolean = config?.isEnabled() ?: false
    }

    /** One run's configuration. */
    class Config internal constructor() {
        @Volatile
        internal var enabled = false

        fun isEnabled(): Boolean = enabled
    }
}
