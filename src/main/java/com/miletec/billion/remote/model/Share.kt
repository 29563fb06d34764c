/*
 * Holds three nullable strings: channel, imgurl and shareUrl, none set by default.
 */
package com.miletec.billion.remote.model

import com.miletec.billion.model.BaseVm

class Share : BaseVm() {
    var channel: String? = null
    var imgurl: String? = null
    var shareUrl: String? = null
}
