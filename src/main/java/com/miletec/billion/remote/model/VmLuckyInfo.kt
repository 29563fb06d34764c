/*
 * Carries a lucky flag and an amount, which default to false and zero.
 */
package com.miletec.billion.remote.model

import com.miletec.billion.model.BaseVm

class VmLuckyInfo : BaseVm() {
    private var lucky = false
    private var amount = 0
}
