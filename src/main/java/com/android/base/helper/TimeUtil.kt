package com.android.base.helper

import java.util.Locale

object TimeUtil {

    /** The whole seconds left in the given time, two digits: 15000 -> "15". */
    @JvmStatic
    fun formatMillis(millis: Long): String = String.format(Locale.ENGLISH, "%02d", millis / 1000)
}
