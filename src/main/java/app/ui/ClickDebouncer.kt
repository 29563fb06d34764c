/*
 * Wraps a view's click listener so the block runs only when the view's interval has passed since
 * its previous click, optionally playing PulseAnimator's pulse first.
 */
package app.ui

import android.view.View
import com.miletec.billion.R

// The debounce interval and the last click time are kept in view tags.
object ClickDebouncer {

    private fun <T : View> setDebounceInterval(v: T, interval: Long) {
        v.setTag(R.id.tag_click_interval, interval)
    }

    private fun <T : View> getDebounceInterval(v: T): Long {
        // Is -1 when no interval is stored, which lets any click pass.
        return if (v.getTag(R.id.tag_click_interval) != null) v.getTag(R.id.tag_click_interval) as Long else -1
    }

    private fun <T : View> setLastClickTime(v: T, time: Long) {
        v.setTag(R.id.tag_click_time, time)
    }

    private fun <T : View> getLastClickTime(v: T): Long {
        // Is 0 when no click is recorded, so a first click passes.
        return if (v.getTag(R.id.tag_click_time) != null) v.getTag(R.id.tag_click_time) as Long else 0
    }

    fun <T : View> T.bindClickListener(
        interval: Long = 500L,
        pulseEffect: Boolean = false,
        block: (v: T) -> Unit
    ) {
        val v = this
        // Stored on the view, so binding again replaces both the interval and the listener.
        setDebounceInterval(v, interval)
        v.setOnClickListener {
            if (isIntervalElapsed(v)) {
                if (pulseEffect) PulseAnimator.playPulseAnimation(v)
                block(v)
            }
        }
    }

    private fun <T : View> isIntervalElapsed(v: T): Boolean {
        val currentTime = System.currentTimeMillis()
        // Rejected clicks also store their time. With 500 ms, clicks at 0, 300 and 600 ms run only
        // the first, because 600 is measured from 300.
        val isElapsed = (currentTime - getLastClickTime(v)) >= getDebounceInterval(v)
        setLastClickTime(v, currentTime)
        return isElapsed
    }

}
