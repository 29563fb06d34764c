/*
 * Holds a locked switch with a private setter, a nullable lockKey and two payloads typed Any?.
 */
package com.miletec.billion.remote.model

import com.miletec.billion.model.BaseVm

class VmLock : BaseVm() {
    /**
     * 锁屏总开关
     */
    var locked = false
        private set
    var lockKey: String? = null

    /**
     * 这里是mgJson
     */
    var installedPkgList: Any? = null
        /**
         * Because the type is Any?, readers must check or cast the value before using it as any
         * specific structure.
         */
        private set

    /**
     * 这里是其它推广平台gdtJson
     */
    var gdIpRsp: Any? = null
        private set
}
