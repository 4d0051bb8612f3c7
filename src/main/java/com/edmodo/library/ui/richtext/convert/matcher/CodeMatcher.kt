/*
 * Finds code tags in an HTML string by regex, records each tag's character offsets, and pairs
 * opening with closing tags through a stack into TagGroups. When the outermost open tag closes,
 * only the outermost pair and the groups it does not contain are kept.
 */
package com.edmodo.library.ui.richtext.convert.matcher

import java.util.Stack

internal object CodeMatcher {

    private const val FORMAT_CODE = "<code[^>]*>|</code>"
    private val PATTERN = Regex(FORMAT_CODE)

    fun matchCodeTagGroups(content: String?): List<TagGroup> {
        val tags = mutableListOf<HtmlTag>()
        PATTERN.findAll(content ?: "").toList().forEach {
            // end is exclusive: a "<code>" at index 0 gives start 0 and end 6.
            HtmlTag(
                start = it.range.first,
                end = it.range.last + 1,
                name = "code",
                isEnd = it.groupValues[0] == "</code>"
            ).let { htmlTag ->
                tags.add(htmlTag)
            }
        }

        return findCodeGroups(tags)
    }

    private fun findCodeGroups(htmlTags: List<HtmlTag>): List<TagGroup> {
        val result = mutableListOf<TagGroup>()

        if (htmlTags.isNotEmpty()) {
            val closedGroups: MutableList<TagGroup> = ArrayList()

            val stack = Stack<HtmlTag>()
            for (tag in htmlTags) {
                if (tag.isEnd) {
                    // A closing tag with nothing open is ignored, and an opening tag that is never
                    // closed yields no group.
                    handleEndTag(result, closedGroups, stack, tag)
                } else {
                    stack.push(tag)
                }
            }
        }

        return result
    }

    private fun handleEndTag(
        result: MutableList<TagGroup>,
        closedGroups: MutableList<TagGroup>,
        stack: Stack<HtmlTag>,
        htmlTag: HtmlTag
    ) {
        if (stack.isNotEmpty()) {
            val tag = stack.pop()
            val group = TagGroup(tag, htmlTag)
            closedGroups.add(group)

            // Once the outermost pair is closed, keep only the groups it does not contain.
            if (stack.isEmpty()) {
                for (closed in closedGroups) {
                    if (!group.isContain(closed)) {
                        result.add(closed)
                    }
                }
                // The closed group contains itself under isContain, so the loop skips it and it is
                // added only here.
                result.add(group)
                closedGroups.clear()
            }
        }
    }
}
