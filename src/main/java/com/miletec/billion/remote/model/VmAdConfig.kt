/*
 * Holds a private, nullable result list of VmAdInfo entries.
 */
package com.miletec.billion.remote.model

import com.miletec.billion.model.BaseVmAndRemember

class VmAdConfig : BaseVmAndRemember() {
    private var result: List<VmAdInfo>? = null

    companion object
}
