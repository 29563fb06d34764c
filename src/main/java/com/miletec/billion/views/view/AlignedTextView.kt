/*
 * Draws the TextView's text itself without calling super.onDraw, so only this drawing appears.
 * Each soft-wrapped line has its characters spread across the full measured width, while lines
 * ending in a newline and the final line are drawn at their natural width. onDraw takes line
 * breaks from the TextView's layout and steps baselineY by a height built from font metrics and
 * layout spacing. drawJustifiedLine reads the baselineY and measuredWidth that onDraw has just
 * set, so it is only meaningful when called from onDraw.
 */
package com.miletec.billion.views.view

import android.content.Context
import android.graphics.Canvas
import android.text.StaticLayout
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.miletec.billion.R

class AlignedTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    AppCompatTextView(context, attrs, defStyleAttr) {
    private var alignmentMode = 0
    private var justify = false
    private var baselineY = 0
    private var measuredWidth = 0
    /**
     * Spreads the leftover width over the gaps between characters: with measuredWidth 300,
     * lineWidth 280 and an 11-character line, numChars is 10 and each character is followed by 2
     * extra pixels.
     */
    private fun drawJustifiedLine(canvas: Canvas, lineStart: Int, line: String, lineWidth: Float) {
        val paint = getPaint()
        var x = 0f
        var newLine = line

        // Two leading ASCII spaces are drawn as one space and both are cut from the text before
        // spacing is computed.
        if (hasIndent(lineStart, newLine)){
            canvas.drawText(" ", x, baselineY.toFloat(), paint)
            x += StaticLayout.getDesiredWidth(" ", paint)
            newLine = newLine.substring(2)
        }

        val numChars = newLine.length - 1
        var currentIndex = 0
        // A pair of U+3000 ideographic spaces is drawn as one block at its natural width, with no
        // extra gap, and the loop starts after them.
        if (newLine.length > 2 && newLine[0] == '\u3000' && newLine[1] == '\u3000') {
            val emSpaces = newLine.substring(0, 2)
            val widthEm = StaticLayout.getDesiredWidth(emSpaces, paint)
            canvas.drawText(emSpaces, x, baselineY.toFloat(), paint)
            x += widthEm
            currentIndex = 2
        }

        val justifyWidth: Float = (measuredWidth - lineWidth) / numChars
        while (currentIndex < newLine.length) {
            val str = newLine[currentIndex].toString()
            val desiredWidth = StaticLayout.getDesiredWidth(str, paint)
            canvas.drawText(str, x, baselineY.toFloat(), paint)
            x += (desiredWidth + justifyWidth)
            currentIndex++
        }
    }

    private fun hasIndent(lineStart: Int, line: String): Boolean {
        return line.length > 3 && line[0] == ' ' && line[1] == ' '
    }

    /**
     * A line ending in a newline closes a paragraph; any other non-empty line was wrapped by the
     * layout and is justified.
     */
    private fun isSoftWrapped(line: String?): Boolean {
        return line != null && line.isNotEmpty() && line[line.length - 1] != '\n'
    }

    override fun onDraw(canvas: Canvas) {
        val paint = getPaint()
        paint.color = currentTextColor
        paint.drawableState = drawableState
        measuredWidth = getMeasuredWidth()
        val text = text.toString()
        // The first baseline is set to textSize and every line starts at x 0, so padding does not
        // shift the drawn text.
        baselineY = 0
        baselineY += textSize.toInt()
        val layout = layout ?: return
        val metrics = paint.fontMetrics
        // Example: ascent -20 and descent 6 give 26, and with multiplier 1.0 and spacingAdd 4 the
        // step between baselines is 30.
        val lineHeight = (layout.spacingMultiplier * Math.ceil((metrics.descent - metrics.ascent).toDouble())
            .toInt() + layout.spacingAdd).toInt()
        var i = 0
        val len = layout.lineCount
        while (i < len) {
            val lineStart = layout.getLineStart(i)
            val lineEnd = layout.getLineEnd(i)
            val lineWidth = StaticLayout.getDesiredWidth(text, lineStart, lineEnd, paint)
            val line = text.substring(lineStart, lineEnd)
            // The last line is never justified, so a short closing line keeps natural spacing.
            if (i < layout.lineCount - 1) {
                if (isSoftWrapped(line)) {
                    drawJustifiedLine(canvas, lineStart, line, lineWidth)
                } else {
                    canvas.drawText(line, 0f, baselineY.toFloat(), paint)
                }
            } else {
                canvas.drawText(line, 0f, baselineY.toFloat(), paint)
            }
            baselineY += lineHeight
            i++
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
    }

    init {
        val ta = context.obtainStyledAttributes(attrs, R.styleable.DefaultTextView)
        ta.getBoolean(R.styleable.DefaultTextView_textStroke, false)
        ta.getColor(R.styleable.DefaultTextView_textStrokeColor, -1)
        ta.getDimension(R.styleable.DefaultTextView_textStrokeWidth, 1.0f)
        ta.recycle()
        justify = alignmentMode != -1
        if (justify) {
            getTypeface()
        }
    }
}
