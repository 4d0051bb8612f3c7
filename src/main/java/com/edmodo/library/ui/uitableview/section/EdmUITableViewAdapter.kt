/*
 * Maps flat RecyclerView positions onto an ordered list of sections, each with an optional header,
 * its children and an optional footer, and turns section-level changes into item-level notify
 * calls. The section list is rebuilt from calculateSectionData() when the adapter is attached.
 * After any change the adapter's own observer sees, it is also rebuilt on the next getListSize()
 * call, because that observer only sets isDataChanged. Position lookups walk the sections in
 * order, starting at getListHeaderSize() and adding each section's totalCount, and results given
 * as list positions pass through getBodyPosition. Some notify helpers first edit a section's flags
 * or child count so the sections match the change before observers run.
 */
package com.edmodo.library.ui.uitableview.section

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.edmodo.library.ui.adapter.EdmBaseRecyclerAdapter

abstract class EdmUITableViewAdapter<T> : EdmBaseRecyclerAdapter<T>(), IEdmUITableViewAdapter {
    /**
     * These are the row kinds getSectionItemType returns to tell header, child and footer rows
     * apart.
     */
    companion object {
        const val EDM_SECTION_TYPE_HEADER = 10000
        const val EDM_SECTION_TYPE_ITEM = 10001
        const val EDM_SECTION_TYPE_FOOTER = 10002
    }

    /**
     * The observer sets this on every change notification, and getListSize rebuilds sections while
     * it is true.
     */
    private var isDataChanged = false

    private val sections: MutableList<EdmSection> = mutableListOf()

    init {
        // The observer is registered here, so notifications sent by this adapter's own helpers
        // also mark the sections stale.
        registerDataObserver()
    }

    override fun getListSize(): Int {
        if (isDataChanged) {
            doRefactorSectionData()
        }
        // With no sections, or only sections that total zero rows, the size falls back to the
        // plain list size.
        return count().let { if (it == 0) list.size else it }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Building the sections here gives position lookups data before the first getListSize
        // call.
        doRefactorSectionData()
    }

    override fun setSpanCount(gridLayoutManager: GridLayoutManager, condition: ((Int, Int) -> Int)?) {
        // Section headers and footers take the whole row
        super.setSpanCount(gridLayoutManager) { value: Int, position: Int ->
            if (getSectionItemType(position) == EDM_SECTION_TYPE_HEADER || getSectionItemType(position) == EDM_SECTION_TYPE_FOOTER) {
                gridLayoutManager.spanCount
            } else {
                // Child rows use the caller's span rule, or one span when no rule is given.
                condition?.let { it(value, position) } ?: 1
            }
        }
    }

    private fun count(): Int = countSectionRangeItem(0, sections.size)

    /**
     * Used as the list position where the first section's rows begin.
     */
    private fun getListHeaderSize(): Int = getBodyPosition(0)

    protected fun doRefactorSectionData() {
        sections.clear()
        sections.addAll(calculateSectionData())
        // Clearing the flag after the rebuild stops getListSize from rebuilding again until the
        // next change.
        isDataChanged = false
    }

    override fun handleStaggeredGridLayoutManager(holder: RecyclerView.ViewHolder, position: Int) {
        if (getSectionItemType(position) == EDM_SECTION_TYPE_HEADER || getSectionItemType(position) == EDM_SECTION_TYPE_FOOTER) {
            (holder.itemView.layoutParams as? StaggeredGridLayoutManager.LayoutParams)?.isFullSpan = true
        } else {
            super.handleStaggeredGridLayoutManager(holder, position)
        }
    }

    private fun registerDataObserver() {
        registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver(){
            override fun onChanged() {
                isDataChanged = true
            }

            override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
                isDataChanged = true
            }

            override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) {
                // The payload variant is routed to the plain handler, so it also marks the data
                // changed.
                onItemRangeChanged(positionStart, itemCount)
            }

            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                isDataChanged = true
            }

            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
                isDataChanged = true
            }
        })
    }

    protected fun getSectionItemType(position: Int): Int {
        if (sections.size > 0) {
            var start = getListHeaderSize()
            sections.forEach {
                // The && short-circuits, so start only advances for a header or footer that
                // exists. Example with offset 0 and sections [2 children, header, footer] and [1
                // child, header]: row 0 is a header, rows 1–2 are items, row 3 is a footer, row 4
                // is a header and row 5 is an item.
                if (it.hasHeader && position < ++start) {
                    return EDM_SECTION_TYPE_HEADER
                }
                start += it.childCount
                if (position < start) {
                    return EDM_SECTION_TYPE_ITEM
                }
                if (it.hasFooter && position < ++start) {
                    return EDM_SECTION_TYPE_FOOTER
                }
            }
        }
        // Positions before the first section or past the last one also report an item.
        return EDM_SECTION_TYPE_ITEM
    }

    fun countSectionChildrenCount(): Int {
        var count = 0
        sections.forEach {
            // Only children are summed here; headers and footers are left out.
            count += it.childCount
        }
        return count
    }

    fun countSectionRangeItem(startSection: Int, sectionCount: Int): Int {
        var count = 0
        // Clamping the end to sections.size lets callers ask for more sections than exist, and an
        // empty range yields 0.
        val end = Math.min(sections.size, startSection + sectionCount)
        for (i in startSection..(end - 1)) {
            count += sections[i].totalCount
        }
        return count
    }

    fun getSectionPositionFromPosition(position: Int): Int {
        if (isBodyItem(position)) {
            var start = getListHeaderSize()
            sections.forEachIndexed { index, edmSection ->
                start += edmSection.totalCount
                // With the example sections and offset 0, the running ends are 4 and 6, so
                // position 4 maps to section 1. The result is -1 when isBodyItem rejects the
                // position or it lies past the last section.
                if (position < start) {
                    return index
                }
            }
        }
        return -1
    }

    fun getSectionStartPosition(sectionPosition: Int): Int {
        if (sectionPosition < 0 || sectionPosition >= sections.size) {
            return -1
        }
        // The rows of all earlier sections mark this section's first row, which is its header when
        // it has one.
        var start = countSectionRangeItem(0, sectionPosition)
        return getBodyPosition(start)
    }

    fun getSectionEndPosition(sectionPosition: Int): Int {
        if (sectionPosition < 0 || sectionPosition >= sections.size) {
            return -1
        }
        // The rows up to and including this section, minus one, give its last row: for section 0
        // of the example, 4 - 1 = 3.
        var start = countSectionRangeItem(0, sectionPosition + 1) - 1
        return getBodyPosition(start)
    }

    fun getSectionHeaderPosition(sectionPosition: Int): Int {
        if (sectionPosition < 0 || sectionPosition >= sections.size
                || !sections[sectionPosition].hasHeader) {
            return -1
        }
        var start = countSectionRangeItem(0, sectionPosition)
        return getBodyPosition(start)
    }

    fun getSectionFooterPosition(sectionPosition: Int): Int {
        if (sectionPosition < 0 || sectionPosition >= sections.size
                || !sections[sectionPosition].hasFooter) {
            return -1
        }
        // When present, the footer is the section's last row, so this matches
        // getSectionEndPosition.
        var start = countSectionRangeItem(0, sectionPosition + 1) - 1
        return getBodyPosition(start)
    }

    fun getSectionChildPositionInSection(sectionPosition: Int, positionInList: Int): Int {
        if (sectionPosition < 0 || sectionPosition >= sections.size) {
            return -1
        }
        // The header row is subtracted from the offset, so a negative result means the position is
        // the header or lies before the section.
        val position = positionInList - getSectionStartPosition(sectionPosition) - if (sections[sectionPosition].hasHeader) 1 else 0
        return if (position >= 0) position else -1
    }

    fun getSectionChildPositionInList(sectionPosition: Int, positionInSection: Int): Int {
        if (sectionPosition < 0 || sectionPosition >= sections.size) {
            return -1
        }
        // Example: child 0 of section 1 in the example gives 4 + 0 + 1 = 5 before getBodyPosition.
        return getBodyPosition(countSectionRangeItem(0, sectionPosition)
                + positionInSection + if (sections[sectionPosition].hasHeader) 1 else 0)
    }

    fun notifySectionDataSetChanged() {
        isDataChanged = true
        notifyDataSetChanged()
    }

    fun notifySectionChanged(sectionPosition: Int) = notifySectionRangeChanged(sectionPosition, 1)

    fun notifySectionRangeChanged(sectionPosition: Int, sectionCount: Int) {
        if (sectionCount > 0) {
            val start = getSectionStartPosition(sectionPosition)
            // The range is clamped to sections that exist: asking for 5 sections from index 3 out
            // of 4 covers only section 3.
            val sectionEnd = Math.min(sectionPosition + sectionCount, sections.size)
            val itemCount = if (start >= 0) countSectionRangeItem(sectionPosition, sectionEnd - sectionPosition) else 0
            if (start >= 0 && itemCount > 0) {
                notifyItemRangeChanged(start, itemCount)
            }
        }
    }

    fun notifySectionHeaderChanged(sectionPosition: Int) {
        val position = getSectionHeaderPosition(sectionPosition)
        if (position >= 0) {
            notifyItemChanged(position)
        }
    }

    fun notifySectionFooterChanged(sectionPosition: Int) {
        val position = getSectionFooterPosition(sectionPosition)
        if (position >= 0) {
            notifyItemChanged(position)
        }
    }

    fun notifySectionChildChanged(sectionPosition: Int, childPosition: Int)
            = notifySectionChildrenChanged(sectionPosition, childPosition, 1)

    fun notifySectionChildrenChanged(sectionPosition: Int, startPosition: Int, itemCount: Int) {
        if (itemCount > 0) {
            val position = getSectionChildPositionInList(sectionPosition, startPosition)
            if (position >= 0) {
                // The count is clamped to the children left after startPosition: with 2 children,
                // start 1 and count 5, min(2, 6) - 1 = 1 row is notified.
                notifyItemRangeChanged(position, Math.min(sections[sectionPosition].childCount, startPosition + itemCount) - startPosition)
            }
        }
    }

    fun notifySectionDataSetRemoved() {
        val start = getSectionStartPosition(0)
        val itemCount = countSectionRangeItem(0, sections.size)
        if (start >= 0 && itemCount > 0) {
            notifyItemRangeRemoved(start, itemCount)
        }
    }

    fun notifySectionRemoved(sectionPosition: Int) = notifySectionRangeRemoved(sectionPosition, 1)

    fun notifySectionRangeRemoved(sectionPosition: Int, sectionCount: Int) {
        if (sectionCount > 0) {
            val start = getSectionStartPosition(sectionPosition)
            val itemCount = countSectionRangeItem(sectionPosition, sectionCount)
            if (start >= 0 && itemCount > 0) {
                notifyItemRangeRemoved(start, itemCount)
            }
        }
    }

    fun notifySectionHeaderRemoved(sectionPosition: Int) {
        val position = getSectionHeaderPosition(sectionPosition)
        if (position >= 0) {
            // The flag is cleared before notifying, so the section already has no header when
            // observers react.
            sections[sectionPosition].hasHeader = false
            notifyItemRemoved(position)
        }
    }

    fun notifySectionFooterRemoved(sectionPosition: Int) {
        val position = getSectionFooterPosition(sectionPosition)
        if (position >= 0) {
            sections[sectionPosition].hasFooter = false
            notifyItemRemoved(position)
        }
    }

    fun notifySectionChildRemoved(sectionPosition: Int, childPosition: Int)
            = notifySectionChildrenRemoved(sectionPosition, childPosition, 1)

    fun notifySectionChildrenRemoved(sectionPosition: Int, startPosition: Int, itemCount: Int) {
        if (itemCount > 0) {
            val start = getSectionChildPositionInList(sectionPosition, startPosition)
            if (start >= 0) {
                // Uses the same clamp to the remaining children as notifySectionChildrenChanged.
                notifyItemRangeRemoved(start, Math.min(sections[sectionPosition].childCount, startPosition + itemCount) - startPosition)
            }
        }
    }

    fun notifySectionInserted(sectionPosition: Int) = notifySectionRangeInserted(sectionPosition, 1)

    fun notifySectionRangeInserted(sectionPosition: Int, sectionCount: Int) {
        if (sectionCount > 0) {
            val insertSections = mutableListOf<EdmSection>()
            // New sections are the sectionCount entries of a freshly calculated list at the place
            // they are inserted, padded with EdmSection(0) when that list is shorter.
            val calculateData = calculateSectionData()
            for (i in 0..(sectionCount - 1)) {
                insertSections.add(calculateData.getOrElse(Math.min(sectionPosition, sections.size) + i) { EdmSection(0) })
            }
            var index = sectionPosition
            if (index < sections.size) {
                sections.addAll(index, insertSections)
            } else {
                sections.addAll(insertSections)
                // Sections placed past the end are appended, and index moves to where they landed:
                // 2 existing sections at position 5 with count 1 give index 2.
                index = sections.size - insertSections.size
            }
            val start = getBodyPosition(countSectionRangeItem(0, index))
            var itemCount = countSectionRangeItem(index, sectionCount)
            // A section inserted with no rows is kept but triggers no notification.
            if (itemCount > 0) {
                notifyItemRangeInserted(start, itemCount)
            }
        }
    }

    fun notifySectionHeaderInserted(sectionPosition: Int) {
        val position = getSectionHeaderPosition(sectionPosition)
        // This acts only when the section has no header yet. The position is read again after
        // setting the flag, because the header row exists only then.
        if (position < 0) {
            sections[sectionPosition].hasHeader = true
            val pos = getSectionHeaderPosition(sectionPosition)
            if (pos >= 0) {
                notifyItemInserted(pos)
            }
        }
    }

    fun notifySectionFooterInserted(sectionPosition: Int) {
        if (getSectionFooterPosition(sectionPosition) < 0) {
            sections[sectionPosition].hasFooter = true
            val pos = getSectionFooterPosition(sectionPosition)
            if (pos >= 0) {
                notifyItemInserted(pos)
            }
        }
    }

    fun notifySectionChildInserted(sectionPosition: Int, childPosition: Int)
            = notifySectionChildrenInserted(sectionPosition, childPosition, 1)

    fun notifySectionChildrenInserted(sectionPosition: Int, startPosition: Int, itemCount: Int) {
        if (itemCount > 0) {
            // An unknown section index ends the call without notifying.
            val section = sections.getOrNull(sectionPosition) ?: return
            var start = countSectionRangeItem(0, sectionPosition)
            if (section.hasHeader) start += 1

            // A startPosition past the current children is clamped to the end: with 2 children and
            // start 7, the new rows go after child 2.
            start += if (startPosition < section.childCount) startPosition else section.childCount
            if (itemCount > 0) {
                // childCount is raised before notifying, so totals and positions already include
                // the new rows.
                section.childCount += itemCount
                notifyItemRangeInserted(getBodyPosition(start), itemCount)
            }
        }
    }
}
