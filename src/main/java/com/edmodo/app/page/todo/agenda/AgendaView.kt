/*
 * Holds an agenda's sections as a vertical stack of child views, each section normally followed by
 * a thin separator line. Sections are added, replaced or removed by child index, and the mode
 * chosen in init decides whether separators exist at all. Child section views report remove, edit
 * and attachment-removal events back here, and these are passed on to the optional
 * OnAgendaListener. generateSectionData reads the current children back into a renumbered list of
 * sections.
 */
package com.edmodo.app.page.todo.agenda

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.edmodo.androidlibrary.R
import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.agenda.AgendaSection

/**
 * Agenda View 的容器页面
 */
class AgendaView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), AgendaSectionView.OnSectionViewListener {

    private var agendaListener: OnAgendaListener? = null
    /**
     * Copied into every AgendaSectionView as it is created. With "section_mode_view" no separator
     * lines are added or removed, so children are sections only.
     */
    private var mode: String = "section_mode_default"

    /**
     * Call this before adding sections. Views created earlier keep the mode they were built with.
     */
    fun init(mode: String, agendaListener: OnAgendaListener? = null) {
        this.mode = mode
        this.agendaListener = agendaListener
    }

    /**
     * sectionIndex is a child index and counts separator lines, not a section number. -1 appends.
     * A value of 0 or more replaces the child there. Sections with null or empty blocks are never
     * shown, so they are skipped on append and only removed on replace.
     */
    fun updateOrAddSectionView(sectionIndex: Int, sectionData: AgendaSection?) {
        if (sectionIndex == -1) {
            if (sectionData?.blocks != null) {
                if (sectionData.blocks.isNotEmpty()) {
                    newSectionAndLineView(sectionData, -1)
                }
            }
        } else if (sectionIndex >= 0) {
            // With children [S0, L0, S1, L1], index 2 first removes S1 and then L1, which has
            // shifted into slot 2. The new section then goes back into slot 2 and its line into
            // slot 3.
            removeSectionAndLineView(sectionIndex)
            if (sectionData?.blocks != null) {
                if (sectionData.blocks.isNotEmpty()) {
                    newSectionAndLineView(sectionData, sectionIndex)
                }
            }
        }
    }

    fun hasContent() = childCount > 0

    fun indexOf(sectionView: View) = indexOfChild(sectionView)

    /**
     * Only AgendaSectionView children with non-empty blocks are kept, so separators and empty
     * sections drop out.
     */
    fun generateSectionData(): List<AgendaSection> {
        val result = mutableListOf<AgendaSection>()
        var count = 0
        for (i in 0..childCount) {
            val childView = getChildAt(i)
            if (childView is AgendaSectionView) {
                val sectionData = childView.generateData()
                if (sectionData.blocks != null && sectionData.blocks.isNotEmpty()) {
                    // Positions are renumbered 0, 1, 2… in on-screen order, so they follow any
                    // earlier removals.
                    sectionData.position = count++
                    result.add(sectionData)
                }
            }
        }
        return result
    }

    private fun removeAllSectionView() {
        removeAllViews()
    }

    private fun removeSectionView(sectionView: AgendaSectionView) {
        val index = indexOfChild(sectionView)
        if (index != -1) {
            removeSectionAndLineView(index)
        }
    }

    /**
     * The view is removed before the listener is told, so the listener sees the updated children.
     */
    override fun onRemoveSectionView(sectionView: AgendaSectionView) {
        removeSectionView(sectionView)
        agendaListener?.onRemoveSection()
    }

    override fun onEditSectionView(sectionView: AgendaSectionView, blockIndex: Int) {
        // The index sent is this section's child index, which counts separators. The same index
        // can be handed back to updateOrAddSectionView to replace the section.
        agendaListener?.onReEditSection(sectionView.sectionData, indexOf(sectionView), blockIndex)
    }

    override fun onRemoveSectionAttachment(attachment: Attachable?) {
        agendaListener?.onRemoveSectionAttachment(attachment)
    }

    ///// 新建段view
    /**
     * 新建Section 和 分隔区域
     */
    private fun newSectionAndLineView(sectionData: AgendaSection? = null, index: Int = -1) {
        val position = newSectionView(sectionData, index)
        // The separator goes directly after the section's actual child index.
        if (mode != "section_mode_view") {
            newLine(position + 1)
        }
    }

    /**
     * 新建Section view
     */
    private fun newSectionView(sectionData: AgendaSection? = null, insertSectionIndex: Int = -1): Int {
        val sectionView = AgendaSectionView(context)
        sectionView.mode = mode //必须先赋值mode，子view的逻辑会根据model不同而不同
        sectionView.sectionViewListener = this
        sectionView.restoreData(sectionData)
        val sectionParams = LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        //会有插入操作
        return if (insertSectionIndex < 0) {
            addView(sectionView, sectionParams)
            indexOfChild(sectionView)
        } else {
            // Inserting shifts later children, so the returned index is read back from the layout.
            addView(sectionView, insertSectionIndex, sectionParams)
            indexOfChild(sectionView)
        }
    }

    /**
     * 新建分隔区域
     */
    private fun newLine(index: Int = -1) {
        val lineView = AgendaSectionLineView(context)
        val height = resources.getDimensionPixelOffset(R.dimen.line_width_1)
        val lineParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height)
        if (index == -1) {
            addView(lineView, lineParams)
        } else {
            addView(lineView, index, lineParams)
        }
    }

    ///// 新建段view

    ///// 删除段view
    /**
     * 移除Section view 和 分隔区域
     */
    private fun removeSectionAndLineView(sectionIndex: Int) {
        // Removing the section first moves its trailing separator into the same index, so the same
        // index is then used for the line.
        removeSectionView(sectionIndex)
        if (mode != "section_mode_view") {
            onRemoveSectionLineView(sectionIndex)
        }
    }

    /**
     * 移除Section view
     */
    private fun removeSectionView(index: Int) {
        removeViewAt(index)
    }

    /**
     * 移除分隔区域
     * ! 只有在做了某个 section 的删除后才可以调用
     */
    private fun onRemoveSectionLineView(index: Int) {
        // A line is removed only when that slot exists and holds a separator. After the last
        // section is removed, or in view mode, nothing is removed.
        if (index >= 0 && index < childCount) {
            val targetView = getChildAt(index)
            if (targetView is AgendaSectionLineView) {
                removeViewAt(index)
            }
        }
    }

    ///// 删除段view

    /**
     * 恢复Section内容
     */
    fun restoreSection(sectionData: MutableList<AgendaSection>?) {
        // Clears every child first, so the sections given fully replace what was shown, and each
        // one is appended in list order.
        removeAllSectionView()
        if (sectionData.isNullOrEmpty()) {
        } else {
            sectionData.forEach {
                this.updateOrAddSectionView(-1, it)
            }
        }
    }

    /**
     * Every method has an empty default, so an implementer overrides only the events it needs.
     */
    interface OnAgendaListener {
        fun onRemoveSection() {}

        fun onReEditSection(agendaSection: AgendaSection?, sectionIndex: Int, blockIndex: Int) {}

        fun onRemoveSectionAttachment(attachment: Attachable?) {}
    }

}
