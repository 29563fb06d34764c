/*
 * A top bar built in code: it inflates layout_action_bar into itself, then adds a back icon and a
 * title to that layout as ConstraintLayout children. The setters return the bar, so calls can be
 * chained.
 */
package com.miletec.billion.about_cocos.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.miletec.billion.R

/** A screen's top bar (layout_action_bar): a back icon at the start and a centred title. */
class ActionBarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val backView = ImageView(context)
    private val titleView = TextView(context)

    init {
        // Inflated with attachToRoot false so the layout takes its params from this FrameLayout,
        // then added explicitly.
        val bar = LayoutInflater.from(context).inflate(R.layout.layout_action_bar, this, false) as ViewGroup
        addView(bar)
        // 12 dp in pixels; at density 3.0 this gives 36 px on each side, which makes the icon's
        // view, and its touch area, larger than the image.
        val padding = (12 * resources.displayMetrics.density).toInt()
        backView.setPadding(padding, padding, padding, padding)
        backView.setImageResource(R.mipmap.cc_icon_back)
        // A height of 0 means match-constraint, so the icon spans the bar from top to bottom, and
        // the 1:1 ratio makes its width equal that height.
        bar.addView(backView, ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 0).apply {
            startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            dimensionRatio = "1:1"
        })
        titleView.setTextColor(Color.BLACK)
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f)
        titleView.maxLines = 1
        // Constrained to both sides and both edges, the title is centred in the bar whatever the
        // icon's width.
        bar.addView(titleView, ConstraintLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply {
            startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
        })
    }

    fun setUpIcon(@DrawableRes resId: Int): ActionBarView {
        backView.setImageResource(resId)
        return this
    }

    fun setTitle(title: CharSequence?): ActionBarView {
        titleView.text = title
        return this
    }

    fun setBackClickListener(listener: View.OnClickListener): ActionBarView {
        backView.setOnClickListener(listener)
        return this
    }
}
