/*
 * Draws text with an optional outline. The outline flag, colour and width are read from XML
 * attributes once, at construction. When the outline is on, onDraw paints the same text twice:
 * first as a stroke in the outline colour, then as a normal fill in the view's own text colour on
 * top.
 */
package com.miletec.billion.views.view

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.miletec.billion.R

class DefaultTextView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatTextView(context, attributeSet, defStyleAttr) {
    private var strokeEnabled: Boolean = false
    private var strokeColor: Int = 0
    private var strokeWidth: Float = 0f
    private var originalTextColor: Int = 0

    init {
        initAttributes(context, attributeSet, defStyleAttr)
    }

    private fun initAttributes(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        val typedArray: TypedArray = context.obtainStyledAttributes(attrs, R.styleable.DefaultTextView)
        strokeEnabled = typedArray.getBoolean(R.styleable.DefaultTextView_textStroke, false)
        strokeColor = typedArray.getColor(R.styleable.DefaultTextView_textStrokeColor, Color.WHITE)
        // getDimension returns pixels, so the 1f fallback is one raw pixel and is not scaled by
        // density.
        strokeWidth = typedArray.getDimension(R.styleable.DefaultTextView_textStrokeWidth, 1f)
        setIncludeFontPadding(false)
        typedArray.recycle()
    }

    override fun onDraw(canvas: Canvas) {
        if (strokeEnabled) {
            // setTextColor below changes the view's current colour, so the real colour is saved
            // each frame and restored before the fill pass.
            originalTextColor = currentTextColor
            paint.style = Paint.Style.STROKE
            paint.strokeJoin = Paint.Join.ROUND
            paint.strokeMiter = 10f
            setTextColor(strokeColor)
            paint.strokeWidth = strokeWidth
            super.onDraw(canvas)
            // The fill pass must come second so that the glyph bodies cover the inner half of the
            // stroke, leaving only the outer rim visible as an outline.
            paint.style = Paint.Style.FILL
            paint.strokeWidth = 0f
            setTextColor(originalTextColor)
            super.onDraw(canvas)
            return
        }
        super.onDraw(canvas)
    }
}
