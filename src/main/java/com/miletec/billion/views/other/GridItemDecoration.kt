package com.miletec.billion.views.other

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

class GridItemDecoration(
    private val spacing: Int = 0,
    private val bottomSpacing: Int = 0,
    private val skipLastSpacing: Boolean = false
) : RecyclerView.ItemDecoration() {

    /**
     * Return the span count all children in the provided [recyclerView] based on layout
     * manager type.
     *
     * @param recyclerView The recyclerView.
     */
    private fun spanCountOf(recyclerView: RecyclerView): Int {
        val layoutManager = recyclerView.layoutManager
        return if (layoutManager is GridLayoutManager) {
            layoutManager.spanCount
        } else if (layoutManager is StaggeredGridLayoutManager) {
            layoutManager.spanCount
        } else {
            -1
        }
    }

    /**
     * Return true if the given [position] is last row children.
     *
     * @param parent    The recyclerView.
     * @param position  The child position.
     * @param spanCount The span count.
     * @param itemCount The item count.
     */
    private fun isLastRow(
        parent: RecyclerView, position: Int, spanCount: Int, itemCount: Int
    ): Boolean {
        val layoutManager = parent.layoutManager
        if (layoutManager is GridLayoutManager) {
            return position >= (itemCount - 1) / spanCount * spanCount
        } else if (layoutManager is StaggeredGridLayoutManager) {
            return if (layoutManager.orientation == StaggeredGridLayoutManager.VERTICAL) {
                position >= (itemCount - 1) / spanCount * spanCount
            } else {
                (position + 1) % spanCount == 0
            }
        }
        return false
    }

    override fun getItemOffsets(
        rect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State
    ) {
        val spanCount = spanCountOf(parent)
        val itemCount = parent.adapter!!.itemCount
        val position = (view.layoutParams as RecyclerView.LayoutParams).viewLayoutPosition

        // Views without a layout position get no offsets.
        if (position < 0) {
            return
        }

        // This line code make all spaces equal the same.
        val column = position % spanCount
        rect.set(
            column * spacing / spanCount,
            0,
            spacing - (column + 1) * spacing / spanCount,
            if (isLastRow(
                    parent, position, spanCount, itemCount
                ) && !skipLastSpacing
            ) 0 else bottomSpacing
        )
    }

}
