/*
 * Draws a 260-degree gauge ring that starts at 140 degrees, measured clockwise from the right, so
 * the gap of 100 degrees is centred at the bottom. On top of the ring it draws a progress arc,
 * five labels spaced along the inside of the ring and, optionally, a whole-number percentage in
 * the middle. setProgress turns progress/max into a sweep angle and either jumps straight to it or
 * animates toward it over one second. Each animation update goes through setCurrentSweep, which
 * calls invalidate, so onDraw repaints from currentSweep. Ring geometry is worked out on the first
 * draw and cached in arcBounds and radius.
 */
package com.miletec.billion.views.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import com.android.base.helper.DimenUtil
import com.miletec.billion.R
import codec.StringDecoder
import kotlin.math.cos
import kotlin.math.sin

class RoundProgressBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * Total angle of the ring in degrees; progress equal to max fills all of it.
     */
    private val sweepAngle = 260
    private val labelTextSize: Int
    private val labels = arrayOf<String>()

    /**
     * Angle of the progress arc currently drawn, between 0 and sweepAngle; it changes only through
     * setCurrentSweep.
     */
    private var currentSweep = 0f
    /**
     * Built on the first onDraw, together with radius, and reused after that.
     */
    private var arcBounds: RectF? = null
    private var center = 0
    private var radius = 0
    private val paint = Paint()
    var circleColor: Int
    var circleProgressColor: Int
    private var animator: ValueAnimator? = null
    private val showPercent: Boolean
    private val percentMode: Int
    var textColor: Int
    var textSize: Float
    private var outsideWidth: Float
    fun getOutsideWidth(): Float {
        return outsideWidth
    }

    /**
     * Takes whole pixels. Because arcBounds is cached at the first draw, a new value changes the
     * ring only if it is set before then.
     */
    fun setOutsideWidth(outsideWidth: Int) {
        this.outsideWidth = outsideWidth.toFloat()
    }

    var ringWidth: Float
    private var max: Int
    private val fillColor: Int
    @Synchronized
    fun getMax(): Int {
        return max
    }

    /**
     * 刻度的最大值.
     */
    @Synchronized
    fun setMax(max: Int) {
        // A negative max throws IllegalArgumentException; zero is accepted.
        require(max >= 0) { StringDecoder.decode(byteArrayOf(), byteArrayOf()) }
        this.max = max
    }

    private var progress: Int
    @Synchronized
    fun getProgress(): Int {
        return progress
    }

    /**
     * 当前刻度.
     */
    @Synchronized
    fun setProgress(progress: Int) {
        var progress = progress
        require(progress >= 0) { StringDecoder.decode(byteArrayOf(), byteArrayOf()) }
        // Read before the new value is stored, so the size of the step below is measured against
        // the previous progress.
        val oldProgress = this.progress
        // Values above max are clamped to max, so the arc never sweeps past the end of the ring.
        if (progress > this.max) {
            progress = this.max
        }
        if (progress <= this.max) {
            this.progress = progress
        }
        // For example, with max 100 and progress 50 the angle is 50 / 100 * 260 = 130 degrees.
        val angle: Float = progress.toFloat() / max * sweepAngle
        if (currentSweep == angle) {
            return
        }

        // Jump straight to the new angle when progress goes back or moves by more than one step.
        if (progress < oldProgress || Math.abs(progress - oldProgress) > 1) {
            cancelAnimator()
            setCurrentSweep(angle)
            return
        }
        // Only a single forward step reaches this point. With no animation running, the arc
        // animates from wherever it is now. With one running, its end listeners are replaced, so
        // once it finishes a new animation starts toward the angle from the latest call; targets
        // queued by earlier calls are dropped.
        val current = animator
        if (current == null || !current.isRunning) {
            animateSweep(currentSweep, angle, 1000)
        } else {
            current.removeAllListeners()
            current.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    animator = null
                    animateSweep(currentSweep, angle, 1000)
                }
            })
        }
    }

    /**
     * Returns the point [radius] away from the centre at [angle] degrees, measured clockwise from the positive x axis.
     */
    fun getPointOnCircle(radius: Int, angle: Float): FloatArray {
        // Each branch works out the same point, (center + cos(angle) * r, center + sin(angle) *
        // r), in screen coordinates where y grows downward; both coordinates use center. At 140
        // degrees the middle branch gives x = center - 0.766r and y = center + 0.643r, which is
        // lower left. An angle of 360 or more falls into the last branch: 400 gives the same point
        // as 40.
        val arr = FloatArray(2)
        var angleRad: Double = Math.toRadians(angle.toDouble())
        if(angle < 90) {
            arr[0] = ((center.toDouble() + cos(angleRad) * radius).toFloat())
            arr[1] = ((center.toDouble() + sin(angleRad) * radius).toFloat())
        } else if(angle == 90f) {
            arr[0] = (center.toFloat())
            arr[1] = ((center + radius).toFloat())
        } else if(angle > 90 && angle < 180) {
            angleRad = (180 - angle) * Math.PI / 180.0
            arr[0] = ((center.toDouble() - cos(angleRad) * radius).toFloat())
            arr[1] = ((center.toDouble() + sin(angleRad) * radius).toFloat())
        } else if(angle == 180f) {
            arr[0] = ((center - radius).toFloat())
            arr[1] = (center.toFloat())
        } else if(angle > 180 && angle < 270) {
            angleRad = (angle - 180) * Math.PI / 180.0
            arr[0] = ((center.toDouble() - cos(angleRad) * radius).toFloat())
            arr[1] = ((center.toDouble() - sin(angleRad) * radius).toFloat())
        } else if(angle == 270f) {
            arr[0] = (center.toFloat())
            arr[1] = ((center - radius).toFloat())
        } else {
            angleRad = (360 - angle) * Math.PI / 180.0
            arr[0] = ((center.toDouble() + cos(angleRad) * radius).toFloat())
            arr[1] = ((center.toDouble() - sin(angleRad) * radius).toFloat())
        }
        return arr
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Both the x and the y centre come from the width.
        center = width / 2

        if (arcBounds == null) {
            // Pulling the radius in by half the ring width keeps the stroke, which is centred on
            // the path, inside the view. For example, width 200, ringWidth 10 and outsideWidth 4
            // give center 100, radius 95 and bounds from 9 to 191.
            this.radius = (center - ringWidth / 2).toInt()
            arcBounds = RectF(
                (center - radius) + outsideWidth,
                (center - radius) + outsideWidth,
                (center + radius) - outsideWidth,
                (center + radius) - outsideWidth
            )
        }

        if (fillColor != Color.TRANSPARENT) {
            paint.isAntiAlias = true
            paint.color = fillColor
            paint.style = Paint.Style.FILL
            // The fill circle uses center as its radius, so it spans the full width of the view.
            canvas.drawCircle(center.toFloat(), center.toFloat(), center.toFloat(), paint)
        }

        // Draw the background arc.
        paint.color = circleColor
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = ringWidth
        paint.isAntiAlias = true
        // The full 260-degree track is drawn first so the progress arc is painted over it.
        arcBounds?.let { canvas.drawArc(it, 140f, sweepAngle.toFloat(), false, paint) }

        // Draw the progress arc.
        paint.strokeWidth = ringWidth
        paint.color = circleProgressColor
        paint.strokeJoin = Paint.Join.ROUND
        paint.strokeCap = Paint.Cap.SQUARE
        arcBounds?.let { canvas.drawArc(it, 140f, currentSweep, false, paint) }

        paint.textSize = labelTextSize.toFloat()
        paint.style = Paint.Style.FILL
        paint.color = circleProgressColor

        // 260 / 4 = 65, so the labels sit at 140, 205, 270, 335 and 400 degrees, the last one
        // being the end of the ring.
        val labelStepAngle: Float = sweepAngle * 1.0f / 4
        for (i in 0..4) {
            var angle = 140 + (i * labelStepAngle)
            // Points are placed one ring width inside the path radius, so the labels sit inside
            // the ring.
            val arr = getPointOnCircle((radius - ringWidth).toInt(), angle)
            // Brings 400 down to 40 for the alignment test. Labels at 140 and 205 are
            // left-aligned, those at 335 and 40 are right-aligned, and the one at 270 (top) is
            // centred.
            angle %= 360
            if (angle > 135 && angle < 225) {
                paint.textAlign = Paint.Align.LEFT
            } else if (angle >= 0 && angle < 45 || angle > 315 && angle <= 360) {
                paint.textAlign = Paint.Align.RIGHT
            } else {
                paint.textAlign = Paint.Align.CENTER
            }
            // Labels 1 to 3 on the upper part of the ring move down by a full text size, with
            // label 1 nudged left and label 3 nudged right by half a text size. The two end labels
            // move down by half.
            if (i >= 1 && i <= 3) {
                if (i == 3) {
                    canvas.drawText(
                        labels[i], arr[0] + labelTextSize / 2,
                        arr[1] + labelTextSize, paint
                    )
                } else if(i == 1) {
                    canvas.drawText(
                        labels[i], arr[0] - labelTextSize / 2,
                        arr[1] + labelTextSize, paint
                    )
                } else {
                    canvas.drawText(
                        labels[i], arr[0], arr[1] + labelTextSize, paint
                    )
                }
            } else {
                canvas.drawText(
                    labels[i], arr[0], arr[1] + labelTextSize / 2,
                    paint
                )
            }

            // The percentage is drawn once per frame, on the last pass of the loop, after all the
            // labels.
            if(i == 4) {
                // The value is truncated: progress 50 of max 360 is 13.9%, shown as 13%. A value
                // of 0 shows nothing, and only style 0 draws text.
                val percent = (progress.toFloat() / max * 100).toInt()
                if (showPercent && percent != 0) {
                    if (percentMode == 0) { // 给圆环中间画进度文字
                        paint.strokeWidth = 0f
                        paint.color = textColor
                        paint.textSize = textSize
                        paint.typeface = Typeface.DEFAULT_BOLD
                        val percentWidth: Float = paint.measureText("$percent%")
                        // The x value centres the measured text horizontally; shifting the
                        // baseline down by half the text size roughly centres it vertically.
                        canvas.drawText(
                            "$percent%",
                            center - percentWidth / 2,
                            center + textSize / 2,
                            paint
                        )
                    }
                }
            }
        }
    }

    private fun setCurrentSweep(currentSweep: Float) {
        this.currentSweep = currentSweep
        // invalidate schedules an onDraw, which reads the new angle.
        invalidate()
    }

    @Synchronized
    private fun animateSweep(from: Float, to: Float, durationMillis: Int) {
        // The update listener pushes each animated value into currentSweep and skips repeats so
        // that equal frames do not trigger a redraw. The animator is kept in a field so that
        // setProgress can check whether it is running and cancelAnimator can stop it.
        val sweepAnimator: ValueAnimator? = ValueAnimator.ofFloat(from, to).setDuration(durationMillis.toLong())
        sweepAnimator?.addUpdateListener { valueAnimator: ValueAnimator ->
            val value: Float = valueAnimator.animatedValue as Float
            if (currentSweep != value) {
                setCurrentSweep(value)
            }
        }
        sweepAnimator?.start()
        animator = sweepAnimator
    }

    private fun cancelAnimator() {
        // Listeners are removed before cancel because cancelling a ValueAnimator still fires
        // onAnimationEnd, which would otherwise start the follow-up animation queued by
        // setProgress.
        animator?.removeAllUpdateListeners()
        animator?.removeAllListeners()
        animator?.cancel()
        animator = null
    }

    init {
        // Label text size, used for both the label font and the label offsets in onDraw.
        labelTextSize = DimenUtil.toPx(10)
        val typedArray: TypedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundProgressBar)
        circleColor = typedArray.getColor(
            R.styleable.RoundProgressBar_rpb_ringColor,
            Color.parseColor(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        )
        circleProgressColor = typedArray.getColor(
            R.styleable.RoundProgressBar_rpb_ringProgressColor,
            Color.parseColor(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        )
        textColor = typedArray.getColor(R.styleable.RoundProgressBar_rpb_textColor, -0xa0a1)
        // getDimension fallbacks are raw pixels, so with no attributes set the text is 25 px and
        // the ring is 10 px wide.
        textSize = typedArray.getDimension(R.styleable.RoundProgressBar_rpb_textSize, 25f)
        ringWidth = typedArray.getDimension(R.styleable.RoundProgressBar_rpb_ringWidth, 10f)
        max = typedArray.getInteger(R.styleable.RoundProgressBar_rpb_max, 360)
        // Stored directly, without going through setProgress: there is no clamping and no
        // animation, and currentSweep stays 0 until setProgress is called.
        progress = typedArray.getInt(R.styleable.RoundProgressBar_rpb_progress, 0)
        showPercent = typedArray.getBoolean(R.styleable.RoundProgressBar_rpb_textIsDisplayable, false)
        percentMode = typedArray.getInt(R.styleable.RoundProgressBar_rpb_style, 0)
        fillColor = typedArray.getColor(R.styleable.RoundProgressBar_rpb_fillColor, Color.TRANSPARENT)
        outsideWidth = typedArray.getDimension(R.styleable.RoundProgressBar_rpb_outsideWidth, DimenUtil.toPxFloat(4))
        // The TypedArray is released only after every attribute has been read.
        typedArray.recycle()
    }
}
