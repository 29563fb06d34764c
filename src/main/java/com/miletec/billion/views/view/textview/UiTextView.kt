/*
 * Text view that reads its UiTextView attributes into two helpers sharing one ConfigImpl: an
 * IndicatorStyler for the background shape and a GradientTextStyler for text colour, gradient and
 * shadow. When the text styler reports a gradient or a shadow, every setText call is routed
 * through it to produce styled text. Otherwise text is set plainly and the styler only applies its
 * colours. The stroke setters and setTextColor update the styler and reapply it.
 */
package com.miletec.billion.views.view.textview

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import com.miletec.billion.R
import style.attrs.IndicatorStyler
import codec.StringDecoder
import ui.textstyle.GradientTextStyler
import app.config.ConfigImpl

class UiTextView @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : AppCompatTextView(context!!, attrs, defStyleAttr) {

    private var shapeStyler: IndicatorStyler? = null

    val shapeBuilder: IndicatorStyler
        get() = shapeStyler!!

    var textColorBuilder: GradientTextStyler? = null
        private set

    private val textAttrs: ConfigImpl = ConfigImpl().apply {

        setLabels(mapOf(
            0 to StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            1 to StringDecoder.decode(byteArrayOf(), byteArrayOf()),
             2 to StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                 3 to StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                 4 to StringDecoder.decode(byteArrayOf(), byteArrayOf()),
        ))
        title = StringDecoder.decode(byteArrayOf(), byteArrayOf())
    }
    init {
        applyAttributes(context, attrs,defStyleAttr)
    }

    private fun applyAttributes(context: Context?, attrs: AttributeSet?,defStyleAttr: Int) {
        if(context == null) {
            return
        }
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.UiTextView)
        // Both helpers read from the same typed array, so both must be built before it is recycled
        // below.
        shapeStyler = IndicatorStyler(this, typedArray, textAttrs)
        textColorBuilder = GradientTextStyler(this, typedArray, textAttrs)
        typedArray.recycle()
        shapeStyler?.applyStyle()
        textColorBuilder?.takeIf { it.hasGradient() || it.hasShadow() }
            ?.let {
                // Text set by the superclass constructor passed through setText while
                // textColorBuilder was still null, so it is set again here to get the styled
                // version.
                setText(text)
            } ?: run {
            textColorBuilder?.applyTo()
        }
    }


    fun setStrokeColor(color: Int) {
        // Returns early only when a styler exists with neither gradient nor shadow; with no styler
        // the null-checked calls below do nothing anyway.
        if(textColorBuilder?.hasGradient() == false && textColorBuilder?.hasShadow() == false) return
        textColorBuilder?.setShadowColor(color)?.applyTo()
    }

    fun setStrokeEnble(enable: Boolean)
    {
        if(textColorBuilder?.hasGradient() == false && textColorBuilder?.hasShadow() == false) return
        textColorBuilder?.setShadowEnabled(enable)?.applyTo()
    }



    // Styled text is only built when a gradient or a shadow is configured
    override fun setText(text: CharSequence?, type: TextView.BufferType?) {
        textColorBuilder
            ?.takeIf { it.hasGradient() || it.hasShadow() }
            ?.let {
            // Null text is styled as an empty string, and the return skips the plain super call
            // below.
            super.setText(it.buildStyledText(text ?: ""),type)
            return
        }
        super.setText(text, type)
    }

    override fun setTextColor(color: Int) {
        super.setTextColor(color)
        textColorBuilder?.setDefaultColor(color) ?: return
    }
}
