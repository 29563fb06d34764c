package com.android.base.view.radius

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.miletec.billion.R

/** A TextView whose background is drawn within rounded corners of android:radius. */
class RadiusTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    AppCompatTextView(context, attrs, defStyleAttr) {

    private val radius: Float
    private val clip = Path()

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.RadiusTextView)
        radius = typedArray.getDimension(R.styleable.RadiusTextView_android_radius, 0f)
        typedArray.recycle()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        clip.reset()
        clip.addRoundRect(0f, 0f, w.toFloat(), h.toFloat(), radius, radius, Path.Direction.CW)
    }

    override fun draw(canvas: Canvas) {
        if (radius <= 0f) return super.draw(canvas)
        val saved = canvas.save()
        canvas.clipPath(clip)
        super.draw(canvas)
        canvas.restoreToCount(saved)
    }
}
