/*
 * Feeds a RecyclerView with group memberships: each membership becomes a group row, and a row
 * whose id is ID_ALL_ARCHIVED becomes an arrow row that leads to archived groups. One empty-state
 * footer can also be added. Item rows get their type from getItemViewType(position, item). The
 * empty-state footers are added and removed by showEmptyState and hideEmptyState through the base
 * adapter's footer list. Clicks from group rows, the archived row and the empty-state
 * call-to-action all go to the single GroupMembershipsAdapterListener given at construction.
 */
package com.edmodo.app.page.group.view

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.edmodo.androidlibrary.R
import com.edmodo.app.application.env.AppSession
import com.edmodo.app.model.datastructure.groups.GroupMembership
import com.edmodo.app.page.common.view.NoDataViewHolder
import com.edmodo.app.page.common.view.TextArrowViewHolder
import com.edmodo.app.page.common.view.UnknownTypeViewHolder
import com.edmodo.app.util.ViewUtil
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter
import com.edmodo.library.core.ExceptionLogUtil

/**
 * mArchivedNavigationLabelId is a string resource id shown on the archived row, and
 * mIsNeedShowRestore is passed unchanged to every GroupViewHolder this adapter creates.
 */
class GroupMembershipsAdapter(
    private val mArchivedNavigationLabelId: Int,
    private val mListener: GroupMembershipsAdapterListener,
    private val mIsNeedShowRestore: Boolean
) : BaseRecyclerAdapter<GroupMembership>(), GroupViewHolder.GroupViewHolderListener {

    companion object {
        private const val TYPE_FOOTER_EMPTY_CLASS = 2004
        private const val TYPE_FOOTER_EMPTY_GROUP = 2005
        /**
         * A membership whose id equals this value, compared as a Long, is a marker row for all
         * archived groups rather than a real group.
         */
        const val ID_ALL_ARCHIVED = -1
        const val TYPE_ARCHIVED_CLASSES = 2003
    }

    interface GroupMembershipsAdapterListener {
        fun onEmptyCtaButtonClick()
        fun onGroupClick(groupMembership: GroupMembership?)
        fun onAllArchivedGroupsClick()
    }

    /**
     * Only two types come out of here: id -1L gives TYPE_ARCHIVED_CLASSES, and everything else
     * gives 2001, including a null item whose id is null. The footer types 2004 and 2005 never
     * come from this method.
     */
    override fun getItemViewType(position: Int, item: GroupMembership?): Int {
        return when (item?.id) {
            ID_ALL_ARCHIVED.toLong() -> TYPE_ARCHIVED_CLASSES
            // regular group item
            else -> TYPE_NORMAL
        }
    }

    /**
     * Lets this adapter act as the GroupViewHolderListener for every group row, so row clicks
     * reach mListener without each holder knowing about it.
     */
    override fun onGroupClick(groupMembership: GroupMembership?) {
        mListener.onGroupClick(groupMembership)
    }

    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_NORMAL -> GroupViewHolder(
                ViewUtil.inflateView(GroupViewHolder.LAYOUT_ID, parent),
                this,
                mIsNeedShowRestore
            )
            TYPE_FOOTER_EMPTY_CLASS -> EducationalContentViewHolder(
                ViewUtil.inflateView(
                    EducationalContentViewHolder.LAYOUT_ID,
                    parent
                )
            )
            // The empty-group footer gets its texts and call-to-action wired once, at creation,
            // which is why its bind branch below does nothing.
            TYPE_FOOTER_EMPTY_GROUP -> {
                NoDataViewHolder(
                    ViewUtil.inflateView(
                        NoDataViewHolder.NO_REFRESH_LAYOUT_ID,
                        parent
                    )
                ).apply {
                    val context = itemView.context
                    setEmptyState(
                        context.getString(R.string.no_activity_here),
                        context.getString(R.string.no_groups_tip),
                        context.getString(R.string.create_a_group)
                    ) {
                        mListener.onEmptyCtaButtonClick()
                    }
                }
            }
            TYPE_ARCHIVED_CLASSES ->
                TextArrowViewHolder(
                    ViewUtil.inflateView(
                        TextArrowViewHolder.LAYOUT_ID,
                        parent
                    )
                )
            else -> {
                // An unexpected type is logged and shown as a placeholder row instead of crashing
                // the list.
                ExceptionLogUtil.log(IllegalArgumentException("Invalid type: $viewType"))
                UnknownTypeViewHolder(ViewUtil.inflateView(UnknownTypeViewHolder.LAYOUT_ID, parent))
            }
        }
    }

    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            TYPE_NORMAL -> {
                val data = getItem(position)
                (holder as GroupViewHolder).setData(data)
            }
            // The class footer is filled at bind time because its content depends on the current
            // user type, which is read from AppSession on every bind.
            TYPE_FOOTER_EMPTY_CLASS -> {
                holder as EducationalContentViewHolder
                holder.apply {
                    val context = itemView.context
                    // 2 is the student user type
                    if (AppSession.getCurrentUserType() == 2) {
                        setEmptyState(
                            context.getString(R.string.no_classes_joined),
                            context.getString(R.string.join_a_class_student_tip),
                            context.getString(R.string.join_a_class)
                        ) {
                            mListener.onEmptyCtaButtonClick()
                        }
                    } else {
                        setEmptyState(
                            context.getString(R.string.no_classes_created),
                            context.getString(R.string.classes_empty_description),
                            context.getString(R.string.create_a_classroom)
                        ) {
                            mListener.onEmptyCtaButtonClick()
                        }
                        // Non-student users also get a checklist of three lines, shown in the
                        // order they are added here.
                        val checkTextList: MutableList<String> = mutableListOf()
                        checkTextList.add(context.getString(R.string.communication_with_students_and_families))
                        checkTextList.add(context.getString(R.string.share_digital_assignments_or_quizzes))
                        checkTextList.add(context.getString(R.string.create_a_vibrant_classroom_community))
                        setCheckedText(checkTextList)
                    }
                }
            }
            TYPE_FOOTER_EMPTY_GROUP -> {
                // DO NOTHING
            }
            TYPE_ARCHIVED_CLASSES -> {
                (holder as TextArrowViewHolder).setText(mArchivedNavigationLabelId) {
                    mListener.onAllArchivedGroupsClick()
                }
            }
        }
    }

    /**
     * Adds a footer with no item: isGroup true picks the group empty state, and false picks the
     * class one.
     */
    fun showEmptyState(isGroup: Boolean) {
        if (isGroup) {
            addFooterItem(TYPE_FOOTER_EMPTY_GROUP, null)
        } else {
            addFooterItem(TYPE_FOOTER_EMPTY_CLASS, null)
        }
    }

    /**
     * Removes both footer kinds, so the caller need not track which one showEmptyState added.
     */
    fun hideEmptyState() {
        removeFooterItem(TYPE_FOOTER_EMPTY_CLASS)
        removeFooterItem(TYPE_FOOTER_EMPTY_GROUP)
    }
}
