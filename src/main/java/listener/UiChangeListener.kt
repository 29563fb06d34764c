package listener

/** Told when what a screen shows has changed. */
fun interface UiChangeListener {
    fun onChange()
}
