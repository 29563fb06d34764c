/*
 * Layers two spans over the same characters, so the text gets a shadow drawn under its fill.
 */
package span

import android.graphics.Canvas
import android.graphics.Paint
import android.text.style.ReplacementSpan

/** Draws the text it covers twice: first with [shadow], then [fill] over it. */
class CombinedSpan(private val shadow: ShadowSpan, private val fill: TextDrawSpan) : ReplacementSpan() {

    /**
     * Only the fill span measures the width, so the shadow is drawn into the space the fill
     * reserves.
     */
    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int =
        fill.getSize(paint, text, start, end, fm)

    override fun draw(canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float,
                      top: Int, y: Int, bottom: Int, paint: Paint) {
        // The shadow is drawn first so the fill lands on top; both passes get the same position
        // and the same Paint.
        shadow.draw(canvas, text, start, end, x, top, y, bottom, paint)
        fill.draw(canvas, text, start, end, x, top, y, bottom, paint)
    }
}
