/*
 * Draws a thin horizontal divider between rows of a RecyclerView. getItemOffsets reserves
 * dividerHeight pixels below every child. onDraw paints a rectangle into that gap with one Paint
 * per decoration. The paint's color is parsed once, when the class is first loaded.
 */
package com.miletec.billion.news

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.android.base.helper.DimenUtil
import codec.StringDecoder

class ItemDecoration : RecyclerView.ItemDecoration() {

    private val dividerHeight = DimenUtil.dpToPx(0.5f)
    private val dividerPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    companion object {
        private val dividerColor: Int

        init {
            dividerColor = Color.parseColor(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        }
    }

    init {
        dividerPaint.color = dividerColor
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        // Reserves the gap that onDraw later fills, so the divider sits between rows instead of
        // being painted over the next row.
        outRect.bottom = dividerHeight
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(canvas, parent, state)

        val childCount = parent.childCount
        val left: Int = DimenUtil.dpToPxInt(16)
        val right: Int = parent.width - DimenUtil.dpToPxInt(16)

        // Stops before the last attached child, so no divider is drawn under the final visible
        // row: with three children, dividers go under children 0 and 1 only. The rectangle is
        // inset 16dp from each side of the parent.
        for (i in 0 until childCount - 1) {
            val child = parent.getChildAt(i)
            dividerPaint.color = dividerColor
            canvas.drawRect(
                left.toFloat(),
                child.bottom.toFloat(),
                right.toFloat(),
                (child.bottom + dividerHeight).toFloat(),
                dividerPaint
            )
        }
    }
}
