package span

import android.graphics.Paint

/** Draws the text it covers in one color. */
class ColorSpan : TextDrawSpan() {
    private var color = 0

    fun setColor(color: Int): ColorSpan {
        this.color = color
        return this
    }

    override fun configure(paint: Paint, x: Float, top: Int, bottom: Int, width: Float) {
        paint.color = color
    }
}
