/*
 * Holds private account data: userId, the Long counters hashRate, todayAmount, amount3, dec and
 * goldAmount, nickName, photoUrl and an optional nested BonusDragonVo.
 */
package com.miletec.billion.remote.model

import com.miletec.billion.model.BaseVm

class VmAccount : BaseVm() {
    private var userId: String? = null
    private var hashRate: Long = 0
    private var todayAmount: Long = 0
    private var amount3: Long = 0
    private var dec: Long = 0
    private var goldAmount: Long = 0
    private var nickName: String? = null
    private var photoUrl: String? = null
    private var bonusDragonVo: BonusDragonVo? = null

    /**
     * VmBonusPageInfo also uses this nested type for its dragonVo.
     */
    class BonusDragonVo : BaseVm() {
        private var schedule = 0f
    }
}
