package com.miletec.billion.utils.channel

import kotlinx.coroutines.channels.Channel

// Shared channel that carries tagged values between senders and receivers
val channel = Channel<TaggedValue<Any>>(102400)
