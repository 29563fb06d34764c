package settings

import styleable.AttrIds

/**
 * The shape-attribute indices (0x00-0x11 of R.styleable.UiTextView) under their codes: each code is the
 * index of one AttrIds attribute (attrs.xml declares them in this index order).
 */
interface ExtendedConfig : AttrIds {
    val codeOmicron: Int
    val codeLambda: Int
    val codeXi: Int
    val codeEpsilon: Int
    val codeDelta: Int
    val codeSigma: Int
    val codeTau: Int
    val codeMu: Int
    val codeNu: Int
    val codePhi: Int
    val codeOmega: Int
    val codeChi: Int
    val codeSigmaAlt: Int
    val codeOmegaAlt: Int
    val codeTheta: Int
    val codeRho: Int
    val codePi: Int
    val codeDigamma: Int

    override fun basePaddingIndex() = codeOmicron
    override fun cornerRadiusIndex() = codeLambda
    override fun fillColorIndex() = codeXi
    override fun gradientAngleIndex() = codeEpsilon
    override fun gradientCenterColorIndex() = codeDelta
    override fun gradientEndColorIndex() = codeSigma
    override fun gradientRadiusIndex() = codeTau
    override fun gradientStartColorIndex() = codeMu
    override fun maxLevelIndex() = codeNu
    override fun paddingBottomIndex() = codePhi
    override fun paddingEndIndex() = codeOmega
    override fun paddingStartIndex() = codeChi
    override fun paddingTopIndex() = codeSigmaAlt
    override fun shadowColorIndex() = codeOmegaAlt
    override fun shadowRadiusIndex() = codeTheta
    override fun strokeColorIndex() = codeRho
    override fun strokeGapIndex() = codePi
    override fun strokeWidthIndex() = codeDigamma
}
