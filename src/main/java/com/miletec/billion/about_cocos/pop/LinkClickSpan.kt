/*
 * Makes a clickable text span that calls the listener's onSecondLinkClick when tapped. It draws
 * its text in a decoded color, bold and without an underline.
 */
package com.miletec.billion.about_cocos.pop

import android.graphics.Color
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import codec.StringDecoder

class LinkClickSpan(private val listener: NDialog.LinkClickListener) : ClickableSpan() {
    override fun onClick(widget: View) {
        listener.onSecondLinkClick()
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.color = Color.parseColor(
            StringDecoder.decode(
                byteArrayOf(),
                byteArrayOf()
            )
        )
        // Fake bold makes the text look bold even when the current typeface has no bold style.
        ds.isFakeBoldText = true
        ds.isUnderlineText = false
    }

}
