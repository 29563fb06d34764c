/*
 * Renders outlined text by pairing this view with a private second TextView whose paint strokes
 * glyph outlines in a configurable color and width. The outline copy is drawn first and the normal
 * filled text on top. Measure, layout and layout params are forwarded to the copy so both cover
 * the same area, and its text is synced with this view's text during measure.
 */
package com.miletec.billion.views.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.text.TextPaint
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView

import com.miletec.billion.R

class StrokeTextView @JvmOverloads constructor(context: Context,
                           attrs: AttributeSet? = null,
                           defStyleAttr: Int = 0) : AppCompatTextView(
    context,
    attrs,
    defStyleAttr
) {
    private lateinit var textView: TextView

    init {
        // Built from the same attributes, so it picks up the same XML text styling as this view.
        textView = TextView(context, attrs, defStyleAttr)
        applyStrokeStyle(attrs)
    }


    private fun applyStrokeStyle(attributeSet: AttributeSet?) {
        // The color defaults to white and the width to 2.0 when the attributes are absent; recycle
        // runs only after both are read.
        val t = context.obtainStyledAttributes(attributeSet, R.styleable.StrokeTextView)
        val strokeColor: Int = t.getColor(R.styleable.StrokeTextView_stroke_color, Color.WHITE)
        val strokeWidth = t.getDimension(R.styleable.StrokeTextView_stroke_width, 2.0f)
        t.recycle()
        val tp: TextPaint = textView.paint
        tp.strokeWidth = strokeWidth
        tp.style = Paint.Style.STROKE
        textView.setTextColor(strokeColor)
        // Gravity is copied only once here.
        textView.gravity = gravity
    }

    override fun onDraw(canvas: Canvas) {
        // Drawing the outline before the fill puts the fill over the inner half of the stroke.
        textView.draw(canvas)
        super.onDraw(canvas)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        textView.layout(left, top, right, bottom)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Text reaches the outline copy only during measure; postInvalidate schedules a redraw so
        // the new outline appears.
        if (textView.text == null || textView.text != text) {
            textView.text = text
            postInvalidate()
        }
        textView.measure(widthMeasureSpec, heightMeasureSpec)
    }

    override fun setLayoutParams(params: ViewGroup.LayoutParams) {
        super.setLayoutParams(params)
        textView.layoutParams = params
    }
}
