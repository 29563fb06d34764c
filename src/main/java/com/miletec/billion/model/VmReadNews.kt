/*
 * Keeps private per-instance counters and timers for reading time, amounts and times used or left,
 * plus one flag that every instance shares through the companion.
 */
package com.miletec.billion.model

class VmReadNews : BaseVm() {

    private var readTime = 0

    private var amount = 0

    private var totalTimes = 0
    private var totalTimesGot = 0
    private var totalTimesLeft = 0

    private var videoTime = 0

    private var smallVideoTime = 0

    private var timeCountDown = 0L

    private var availExhausted = false

    companion object {
        @Transient
        private var hasShowTip = false
    }
}
