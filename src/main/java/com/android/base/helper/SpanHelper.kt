/*
 * of wraps the text in a SpannableString that a Builder styles in place. Each method adds one span
 * and returns the same builder for chaining, and build returns that same spannable.
 */
package com.android.base.helper

import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import androidx.annotation.ColorInt

/** Builds styled text: each call puts one span over the characters [start, end) of the text. */
object SpanHelper {

    @JvmStatic
    fun of(text: CharSequence): Builder = Builder(text)

    class Builder internal constructor(text: CharSequence) {
        private val spannable = SpannableString(text)

        /** Bold. */
        fun bold(start: Int, end: Int): Builder = put(StyleSpan(Typeface.BOLD), start, end)

        /** Underlined. */
        fun underline(start: Int, end: Int): Builder = put(UnderlineSpan(), start, end)

        /** Text size in dp. */
        fun textSize(sizeDp: Int, start: Int, end: Int): Builder = put(AbsoluteSizeSpan(sizeDp, true), start, end)

        fun setForegroundColor(@ColorInt color: Int, start: Int, end: Int): Builder =
            put(ForegroundColorSpan(color), start, end)

        fun build(): SpannableString = spannable

        private fun put(what: Any, start: Int, end: Int): Builder {
            // INCLUSIVE_EXCLUSIVE widens the span over text inserted later at its start but not at
            // its end. Indices that are out of range or reversed make setSpan throw.
            spannable.setSpan(what, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            return this
        }
    }
}
