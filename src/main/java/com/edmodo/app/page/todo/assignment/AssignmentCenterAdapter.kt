/*
 * Turns a flat TimelineItem list into a sectioned planner list in which each section starts at a
 * header row, and the first section is an expandable top section closed by a footer. Each row's
 * kind comes from the item's type string; for plain items it also depends on the user type, the
 * expanded flag and the section index. onCreateItemViewHolder builds the matching holder and
 * onBindItemViewHolder fills it, using counts that the owner must supply through setters. The
 * mTodo flag switches labels, backgrounds and PlannerListSection values between the due/upcoming
 * look and the done/past look.
 */
package com.edmodo.app.page.todo.assignment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.databinding.ListItemDueSectionFooterBinding
import com.edmodo.androidlibrary.databinding.ListItemDueSectionHeaderBinding
import com.edmodo.app.application.env.AppSession
import com.edmodo.app.bindingbridge.ListItemPlannerTimelineBindingBridge
import com.edmodo.app.model.datastructure.stream.TimelineItem
import com.edmodo.app.page.common.view.UnknownTypeViewHolder
import com.edmodo.app.util.ViewUtil
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter
import com.edmodo.library.ui.uitableview.section.EdmSection

/**
 * mTodo set to true gives the due/upcoming labels and colours; the default false gives done/past.
 */
open class AssignmentCenterAdapter(
    protected val mListener: TimelineItemViewHolder.TimelineItemViewHolderListener?,
    protected val mTodo: Boolean = false
) : BaseRecyclerAdapter<TimelineItem>(), DueSectionHeaderViewHolder.OnDueHeaderClickListener {

    /**
     * Listener that handles Upcoming/CompletedSection footer click event.
     */
    private var mFooterListener: DueSectionFooterViewHolder.PlannerTopSectionFooterListener? = null

    /**
     * Number of items in the other list, shown in the footer of the top section.
     */
    private var mNumOfItemsInTheOtherList: Int = 0

    /**
     * Shown as the count on the top header when it binds. It changes only through
     * setNumOfItemsInTopSection, so the header keeps the old value until it is bound again.
     */
    protected var numOfItemInTopSection: Int = 0
        private set

    /**
     * Starts expanded. While true, items in section 0 get the due item row; when false, those
     * items use the upcoming row type.
     */
    private var mExpanded = true

    /**
     * Toggles the expand state of the top section and notifies the listener.
     */
    override fun onDueHeaderClick(viewHolder: DueSectionHeaderViewHolder) {
        // Only the flag and the clicked holder change here. Other rows keep their view types until
        // they are rebound, because getItemViewType reads mExpanded.
        mExpanded = !mExpanded
        if (mExpanded) {
            viewHolder.collapse()
        } else {
            viewHolder.expand()
        }
        mListener?.onTopSectionExpandStatusChanged(mExpanded)
    }

    /**
     * Calculates where the sections are and how many items they contain.
     *
     * @return A list of `EdmSection`s containing the number of items and whether it's collapsable.
     */
    override fun calculateSectionData(): List<EdmSection> {
        val edmSections = ArrayList<EdmSection>()
        val headerPositionList = ArrayList<Int>()
        val list = list
        val size = list.size
        // Records the index of every header row, collapsable or not, as the start of a section.
        for (i in 0 until size) {
            val type = list[i]?.type
            if ("COLLAPSABLE_SECTION_HEADER" == type || "NONCOLLAPSABLE_SECTION_HEADER" == type) {
                headerPositionList.add(i)
            }
        }
        // If the list has no header rows, the result is an empty list.
        val numOfSections = headerPositionList.size
        for (i in 0 until numOfSections) {
            var numOfItems: Int
            // A section's size is the distance to the next header, or to the end of the list for
            // the last section. Example: headers at 0 and 5 in 9 rows give 5 and 4, which become 3
            // and 3 after the subtractions below.
            numOfItems = if (headerPositionList.size - 1 <= i) {
                // the last section
                list.size - headerPositionList[i]
            } else {
                headerPositionList[i + 1] - headerPositionList[i]
            }

            // Reduce number of items to exclude header and footer
            if (i == 0) {
                numOfItems -= 2 // there is a mini footer
            } else {
                numOfItems -= 1
            }

            // So far only this can be collapsable. If need more this needs to be
            // modified. And in that situation, a subtype needs to be created so it can
            // be distinguished.
            val section = EdmSection(numOfItems, true, i == 0)
            // The third constructor argument is true only for the first section.
            edmSections.add(section)
        }
        return edmSections
    }

    /**
     * Marker types return early. After that, a null item or a contentType of 404 maps to
     * TYPE_UNKNOWN, a current user type other than 1 gives a due or upcoming item row, and user
     * type 1 always gets TYPE_TEACHER_REVIEW.
     */
    override fun getItemViewType(position: Int, item: TimelineItem?): Int {
        var type = TYPE_UNKNOWN
        val itemType = item?.type
        when (itemType) {
            "EMPTY_MESSAGE" -> return TYPE_EMPTY_MESSAGE
            "COLLAPSABLE_SECTION_FOOTER" -> return TYPE_DUE_FOOTER
            "COLLAPSABLE_SECTION_HEADER" -> return TYPE_DUE_HEADER
            "NONCOLLAPSABLE_SECTION_HEADER" -> return TYPE_UPCOMING_HEADER
        }

        if (item == null || item.contentType == 404) {
            type = TYPE_UNKNOWN
        } else if (AppSession.getCurrentUserType() != 1) {
            // Example: while the top section is expanded, an item in section 0 is TYPE_DUE_ITEM;
            // after a collapse the same item becomes TYPE_UPCOMING_ITEM.
            type = if (mExpanded && getSectionPositionFromPosition(position) == 0) {
                TYPE_DUE_ITEM
            } else {
                TYPE_UPCOMING_ITEM
            }
        } else {
            type = TYPE_TEACHER_REVIEW
        }

        return type
    }

    /**
     * Any type without a branch, including TYPE_TEACHER_REVIEW, falls through to
     * UnknownTypeViewHolder.
     */
    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        var holder: RecyclerView.ViewHolder? = null

        if (viewType == TYPE_FOOTER_VISIT_PLANNER) {
            val view = ViewUtil.inflateView(R.layout.list_item_visit_planner_footer, parent)
            // Clicks are forwarded to mListener; with no listener set, a click does nothing.
            val visitPlannerClickListener = View.OnClickListener {
                mListener?.onVisitPlannerItemClick()
            }
            holder = PlannerVisitFooterViewHolder(view, visitPlannerClickListener)
        } else if (viewType == TYPE_EMPTY_MESSAGE) {
            val view = ViewUtil.inflateView(R.layout.list_item_empty_message, parent)
            // onBindItemViewHolder leaves this row untouched, so a holder with no binding is
            // enough.
            holder = DummyViewHolder(view)
        } else {
            when (viewType) {
                TYPE_DUE_HEADER -> {
                    val binding =
                        ListItemDueSectionHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                    // The adapter passes itself as the click listener, so taps on the header reach
                    // onDueHeaderClick.
                    holder = DueSectionHeaderViewHolder(binding, this)
                }
                TYPE_DUE_ITEM -> {
                    // Due rows use the due binding and get WHATS_DUE or WHATS_DONE depending on
                    // mTodo. Upcoming rows below use the regular binding with UPCOMING or PAST.
                    val section = if (mTodo) {
                        PlannerListSection.WHATS_DUE
                    } else {
                        PlannerListSection.WHATS_DONE
                    }
                    holder = PlannerTimelineItemViewHolder(
                        bindingBridge = ListItemPlannerTimelineBindingBridge.createDueBinding(parent),
                        listener = mListener,
                        plannerListSection = section
                    )
                }
                TYPE_DUE_FOOTER -> {
                    val binding =
                        ListItemDueSectionFooterBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                    // mFooterListener is read when the holder is created, so a listener set later
                    // does not reach footer holders that already exist.
                    holder = DueSectionFooterViewHolder(binding, mFooterListener)
                }
                TYPE_UPCOMING_HEADER -> {
                    val view = ViewUtil.inflateView(MonthDividerViewHolder.LAYOUT_ID, parent)
                    holder = MonthDividerViewHolder(view)
                }
                TYPE_UPCOMING_ITEM -> {
                    val section = if (mTodo) {
                        PlannerListSection.UPCOMING
                    } else {
                        PlannerListSection.PAST
                    }
                    holder = PlannerTimelineItemViewHolder(
                        bindingBridge = ListItemPlannerTimelineBindingBridge.createBinding(parent),
                        listener = mListener,
                        plannerListSection = section,
                    )
                }
                else -> {
                    holder = UnknownTypeViewHolder(parent)
                }
            }
        }
        return holder!!
    }

    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The view type is looked up again for this position. Each cast below relies on the holder
        // having been created for the same type this lookup returns.
        val viewType = getItemViewType(position)

        when (viewType) {
            TYPE_DUE_HEADER -> {
                val dueSectionHeaderViewHolder = holder as DueSectionHeaderViewHolder

                if (mTodo) {
                    dueSectionHeaderViewHolder.setSectionName(R.string.due_section_header)
                    dueSectionHeaderViewHolder.setBackground(R.drawable.bg_due_section_header)
                    dueSectionHeaderViewHolder.setNumberBackground(R.drawable.bg_dark_blue_circle)
                } else {
                    dueSectionHeaderViewHolder.setSectionName(R.string.done_section_header)
                    dueSectionHeaderViewHolder.setBackground(R.drawable.bg_done_section_header)
                    dueSectionHeaderViewHolder.setNumberBackground(R.drawable.bg_dark_green_circle)
                }
                // The header's expand state is applied again from mExpanded on every bind,
                // matching what onDueHeaderClick did to the clicked holder.
                if (mExpanded) {
                    dueSectionHeaderViewHolder.collapse()
                } else {
                    dueSectionHeaderViewHolder.expand()
                }
                dueSectionHeaderViewHolder.setNumOfItems(numOfItemInTopSection)
            }
            TYPE_DUE_FOOTER -> {
                val assignmentCenterAdapter = holder as DueSectionFooterViewHolder
                if (mTodo) {
                    assignmentCenterAdapter.setSectionFooter(R.plurals.x_thing_completed, mNumOfItemsInTheOtherList)
                    assignmentCenterAdapter.setUpcomingOrCompleted(1)
                    assignmentCenterAdapter.setBackground(R.drawable.bg_due_section_footer)
                } else {
                    assignmentCenterAdapter.setSectionFooter(R.plurals.x_thing_upcoming, mNumOfItemsInTheOtherList)
                    assignmentCenterAdapter.setUpcomingOrCompleted(0)
                    assignmentCenterAdapter.setBackground(R.drawable.bg_done_section_footer)
                }
            }
            // These rows carry no data to bind.
            TYPE_EMPTY_MESSAGE, TYPE_FOOTER_VISIT_PLANNER, TYPE_UNKNOWN -> {
            }
            TYPE_UPCOMING_HEADER -> {
                val timelineItem = getItem(position)
                val monthHeaderViewHolder = holder as MonthDividerViewHolder

                // The month divider shows the item's monthDividerTitle, which may be null when
                // getItem returns nothing.
                monthHeaderViewHolder.setSectionName(timelineItem?.monthDividerTitle)
            }
            else -> {
                val timelineItem = getItem(position)
                val timelineItemViewHolder = holder as? TimelineItemViewHolder
                // A null item, or a holder of another type such as UnknownTypeViewHolder, skips
                // setItem, so the holder keeps its previous content.
                if (timelineItem != null && timelineItemViewHolder != null) {
                    timelineItemViewHolder.setItem(timelineItem)
                }
            }
        }
    }

    fun setNumOfItemsInTheOtherList(numOfItemsInTheOtherList: Int) {
        // This feeds the count in the top section footer and must be set before that footer binds.
        mNumOfItemsInTheOtherList = numOfItemsInTheOtherList
    }

    fun setNumOfItemsInTopSection(numOfItemsInTopSection: Int) {
        this.numOfItemInTopSection = numOfItemsInTopSection
    }

    fun setFooterListener(listener: DueSectionFooterViewHolder.PlannerTopSectionFooterListener?) {
        mFooterListener = listener
    }

    /**
     * Adds a placeholder footer showing the empty message.
     */
    fun showAllForNowView() {
        // The row carries no TimelineItem and is keyed only by TYPE_EMPTY_MESSAGE.
        addFooterItem(TYPE_EMPTY_MESSAGE, null)
    }

    /**
     * Removes the empty message footer.
     */
    fun hideAllForNowView() {
        // Removal goes by type, so it matches the row that showAllForNowView added.
        removeFooterItem(TYPE_EMPTY_MESSAGE)
    }

    companion object {

        private const val NUM_OF_SECTION_HEADER = 1

        private const val TYPE_EMPTY_MESSAGE = 4001

        const val TYPE_UNKNOWN = 2405

        const val TYPE_TEACHER_REVIEW = 2008
        const val TYPE_STUDENT_CLASS_TIMELINE = 2009

        const val TYPE_CLASS_UPCOMING_COUNT_HEADER = 2010
        const val TYPE_CLASS_UPCOMING_ITEM = 2011

        /**
         * Type for the expandable section view, aka, the top section.
         */
        const val TYPE_DUE_HEADER = 2002
        const val TYPE_DUE_ITEM = 2003

        /**
         * Type for the ending view for the expandable section, aka, the top section.
         */
        const val TYPE_DUE_FOOTER = 2004

        /**
         * Type for the header cell of every month divider in the upcoming section.
         */
        const val TYPE_UPCOMING_HEADER = 2005
        const val TYPE_UPCOMING_ITEM = 2006

        const val TYPE_VIEW_ALL_FOOTER = 2012

        const val TYPE_FOOTER_EMPTY = 2013
        const val TYPE_FOOTER_VISIT_PLANNER = 3001
    }
}
