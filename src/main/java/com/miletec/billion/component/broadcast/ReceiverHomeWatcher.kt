/*
 * Passes through only broadcasts with one decoded action and a non-empty reason extra, then
 * forwards the notify reason to every HomeListener. The listeners sit in a static set shared by
 * all receiver instances and are changed only through addListener and removeListener. Because the
 * set is copy-on-write, the dispatch loop walks a snapshot, and listeners may add or remove
 * themselves during onHomePressed without breaking it.
 */
package com.miletec.billion.component.broadcast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import codec.StringDecoder
import util.MembershipChecker
import java.util.concurrent.CopyOnWriteArraySet

class ReceiverHomeWatcher : BroadcastReceiver() {
	
	override fun onReceive(context: Context, intent: Intent) {
		if (intent.action == null) return
		if (intent.action != StringDecoder.decode(byteArrayOf(), byteArrayOf())) return
		val reason = intent.getStringExtra(EXTRA_REASON)
		if (MembershipChecker.isEmpty(reason)) return
		// Only the notify reason is dispatched; the other reasons are ignored
		if (REASON_NOTIFY == reason) {
			for (listener in listeners) {
				listener?.onHomePressed()
			}
		}
	}
	

    interface HomeListener {
        fun onHomePressed()
    }
    
    companion object {
    	private val EXTRA_REASON = StringDecoder.decode(byteArrayOf(), byteArrayOf())
		private val REASON_FIRST = StringDecoder.decode(byteArrayOf(), byteArrayOf())
		private val REASON_NOTIFY = StringDecoder.decode(byteArrayOf(), byteArrayOf())
		private val REASON_SECOND = StringDecoder.decode(byteArrayOf(), byteArrayOf())
		private val REASON_THIRD = StringDecoder.decode(byteArrayOf(), byteArrayOf())
		/**
		 * Set semantics keep one entry for a listener added twice, so it is notified once per
		 * broadcast.
		 */
		private val listeners = CopyOnWriteArraySet<HomeListener?>()

		fun addListener(listener: HomeListener) = listeners.add(listener)

		fun removeListener(listener: HomeListener) = listeners.remove(listener)
	}
}
