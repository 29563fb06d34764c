/*
 * Clips a view's drawing to a rounded rectangle: the owning view calls resize on each size change
 * and sends draw through here, passing its own super.draw as the callback.
 */
package com.android.base.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.util.AttributeSet
import com.miletec.billion.R

/** Rounded corners of a view's android:radius: the view draws within them. */
class RoundClip(context: Context, attrs: AttributeSet?) {
    private val radius: Float
    private val clip = Path()

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundClip)
        radius = typedArray.getDimension(R.styleable.RoundClip_android_radius, 0f)
        typedArray.recycle()
    }

    fun resize(w: Int, h: Int) {
        clip.reset()
        clip.addRoundRect(0f, 0f, w.toFloat(), h.toFloat(), radius, radius, Path.Direction.CW)
    }

    fun draw(canvas: Canvas, drawView: (Canvas) -> Unit) {
        // A radius of zero or less, as when the attribute is absent and reads as 0, draws the view
        // unclipped and skips the canvas save.
        if (radius <= 0f) return drawView(canvas)
        val saved = canvas.save()
        canvas.clipPath(clip)
        drawView(canvas)
        canvas.restoreToCount(saved)
    }
}
