/*
 * Detects a double tap from ACTION_DOWN events alone and calls onDoubleTap, keeping the tap count
 * and first tap time between events.
 */
package touch.gesture

import android.view.MotionEvent
import android.view.View

class DoubleTapListener(private val onDoubleTap: () -> Unit) : View.OnTouchListener {
    private var tapCount = 0
    private var lastTapTime = 0L
    // Two presses within 500 ms count as a double tap
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            tapCount++
            if (tapCount == 1) {
                lastTapTime = System.currentTimeMillis()
            } else if (tapCount == 2) {
                val now = System.currentTimeMillis()
                // Downs at 0 and 400 ms fire the callback; with downs at 0 and 700 ms, the second
                // down becomes the new first tap.
                if (now - lastTapTime < 500) {
                    onDoubleTap()
                    tapCount = 0
                    lastTapTime = 0L
                } else {
                    lastTapTime = now
                    tapCount = 1
                }
            }
        }
        // Returning true consumes every event, so the view's own touch and click handling never
        // runs.
        return true
    }
}
