/*
 * Reads gradient, shadow and font settings for a TextView from a TypedArray, using attribute ids
 * held in an AppConfig, and turns them into spans over the view's text. The init block does all
 * the reading once. Gradient colors are read only when the enabled flag and both start and end
 * colors are present, shadow values only when shadow is enabled, and the typeface is set on the
 * view right away. applyTo resets the text color to defaultColor and, when hasGradient or
 * hasShadow is true, replaces the text with the result of buildStyledText.
 */
package ui.textstyle

import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.widget.TextView


import app.config.AppConfig

import span.ColorSpan
import span.CombinedSpan
import span.GradientSpan
import span.ShadowSpan

class GradientTextStyler(
    private val textView: TextView,
    private val typedArray: TypedArray,
    private val attributes: AppConfig
) {
    /**
     * Taken from the view before any styling; used as the fallback for missing gradient colors and
     * as the text color when only a shadow is drawn.
     */
    private var defaultColor: Int = textView.textColors.defaultColor
    /**
     * Null unless gradient is enabled and both start and end colors are set; holds two colors, or
     * three when a center color is also set.
     */
    private var gradientColors: IntArray? = null
    private var gradientEnabled: Boolean = false
    private var gradientStyle: Int = 1
    private var shadowColor: Int = 0
    private var shadowRadius: Int = 0
    private var shadowEnabled: Boolean = false

    init {
        gradientEnabled = typedArray.hasValue(attributes.gradientEnabledAttr) &&
                typedArray.getBoolean(attributes.gradientEnabledAttr, false)
        
        if (typedArray.hasValue(attributes.gradientStartColorAttr) &&
            typedArray.hasValue(attributes.gradientEndColorAttr) &&
            gradientEnabled) {
            // Example: with start, center and end all set this gives [start, center, end]; without
            // a center color it gives [start, end].
            gradientColors = if (typedArray.hasValue(attributes.gradientCenterColorAttr)) {
                intArrayOf(
                    typedArray.getColor(attributes.gradientStartColorAttr, defaultColor),
                    typedArray.getColor(attributes.gradientCenterColorAttr, defaultColor),
                    typedArray.getColor(attributes.gradientEndColorAttr, defaultColor)
                )
            } else {
                intArrayOf(
                    typedArray.getColor(attributes.gradientStartColorAttr, defaultColor),
                    typedArray.getColor(attributes.gradientEndColorAttr, defaultColor)
                )
            }
        }
        gradientStyle = typedArray.getColor(attributes.gradientStyleAttr, 1)
        
        shadowEnabled = typedArray.hasValue(attributes.shadowEnabledAttr) &&
                typedArray.getBoolean(attributes.shadowEnabledAttr, false)
        
        // Color and radius stay 0 when absent, which makes hasShadow false even though shadow is
        // enabled.
        if (shadowEnabled) {
            if (typedArray.hasValue(attributes.shadowColorAttr)) {
                shadowColor = typedArray.getColor(attributes.shadowColorAttr, 0)
            }
            if (typedArray.hasValue(attributes.shadowRadiusAttr)) {
                shadowRadius = typedArray.getDimensionPixelSize(attributes.shadowRadiusAttr, 0)
            }
        }
        
        if (typedArray.hasValue(attributes.fontAttr)) {
            // Example: index 2 found in labels loads that asset path, index 7 not found loads
            // attributes.title, and -1 leaves the typeface unchanged.
            val fontIndex = typedArray.getInteger(attributes.fontAttr, 0)
            val fontMap = attributes.labels
            // Known index: load the mapped asset font; otherwise fall back to the default font unless -1
            if (fontMap.containsKey(fontIndex)) {
                try {
                    // A mapped font that fails to load is ignored, and the view keeps its current
                    // typeface.
                    val fontPath = fontMap[fontIndex]!!
                    textView.typeface = Typeface.createFromAsset(
                        textView.context.assets, 
                        fontPath
                    )
                } catch (e: Exception) {
                }
            } else if (fontIndex != -1) {
                // This load has no try block, so an exception from createFromAsset goes on to the
                // caller of the constructor.
                textView.typeface = Typeface.createFromAsset(
                    textView.context.assets, 
                    attributes.title
                )
            }
        }
    }

    fun getDefaultColorStateList(): ColorStateList {
        return ColorStateList.valueOf(defaultColor)
    }

    /**
     * Every span covers the whole text with exclusive bounds; when neither effect is active the
     * text comes back without spans.
     */
    fun buildStyledText(sequence: CharSequence): SpannableString {
        val spannableString = SpannableString(sequence)

        var gradientSpan: GradientSpan? = null
        if (hasGradient()) {
            gradientSpan = GradientSpan()
                .setColors(gradientColors)
                .setStyle(gradientStyle)
                .setPositions(null)
        }

        var shadowSpan: ShadowSpan? = null
        if (hasShadow()) {
            shadowSpan = ShadowSpan()
                .setShadowColor(shadowColor)
                .setShadowRadius(shadowRadius)
        }

        when {
            // With both effects, a single CombinedSpan wraps the shadow and gradient spans, with
            // the shadow passed first.
            gradientSpan != null && shadowSpan != null -> {
                spannableString.setSpan(
                    CombinedSpan(shadowSpan, gradientSpan), 
                    0, 
                    spannableString.length, 
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            gradientSpan != null -> {
                spannableString.setSpan(
                    gradientSpan, 
                    0, 
                    spannableString.length, 
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            shadowSpan != null -> {
                // Shadow without gradient is drawn over the plain default color
                val colorSpan = ColorSpan().setColor(defaultColor)
                spannableString.setSpan(
                    CombinedSpan(shadowSpan, colorSpan), 
                    0, 
                    spannableString.length, 
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }

        return spannableString
    }

    fun applyTo() {
        // The color is reset even when no span is applied, so a color set earlier through
        // setDefaultColor takes effect here.
        textView.setTextColor(getDefaultColorStateList())
        if (hasGradient() || hasShadow()) {
            // Spans are built from the text as it is now, so text set later gets no styling unless
            // applyTo or buildStyledText runs again.
            textView.text = buildStyledText(textView.text)
        }
    }

    fun hasGradient(): Boolean {
        // gradientEnabled has no setter, so after construction the result depends only on whether
        // gradientColors was filled in init.
        return gradientColors?.isNotEmpty() == true && gradientEnabled
    }

    fun hasShadow(): Boolean {
        // Example: enabled with a color set but radius 0 returns false; the setters can change the
        // enabled flag and the color, but the radius is fixed after init.
        return shadowColor != 0 && shadowRadius > 0 && shadowEnabled
    }

    /**
     * Each setter returns this so calls can be chained, and affects only later buildStyledText or
     * applyTo calls.
     */
    fun setDefaultColor(color: Int): GradientTextStyler {
        this.defaultColor = color
        return this
    }

    fun setShadowEnabled(enabled: Boolean): GradientTextStyler {
        this.shadowEnabled = enabled
        return this
    }

    fun setShadowColor(color: Int): GradientTextStyler {
        this.shadowColor = color
        return this
    }
}
