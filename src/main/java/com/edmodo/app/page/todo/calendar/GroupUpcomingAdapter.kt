/*
 * Adapts the assignment-center list to a group's upcoming items. Every real TimelineItem uses one
 * upcoming row type, while a count header and either a "view all" footer or an empty-state footer
 * are added as header and footer entries. Callers set the header with showUpcomingCountHeader and
 * swap footers with showEmptyState and hideEmptyState. View types not handled here fall through to
 * AssignmentCenterAdapter, and calculateSectionData returns nothing, so the base class builds no
 * sections.
 */
package com.edmodo.app.page.todo.calendar

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.edmodo.androidlibrary.R
import com.edmodo.app.model.datastructure.stream.TimelineItem
import com.edmodo.app.page.common.view.NoDataViewHolder
import com.edmodo.app.page.common.view.TextArrowViewHolder
import com.edmodo.app.page.todo.assignment.AssignmentCenterAdapter
import com.edmodo.app.page.todo.assignment.MonthDividerViewHolder
import com.edmodo.app.page.todo.assignment.TimelineItemViewHolder
import com.edmodo.app.util.ViewUtil
import com.edmodo.library.ui.uitableview.section.EdmSection

// View types: 2010 month divider header, 2011 upcoming item, 2012 "view all" footer, 2013 empty state footer
class GroupUpcomingAdapter(
    listener: TimelineItemViewHolder.TimelineItemViewHolderListener?,
    private val mViewAllClickListener: ViewAllUpcomingItemsClickListener?
) : AssignmentCenterAdapter(listener, false) {
    
    /**
     * This count is read when the header is bound, so it must be set before that bind, as
     * showUpcomingCountHeader does.
     */
    private var upcomingCount: Int = 0
    
    override fun calculateSectionData(): List<EdmSection> {
        return emptyList()
    }
    
    /**
     * Any non-null item maps to the upcoming row whatever its content type; null positions such as
     * headers and footers keep the base class's type.
     */
    override fun getItemViewType(position: Int, item: TimelineItem?): Int {
        if (item != null) {
            return 2011
        }
        
        return super.getItemViewType(position, item)
    }
    
    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (viewType) {
            2010 -> {
                return MonthDividerViewHolder(
                    ViewUtil.inflateView(
                        MonthDividerViewHolder.LAYOUT_ID,
                        parent
                    )
                )
            }
            2011 -> {
                return GroupUpcomingItemViewHolder(parent, mListener)
            }
            2012 -> {
                return TextArrowViewHolder(ViewUtil.inflateView(TextArrowViewHolder.LAYOUT_ID, parent))
            }
            2013 -> {
                val viewHolder = NoDataViewHolder(
                    ViewUtil.inflateView(
                        NoDataViewHolder.NO_REFRESH_LAYOUT_ID,
                        parent
                    )
                )
                // The empty-state text is set once here, at creation, because binding this type
                // does nothing.
                val context = viewHolder.itemView.context
                viewHolder.setEmptyState(
                    context.getString(R.string.no_upcoming_items_yet),
                    context.getString(R.string.caught_up), null, null
                )
                return viewHolder
            }
        }
        return super.onCreateItemViewHolder(parent, viewType)
    }
    
    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The adapter-level view type decides each cast, so every holder matches the type created
        // in onCreateItemViewHolder.
        val viewType = getItemViewType(position)
        when (viewType) {
            2010 -> {
                val monthDividerViewHolder = holder as MonthDividerViewHolder
                // For example, an upcomingCount of 4 fills upcoming_with_number with 4.
                monthDividerViewHolder.setSectionName(
                    holder.itemView.context.getString(R.string.upcoming_with_number, upcomingCount)
                )
            }
            2012 -> {
                val viewHolder = holder as TextArrowViewHolder
                // The click listener is optional; when it is null, tapping the footer does
                // nothing.
                viewHolder.setText(R.string.view_all_classwork) { mViewAllClickListener?.onViewAllClick() }
            }
            2013 -> {
            }
            else -> super.onBindItemViewHolder(holder, position)
        }
    }
    
    /**
     * Stores the count first so the header bound at index 0 shows the new value.
     */
    fun showUpcomingCountHeader(upcomingCount: Int) {
        this.upcomingCount = upcomingCount
        addHeaderItem(2010, 0)
    }
    
    /**
     * Adds the empty footer and removes the view-all footer so only one of the two shows;
     * hideEmptyState does the reverse, so calling them in turn swaps the footer.
     */
    fun showEmptyState() {
        addFooterItemDirectly(2013, 0)
        removeFooterItemDirectly(2012)
    }
    
    fun hideEmptyState() {
        removeFooterItemDirectly(2013)
        addFooterItemDirectly(2012, 0)
    }
    
    /**
     * Callback for a tap on the "view all" footer row.
     */
    interface ViewAllUpcomingItemsClickListener {
        fun onViewAllClick()
    }
}
