/*
 * Lets an implementation of AttrIds supply its eighteen shape indices as properties with a shape
 * prefix; every AttrIds index method is then inherited from this interface. The methods read the
 * properties on each call, so an implementation may back them with constants or with computed
 * getters.
 */
package settings

import styleable.AttrIds

/** The shape-attribute indices (0x00-0x11 of R.styleable.UiTextView), each the index of one AttrIds attribute. */
interface ExtendedConfig : AttrIds {
    /**
     * Each property answers the AttrIds method of the same attribute name below. Two properties
     * holding the same value would make two AttrIds methods answer the same index.
     */
    val shapeBasePaddingAttr: Int
    val shapeCornerRadiusAttr: Int
    val shapeFillColorAttr: Int
    val shapeGradientAngleAttr: Int
    val shapeGradientCenterColorAttr: Int
    val shapeGradientEndColorAttr: Int
    val shapeGradientRadiusAttr: Int
    val shapeGradientStartColorAttr: Int
    val shapeMaxLevelAttr: Int
    val shapePaddingBottomAttr: Int
    val shapePaddingEndAttr: Int
    val shapePaddingStartAttr: Int
    val shapePaddingTopAttr: Int
    val shapeShadowColorAttr: Int
    val shapeShadowRadiusAttr: Int
    val shapeStrokeColorAttr: Int
    val shapeStrokeGapAttr: Int
    val shapeStrokeWidthAttr: Int

    /**
     * Pairing is by name only: changing one of these lines makes an AttrIds method answer another
     * attribute's index, and nothing here checks for that.
     */
    override fun basePaddingIndex() = shapeBasePaddingAttr
    override fun cornerRadiusIndex() = shapeCornerRadiusAttr
    override fun fillColorIndex() = shapeFillColorAttr
    override fun gradientAngleIndex() = shapeGradientAngleAttr
    override fun gradientCenterColorIndex() = shapeGradientCenterColorAttr
    override fun gradientEndColorIndex() = shapeGradientEndColorAttr
    override fun gradientRadiusIndex() = shapeGradientRadiusAttr
    override fun gradientStartColorIndex() = shapeGradientStartColorAttr
    override fun maxLevelIndex() = shapeMaxLevelAttr
    override fun paddingBottomIndex() = shapePaddingBottomAttr
    override fun paddingEndIndex() = shapePaddingEndAttr
    override fun paddingStartIndex() = shapePaddingStartAttr
    override fun paddingTopIndex() = shapePaddingTopAttr
    override fun shadowColorIndex() = shapeShadowColorAttr
    override fun shadowRadiusIndex() = shapeShadowRadiusAttr
    override fun strokeColorIndex() = shapeStrokeColorAttr
    override fun strokeGapIndex() = shapeStrokeGapAttr
    override fun strokeWidthIndex() = shapeStrokeWidthAttr
}
