/*
 * Clips a text view, background included, to rounded corners by routing draw through a RoundClip
 * that reads android:radius and is resized along with the view.
 */
package com.android.base.view.radius

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.android.base.view.RoundClip

/** A TextView drawn within rounded corners of android:radius. */
class RadiusTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    AppCompatTextView(context, attrs, defStyleAttr) {

    private val roundClip = RoundClip(context, attrs)

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Rebuilds the clip path for the new width and height.
        roundClip.resize(w, h)
    }

    override fun draw(canvas: Canvas) = roundClip.draw(canvas) { super.draw(it) }
}
