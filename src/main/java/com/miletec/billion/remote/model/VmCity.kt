package com.miletec.billion.remote.model

import com.miletec.billion.model.BaseVm

class VmCity : BaseVm() {
    //<item>北京</item>
    var province = ""

    //<item>北京</item>
    var city = ""

    //是否快手投放区域
    private var ocpc = false

    //true 不是限制区域，false 是限制区域
    private var limitArea = false
}
