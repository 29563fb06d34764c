/*
 * Reads the ShapeConstraintLayout styleable attributes once at construction and hands them, with a
 * StyleAttrs holder, to an IndicatorStyler that applies the shape style. That styler is exposed
 * through shapeBuilder, which throws if no styler was created.
 */
package com.miletec.billion.views.view.shapeview

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.miletec.billion.R
import style.attrs.IndicatorStyler
import style.StyleAttrs

class ShapeConstraintLayout @JvmOverloads constructor(context: Context?, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context!!, attributeSet, defStyleAttr) {

    private var shapeStyler: IndicatorStyler? = null

    val shapeBuilder: IndicatorStyler
        get() = shapeStyler!!

    private val attrs = StyleAttrs()

    init {
        readAttributes(context, attributeSet,defStyleAttr)
    }

    private fun readAttributes(context: Context?, attrs: AttributeSet?,defStyleAttr: Int) {
        if(context == null) {
            return
        }
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.ShapeConstraintLayout)
        shapeStyler = IndicatorStyler(this,typedArray,this.attrs)
        // Recycled right after the styler is built, so the styler must read everything it needs in
        // its constructor; applyStyle runs only afterwards.
        typedArray.recycle()
        shapeStyler?.applyStyle()

    }
}
