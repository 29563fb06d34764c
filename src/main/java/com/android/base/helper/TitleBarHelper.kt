/*
 * Builds a title bar in code and inserts it at index 0 of a page ViewGroup, either a fragment's
 * root view or one given by ActionBarHelper. It is a horizontal LinearLayout, with square back and
 * right icons on either side of a title that takes the remaining width. The methods then change
 * its text, icons, visibility and click handling.
 */
package com.android.base.helper

import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.fragment.app.Fragment
import com.miletec.billion.R

/** Puts a title bar (back button, title, right button) at the top of a fragment's page. */
object TitleBarHelper {

    /**
     * requireView throws if the fragment has no view yet, and the cast fails unless the root view
     * is a ViewGroup.
     */
    @JvmStatic
    fun create(fragment: Fragment): TitleBar = TitleBar(fragment.requireView() as ViewGroup)

    /** The bar, added as the first child of [page]. */
    class TitleBar internal constructor(private val page: ViewGroup) {
        private val context = page.context
        private val bar = LinearLayout(context)
        private val back = ImageView(context)
        private val title = TextView(context)
        private val right = ImageView(context)

        init {
            // The 48 dp height and 12 dp padding use the page's own density; each icon is a square
            // as tall as the bar.
            val height = DimenUtil.dipToPx(context, 48)
            val padding = DimenUtil.dipToPx(context, 12)
            bar.orientation = LinearLayout.HORIZONTAL
            bar.gravity = Gravity.CENTER_VERTICAL
            back.setPadding(padding, padding, padding, padding)
            back.setImageResource(R.mipmap.ic_back)
            right.setPadding(padding, padding, padding, padding)
            right.setImageResource(android.R.drawable.ic_menu_more)
            title.gravity = Gravity.CENTER
            title.maxLines = 1
            title.setTextColor(Color.BLACK)
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f)
            bar.addView(back, LinearLayout.LayoutParams(height, height))
            // Zero width with weight 1 lets the title fill the space between the two icons.
            bar.addView(title, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            bar.addView(right, LinearLayout.LayoutParams(height, height))
            // Index 0 puts the bar above the page's existing children.
            page.addView(bar, 0, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height))
        }

        fun showTitle(text: CharSequence?) {
            title.text = text
        }

        fun onBackClick(listener: View.OnClickListener) {
            back.setOnClickListener(listener)
        }

        internal fun setBackIcon(@DrawableRes resId: Int) {
            back.setImageResource(resId)
        }

        fun onRightClick(listener: View.OnClickListener) {
            right.visibility = View.VISIBLE
            right.setOnClickListener(listener)
        }

        fun hideRight() {
            // INVISIBLE keeps the width of the right slot, so the title stays centred.
            right.visibility = View.INVISIBLE
        }

        /** A view of the page (bar included) by id. */
        fun <T : View> findChild(id: Int): T? = page.findViewById(id)
    }
}
