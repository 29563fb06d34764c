/*
 * Draws a horizontal progress bar as two stacked drawables: a background stretched across the
 * whole view and a foreground whose width follows progress/maxProgress. It can then draw a
 * centered caption and a "progress/maxProgress" label on top. Setting maxProgress, progress or
 * either drawable invalidates the view, so onDraw rebuilds the bounds from the current state. The
 * text paints and the text height used for vertical centering are set up once in init.
 */
package com.miletec.billion.views.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View

import androidx.annotation.DrawableRes

import com.miletec.billion.R

import codec.StringDecoder

class ShapeProgressBar @JvmOverloads constructor(context: Context,attrs: AttributeSet? = null,
                                   defStyleAttr: Int = 0
) : View(context,attrs,defStyleAttr){
    /**
     * 最大进度
     */
     var maxProgress:Int = 100
    set(value) {
        field = value
        invalidate()
    }
    /**
     * 当前进度
     *
     * 进度值[0,maxProgress]，进度值超过[maxProgress]时，进度条填充完成。
     */
    var progress: Int = 0
    set(value) {
        field = value
        // Values above maxProgress are capped, and negative values are kept as given; changing
        // maxProgress afterwards does not re-cap an already stored progress.
        if (field >= maxProgress) {
            field = maxProgress
        }
        invalidate()
    }


    /**
     * 前景进度条资源
     */
    private var progressDrawable: Drawable
    /**
     * 背景进度条资源
     */
    private var progressBgDrawable: Drawable
    /**
     * 居中显示的文本
     */
    var showContent: String? = null
    /**
     * 进度文本画笔
     */
    private var textPaint: Paint
    /**
     * 进度文本边框画笔
     */
    private var strokePaint: Paint
    /**
     * 进度文本画笔rect
     */
    private var textBounds: Rect
    /**
     * 是否隐藏进度数值0/100,默认隐藏
     */
    var hideNum: Boolean = true

    init {
       progressBgDrawable = resources.getDrawable(R.mipmap.progress_bg)
        progressDrawable = resources.getDrawable(R.mipmap.progress)
        textPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        textPaint.color = Color.parseColor(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        textPaint.isFakeBoldText = true
        strokePaint = Paint(Paint.ANTI_ALIAS_FLAG)
        strokePaint.color = Color.parseColor(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        strokePaint.isFakeBoldText = true
        textBounds = Rect()
        // The text bounds are measured once here, and their height is reused by onDraw to center
        // both texts vertically.
        textPaint.getTextBounds(StringDecoder.decode(byteArrayOf(), byteArrayOf()), 0, 2, textBounds)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val w = width
        val h = height

        progressBgDrawable.setBounds(0, 0, w, h)
        // Multiplying before dividing keeps integer precision, e.g. w=200, progress=30,
        // maxProgress=100 gives 6000/100 = 60 px; maxProgress 0 yields width 0 instead of a
        // division by zero.
        val widthForeground = if (maxProgress == 0)  0 else w * progress / maxProgress

        // Any non-zero progress under 10% is widened to 10% of the width, e.g. w=200, progress=3
        // gives 20 px instead of 6, so small progress stays visible.
        var widthForegroundTemp = if (progress > 0 && progress * 1.0F / maxProgress < 0.1) (0.1f * w).toInt() else widthForeground

        progressDrawable.setBounds(
            0,
            0,
            widthForegroundTemp,
            h
        )
        // The background is drawn first so the foreground paints over it.
        progressBgDrawable.draw(canvas)
        progressDrawable.draw(canvas)

        if(!showContent.isNullOrEmpty()){
            showContent?.let {
                // X centers the measured text width, truncated to whole pixels; Y is the baseline,
                // placed so the measured text height sits centered in the view.
                canvas.drawText(
                    it,
                    ((w - textPaint.measureText(it)) / 2).toInt()
                        .toFloat(),
                    ((h - textBounds.height()) / 2 + textBounds.height()).toFloat(),
                    textPaint
                )
            }
        }
       // The label uses the same paint and position as showContent, so both overlap when both are
       // shown.
       if(!hideNum){
           canvas.drawText(
               "${progress}/${maxProgress}",
               ((w - textPaint.measureText("${progress}/${maxProgress}")) / 2).toInt()
                   .toFloat(),
               ((h - textBounds.height()) / 2 + textBounds.height()).toFloat(),
               textPaint
           )

       }


    }

    /**
     * 设置进度条
     * [drawable] 工程drawable里的资源id
     */
    fun setProgressBar(@DrawableRes drawable:Int){
        // Resource ids of zero or below are ignored and keep the current drawable.
        if(drawable>0) {
            this.progressDrawable = resources.getDrawable(drawable)
            invalidate()
        }
    }
    /**
     * 设置背景条
     *[drawable] 工程drawable里的资源id
     */
    fun setProgressBg(@DrawableRes drawable:Int){
        if(drawable>0) {
            this.progressBgDrawable = resources.getDrawable(drawable)
            invalidate()
        }
    }

    /**
     * 始终按非编辑模式绘制
     */
    override fun isInEditMode(): Boolean {
        return false
    }


}
