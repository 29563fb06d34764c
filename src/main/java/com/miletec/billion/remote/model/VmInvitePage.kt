package com.miletec.billion.remote.model

import com.miletec.billion.model.BaseVm

class VmInvitePage : BaseVm() {
    /**
     * 分享赚的比率
     */
    private var userRate: Long = 0

    /**
     * discipleRate	徒弟贡献收益比
     * prenticeRate	师徒收益比
     */
    private var discipleRate: Long = 0
    private var prenticeRate: Long = 0
    private var validPrenticeNum //validPrenticeNum	int	徒弟的有效人数
            = 0
    private var validDiscipleNum //validDiscipleNum	int	师父的有效人数
            = 0
    private var myMaster: Master? = null
    private var friendCount //	int	师徒人数
            = 0

    inner class Master : BaseVm() {
        /**
         * int	我贡献师傅的收益
         */
        private var yesterdayGold = 0

        /**
         * 师父昵称
         */
        private var masterName: String? = null

        /**
         * 师傅头像
         */
        private var masterImg: String? = null

        /**
         * currentGrade	int	等级
         */
        private var currentGrade = 0
    }
}
