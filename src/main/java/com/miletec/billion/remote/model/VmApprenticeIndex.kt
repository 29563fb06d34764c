package com.miletec.billion.remote.model

import com.miletec.billion.model.BaseVm

class VmApprenticeIndex : BaseVm() {
    private var prenticeName //	string	姓名
            : String? = null

    //累计贡献金币
    private var prenticeMoney: Long = 0

    /**
     * 1 签到2视频 3 宝箱 4分红
     */
    private var status = 0
    var prenticeImg //	string	头像
            : String? = null
    private var createTime: Long = 0
    private var currentGrade //	integer	徒弟等级
            = 0
}
