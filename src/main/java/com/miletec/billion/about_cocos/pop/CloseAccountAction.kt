/*
 * Sets up a close-account popup. The title, close and back controls dismiss it. The cancel control
 * dismisses it and runs the callback. The bottom control hands off to NDialog.closeAccountOk with
 * the same callback. The body text comes from a decoded string: two marked ranges are resized,
 * dash and dot drawables are laid over further ranges found by indexOf, and the result is set on
 * the content text view.
 */
package com.miletec.billion.about_cocos.pop

import android.app.Activity
import android.graphics.Color
import android.text.Spanned
import android.view.View
import androidx.core.content.ContextCompat
import callback.Action
import codec.StringDecoder
import com.android.base.helper.DimenUtil
import com.android.base.helper.SpanHelper
import com.miletec.billion.R
import com.miletec.billion.about_cocos.view.ActionBarView
import com.miletec.billion.views.dialogfragment.Popup
import com.miletec.billion.views.view.textview.UiTextView
import io.reactivex.disposables.CompositeDisposable
import span.DrawableSpan

class CloseAccountAction(
    private val baseFragment: Activity,
    private val call: Action?
) : (Popup, View, CompositeDisposable) -> Unit {


    override fun invoke(view: Popup, root: View, disposable: CompositeDisposable) {
        root.findViewById<View>(R.id.title1)?.setOnClickListener {
            view.dismiss()
        }
        // Dismissal comes before call, so the callback runs after the popup is gone.
        root.findViewById<View>(R.id.cancel2)?.setOnClickListener {
            view.dismiss()
            call?.run()
        }
        root.findViewById<View>(R.id.close2)?.setOnClickListener { view.dismiss() }
        root.findViewById<View>(R.id.title1)?.setOnClickListener { view.dismiss() }
        root.findViewById<View>(R.id.bottom2)
            ?.setOnClickListener {
                // This control does not dismiss the popup itself; the callback goes on to
                // closeAccountOk.
                NDialog.closeAccountOk(baseFragment, call)
            }

        NDialog.launchEasterEgg(baseFragment, root)

        // The safe calls skip the title and back handling when the layout has no action_bar.
        root.findViewById<ActionBarView>(R.id.action_bar)
            ?.setTitle(
                StringDecoder.decode(
                    byteArrayOf(),
                    byteArrayOf()
                )
            )
            ?.setBackClickListener {
                view.dismiss()
            }

        val content = StringDecoder.decode(
            byteArrayOf(),
            byteArrayOf()
        )
        content.indexOf(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        StringDecoder.decode(byteArrayOf(), byteArrayOf()).length
        // Each range runs from a marker's index for that marker's length. For example, a marker
        // found at 10 with length 4 covers characters 10 to 13. Every marker must occur in
        // content, because indexOf returns -1 when it does not.
        val firstStart = content.indexOf(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        val firstEnd =
            StringDecoder.decode(byteArrayOf(), byteArrayOf()).length + firstStart
        val secondStart = content.indexOf(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        val secondEnd =
            StringDecoder.decode(byteArrayOf(), byteArrayOf()).length + secondStart

        val color =
            Color.parseColor(
                StringDecoder.decode(
                    byteArrayOf(),
                    byteArrayOf()
                )
            )
        // Only the two marked ranges get text size 16; the rest of the text keeps the view's own
        // size.
        val readContent = SpanHelper.of(content)
            .textSize(16, firstStart, firstEnd)
            .textSize(16, secondStart, secondEnd).build()

        //content
        val indentStart = content.indexOf(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        val indentStart1 = content.indexOf(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        val indentStart2 = content.indexOf(StringDecoder.decode(byteArrayOf(), byteArrayOf()))

        // dash drawables placed over five characters at each marker
        val blackCircleDrawable =
            ContextCompat.getDrawable(
                baseFragment,
                R.drawable.dash
            )!!.apply {
                // The bounds make a strip 319dp wide and 1dp tall, so the span draws as a
                // horizontal line.
                setBounds(
                    0, 0,
                    DimenUtil.dp(319), DimenUtil.dp(1)
                )
            }

        // Three separate span objects are needed. Setting the same span instance twice on one
        // Spannable would move it, not add a second copy.
        val contentBlackLeadingMarginSpan = DrawableSpan(blackCircleDrawable)
        val contentBlackLeadingMarginSpan1 = DrawableSpan(blackCircleDrawable)
        val contentBlackLeadingMarginSpan2 = DrawableSpan(blackCircleDrawable)

        // Each dash span covers five characters from its marker. INCLUSIVE_EXCLUSIVE lets text
        // inserted at the start join the span, but not text inserted at the end.
        readContent.setSpan(contentBlackLeadingMarginSpan, indentStart, indentStart + 5, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        readContent.setSpan(contentBlackLeadingMarginSpan1, indentStart1, indentStart1 + 5, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        readContent.setSpan(contentBlackLeadingMarginSpan2, indentStart2, indentStart2 + 5, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)


        // dot drawables placed at the three marked positions
        val lastRedCircleDrawable =
            ContextCompat.getDrawable(
                baseFragment,
                R.drawable.img_dot_read
            )?.apply {
                // These bounds are raw pixels, not dp, unlike the dash drawable's.
                setBounds(0, 0, 24, 24)
            }

        val firstRedCircleLeadingMarginSpan = DrawableSpan(lastRedCircleDrawable)
        val secondRedCircleLeadingMarginSpan = DrawableSpan(lastRedCircleDrawable)
        val lastRedCircleLeadingMarginSpan = DrawableSpan(lastRedCircleDrawable)

        // The three dot spans cover 6, 4 and 4 characters from their markers, and all three share
        // one drawable.
        readContent.setSpan(
            firstRedCircleLeadingMarginSpan,
            content.indexOf(StringDecoder.decode(byteArrayOf(), byteArrayOf())),
            content.indexOf(StringDecoder.decode(byteArrayOf(), byteArrayOf())) + 6,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        readContent.setSpan(
            secondRedCircleLeadingMarginSpan,
            content.indexOf(StringDecoder.decode(byteArrayOf(), byteArrayOf())),
            content.indexOf(StringDecoder.decode(byteArrayOf(), byteArrayOf())) + 4,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        readContent.setSpan(
            lastRedCircleLeadingMarginSpan,
            content.indexOf(StringDecoder.decode(byteArrayOf(), byteArrayOf())),
            content.indexOf(StringDecoder.decode(byteArrayOf(), byteArrayOf())) + 4,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )

        // This lookup has no null check, unlike the others, so the layout must contain a content
        // view.
        root.findViewById<UiTextView>(R.id.content).setText(readContent)

    }

}
