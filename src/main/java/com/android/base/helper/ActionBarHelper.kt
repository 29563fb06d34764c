package com.android.base.helper

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes

/** The bar at the top of an activity's page, with a left icon that can be tapped. */
abstract class ActionBarHelper internal constructor(activity: Activity) {

    protected val bar = TitleBarHelper.TitleBar(pageOf(activity))

    /** Sets up the bar that [create] put on the page. */
    class ActionBarBuilder internal constructor(activity: Activity) : ActionBarHelper(activity) {
        fun setLeftIcon(@DrawableRes resId: Int): ActionBarBuilder {
            bar.setBackIcon(resId)
            return this
        }

        fun setOnLeftClickListener(listener: View.OnClickListener): ActionBarBuilder {
            bar.onBackClick(listener)
            return this
        }
    }

    companion object {
        @JvmStatic
        fun create(activity: Activity): ActionBarBuilder = ActionBarBuilder(activity)

        // The page's root view when it holds others, else the content frame itself
        private fun pageOf(activity: Activity): ViewGroup {
            val content = activity.findViewById<ViewGroup>(android.R.id.content)
            return content.getChildAt(0) as? ViewGroup ?: content
        }
    }
}
