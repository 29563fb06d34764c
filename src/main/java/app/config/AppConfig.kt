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
}
