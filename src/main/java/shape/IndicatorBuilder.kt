package shape

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.DashPathEffect
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RadialGradient
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.view.View
import kotlin.math.cos
import kotlin.math.sin

/**
 * Builds a view background: a rounded rectangle filled with a color or a gradient, with an optional (dashed)
 * stroke, a shadow around it, a size and a padding handed to the view.
 */
class IndicatorBuilder {
    private var fillColor = 0
    private var gradientColors: IntArray? = null
    private var gradientAngle = 0
    private var gradientRadius = 0
    private var strokeWidth = 0
    private var strokeColor = 0
    private var strokeGap = 0
    private var cornerRadius = 0
    private var shadowRadius = 0
    private var shadowColor = 0
    private var maxLevel = 0
    private var width = -1
    private var height = -1
    private val padding = RectF()

    fun setFillColor(color: Int) = apply { fillColor = color }

    fun setGradientColors(start: Int, end: Int) = apply { gradientColors = intArrayOf(start, end) }

    fun setGradientColorsWithCenter(start: Int, center: Int, end: Int) =
        apply { gradientColors = intArrayOf(start, center, end) }

    /** Direction of a linear gradient in degrees: 0 = left to right, 90 = bottom to top. */
    fun setGradientAngle(angle: Int) = apply { gradientAngle = angle }

    /** Above 0, the gradient is radial with this radius (px) from the centre. */
    fun setGradientRadius(radius: Int) = apply { gradientRadius = radius }

    fun setStrokeWidth(width: Int) = apply { strokeWidth = width }

    fun setStrokeColor(color: Int) = apply { strokeColor = color }

    /** Above 0, the stroke is dashed: dashes and gaps of this length (px). */
    fun setStrokeGap(gap: Int) = apply { strokeGap = gap }

    fun setCornerRadius(radius: Int) = apply { cornerRadius = radius }

    fun setShadowRadius(radius: Int) = apply { shadowRadius = radius }

    fun setShadowColor(color: Int) = apply { shadowColor = color }

    /** Above 0, the shape is drawn from the left over level / maxLevel of its width (Drawable.setLevel). */
    fun setMaxLevel(level: Int) = apply { maxLevel = level }

    /** Intrinsic width in px; -1 = none (the view's size). */
    fun setWidth(width: Int) = apply { this.width = width }

    /** Intrinsic height in px; -1 = none (the view's size). */
    fun setHeight(height: Int) = apply { this.height = height }

    /** The padding the background gives its view (start and end follow the layout direction). */
    fun setPadding(start: Float, end: Float, top: Float, bottom: Float) =
        apply { padding.set(start, top, end, bottom) }

    /** Sets the built drawable as the view's background. */
    fun applyTo(view: View) {
        val hasShadow = shadowRadius > 0 && shadowColor != 0
        // a shadow layer on shapes is only drawn in software
        if (hasShadow) view.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        view.background = BackgroundDrawable(
            fillColor, gradientColors?.clone(), gradientAngle, gradientRadius, strokeWidth, strokeColor, strokeGap,
            cornerRadius, if (hasShadow) shadowRadius else 0, shadowColor, maxLevel, width, height, RectF(padding)
        )
    }

    private class BackgroundDrawable(
        private val fillColor: Int,
        private val gradientColors: IntArray?,
        private val gradientAngle: Int,
        private val gradientRadius: Int,
        private val strokeWidth: Int,
        strokeColor: Int,
        strokeGap: Int,
        private val cornerRadius: Int,
        private val shadowRadius: Int,
        shadowColor: Int,
        private val maxLevel: Int,
        private val width: Int,
        private val height: Int,
        private val padding: RectF
    ) : Drawable() {
        private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.FILL
            // a gradient is drawn through the paint's alpha: keep it opaque then
            color = if (gradientColors != null) Color.BLACK else fillColor
            if (shadowRadius > 0) setShadowLayer(shadowRadius.toFloat(), 0f, 0f, shadowColor)
        }
        private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            color = strokeColor
            strokeWidth = this@BackgroundDrawable.strokeWidth.toFloat()
            if (strokeGap > 0) pathEffect = DashPathEffect(floatArrayOf(strokeGap.toFloat(), strokeGap.toFloat()), 0f)
        }
        private val shapeRect = RectF()

        override fun onBoundsChange(bounds: Rect) {
            // room for the shadow around the shape, and for half the stroke inside it
            shapeRect.set(bounds)
            shapeRect.inset(shadowRadius + strokeWidth / 2f, shadowRadius + strokeWidth / 2f)
            val colors = gradientColors
            fillPaint.shader = if (colors == null || shapeRect.isEmpty) null else gradientOver(colors, shapeRect)
        }

        private fun gradientOver(colors: IntArray, rect: RectF): Shader {
            if (gradientRadius > 0) {
                return RadialGradient(rect.centerX(), rect.centerY(), gradientRadius.toFloat(), colors, null,
                    Shader.TileMode.CLAMP)
            }
            val angle = Math.toRadians(gradientAngle.toDouble())
            val dx = (cos(angle) * rect.width() / 2).toFloat()
            val dy = (-sin(angle) * rect.height() / 2).toFloat()
            return LinearGradient(rect.centerX() - dx, rect.centerY() - dy, rect.centerX() + dx,
                rect.centerY() + dy, colors, null, Shader.TileMode.CLAMP)
        }

        override fun onLevelChange(level: Int): Boolean {
            invalidateSelf()
            return maxLevel > 0
        }

        override fun draw(canvas: Canvas) {
            val saved = canvas.save()
            if (maxLevel > 0) {
                val shown = bounds.width() * level.coerceAtMost(maxLevel) / maxLevel.toFloat()
                canvas.clipRect(bounds.left.toFloat(), bounds.top.toFloat(), bounds.left + shown,
                    bounds.bottom.toFloat())
            }
            val radius = cornerRadius.toFloat()
            canvas.drawRoundRect(shapeRect, radius, radius, fillPaint)
            if (strokeWidth > 0) canvas.drawRoundRect(shapeRect, radius, radius, strokePaint)
            canvas.restoreToCount(saved)
        }

        override fun getPadding(padding: Rect): Boolean {
            val rtl = layoutDirection == View.LAYOUT_DIRECTION_RTL
            padding.set(
                (if (rtl) this.padding.right else this.padding.left).toInt(), this.padding.top.toInt(),
                (if (rtl) this.padding.left else this.padding.right).toInt(), this.padding.bottom.toInt()
            )
            return padding.left != 0 || padding.top != 0 || padding.right != 0 || padding.bottom != 0
        }

        override fun getIntrinsicWidth() = width

        override fun getIntrinsicHeight() = height

        override fun setAlpha(alpha: Int) {
            fillPaint.alpha = alpha
            strokePaint.alpha = alpha
            invalidateSelf()
        }

        override fun setColorFilter(colorFilter: ColorFilter?) {
            fillPaint.colorFilter = colorFilter
            strokePaint.colorFilter = colorFilter
            invalidateSelf()
        }

        @Deprecated("Deprecated in Java")
        override fun getOpacity() = PixelFormat.TRANSLUCENT
    }
}
