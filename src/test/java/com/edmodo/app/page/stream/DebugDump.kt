/*
 * Renders a view and every descendant as indented text, one line per view with its class, resource
 * entry name, visibility, shown flag, up to 40 characters of text and its size, by recursing
 * depth-first into one shared StringBuilder.
 */
package com.edmodo.app.page.stream

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

/** Temporary: the view tree as text. */
fun dumpViews(v: View, depth: Int = 0, sb: StringBuilder = StringBuilder()): String {
    val id = if (v.id != View.NO_ID) runCatching { v.resources.getResourceEntryName(v.id) }.getOrDefault("?") else ""
    val text = (v as? TextView)?.text?.toString()?.take(40) ?: ""
    sb.append("  ".repeat(depth)).append(v.javaClass.simpleName).append(" #").append(id)
        .append(" vis=").append(v.visibility).append(" shown=").append(v.isShown).append(" '").append(text).append("' ")
        .append(v.width).append("x").append(v.height).append('\n')
    if (v is ViewGroup) for (i in 0 until v.childCount) dumpViews(v.getChildAt(i), depth + 1, sb)
    return sb.toString()
}
