/*
 * Wraps a single Int result, which stays zero until set.
 */
package com.miletec.billion.remote.model

import com.miletec.billion.model.BaseVm

class VmResultInt : BaseVm() {
    private var result = 0
}
