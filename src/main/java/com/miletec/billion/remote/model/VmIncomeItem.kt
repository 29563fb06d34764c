package com.miletec.billion.remote.model

import com.miletec.billion.model.BaseVm

class VmIncomeItem : BaseVm() {
    //  integer	徒弟的总收益
    private var total = 0

    //  integer	徒弟金币
    private var prenticeMoney = 0

    //  integer	师徒金币
    private var discipleMoney = 0

    //long	记录创建时间(排行榜分页用这个)  如果更新页码需要把这个带上
    private var createTime: Long = 0

    //  integer	绑定徒弟返钱
    private var friendBound = 0

    //  integer	徒弟返钱
    private var friendVideo = 0
}
