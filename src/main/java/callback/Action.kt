package callback

/** Something to do when the user or a dialog is done. */
fun interface Action {
    fun run()
}
