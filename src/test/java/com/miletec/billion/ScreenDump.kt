package com.miletec.billion

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

/** What a screen shows: its view tree, one view a line, with ids and texts. */
object ScreenDump {
    fun of(view: View, depth: Int = 0): String {
        val id = if (view.id != View.NO_ID) runCatching { " #" + view.resources.getResourceEntryName(view.id) }.getOrDefault("") else ""
        val text = (view as? TextView)?.let { " \"${it.text}\"" } ?: ""
        val children = (view as? ViewGroup)?.let { group -> (0 until group.childCount).joinToString("") { of(group.getChildAt(it), depth + 1) } } ?: ""
        return "  ".repeat(depth) + view.javaClass.simpleName + id + text + "\n" + children
    }
}
