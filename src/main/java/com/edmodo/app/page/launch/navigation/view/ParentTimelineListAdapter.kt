package com.edmodo.app.page.launch.navigation.view

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.databinding.ListItemParentDueSectionFooterBinding
import com.edmodo.androidlibrary.databinding.ListItemParentDueSectionHeaderBinding
import com.edmodo.app.bindingbridge.ListItemPlannerTimelineBindingBridge
import com.edmodo.app.page.stream.MessagesConnectOtherStudentViewHolder
import com.edmodo.app.page.stream.ParentStreamBannerClickListener
import com.edmodo.app.page.todo.assignment.AssignmentCenterAdapter
import com.edmodo.app.page.todo.assignment.PlannerListSection
import com.edmodo.app.page.todo.assignment.TimelineItemViewHolder

class ParentTimelineListAdapter(
    listener: TimelineItemViewHolder.TimelineItemViewHolderListener,
    private val mBannerClickListener: ParentStreamBannerClickListener,
    todo: Boolean = false,
) : AssignmentCenterAdapter(listener, todo) {

    /**
     * Type 2002 gets its label here, from mTodo at creation time, so a recycled header holder
     * keeps the label it was created with. Only its item count is refreshed on bind.
     */
    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder

        when (viewType) {
            2002 -> {
                val headerHolder = ParentDueSectionHeaderViewHolder(
                    ListItemParentDueSectionHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                )
                headerHolder.setSectionName(
                    if (mTodo) R.string.up_next_section_header else R.string.just_completed_section_header
                )
                holder = headerHolder
            }

            2003 -> {
                // Item rows share the superclass listener and are tagged WHATS_DUE when mTodo is
                // set, WHATS_DONE otherwise.
                holder = ParentDueSectionItemViewHolder(
                    ListItemPlannerTimelineBindingBridge.createDueBinding(parent),
                    mListener,
                    if (mTodo) PlannerListSection.WHATS_DUE else PlannerListSection.WHATS_DONE
                )
            }

            2004 -> {
                holder = ParentDueSectionFooterViewHolder(
                    ListItemParentDueSectionFooterBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                )
            }

            // Any unmatched type, including ones the superclass defines, falls through to the
            // superclass factory.
            TYPE_HEADER_CONNECT_OTHER_PARENT -> {
                holder = MessagesConnectOtherStudentViewHolder(parent, mBannerClickListener)
            }

            else -> holder = super.onCreateItemViewHolder(parent, viewType)
        }

        return holder
    }

    /**
     * Binding switches on getItemViewType(position), so each holder cast matches the type used to
     * create it in onCreateItemViewHolder.
     */
    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            2002 -> {
                val headerHolder = holder as ParentDueSectionHeaderViewHolder
                // The count is read on every bind, so the header shows the current
                // numOfItemInTopSection even though the holder was built earlier.
                headerHolder.setNumOfItems(numOfItemInTopSection)
            }

            TYPE_HEADER_CONNECT_OTHER_PARENT -> {
                val connectOtherParentViewHolder = holder as MessagesConnectOtherStudentViewHolder
                connectOtherParentViewHolder.setTimelineConnectStudentHeader()
            }

            // Type 2004 has no data to bind. Returning here keeps it out of the superclass bind,
            // while 2003 rows still go there.
            2004 -> return
            else -> super.onBindItemViewHolder(holder, position)
        }
    }

    fun showConnectOtherStudentView() {
        // The banner is keyed by TYPE_HEADER_CONNECT_OTHER_PARENT with no data object; its holder
        // fills itself in setTimelineConnectStudentHeader.
        super.addHeaderItemDirectly(TYPE_HEADER_CONNECT_OTHER_PARENT, null)
    }

    fun hideConnectOtherStudentView() {
        super.removeHeaderItemDirectly(TYPE_HEADER_CONNECT_OTHER_PARENT)
    }

    companion object {
        private const val TYPE_HEADER_CONNECT_OTHER_PARENT = 2009
    }
}
