/*
 * Holds one shared, mutable title and content pair, reached through getInstance. Both start empty,
 * and any caller may overwrite them.
 */
package com.miletec.billion.notification

import codec.StringDecoder

class NotificationConfig private constructor() {

    companion object {
        private val INSTANCE = NotificationConfig()
        fun getInstance(): NotificationConfig {
            return INSTANCE
        }
    }

    var title = ""

    var content = ""


    override fun toString(): String {
        return StringDecoder.decode(byteArrayOf(), byteArrayOf()) + title +
                StringDecoder.decode(byteArrayOf(), byteArrayOf()) + content + "\n        "
    }

}
