package common

/** Told when a video is asked for again before the wait between two videos is over. */
fun interface VideoLimitCallback {
    fun onLimit()
}
