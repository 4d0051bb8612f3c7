/*
 * Shows a user's group memberships as rows, with an optional empty-state footer for either the
 * class list or the group list. The adapter passes itself to every row holder as its listener and
 * forwards each row callback to the listener supplied by the caller. The archived flag is fixed at
 * construction and handed to each row holder, while the drag flag is read on every bind. Callers
 * switch the empty state with showEmptyState and hideEmptyState, and the footer's view type
 * decides which empty layout and text appear.
 */
package com.edmodo.app.page.group.view

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.databinding.ClassesListItemNewBinding
import com.edmodo.app.application.env.AppSession
import com.edmodo.app.model.datastructure.groups.GroupMembership
import com.edmodo.app.model.datastructure.oneapi.GroupMetadata
import com.edmodo.app.page.common.view.NoDataViewHolder
import com.edmodo.app.page.common.view.UnknownTypeViewHolder
import com.edmodo.app.util.ViewUtil
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter
import com.edmodo.library.core.ExceptionLogUtil

/**
 * mIsArchived never changes after construction, so a list that mixes archived and active groups
 * would need two adapters.
 */
class NewGroupMembershipsAdapter(
    private val mListener: GroupMembershipsAdapterListener,
    private val mIsArchived: Boolean
) : BaseRecyclerAdapter<GroupMembership>(), NewGroupViewHolder.GroupViewHolderListener {

    /**
     * This is a plain property that does not notify the adapter, so rows already on screen keep
     * their old drag state until they are bound again.
     */
    var isDragEnabled = false

    /**
     * Row holders only know the adapter, so each of these three overrides is a direct pass-through
     * to mListener with no filtering or extra state.
     */
    override fun onGroupClick(groupMembership: GroupMembership?) {
        mListener.onGroupClick(groupMembership)
    }

    override fun onGroupMoreActionClick(groupMembership: GroupMembership?) {
        mListener.onGroupMoreActionClick(groupMembership)
    }

    override fun getGroupMetadata(): GroupMetadata? {
        return mListener.getGroupMetadata()
    }

    /**
     * Row and footer holders are built here. Any view type that is not one of the three constants
     * still gets a holder, so the list keeps drawing.
     */
    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            GROUP_ITEM_TYPE -> NewGroupViewHolder(
                // Inflate the item binding through its generated static inflate method
                ClassesListItemNewBinding::class.java
                    .getMethod(
                        "inflate",
                        LayoutInflater::class.java,
                        ViewGroup::class.java,
                        Boolean::class.javaPrimitiveType
                    )
                    .invoke(null, LayoutInflater.from(parent.context), parent, false) as ClassesListItemNewBinding,
                mIsArchived,
                this@NewGroupMembershipsAdapter
            )
            // The class empty-state footer is created blank here, and its text is filled in during
            // onBindItemViewHolder.
            TYPE_FOOTER_EMPTY_CLASS -> EducationalContentViewHolder(
                ViewUtil.inflateView(EducationalContentViewHolder.LAYOUT_ID, parent)
            )
            // The group empty-state footer gets its text once, when the holder is created, so it
            // has no branch in onBindItemViewHolder.
            TYPE_FOOTER_EMPTY_GROUP -> NoDataViewHolder(
                ViewUtil.inflateView(NoDataViewHolder.NO_REFRESH_LAYOUT_ID, parent)
            ).apply {
                // Strings resolve against the item view's context, so they follow that view's
                // locale and configuration.
                with(itemView.context) {
                    setEmptyState(
                        getString(R.string.no_activity_here),
                        getString(R.string.no_groups_tip),
                        getString(R.string.create_a_group)
                    ) { mListener.onEmptyCtaButtonClick() }
                }
            }
            else -> {
                // The exception is only logged, not thrown, and the row falls back to a
                // placeholder holder.
                val errorMessage = "Invalid type: " + viewType
                ExceptionLogUtil.log(IllegalArgumentException(errorMessage))
                UnknownTypeViewHolder(ViewUtil.inflateView(UnknownTypeViewHolder.LAYOUT_ID, parent))
            }
        }
    }

    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The type is looked up by position, so footer positions return the footer type that
        // addFooterItem stored, not GROUP_ITEM_TYPE.
        when (getItemViewType(position)) {
            GROUP_ITEM_TYPE -> (holder as NewGroupViewHolder).setData(getItem(position), isDragEnabled)
            TYPE_FOOTER_EMPTY_CLASS -> {
                val footerViewHolder = holder as EducationalContentViewHolder
                val context = holder.itemView.context
                // User type 2 is a student
                if (AppSession.getCurrentUserType() == 2) {
                    // Students get join-a-class wording and no checklist.
                    footerViewHolder.setEmptyState(
                        context.getString(R.string.no_classes_joined),
                        context.getString(R.string.join_a_class_student_tip),
                        context.getString(R.string.join_a_class)
                    ) { mListener.onEmptyCtaButtonClick() }
                } else {
                    // All other user types get create-a-class wording, and the checklist below is
                    // filled in as well.
                    footerViewHolder.setEmptyState(
                        context.getString(R.string.no_classes_created),
                        context.getString(R.string.classes_empty_description),
                        context.getString(R.string.create_a_classroom)
                    ) { mListener.onEmptyCtaButtonClick() }

                    // The three checklist lines are shown in the order they are added.
                    footerViewHolder.setCheckedText(mutableListOf<String>()
                        .apply {
                            add(context.getString(R.string.communication_with_students_and_families))
                            add(context.getString(R.string.share_digital_assignments_or_quizzes))
                            add(context.getString(R.string.create_a_vibrant_classroom_community))
                        })
                }
            }
        }
    }

    /**
     * Every data item becomes a group row, and footer view types come only from addFooterItem.
     */
    override fun getItemViewType(position: Int, item: GroupMembership?): Int {
        return GROUP_ITEM_TYPE
    }

    /**
     * isGroup picks the footer variant. For example, true adds the group footer, whose text was
     * set when the holder was created.
     */
    fun showEmptyState(isGroup: Boolean) {
        if (isGroup) {
            addFooterItem(TYPE_FOOTER_EMPTY_GROUP, null)
        } else {
            addFooterItem(TYPE_FOOTER_EMPTY_CLASS, null)
        }
    }

    /**
     * Both footer types are removed, so callers do not need to remember which one they showed.
     */
    fun hideEmptyState() {
        removeFooterItem(TYPE_FOOTER_EMPTY_CLASS)
        removeFooterItem(TYPE_FOOTER_EMPTY_GROUP)
    }

    interface GroupMembershipsAdapterListener {
        fun onGroupClick(groupMembership: GroupMembership?)

        fun onGroupMoreActionClick(groupMembership: GroupMembership?)

        fun onEmptyCtaButtonClick()

        fun getGroupMetadata(): GroupMetadata?
    }

    companion object {

        /**
         * These three ids must stay distinct, because the when blocks above dispatch on them.
         */
        private const val GROUP_ITEM_TYPE = 2001
        private const val TYPE_FOOTER_EMPTY_CLASS = 2002
        private const val TYPE_FOOTER_EMPTY_GROUP = 2003
    }
}
