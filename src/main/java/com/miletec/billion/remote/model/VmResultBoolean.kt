/*
 * Wraps a single Boolean result, which stays false until set.
 */
package com.miletec.billion.remote.model

import com.miletec.billion.model.BaseVm

class VmResultBoolean : BaseVm() {
    private var result = false
}
