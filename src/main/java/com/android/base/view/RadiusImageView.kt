/*
 * Clips an image view to rounded corners by handing its drawing to a RoundClip, which reads
 * android:radius from the same attributes and is resized along with the view.
 */
package com.android.base.view

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/** An ImageView drawn within rounded corners of android:radius. */
class RadiusImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    AppCompatImageView(context, attrs, defStyleAttr) {

    private val roundClip = RoundClip(context, attrs)

    /**
     * The clip path follows the view's size, so it is rebuilt here on each size change.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        roundClip.resize(w, h)
    }

    override fun draw(canvas: Canvas) = roundClip.draw(canvas) { super.draw(it) }
}
