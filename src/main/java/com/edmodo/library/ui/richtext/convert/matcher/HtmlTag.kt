/*
 * Holds one tag's offsets, its name and whether it closes.
 */
package com.edmodo.library.ui.richtext.convert.matcher

internal data class HtmlTag(
    val start: Int,
    val end: Int,
    val name: String,
    val isEnd: Boolean
) {
    fun isBefore(htmlTag: HtmlTag): Boolean = end <= htmlTag.start
}
