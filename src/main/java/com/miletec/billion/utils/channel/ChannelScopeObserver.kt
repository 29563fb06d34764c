/*
 * Cancels the held ChannelScope when the observed lifecycle reaches targetEvent; both lateinit
 * fields must be set before events arrive, or onStateChanged throws.
 */
package com.miletec.billion.utils.channel

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.cancel

class ChannelScopeObserver : LifecycleEventObserver {

    lateinit var scope: ChannelScope

    lateinit var targetEvent: Lifecycle.Event

    override fun onStateChanged(owner: LifecycleOwner, event: Lifecycle.Event) {
        if (targetEvent == event) {
            scope.cancel()
        }
    }
}
