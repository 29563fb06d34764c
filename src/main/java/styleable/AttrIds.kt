/*
 * Separates the attribute reader from any one view's R fields: an implementation such as
 * StyleAttrs returns, for each shape attribute, its index in that view's styleable array.
 */
package styleable

/** Where, in a view's styleable, the 18 shape attributes that style.attrs.IndicatorStyler reads sit. */
interface AttrIds {
    fun strokeWidthIndex(): Int
    fun strokeColorIndex(): Int
    fun cornerRadiusIndex(): Int
    fun strokeGapIndex(): Int
    fun maxLevelIndex(): Int
    fun shadowRadiusIndex(): Int
    fun fillColorIndex(): Int
    fun basePaddingIndex(): Int
    fun shadowColorIndex(): Int
    fun paddingStartIndex(): Int
    fun paddingEndIndex(): Int
    fun paddingTopIndex(): Int
    fun paddingBottomIndex(): Int
    fun gradientStartColorIndex(): Int
    fun gradientEndColorIndex(): Int
    fun gradientCenterColorIndex(): Int
    fun gradientAngleIndex(): Int
    fun gradientRadiusIndex(): Int
}
