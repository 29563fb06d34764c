/*
 * Carries an integer amount and a success flag, defaulting to 0 and false.
 */
package com.miletec.billion.remote.model

import com.miletec.billion.model.BaseVm

class VmBindMaster : BaseVm() {
    //师傅绑定徒弟奖励
    var amount = 0

    //true表示已绑定师父
    var success = false
}
