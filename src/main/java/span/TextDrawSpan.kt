package span

import android.graphics.Canvas
import android.graphics.Paint
import android.text.style.ReplacementSpan
import kotlin.math.roundToInt

/** A span that draws the text it covers itself, on a copy of the text paint set up by [configure]. */
abstract class TextDrawSpan : ReplacementSpan() {

    /** Sets up [paint] for text drawn from [x] over [width], on the line from [top] to [bottom]. */
    protected abstract fun configure(paint: Paint, x: Float, top: Int, bottom: Int, width: Float)

    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        fm?.let { paint.getFontMetricsInt(it) }
        return if (text == null) 0 else paint.measureText(text, start, end).roundToInt()
    }

    override fun draw(canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float,
                      top: Int, y: Int, bottom: Int, paint: Paint) {
        if (text == null) return
        val textPaint = Paint(paint)
        configure(textPaint, x, top, bottom, textPaint.measureText(text, start, end))
        canvas.drawText(text, start, end, x, y.toFloat(), textPaint)
    }
}
