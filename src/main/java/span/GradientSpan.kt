package span

import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader

/** Draws the text it covers with a linear gradient: left to right (style 1) or top to bottom (style 0). */
class GradientSpan : TextDrawSpan() {
    private var colors: IntArray? = null
    private var style = 1
    private var positions: FloatArray? = null

    fun setColors(colors: IntArray?): GradientSpan {
        this.colors = colors
        return this
    }

    fun setStyle(style: Int): GradientSpan {
        this.style = style
        return this
    }

    /** Relative positions (0..1) of the colors; null spreads them evenly. */
    fun setPositions(positions: FloatArray?): GradientSpan {
        this.positions = positions
        return this
    }

    override fun configure(paint: Paint, x: Float, top: Int, bottom: Int, width: Float) {
        val colors = colors ?: return
        when {
            colors.size == 1 -> paint.color = colors[0]
            colors.size > 1 -> paint.shader = if (style == 0) {
                LinearGradient(0f, top.toFloat(), 0f, bottom.toFloat(), colors, positions, Shader.TileMode.CLAMP)
            } else {
                LinearGradient(x, 0f, x + width, 0f, colors, positions, Shader.TileMode.CLAMP)
            }
        }
    }
}
