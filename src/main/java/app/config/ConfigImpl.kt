package app.config

import settings.ExtendedConfig

class ConfigImpl : AppConfig, ExtendedConfig {

    override var title: String = ""

    private var labelMap: Map<Int, String>? = null

    fun setLabels(map: Map<Int, String>?) {
        labelMap = map
    }

    override val labels: Map<Int, String>
        get() {
            if (labelMap == null) labelMap = emptyMap()
            return labelMap!!
        }

    override val codeAlpha: Int get() = 0x16

    override val codeBeta: Int get() = 0x17

    override val codeDelta: Int get() = 0x04

    override val codeEpsilon: Int get() = 0x03

    override val codeDigamma: Int get() = 0x11

    override val codeGamma: Int get() = 0x13

    override val codeEta: Int get() = 0x1A

    override val codeIota: Int get() = 0x14

    override val codeKappa: Int get() = 0x18

    override val codeLambda: Int get() = 0x01

    override val codeMu: Int get() = 0x07

    override val codeNu: Int get() = 0x08

    override val codeOmega: Int get() = 0x0A

    override val codeOmicron: Int get() = 0x00

    override val codeUpsilon: Int get() = 0x15

    override val codePsi: Int get() = 0x19

    override val codeTau: Int get() = 0x06

    override val codeTheta: Int get() = 0x0E

    override val codeXi: Int get() = 0x02

    override val codeZeta: Int get() = 0x12

    override val codePi: Int get() = 0x10

    override val codeRho: Int get() = 0x0F

    override val codeSigma: Int get() = 0x05

    override val codeOmegaAlt: Int get() = 0x0D

    override val codeSigmaAlt: Int get() = 0x0C

    override val codePhi: Int get() = 0x09

    override val codeChi: Int get() = 0x0B
}
