/*
 * Builds the intent that sends an OutsideEvent to OutsideDispatcherActivity as an extra.
 * FLAG_ACTIVITY_NEW_TASK lets it start from a context that is not an activity.
 */
package com.miletec.billion.notification

import android.content.Context
import android.content.Intent
import codec.StringDecoder

object OutsideEventIntentFactory {

    fun createIntent(context: Context, event: OutsideEvent): Intent {
        return Intent(context, OutsideDispatcherActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            putExtra(StringDecoder.decode(byteArrayOf(), byteArrayOf()), event)
        }
    }

}
