package com.miletec.billion.remote.model

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
class StabilityMarker() : Any()
