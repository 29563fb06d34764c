package app.config

interface AppConfig {

    val title: String

    val labels: Map<Int, String>

    val codeAlpha: Int

    val codeBeta: Int

    val codeGamma: Int

    val codeEta: Int

    val codeIota: Int

    val codeKappa: Int

    val codeUpsilon: Int

    val codePsi: Int

    val codeZeta: Int

    // The same indices (0x12-0x1A of R.styleable.UiTextView) under the names GradientTextStyler reads
    val fontAttr: Int get() = codeZeta
    val gradientCenterColorAttr: Int get() = codeGamma
    val gradientEnabledAttr: Int get() = codeIota
    val gradientEndColorAttr: Int get() = codeUpsilon
    val gradientStartColorAttr: Int get() = codeAlpha
    val gradientStyleAttr: Int get() = codeBeta
    val shadowColorAttr: Int get() = codeKappa
    val shadowEnabledAttr: Int get() = codePsi
    val shadowRadiusAttr: Int get() = codeEta
}
