package com.miletec.billion.remote.model

import com.miletec.billion.model.BaseVm

class VmBonusPageInfo : BaseVm() {
    //string	领取人昵称
    private var user: String? = null

    //int	已打卡天数
    private var count = 0

    //int	剩余需要打卡天数
    private var bonusNum = 0

    //单次奖励金额
    private var singleIncome = 0f

    //string	更新时间
    private var time: String? = null

    //打卡进度
    private var dragonVo: VmAccount.BonusDragonVo? = null
}
