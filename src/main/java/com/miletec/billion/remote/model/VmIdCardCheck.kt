/*
 * Holds three flags that default to false; isReal and isLockShow can be assigned only within the
 * class.
 */
package com.miletec.billion.remote.model

import com.miletec.billion.model.BaseVm

class VmIdCardCheck : BaseVm() {
    // 实名认证成功
    var isReal = false
        private set

    // 是否显示
    var isLockShow = false
        private set
    var isShow = false
}
