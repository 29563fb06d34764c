/*
 * Holds a step summary: reward, count, time, distance and calorie are integers defaulting to zero,
 * plus a nullable user id.
 */
package com.miletec.billion.remote.model

import com.miletec.billion.model.BaseVm

class VmStepMessage : BaseVm() {
    private var stepReward = 0
    private var stepCount = 0
    private var stepTime = 0
    private var distance = 0
    private var calorie = 0
    private var userId: String? = null
}
