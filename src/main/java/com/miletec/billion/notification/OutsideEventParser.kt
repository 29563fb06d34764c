/*
 * Reads an OutsideEvent back from an intent's serializable extra. A null intent, a missing extra
 * or a value of another type each give null instead of throwing.
 */
package com.miletec.billion.notification

import android.content.Intent
import codec.StringDecoder

object OutsideEventParser {

    private val EXTRA_KEY = StringDecoder.decode(byteArrayOf(), byteArrayOf())

    fun getEvent(intent: Intent?): OutsideEvent? = parseEvent(intent)

    private fun parseEvent(intent: Intent?): OutsideEvent? {
        if (null==intent) return null
        val event = intent.getSerializableExtra(EXTRA_KEY)
        return event as? OutsideEvent
    }

}
