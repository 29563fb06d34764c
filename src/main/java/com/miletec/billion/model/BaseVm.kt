/*
 * Base model whose toString emits JSON from the shared Gson; also defines first-page and end-page
 * markers.
 */
package com.miletec.billion.model

import com.android.base.helper.UrlBuilder
import com.android.base.proguard.Keep

abstract class BaseVm : Keep {
    override fun toString(): String {
        return UrlBuilder.gson().toJson(this)
    }

    companion object {
        const val PAGE_FIRST = 0
        const val PAGE_END = -1
    }
}
