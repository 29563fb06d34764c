/*
 * Holds private picture and name strings and a Float money value that defaults to 0f.
 */
package com.miletec.billion.remote.model

import com.miletec.billion.model.BaseVm

class VmBonusListInfo : BaseVm() {
    private var picture //要领取的赏金图片
            : String? = null

    //获得的赏金奖励
    private var money = 0f
    private var name //赏金标题
            : String? = null
}
