/*
 * Turns a linear layout manager into a one-page-at-a-time pager by attaching a PagerSnapHelper to
 * the RecyclerView and reporting page events to the PageListener held in pageListener. The two
 * scroll methods store the latest scroll delta before scrolling, and the nested attach listener
 * reads its sign when a child detaches to tell forward from backward movement. When scrolling goes
 * idle, the snapped child is reported as settled, but only while it is the sole laid-out child.
 */
package com.miletec.billion.views.other

import android.view.View
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.OnChildAttachStateChangeListener
import androidx.recyclerview.widget.RecyclerView.Recycler
import androidx.recyclerview.widget.RecyclerView.State
import com.android.base.view.CHLinearLayoutManager
import codec.StringDecoder

class ViewPagerLayoutManager protected constructor() : CHLinearLayoutManager(null, null, 0, 0) {
    /**
     * Page lifecycle callbacks: detach carries the direction and old position, settle carries the
     * new position and whether it is the final item, and attach carries no data.
     */
    interface PageListener {
        fun onPageDetached(isNext: Boolean, position: Int, detachedView: View?)
        fun onPageSettled(position: Int, isLast: Boolean, attachedView: View?)
        fun onPageAttached()
    }

    /**
     * Picks the child nearest the snap point as the current page; findSnapView can return null,
     * which makes each scroll-state branch return early.
     */
    private val snapHelper = PagerSnapHelper()
    private var pageListener: PageListener? = null
    /**
     * Positive values mean movement toward higher adapter positions, negative toward lower ones,
     * on whichever axis the layout scrolls.
     */
    private var lastScrollDelta = 0
    /**
     * A single stored instance, so the same object can be removed before it is added again.
     */
    private val attachListener: OnChildAttachStateChangeListener = ChildAttachStateChangeListener(this)

    override fun onAttachedToWindow(view: RecyclerView) {
        super.onAttachedToWindow(view)
        snapHelper.attachToRecyclerView(view)
        // Removing first means a second attach to a window does not register the listener twice,
        // which would double every callback.
        view.removeOnChildAttachStateChangeListener(attachListener)
        view.addOnChildAttachStateChangeListener(attachListener)
    }

    override fun onLayoutChildren(recycler: Recycler, state: State) {
        super.onLayoutChildren(recycler, state)
    }

    override fun onScrollStateChanged(state: Int) {
        when (state) {
            RecyclerView.SCROLL_STATE_DRAGGING -> {
                val dragView = snapHelper.findSnapView(this) ?: return
                val dragPosition: Int = getPosition(dragView)
            }
            RecyclerView.SCROLL_STATE_SETTLING -> {
                val settleView = snapHelper.findSnapView(this) ?: return
                val settlePosition: Int = getPosition(settleView)
            }
            RecyclerView.SCROLL_STATE_IDLE -> {
                val settledView = snapHelper.findSnapView(this) ?: return
                val settledPosition: Int = getPosition(settledView)
                // With a neighbour still partly visible, childCount is above one and no settle is
                // reported; isLast is true when, for example, itemCount is 5 and settledPosition
                // is 4.
                if (pageListener != null && childCount == 1) {
                    pageListener!!.onPageSettled(
                        settledPosition,
                        settledPosition == itemCount - 1,
                        settledView
                    )
                }
            }
        }
    }

    override fun scrollHorizontallyBy(
        delta: Int,
        recycler: Recycler,
        state: State
    ): Int {
        // Stored before super runs because children recycled during this scroll detach inside the
        // super call, and the attach listener reads the delta at that moment.
        lastScrollDelta = delta
        return super.scrollHorizontallyBy(delta, recycler, state)
    }

    override fun scrollVerticallyBy(
        delta: Int,
        recycler: Recycler,
        state: State
    ): Int {
        // Same ordering as the horizontal case, so vertical pagers report direction the same way.
        lastScrollDelta = delta
        return super.scrollVerticallyBy(delta, recycler, state)
    }

    companion object {
        private val TAG = StringDecoder.decode(byteArrayOf(), byteArrayOf())
    }

    internal class ChildAttachStateChangeListener(private val viewPagerLayoutManager: ViewPagerLayoutManager) :
        OnChildAttachStateChangeListener {
        override fun onChildViewAttachedToWindow(view: View) {
            val pageListener = viewPagerLayoutManager.pageListener
            // onPageAttached fires only when the newly attached view leaves exactly one child laid
            // out.
            if (pageListener != null && viewPagerLayoutManager.childCount == 1) {
                pageListener.onPageAttached()
            }
        }

        override fun onChildViewDetachedFromWindow(view: View) {
            val pageListener = viewPagerLayoutManager.pageListener
            // A delta of 30 reports isNext true and a delta of -30 reports false; a zero delta
            // counts as forward.
            if (viewPagerLayoutManager.lastScrollDelta >= 0) {
                if (pageListener != null) {
                    pageListener.onPageDetached(
                        true,
                        viewPagerLayoutManager.getPosition(view),
                        view
                    )
                }
            } else if (pageListener != null) {
                pageListener.onPageDetached(
                    false,
                    viewPagerLayoutManager.getPosition(view),
                    view
                )
            }
        }

    }
}
