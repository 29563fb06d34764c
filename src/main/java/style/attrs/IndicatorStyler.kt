/*
 * Reads shape, stroke, padding, shadow and gradient attributes from a TypedArray once, in init,
 * and later turns them into an IndicatorBuilder drawing applied to the view. The object must be
 * built while the TypedArray is still readable. applyStyle uses only the stored fields and never
 * reads the TypedArray.
 */
package style.attrs

import android.content.res.TypedArray
import android.view.View
import shape.IndicatorBuilder
import styleable.AttrIds

class IndicatorStyler(
    private val view: View,
    private val attributes: TypedArray,
    private val attrIds: AttrIds
) {
    private val builder = IndicatorBuilder()
    private val noFillColor = 1
    private var strokeWidth: Float = 0f
    private var strokeColor: Int = 0
    private var cornerRadius: Float = 0f
    private var strokeGap: Float = 0f
    private var maxLevel: Int = 0
    private var shadowRadius: Float = 0f
    private var fillColor: Int = 0
    private var paddingStart: Float = 0f
    private var paddingEnd: Float = 0f
    private var paddingTop: Float = 0f
    private var paddingBottom: Float = 0f
    private var shadowColor: Int = 0
    private var gradientColors: IntArray? = null
    private var gradientAngle: Int = 0
    private var gradientRadius: Int = 0

    init {
        strokeWidth = attributes.getDimension(attrIds.strokeWidthIndex(), 0f)
        strokeColor = attributes.getColor(attrIds.strokeColorIndex(), 0)
        cornerRadius = attributes.getDimension(attrIds.cornerRadiusIndex(), 0f)
        strokeGap = attributes.getDimension(attrIds.strokeGapIndex(), 0f)
        maxLevel = attributes.getInt(attrIds.maxLevelIndex(), 0)
        shadowRadius = attributes.getDimension(attrIds.shadowRadiusIndex(), 0f)
        fillColor = attributes.getColor(attrIds.fillColorIndex(), noFillColor)
        // basePadding is the fallback for each side: a base of 8 with only a top of 4 gives start,
        // end and bottom 8 and top 4.
        val basePadding = attributes.getDimension(attrIds.basePaddingIndex(), 0f)
        // The shadow colour is also stored and set again in applyStyle, so this early call is
        // overwritten with the same value.
        builder.setShadowColor(attributes.getColor(attrIds.shadowColorIndex(), 0))
        paddingStart = attributes.getDimension(attrIds.paddingStartIndex(), basePadding)
        paddingEnd = attributes.getDimension(attrIds.paddingEndIndex(), basePadding)
        paddingTop = attributes.getDimension(attrIds.paddingTopIndex(), basePadding)
        paddingBottom = attributes.getDimension(attrIds.paddingBottomIndex(), basePadding)
        shadowColor = attributes.getColor(attrIds.shadowColorIndex(), 0)
        // A gradient needs both start and end colours, and a centre colour makes it three stops.
        // Without both, angle and radius stay 0 and applyStyle uses the fill colour instead.
        if (attributes.hasValue(attrIds.gradientStartColorIndex()) && attributes.hasValue(attrIds.gradientEndColorIndex())) {
            gradientColors = if (attributes.hasValue(attrIds.gradientCenterColorIndex())) {
                intArrayOf(
                    attributes.getColor(attrIds.gradientStartColorIndex(), 0),
                    attributes.getColor(attrIds.gradientCenterColorIndex(), 0),
                    attributes.getColor(attrIds.gradientEndColorIndex(), 0)
                )
            } else {
                intArrayOf(
                    attributes.getColor(attrIds.gradientStartColorIndex(), 0),
                    attributes.getColor(attrIds.gradientEndColorIndex(), 0)
                )
            }
            gradientAngle = attributes.getInteger(attrIds.gradientAngleIndex(), 0)
            // The radius is read as a float and truncated, so 12.7 becomes 12.
            gradientRadius = attributes.getFloat(attrIds.gradientRadiusIndex(), 0f).toInt()
        }
    }

    fun applyStyle() {
        builder.setMaxLevel(maxLevel)
            .setWidth(-1)
            .setHeight(-1)
            .setPadding(paddingStart, paddingEnd, paddingTop, paddingBottom)
        val colors = gradientColors
        if (colors != null && colors.isNotEmpty()) {
            builder.setGradientAngle(gradientAngle)
                .setGradientRadius(gradientRadius)
            // init only builds arrays of two or three colours, so these branches cover every
            // gradient it produces.
            if (colors.size == 2) {
                builder.setGradientColors(colors[0], colors[1])
            } else if (colors.size == 3) {
                builder.setGradientColorsWithCenter(colors[0], colors[1], colors[2])
            }
        } else {
            builder.setFillColor(fillColor)
        }
        // Dimensions are truncated to whole pixels, so a stroke of 2.6 becomes 2.
        builder.setShadowRadius(shadowRadius.toInt())
        builder.setStrokeWidth(strokeWidth.toInt())
            .setStrokeColor(strokeColor)
            .setCornerRadius(cornerRadius.toInt())
            .setStrokeGap(strokeGap.toInt())
        builder.setShadowColor(shadowColor)
        // fillColor keeps its default of 1 when the attribute is absent: then only a gradient or a stroke styles the view
        if (fillColor != noFillColor || colors != null || strokeWidth > 0f) {
            builder.applyTo(view)
        }
    }
}
