package com.android.base.helper

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.miletec.billion.R

/** A loading indicator over a screen's content. */
interface LoadingHelper {
    fun show()
    fun dismiss()

    /** Shows the app's loading view (layout loading_alert) on top of the given container. */
    class Impl(private val container: ViewGroup?) : LoadingHelper {
        private var view: View? = null

        override fun show() {
            val parent = container ?: return
            if (view == null) {
                view = LayoutInflater.from(parent.context).inflate(R.layout.loading_alert, parent, false)
                parent.addView(view)
            }
            view?.visibility = View.VISIBLE
        }

        override fun dismiss() {
            view?.let { container?.removeView(it) }
            view = null
        }
    }

    companion object {
        @JvmStatic
        fun create(container: ViewGroup?): Impl = Impl(container)
    }
}
