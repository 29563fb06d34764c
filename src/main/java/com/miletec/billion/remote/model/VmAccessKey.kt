/*
 * Exposes read-only accessKey, initially null, and isRegistered, initially false.
 */
package com.miletec.billion.remote.model

import com.miletec.billion.model.BaseVm

class VmAccessKey : BaseVm() {
    val accessKey: String? = null
    val isRegistered = false
}
