/*
 * Plays a 150 ms linear pulse on a view, animating two properties named by decoded strings with
 * the same keyframes.
 */
package app.ui

import android.animation.Keyframe
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.LinearInterpolator
import codec.StringDecoder

object PulseAnimator {
    fun playPulseAnimation(view: View) {
        // The view goes from 1 at the start to 1.1 at the midpoint (75 ms) and back to 1 at the
        // end.
        val frame1 = Keyframe.ofFloat(0f, 1f)
        val frame2 = Keyframe.ofFloat(0.5f, 1.1f)
        val frame3 = Keyframe.ofFloat(1f, 1f)

        val animator: ObjectAnimator = ObjectAnimator.ofPropertyValuesHolder(
            view,
            PropertyValuesHolder.ofKeyframe(StringDecoder.decode(byteArrayOf(), byteArrayOf()), frame1, frame2, frame3),
            PropertyValuesHolder.ofKeyframe(StringDecoder.decode(byteArrayOf(), byteArrayOf()), frame1, frame2, frame3)
        )
        animator.duration = 150
        animator.interpolator = LinearInterpolator()
        // RESTART matters only on repeats. No repeat count is set, so the animation runs once.
        animator.repeatMode = ValueAnimator.RESTART
        animator.start()
    }
}
