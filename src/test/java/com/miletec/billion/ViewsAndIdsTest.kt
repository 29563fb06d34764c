/*
 * Checks the OAID fallback on a device without vendor id services, and three view helpers built
 * directly from attribute sets made by Robolectric.buildAttributeSet: the shape layout's
 * background, the grid decoration's spacing and the gradient text. Views are constructed with the
 * application context rather than inflated from layouts, so each check sees only the attributes it
 * supplies.
 */
package com.miletec.billion

import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.oaid.OaidManager
import android.text.Spanned
import com.miletec.billion.views.other.GridItemDecoration
import com.miletec.billion.views.view.shapeview.ShapeConstraintLayout
import com.miletec.billion.views.view.textview.UiTextView
import span.GradientSpan
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The device id as the start-up reads it, and the shape and text styles that the popups' layouts use. */
@RunWith(RobolectricTestRunner::class)
class ViewsAndIdsTest : AppTest() {

    @Test
    fun oaidOnADeviceWithoutVendorIdServicesFallsBackToEmpty() {
        var answer: String? = null
        // Idling the main looper next lets an answer posted to the main thread arrive before the
        // checks; with no vendor service, both the callback and getOaid are expected to give the
        // empty string.
        OaidManager.fetchOaidAsync(RuntimeEnvironment.getApplication()) { answer = it }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("", answer)
        assertEquals("", OaidManager.getOaid())
    }

    @Test
    fun shapeLayoutGetsABackgroundOnlyWhenItsFillOrGradientIsGiven() {
        val context = RuntimeEnvironment.getApplication()
        val filled = Robolectric.buildAttributeSet().addAttribute(R.attr.shape_fillColor, "#ff3366").build()
        assertNotNull(ShapeConstraintLayout(context, filled).background)
        val gradient = Robolectric.buildAttributeSet()
            .addAttribute(R.attr.shape_gradientStartColor, "#ff3366").addAttribute(R.attr.shape_gradientEndColor, "#3366ff").build()
        assertNotNull(ShapeConstraintLayout(context, gradient).background)
        // With no attributes at all, the layout is expected to leave its background null.
        assertNull(ShapeConstraintLayout(context).background)
    }

    @Test
    fun gridSpacingSplitsEachRowEvenlyAndLeavesTheLastRowsBottomFree() {
        val context = RuntimeEnvironment.getApplication()
        val grid = RecyclerView(context).apply {
            layoutManager = GridLayoutManager(context, 3)
            adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
                override fun getItemCount() = 6
                override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                    object : RecyclerView.ViewHolder(View(context).apply { minimumHeight = 10 }) {}
                override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
            }
            // Measuring exactly 300 by 600 and laying out gives 6 children in 2 rows of 3, each
            // column 100 wide.
            measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY))
            layout(0, 0, 300, 600)
        }
        // The asserts read the first argument as column spacing and the second as row spacing:
        // with 3 columns and 30 between them, column c gets left c*30/3, giving 0, 10 and 20.
        val decoration = GridItemDecoration(30, 20)
        // getItemOffsets fills each Rect in place, and the list keeps child order, so the first 3
        // entries are the top row.
        val offsets = (0 until grid.childCount).map { Rect().apply { decoration.getItemOffsets(this, grid.getChildAt(it), grid, RecyclerView.State()) } }
        assertEquals(listOf(0, 10, 20), offsets.take(3).map { it.left })
        // The top row's 3 items get 20 below them and the last row's get 0, so no space follows
        // the grid.
        assertEquals(listOf(20, 20, 20, 0, 0, 0), offsets.map { it.bottom })
    }

    @Test
    fun textViewPaintsItsTextWithAGradientOnlyWhenTheGradientIsEnabled() {
        val context = RuntimeEnvironment.getApplication()
        fun gradient(enabled: String) = Robolectric.buildAttributeSet()
            .addAttribute(R.attr.text_gradientStartColor, "#ff3366").addAttribute(R.attr.text_gradientEndColor, "#3366ff")
            .addAttribute(R.attr.text_gradientEnabled, enabled).addAttribute(android.R.attr.text, "Billion").build()
        // With the gradient enabled, the text is expected to come back as a Spanned carrying
        // exactly one GradientSpan.
        val styled = UiTextView(context, gradient("true")).text as Spanned
        assertEquals(1, styled.getSpans(0, styled.length, GradientSpan::class.java).size)
        // With it disabled, the text is expected not to be Spanned at all, not merely free of a
        // GradientSpan.
        assertFalse(UiTextView(context, gradient("false")).text is Spanned)
    }
}
