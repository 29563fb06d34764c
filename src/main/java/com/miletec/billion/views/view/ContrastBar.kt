/*
 * Draws a rounded horizontal progress bar: a full-width background, a fill covering progress times
 * the width, and a slanted stripe in gapColor at the fill's leading edge. SRC_IN transfer mode on
 * the fill paint keeps the fill and its slant inside the rounded background already drawn.
 * onMeasure stores viewWidth and barHeight, which onDraw reads, so geometry follows the last
 * measure pass. The radius, gapColor, progress1 and barHeight1 setters trigger a redraw.
 */
package com.miletec.billion.views.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import codec.StringDecoder
import com.miletec.billion.R

class ContrastBar @JvmOverloads constructor(ctx: Context?, attrs: AttributeSet? = null,
    defStyleAttr: Int = -1) : View(ctx, attrs, defStyleAttr) {

    lateinit var underlyingRect: RectF
    lateinit var toplyingRect: RectF
    lateinit var rightPath: Path
    lateinit var parallePath: Path
    private val fillPaint: Paint
    private val backgroundPaint: Paint
    private val xferMode: PorterDuffXfermode
    private var viewWidth = 0
    /**
     * Fraction of the width to fill, expected from 0 to 1; assigning it directly does not redraw.
     */
    var progress = 0f
     /**
      * Horizontal width in pixels of the gapColor stripe; changing it does not redraw by itself.
      */
     var paralleWidth = 12
     var barHeight = 0

    var radius = 50
        set(value) {
            field = value
            invalidate()
        }

    var gapColor = Color.parseColor(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        set(value) {
            field = value
            invalidate()
        }

    init {
        underlyingRect = RectF()
        toplyingRect = RectF()

        rightPath = Path()
        parallePath = Path()
        // A software layer gives the view its own pixel buffer, so SRC_IN composites against this
        // view's earlier drawing.
        setLayerType(LAYER_TYPE_SOFTWARE, null)

        fillPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        fillPaint.textSize = 60f
        fillPaint.color = Color.parseColor(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        backgroundPaint.color = Color.parseColor(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        xferMode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
    }

    var progress1: Float
        get() = progress
        set(progress) {
            this.progress = progress
            // Values outside 0 to 1 are stored but trigger no redraw, so 1.5 takes effect only at
            // the next redraw from another cause.
            if (progress >= 0 && progress <= 1) {
                invalidate()
            }
        }

    var barHeight1: Int
        get() = barHeight
        set(barHeight) {
            this.barHeight = barHeight
            invalidate()
        }

    override fun onDraw(canvas: Canvas) {
        // RectF's indexed set takes left, top, right, bottom, so the background spans the full
        // width and barHeight.
        underlyingRect[0f, 0f, viewWidth.toFloat()] = barHeight.toFloat()

        canvas.drawRoundRect(underlyingRect, radius.toFloat(), radius.toFloat(), backgroundPaint)

        // At zero progress only the background is drawn.
        if (progress == 0f)
            return

        fillPaint.color = backgroundPaint.color
        canvas.drawRoundRect(underlyingRect, radius.toFloat(), radius.toFloat(), fillPaint)

        fillPaint.color = ContextCompat.getColor(context, R.color.contrast_bar_fill)
        // SRC_IN keeps new pixels only where the layer already has alpha, clipping the fill
        // rectangle and slant to the rounded background; the paint keeps this mode on later draws.
        fillPaint.xfermode = xferMode
        toplyingRect[0f, 0f, viewWidth * progress] = barHeight.toFloat()
        canvas.drawRoundRect(toplyingRect, radius.toFloat(), radius.toFloat(), fillPaint)

        //gap right
        val x = viewWidth * progress
        val spaceProgress = 20
        rightPath.reset()
        // Extends the fill into a slant: with x 100 and barHeight 20 the corners are (80,0),
        // (80,20), (100,20) and (120,0), since the top edge reaches x plus barHeight.
        rightPath.moveTo(x - spaceProgress, 0f)
        rightPath.lineTo(x - spaceProgress, barHeight.toFloat())
        rightPath.lineTo(x, barHeight.toFloat())
        rightPath.lineTo(x + barHeight, 0f)
        rightPath.close()

        canvas.drawPath(rightPath, fillPaint)

        //space progress bar
        fillPaint.color = gapColor

        // Parallelogram paralleWidth wide along that slant: with x 100, barHeight 20 and
        // paralleWidth 12 its corners are (120,0), (132,0), (112,20) and (100,20).
        parallePath.reset()
        parallePath.moveTo(x + barHeight, 0f)
        parallePath.lineTo(x + barHeight + paralleWidth, 0f)
        parallePath.lineTo(x + paralleWidth, barHeight.toFloat())
        parallePath.lineTo(x, barHeight.toFloat())
        parallePath.close()

        canvas.drawPath(parallePath, fillPaint)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val desiredWidth = MeasureSpec.getSize(widthMeasureSpec)
        // A WRAP_CONTENT height gives a 20-pixel bar instead of the parent's offered size.
        val desiredHeight: Int = if (layoutParams.height == ViewGroup.LayoutParams.WRAP_CONTENT) 20 else MeasureSpec.getSize(heightMeasureSpec)

        this.viewWidth = desiredWidth
        // When height is not WRAP_CONTENT the bar takes the measured height, so a 40-pixel height
        // spec gives barHeight 40.
        this.barHeight = if (layoutParams.width == ViewGroup.LayoutParams.WRAP_CONTENT
            && layoutParams.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            20
        } else {
            desiredHeight
        }

        // The measured height is barHeight, and each measure pass resets barHeight, overriding
        // earlier barHeight1 assignments.
        setMeasuredDimension(desiredWidth, barHeight)

    }

    companion object
}
