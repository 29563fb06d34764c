/*
 * Holds six private nullable strings about a user and their share images and links. No code here
 * reads them except toString.
 */
package com.miletec.billion.remote.model

import codec.StringDecoder

import com.miletec.billion.model.BaseVm

class ShareInfo : BaseVm() {
    private var userId: String? = null
    private var nickName: String? = null
    private var userHeadImg: String? = null
    private var shareQrCode: String? = null
    private var shareH5: String? = null
    private var bgimage: String? = null

    /**
     * Builds the text by alternating seven StringDecoder.decode results with the six fields in
     * declaration order. A null field appends as the text null, because String concatenation turns
     * a null operand into that word.
     */
    override fun toString(): String {
        return StringDecoder.decode(byteArrayOf(), byteArrayOf()) + userId +
                StringDecoder.decode(byteArrayOf(), byteArrayOf()) + nickName +
                StringDecoder.decode(byteArrayOf(), byteArrayOf()) + userHeadImg +
                StringDecoder.decode(byteArrayOf(), byteArrayOf()) + shareQrCode +
                StringDecoder.decode(byteArrayOf(), byteArrayOf()) + shareH5 +
                StringDecoder.decode(byteArrayOf(), byteArrayOf()) + bgimage +
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
    }
}
