package popup.contract

/** Told when a popup's enter/exit animation has finished. */
interface PopCallback {
    fun onAnimationEnd()
}
