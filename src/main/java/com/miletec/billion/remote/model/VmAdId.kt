/*
 * Holds the app ids of the three ad platforms. isIncomplete is true when any one of them is null
 * or empty, and VmConf.load uses that to reset all three together.
 */
package com.miletec.billion.remote.model

import android.text.TextUtils
import com.miletec.billion.model.BaseVm

class VmAdId : BaseVm() {
    /**
     * 穿山甲appId
     */
    var ttAppId: String? = null

    /**
     * 广点通appId
     */
    var gdtAppId: String? = null

    var ksAppId: String? = null

    /**
     * 返回 true，表示其中有一个为空(不完整)
     */
    val isIncomplete: Boolean
        get() = TextUtils.isEmpty(ttAppId) || TextUtils.isEmpty(gdtAppId) || TextUtils.isEmpty(ksAppId)
}
