/*
 * Chooses a name string from the ConfigFlags checks, testing them in a fixed order and returning
 * the decoded string of the first check that holds. getName and getDefaultName each keep their own
 * chain with the same order. getFallbackName and getAltName just forward to them.
 */
package app.locate

import codec.StringDecoder

object PlatformInfo {
    @JvmStatic
    fun getName(): String {
        // Order decides ties. With hasEnabledConfig false and hasValidConfig true, the second
        // branch wins whatever the later flags say. With no flag true, the else branch is
        // returned.
        return when {
            ConfigFlags.hasEnabledConfig() -> StringDecoder.decode(
                byteArrayOf(),
                byteArrayOf()
            )

            ConfigFlags.hasValidConfig() -> StringDecoder.decode(
                byteArrayOf(),
                byteArrayOf()
            )

            ConfigFlags.hasConfigPrefix() -> StringDecoder.decode(
                byteArrayOf(),
                byteArrayOf()
            )

            ConfigFlags.hasPlainConfig() -> StringDecoder.decode(
                byteArrayOf(),
                byteArrayOf()
            )

            ConfigFlags.hasSecureConfig() -> StringDecoder.decode(
                byteArrayOf(),
                byteArrayOf()
            )

            else -> StringDecoder.decode(
                byteArrayOf(),
                byteArrayOf()
            )
        }

    }
    @JvmStatic
    fun getFallbackName(): String {
        return getName()
    }
    @JvmStatic
    fun getAltName(): String {
        return getDefaultName()
    }
    @JvmStatic
    fun getDefaultName(): String {
        // Same check order as getName, so a given flag state selects the same position in this
        // chain.
        return when {
            ConfigFlags.hasEnabledConfig() -> StringDecoder.decode(
                byteArrayOf(),
                byteArrayOf()
            )

            ConfigFlags.hasValidConfig() -> StringDecoder.decode(
                byteArrayOf(),
                byteArrayOf()
            )

            ConfigFlags.hasConfigPrefix() -> StringDecoder.decode(
                byteArrayOf(),
                byteArrayOf()
            )

            ConfigFlags.hasPlainConfig() -> StringDecoder.decode(
                byteArrayOf(),
                byteArrayOf()
            )

            ConfigFlags.hasSecureConfig() -> StringDecoder.decode(
                byteArrayOf(),
                byteArrayOf()
            )

            else -> StringDecoder.decode(
                byteArrayOf(),
                byteArrayOf()
            )
        }
    }
}
