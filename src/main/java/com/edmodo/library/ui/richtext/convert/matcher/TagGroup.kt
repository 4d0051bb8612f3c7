/*
 * Pairs an opening and a closing tag; isContain is true for an equal pair or one lying inside this
 * pair.
 */
package com.edmodo.library.ui.richtext.convert.matcher

internal data class TagGroup(
    val left: HtmlTag,
    val right: HtmlTag,
) {
    val leftEnd = left.end
    val rightStart = right.start

    fun isContain(group: TagGroup): Boolean =
        this == group || left.isBefore(group.left) && group.right.isBefore(right)
}
