/*
 * Turns a list of RecipientsListWrapper items into rows of four kinds: a students button, a
 * section header, a main group and a small group. Each wrapper's type picks a view type.
 * onCreateItemViewHolder builds the matching holder for that view type, and onBindItemViewHolder
 * casts back to that holder and fills it. Group rows ask mListener whether their group is selected
 * on every bind, so a rebind after a selection change shows the new state.
 */
package com.edmodo.app.page.stream.recipients.adapters

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.databinding.ListItemSectionHeaderBinding
import com.edmodo.app.Edmodo
import com.edmodo.app.page.common.view.SectionHeaderViewHolder
import com.edmodo.app.page.common.view.TextArrowViewHolder
import com.edmodo.app.page.stream.recipients.interfaces.RecipientsSelectedListener
import com.edmodo.app.page.stream.recipients.models.RecipientsListWrapper
import com.edmodo.app.page.stream.recipients.views.GroupRecipientViewHolder
import com.edmodo.app.page.stream.recipients.views.ShowStudentsViewHolder
import com.edmodo.app.util.ViewUtil
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter
import com.edmodo.library.core.ExceptionLogUtil

/**
 * Adapter for the presentation of the recipients in the group list.
 */
class AllRecipientsListAdapter(private val mListener: RecipientsSelectedListener) :
    BaseRecyclerAdapter<RecipientsListWrapper?>() {

    /**
     * A null item, or a wrapper whose type is none of the three listed, falls through to
     * TYPE_SMALL_GROUP. For example, a wrapper with a null type is drawn as a small group row.
     */
    override fun getItemViewType(position: Int, item: RecipientsListWrapper?): Int {
        return when (item?.type) {
            RecipientsListWrapper.Type.STUDENTS_BUTTON -> TYPE_STUDENTS_BUTTON
            RecipientsListWrapper.Type.SECTION_HEADER -> TYPE_SECTION_HEADER
            RecipientsListWrapper.Type.MAIN_GROUP -> TYPE_MAIN_GROUP
            else -> TYPE_SMALL_GROUP
        }
    }

    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Main and small groups share GroupRecipientViewHolder's layout and differ only in the
        // flag passed to the holder: false for main, true for small. Any unexpected view type also
        // gets a small-group holder, so creation never throws.
        return when (viewType) {
            TYPE_STUDENTS_BUTTON -> {
                val itemView = ViewUtil.inflateView(TextArrowViewHolder.LAYOUT_ID, parent)
                ShowStudentsViewHolder(itemView)
            }
            TYPE_SECTION_HEADER -> {
                // attachToRoot is false because RecyclerView adds the item view to its parent
                // itself; the parent is passed only so the layout params resolve.
                val binding = ListItemSectionHeaderBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                SectionHeaderViewHolder(binding)
            }
            TYPE_MAIN_GROUP -> {
                val itemView = ViewUtil.inflateView(GroupRecipientViewHolder.LAYOUT_ID, parent)
                GroupRecipientViewHolder(itemView, false)
            }
            TYPE_SMALL_GROUP -> {
                val itemView = ViewUtil.inflateView(GroupRecipientViewHolder.LAYOUT_ID, parent)
                GroupRecipientViewHolder(itemView, true)
            }
            else -> {
                val itemView = ViewUtil.inflateView(GroupRecipientViewHolder.LAYOUT_ID, parent)
                GroupRecipientViewHolder(itemView, true)
            }
        }
    }

    /**
     * Each cast below relies on onCreateItemViewHolder having built the holder that matches the
     * same view type. A mismatch between the two when branches would throw ClassCastException
     * here.
     */
    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        when (val itemViewType = getItemViewType(position)) {
            TYPE_STUDENTS_BUTTON -> {
                (holder as ShowStudentsViewHolder).setText(R.string.students, null)
            }
            TYPE_SECTION_HEADER -> {
                holder as SectionHeaderViewHolder
                holder.setSectionName(item?.sectionHeaderName)
                // The background is set on every bind, so a reused header holder always shows
                // white.
                holder.setBackgroundColor(
                    Edmodo.getColorById(R.color.white)
                )
            }
            TYPE_MAIN_GROUP -> {
                // If the item or its groupMembership is null, this row is skipped without binding.
                // The last flag repeats the false given to this holder at creation.
                item?.groupMembership?.let {
                    (holder as GroupRecipientViewHolder).setGroup(
                        it, it.group?.let(mListener::isRecipientSelected) == true, false
                    )
                }
            }
            TYPE_SMALL_GROUP -> {
                // Same as the main-group case, but with the small-group flag true.
                item?.groupMembership?.let {
                    (holder as GroupRecipientViewHolder).setGroup(
                        it, it.group?.let(mListener::isRecipientSelected) == true, true
                    )
                }
            }
            else -> ExceptionLogUtil.log(
                IllegalArgumentException("Invalid view type: $itemViewType")
            )
        }
    }

    /**
     * The view type values only need to be distinct from one another within this adapter.
     */
    companion object {
        /**
         * View types
         */
        private const val TYPE_SMALL_GROUP = 2005
        private const val TYPE_STUDENTS_BUTTON = 2002
        private const val TYPE_SECTION_HEADER = 2003
        private const val TYPE_MAIN_GROUP = 2004
    }
}
