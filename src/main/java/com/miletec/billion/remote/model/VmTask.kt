/*
 * Pairs a nullable string task id with a gold amount.
 */
package com.miletec.billion.remote.model

import com.miletec.billion.model.BaseVm

class VmTask : BaseVm() {
    private var taskId: String? = null
    private var gold = 0
}
