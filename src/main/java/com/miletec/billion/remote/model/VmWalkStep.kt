/*
 * Holds a step count, a ladder index, a step message, and optional lists of step-ladder tiers and
 * bubbles. The nested types keep private id, step, amount, and state values.
 */
package com.miletec.billion.remote.model

import com.miletec.billion.model.BaseVm

class VmWalkStep  : BaseVm() {

    private var stepCount = 0

    private var ladderIndex = 0

    private var stepLadder: List<VmStepLadder>? = null
    private var stepMessage: VmStepMessage? = null
    private var bubbleList: List<VmBubble>? = null

    class VmStepLadder  : BaseVm() {
        private var id = 0
        private var step = 0
        private var amount = 0
    }

    class VmBubble  : BaseVm() {
        private var state = 0
        private var amount = 0
    }
}
