/*
 * Holds private nickName, id, photoUrl and money strings plus an integer friendNum that defaults
 * to 0; money is kept as text, not a number.
 */
package com.miletec.billion.remote.model

import com.miletec.billion.model.BaseVm

class VmCarousel : BaseVm() {
    private var nickName //昵称
            : String? = null
    private var id //ID
            : String? = null
    private var photoUrl //头像URL
            : String? = null
    private var friendNum //friendNum
            = 0
    private var money //领取金额
            : String? = null
}
