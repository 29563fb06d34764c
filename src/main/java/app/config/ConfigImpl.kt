/*
 * Supplies the title, the labels and the attribute ids for the text and shape styling of
 * UiTextView. Each id getter returns a fixed R.styleable index. The text_ ids override AppConfig.
 * AppConfig does not declare the shape_ ids, so they override ExtendedConfig. Labels are stored as
 * a nullable map and read back as non-null.
 */
package app.config

import com.miletec.billion.R
import settings.ExtendedConfig

class ConfigImpl : AppConfig, ExtendedConfig {

    override var title: String = ""

    /**
     * Null until setLabels gives a map; setLabels(null) sets it back to null.
     */
    private var labelMap: Map<Int, String>? = null

    fun setLabels(map: Map<Int, String>?) {
        labelMap = map
    }

    /**
     * Turns a null map into an empty one on read, so callers never get null. After
     * setLabels(null), the next read stores an empty map again.
     */
    override val labels: Map<Int, String>
        get() {
            if (labelMap == null) labelMap = emptyMap()
            return labelMap!!
        }

    /**
     * Each value is the attribute's index in the UiTextView styleable array, as used when reading
     * a TypedArray obtained with that array.
     */
    override val gradientStartColorAttr: Int get() = R.styleable.UiTextView_text_gradientStartColor

    override val gradientStyleAttr: Int get() = R.styleable.UiTextView_text_gradientStyle

    override val shapeGradientCenterColorAttr: Int get() = R.styleable.UiTextView_shape_gradientCenterColor

    override val shapeGradientAngleAttr: Int get() = R.styleable.UiTextView_shape_gradientAngle

    override val shapeStrokeWidthAttr: Int get() = R.styleable.UiTextView_shape_strokeWidth

    override val gradientCenterColorAttr: Int get() = R.styleable.UiTextView_text_gradientCenterColor

    override val shadowRadiusAttr: Int get() = R.styleable.UiTextView_text_shadowRadius

    override val gradientEnabledAttr: Int get() = R.styleable.UiTextView_text_gradientEnabled

    override val shadowColorAttr: Int get() = R.styleable.UiTextView_text_shadowColor

    override val shapeCornerRadiusAttr: Int get() = R.styleable.UiTextView_shape_cornerRadius

    override val shapeGradientStartColorAttr: Int get() = R.styleable.UiTextView_shape_gradientStartColor

    override val shapeMaxLevelAttr: Int get() = R.styleable.UiTextView_shape_maxLevel

    override val shapePaddingEndAttr: Int get() = R.styleable.UiTextView_shape_paddingEnd

    override val shapeBasePaddingAttr: Int get() = R.styleable.UiTextView_shape_basePadding

    override val gradientEndColorAttr: Int get() = R.styleable.UiTextView_text_gradientEndColor

    override val shadowEnabledAttr: Int get() = R.styleable.UiTextView_text_shadowEnabled

    override val shapeGradientRadiusAttr: Int get() = R.styleable.UiTextView_shape_gradientRadius

    override val shapeShadowRadiusAttr: Int get() = R.styleable.UiTextView_shape_shadowRadius

    override val shapeFillColorAttr: Int get() = R.styleable.UiTextView_shape_fillColor

    override val fontAttr: Int get() = R.styleable.UiTextView_text_font

    override val shapeStrokeGapAttr: Int get() = R.styleable.UiTextView_shape_strokeGap

    override val shapeStrokeColorAttr: Int get() = R.styleable.UiTextView_shape_strokeColor

    override val shapeGradientEndColorAttr: Int get() = R.styleable.UiTextView_shape_gradientEndColor

    override val shapeShadowColorAttr: Int get() = R.styleable.UiTextView_shape_shadowColor

    override val shapePaddingTopAttr: Int get() = R.styleable.UiTextView_shape_paddingTop

    override val shapePaddingBottomAttr: Int get() = R.styleable.UiTextView_shape_paddingBottom

    override val shapePaddingStartAttr: Int get() = R.styleable.UiTextView_shape_paddingStart
}
