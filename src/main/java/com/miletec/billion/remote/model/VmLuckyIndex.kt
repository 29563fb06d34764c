/*
 * Holds a countdown, three counters, an integer list and a feed of nested VmLucky cards, whose
 * type values line up with the companion constants.
 */
package com.miletec.billion.remote.model

import com.miletec.billion.model.BaseVm

class VmLuckyIndex : BaseVm() {

    private var countDown: Long = 0
    private var used = 0
    private var amount = 0
    private var scrapingCardNum = 0
    private var adArr: List<Int>? = null
    private var feed: List<VmLucky>? = null

    class VmLucky : BaseVm() {

        private var type = 0
        private var limitNum = 0
        private var isUnlock = 0
        private var index = 0
        private var num = 0
        private var url: String? = null

        /**
         * The backing field is marked transient, so serializers that skip transient fields neither
         * read nor write this click flag.
         */
        @Transient
        private var isClickVideoBtn = false
    }

    companion object {
        const val TYPE_NORMAL_CARD = 0
        const val TYPE_LOCK_CARD = 1
        const val TYPE_TASK_CARD = 2
    }
}
