package com.android.base.helper

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import com.android.base.application.BaseApp

/**
 * The invite code the user brought along: the text on the clipboard when the login starts
 * (copied from the share page), cleared once it is bound.
 */
object CodeHelper {
    private fun clipboard() = BaseApp.instance().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

    @JvmStatic
    fun readCode(): String? {
        val clip = clipboard().primaryClip ?: return null
        if (clip.itemCount == 0) return null
        return clip.getItemAt(0).coerceToText(BaseApp.instance())?.toString()?.trim()
    }

    @JvmStatic
    fun clearCode() {
        clipboard().setPrimaryClip(ClipData.newPlainText(null, ""))
    }
}
