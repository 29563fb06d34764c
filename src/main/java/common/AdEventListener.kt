package common

/** Hears one thing happen to an ad the app drew (shown, or clicked). */
fun interface AdEventListener {
    fun onEvent()
}
