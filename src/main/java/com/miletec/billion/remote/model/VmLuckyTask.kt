/*
 * Describes one task with title, description, gold, state, id and h5 fields. The raw extra string
 * sits beside a transient Extra model that holds one time value.
 */
package com.miletec.billion.remote.model

import com.miletec.billion.model.BaseVm

class VmLuckyTask : BaseVm() {
    private var type = 0
    private var title: String? = null
    private var desc: String? = null
    private var gold = 0
    private var state = 0
    private var extra: String? = null
    private var taskId = 0
    private var h5Jump: String? = null
    private var h5Icon: String? = null

    @Transient
    private var extraModel: Extra? = null

    class Extra : BaseVm() {

        private var time = 0
    }
}
