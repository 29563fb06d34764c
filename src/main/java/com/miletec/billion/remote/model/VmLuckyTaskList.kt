/*
 * Pairs a task configuration, which holds only a position, with a nullable list of VmLuckyTask
 * entries.
 */
package com.miletec.billion.remote.model

import com.miletec.billion.model.BaseVm

class VmLuckyTaskList : BaseVm() {

    private var taskConf: VmTaskConf? = null
    private var list: List<VmLuckyTask>? = null

    class VmTaskConf : BaseVm() {

        private var position = 0
    }
}
