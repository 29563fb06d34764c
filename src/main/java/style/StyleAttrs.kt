/*
 * Answers each AttrIds query with the generated index of the matching shape_ attribute in
 * R.styleable.ShapeConstraintLayout. A reader holding a TypedArray obtained with that styleable
 * can then fetch every value without referring to the layout's R fields. Each method is a constant
 * lookup and the class keeps no state.
 */
package style

import com.miletec.billion.R
import styleable.AttrIds

/** The shape-attribute indices of R.styleable.ShapeConstraintLayout. */
class StyleAttrs : AttrIds {
    /**
     * These are positions inside the styleable array, not attribute resource ids; used on a
     * TypedArray obtained with any other styleable they point at unrelated attributes.
     */
    override fun strokeWidthIndex() = R.styleable.ShapeConstraintLayout_shape_strokeWidth
    override fun strokeColorIndex() = R.styleable.ShapeConstraintLayout_shape_strokeColor
    override fun cornerRadiusIndex() = R.styleable.ShapeConstraintLayout_shape_cornerRadius
    override fun strokeGapIndex() = R.styleable.ShapeConstraintLayout_shape_strokeGap
    override fun maxLevelIndex() = R.styleable.ShapeConstraintLayout_shape_maxLevel
    override fun shadowRadiusIndex() = R.styleable.ShapeConstraintLayout_shape_shadowRadius
    override fun fillColorIndex() = R.styleable.ShapeConstraintLayout_shape_fillColor
    override fun basePaddingIndex() = R.styleable.ShapeConstraintLayout_shape_basePadding
    override fun shadowColorIndex() = R.styleable.ShapeConstraintLayout_shape_shadowColor
    override fun paddingStartIndex() = R.styleable.ShapeConstraintLayout_shape_paddingStart
    override fun paddingEndIndex() = R.styleable.ShapeConstraintLayout_shape_paddingEnd
    override fun paddingTopIndex() = R.styleable.ShapeConstraintLayout_shape_paddingTop
    override fun paddingBottomIndex() = R.styleable.ShapeConstraintLayout_shape_paddingBottom
    /**
     * A wrong constant in any of these methods would silently swap two attributes, since the
     * reader cannot tell one index from another.
     */
    override fun gradientStartColorIndex() = R.styleable.ShapeConstraintLayout_shape_gradientStartColor
    override fun gradientEndColorIndex() = R.styleable.ShapeConstraintLayout_shape_gradientEndColor
    override fun gradientCenterColorIndex() = R.styleable.ShapeConstraintLayout_shape_gradientCenterColor
    override fun gradientAngleIndex() = R.styleable.ShapeConstraintLayout_shape_gradientAngle
    override fun gradientRadiusIndex() = R.styleable.ShapeConstraintLayout_shape_gradientRadius
}
