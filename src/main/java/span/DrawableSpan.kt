package span

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.style.ReplacementSpan

/** Draws [drawable] (at its bounds' size) in place of the characters it covers, centred on their line. */
class DrawableSpan(private val drawable: Drawable?) : ReplacementSpan() {

    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        fm?.let { paint.getFontMetricsInt(it) }
        return drawable?.bounds?.right ?: 0
    }

    override fun draw(canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float,
                      top: Int, y: Int, bottom: Int, paint: Paint) {
        val drawable = drawable ?: return
        canvas.save()
        canvas.translate(x, top + (bottom - top - drawable.bounds.bottom) / 2f)
        drawable.draw(canvas)
        canvas.restore()
    }
}
