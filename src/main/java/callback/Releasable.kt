package callback

/** Lets go of what was held when its owner goes away. */
fun interface Releasable {
    fun release()
}
