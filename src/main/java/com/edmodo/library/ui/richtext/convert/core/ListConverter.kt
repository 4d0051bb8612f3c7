/*
 * Turns ul, ol and li tags into list spans on an Editable. A TagHolder carries two stacks between
 * calls: the kinds of open lists and the next number of each open ol. Opening an li records a
 * marker and writes "n. " for ordered items. Closing it computes indents from the nesting depth
 * and ends the marker with margin and bullet spans, so each open needs a matching close on the
 * same holder.
 */
package com.edmodo.library.ui.richtext.convert.core

import android.text.Editable
import android.text.style.BulletSpan
import android.text.style.LeadingMarginSpan
import com.edmodo.library.ui.richtext.convert.tag.ITagHolder
import java.util.Locale
import java.util.Stack

/**
 *
 * Handle the tag of the list.
 * example:
 * ul
 * ol
 * li
 * .
 */
internal class ListConverter : BaseConverter<ListConverter.TagHolder>(
    "li", TagHolder::class.java
) {

    /**
     * bullet is only measured for its leading margin and is never attached to text here.
     */
    companion object {
        /**
         * bullet的indent
         */
        private const val indent = 10

        /**
         * listItem的indent
         */
        private const val listItemIndent = 20

        /**
         * bullet
         */
        private val bullet = BulletSpan(indent)

        /**
         * code的字号
         */
        private const val CODE_FONT_SIZE = 0.7f
    }

    /**
     * 标签拦截，只拦截list相关的标签
     */
    override fun interceptTag(tag: String?): Boolean {
        // Lowercasing with Locale.ENGLISH makes matching case-insensitive whatever the device
        // locale; a null tag matches nothing.
        return listOf("ul", "ol", "li").contains(tag?.lowercase(Locale.ENGLISH))
    }

    override fun onHandleTagOpen(tag: String?, output: Editable?, holder: TagHolder?): TagHolder {
        // Without a holder a new one is made, and it is returned so later calls reuse the same
        // stacks.
        val tagHolderTemp = holder ?: createMarkObject()
        when (tag?.lowercase(Locale.ENGLISH)) {
            "ul" -> {
                tagHolderTemp.lists.push(tag)
            }
            "ol" -> {
                tagHolderTemp.lists.push(tag)
                // Each ol counts from 1, and ul pushes no counter, so the top of olNextIndex
                // belongs to the innermost ol.
                tagHolderTemp.olNextIndex.push(1)
            }
            "li" -> {
                output?.let {
                    // Puts each item on its own line before its marker position is recorded.
                    if (!it.endsWith('\n')) {
                        it.append("\n")
                    }
                    // The innermost open list decides the item style, so an li is expected inside
                    // a ul or ol.
                    when (tagHolderTemp.lists.peek().lowercase(Locale.ENGLISH)) {
                        "ul" -> {
                            start(it, Ul())
                        }
                        "ol" -> {
                            start(it, Ol())
                            it.append(tagHolderTemp.olNextIndex.peek().toString()).append(". ")
                            // Replaces the top counter with its successor: item 1 writes "1. " and
                            // leaves 2 for the next item.
                            tagHolderTemp.olNextIndex.push(tagHolderTemp.olNextIndex.pop() + 1)
                        }
                        else -> Unit
                    }
                }
            }
            else -> Unit
        }
        return tagHolderTemp
    }

    override fun onHandleTagClose(tag: String?, output: Editable?, holder: TagHolder?): TagHolder {
        val tagHolderTemp = holder ?: createMarkObject()
        when (tag?.lowercase(Locale.ENGLISH)) {
            "ul" -> {
                tagHolderTemp.lists.pop()
            }
            "ol" -> {
                tagHolderTemp.lists.pop()
                // Dropping this counter lets an enclosing ol resume its own numbering.
                tagHolderTemp.olNextIndex.pop()
            }
            "li" -> {
                output?.let {
                    when (tagHolderTemp.lists.peek().lowercase(Locale.ENGLISH)) {
                        "ul" -> {
                            if (!it.endsWith('\n')) {
                                it.append("\n")
                            }

                            // At depth 1 the bullet gap is 10 and the margin is 0. At depth 2 the
                            // gap loses the bullet's own margin and the margin is 20. Each further
                            // level takes another 20 from the gap and adds 20 to the margin.
                            var mIndent = indent
                            if (tagHolderTemp.lists.size > 1) {
                                mIndent -= bullet.getLeadingMargin(true)
                                if (tagHolderTemp.lists.size > 2) {
                                    // This get the wrap indent.
                                    mIndent -= (tagHolderTemp.lists.size - 2) * listItemIndent
                                }
                            }
                            val mBullet = BulletSpan(mIndent)

                            // The Ul type ties this end to the start made when the item opened.
                            end(
                                it,
                                tag,
                                Ul::class.java,
                                false,
                                LeadingMarginSpan.Standard(listItemIndent * (tagHolderTemp.lists.size - 1)),
                                mBullet
                            )
                        }
                        "ol" -> {
                            if (!it.endsWith('\n')) {
                                it.append("\n")
                            }

                            // Depth 1 gives 0 and depth 2 gives 20. Depth 3 gives 40 minus 20, so
                            // every level past the first ends at 20.
                            var mIndent = listItemIndent * (tagHolderTemp.lists.size - 1)
                            if (tagHolderTemp.lists.size > 2) {
                                mIndent -= (tagHolderTemp.lists.size - 2) * listItemIndent
                            }
                            end(
                                it,
                                tag,
                                Ol::class.java,
                                false,
                                LeadingMarginSpan.Standard(mIndent)
                            )
                        }
                        else -> Unit
                    }
                }
            }
            else -> Unit
        }
        return tagHolderTemp
    }

    override fun createMarkObject(): TagHolder {
        return TagHolder()
    }

    /**
     * Empty marker types whose only role is to label item starts for start and end.
     */
    internal class Ul
    internal class Ol

    internal class TagHolder : ITagHolder {
        var lists: Stack<String> = Stack() // ul or ol
        var olNextIndex: Stack<Int> = Stack() // next item number of each ol list
    }
}
