package span

import android.graphics.Paint

/** Draws the text it covers in its shadow color, blurred around by the shadow radius (the glow under a fill). */
class ShadowSpan : TextDrawSpan() {
    private var shadowColor = 0
    private var shadowRadius = 0

    fun setShadowColor(color: Int): ShadowSpan {
        shadowColor = color
        return this
    }

    fun setShadowRadius(radius: Int): ShadowSpan {
        shadowRadius = radius
        return this
    }

    override fun configure(paint: Paint, x: Float, top: Int, bottom: Int, width: Float) {
        paint.color = shadowColor
        if (shadowRadius > 0) paint.setShadowLayer(shadowRadius.toFloat(), 0f, 0f, shadowColor)
    }
}
