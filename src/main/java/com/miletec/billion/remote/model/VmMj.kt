/*
 * Groups permission options: three top-level flags plus two nested permission sets. Every argument
 * has a default, so VmMj() builds a complete default instance.
 */
package com.miletec.billion.remote.model

import com.miletec.billion.model.BaseVm

class VmMj constructor(
    private val isAndroidPass: Boolean = false,
    private var delayApplyPermission: Boolean = false,
    private var permNew: PermNew = PermNew(),
    private var applyPermission: ApplyPermission = ApplyPermission(),
    private var goOcpcConfig: Boolean = false
): BaseVm() {

    data class PermNew(
        private val location: Boolean = true,
        private val phone: Boolean = true,
        private val storage: Boolean = true
    ): BaseVm()

    /**
     * As a data class, its equality compares all four flags. It adds deOcpc, false by default, to
     * three permissions that default to true.
     */
    data class ApplyPermission(
        private val deOcpc: Boolean = false,
        private val phone: Boolean = true,
        private val location: Boolean = true,
        private val storage: Boolean = true
    ): BaseVm()
}
