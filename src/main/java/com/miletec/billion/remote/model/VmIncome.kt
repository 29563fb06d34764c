package com.miletec.billion.remote.model

import com.miletec.billion.model.BaseVm

class VmIncome : BaseVm() {
    /**
     * 师徒总金额
     */
    private var myContribute: Long = 0
    private var validFriendNum //徒弟的有效人数
            = 0

    //帮我得到的钱的，即师徒金币
    private var masterValidPrentice //帮我的人数
            = 0
    private var yearIncome: Long = 0
    private var fixedAmount: List<Int>? = null
    private var master: VmAccount? = null
    private var today: Today? = null
    private var masterCount: CountDay? = null
    private var countDay: CountDay? = null
    private var friendList: List<VmApprenticeIndex>? = null

    class Today : BaseVm() {
        //  integer	徒弟的总收益
        private var total = 0

        //  integer	徒弟金币
        private var prenticeMoney = 0

        //  integer	师徒金币
        private var discipleMoney = 0
    }

    class Friend : BaseVm() {
        /**
         * integer status = 0 时 邀请一位徒弟领取态
         * integer status = 1，2，3 时  徒弟等级
         * integer status = 4	当前排行榜第几名
         */
        private var currentGrade = 0
        private var status //integer	开宝箱状态 1签到2视频 3 宝箱 4当前排第一
                = 0
        private var prenticeId //integer	徒弟id
                = 0
        private var masterId //integer	老师id
                = 0
        private var yesterdayGold //integer	昨天贡献
                = 0
        private var updateTime //long	更新时间
                : Long = 0
        private var createTime //创建时间
                : Long = 0
    }

    class CountDay : BaseVm() {
        private var prenticeCount //prenticeCount	int	徒弟人数
                = 0
        private var discipleCount //	discipleCount	int	师父人数
                = 0
        private var total = 0
    }
}
