/*
 * Coroutine scope on the main dispatcher with a SupervisorJob, so one failed child leaves its
 * siblings running.
 */
package com.miletec.billion.utils.channel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlin.coroutines.CoroutineContext

open class ChannelScope : CoroutineScope {
    override val coroutineContext: CoroutineContext = Dispatchers.Main + SupervisorJob()
}
