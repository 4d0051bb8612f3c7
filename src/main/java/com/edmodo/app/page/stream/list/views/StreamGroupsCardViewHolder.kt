/*
 * Shows a stream card that lists the user's classes or groups from GroupMembership data. The
 * isClasses flag chooses the title, the empty tip, the create label and the see-all label. The
 * outer holder attaches a nested adapter in init, and setClassesOrGroups fills it and switches
 * between the list with a see-all link and the empty tip with a create link. Item rows remember
 * their bound membership for the click listener set once at creation. All clicks go to the
 * optional Callback, which may be null.
 */
package com.edmodo.app.page.stream.list.views

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.databinding.StreamLayoutGroupsCardBinding
import com.edmodo.androidlibrary.databinding.StreamLayoutGroupsCardItemBinding
import com.edmodo.app.model.datastructure.groups.GroupMembership
import com.edmodo.app.model.datastructure.setColor
import com.edmodo.library.core.kotlin.setOnClickListener
import com.edmodo.library.ui.adapter.BaseViewHolder
import com.edmodo.library.ui.adapter.context

class StreamGroupsCardViewHolder(
    private val viewBinding: StreamLayoutGroupsCardBinding,
    private val callback: Callback?
) : BaseViewHolder(viewBinding) {

    interface Callback {
        fun onGroupsCardItemClick(groupMembership: GroupMembership?)
        /**
         * The see-all and create clicks carry the isClasses flag from the most recent
         * setClassesOrGroups call.
         */
        fun onGroupsCardSeeAllClicked(isClasses: Boolean)
        fun onGroupsCardCreateClicked(isClasses: Boolean)
    }

    override fun getBinding(): StreamLayoutGroupsCardBinding = viewBinding

    private val groupsItemAdapter = StreamGroupsCardItemAdapter(callback)

    init {
        viewBinding.rvGroups.layoutManager = LinearLayoutManager(context)
        viewBinding.rvGroups.adapter = groupsItemAdapter
    }

    /**
     * Every call resets the title, the texts and all four visibilities, so the card reflects only
     * this call. Example: isClasses true with an empty list shows the class empty tip and the
     * create-a-classroom link.
     */
    fun setClassesOrGroups(isClasses: Boolean, groupMemberships: List<GroupMembership>?) {
        viewBinding.tvCardTitle.setText(
            if (isClasses) R.string.classes else R.string.groups
        )
        if (groupMemberships.isNullOrEmpty()) {
            viewBinding.rvGroups.visibility = View.GONE
            viewBinding.tvSeeAll.visibility = View.GONE
            viewBinding.tvEmptyTip.visibility = View.VISIBLE
            viewBinding.tvCreate.visibility = View.VISIBLE
            viewBinding.tvEmptyTip.setText(
                if (isClasses) R.string.stream_class_empty_tip else R.string.stream_group_empty_tip
            )
            viewBinding.tvCreate.setText(
                if (isClasses) R.string.create_a_classroom else R.string.create_a_group
            )
            groupsItemAdapter.setGroupMemberships(emptyList())
        } else {
            viewBinding.rvGroups.visibility = View.VISIBLE
            viewBinding.tvSeeAll.visibility = View.VISIBLE
            viewBinding.tvEmptyTip.visibility = View.GONE
            viewBinding.tvCreate.visibility = View.GONE
            viewBinding.tvSeeAll.setText(
                if (isClasses) R.string.see_all_class_activity else R.string.see_all_group_activity
            )
            groupsItemAdapter.setGroupMemberships(groupMemberships)
        }
        // Reinstalled on each call so the lambdas capture the current isClasses value and not one
        // from an earlier bind.
        viewBinding.tvSeeAll.setOnClickListener(2000L) {
            callback?.onGroupsCardSeeAllClicked(isClasses)
        }
        viewBinding.tvCreate.setOnClickListener(2000L) {
            callback?.onGroupsCardCreateClicked(isClasses)
        }
    }

    class StreamGroupsCardItemAdapter(
        private val callback: Callback?
    ) : RecyclerView.Adapter<StreamGroupsCardItemAdapter.StreamGroupItemViewHolder>() {

        /**
         * Rows are copied into this list by setGroupMemberships; the caller's list is not kept.
         */
        private val items: MutableList<GroupMembership> = mutableListOf()

        class StreamGroupItemViewHolder(
            private val viewBinding: StreamLayoutGroupsCardItemBinding,
            callback: Callback?
        ) : BaseViewHolder(viewBinding) {
            override fun getBinding(): StreamLayoutGroupsCardItemBinding = viewBinding

            var groupMembership: GroupMembership? = null

            init {
                viewBinding.root.setOnClickListener(2000L) {
                    callback?.onGroupsCardItemClick(groupMembership)
                }
            }

            fun setGroup(groupMembership: GroupMembership) {
                this.groupMembership = groupMembership
                // The marker's color comes from the setColor extension on GroupMembership, applied
                // to the marker view.
                groupMembership.setColor(viewBinding.vClassColor)
                viewBinding.tvGroupName.text = groupMembership.name
                // newPostsCount is text: null, blank or exactly "0" hides the new-activity marker,
                // while a value such as "3" shows it.
                viewBinding.vNewActivity.visibility = if (groupMembership.newPostsCount.isNullOrBlank() || groupMembership.newPostsCount == "0")View.GONE else View.VISIBLE
            }
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): StreamGroupItemViewHolder {
            val viewBinding = StreamLayoutGroupsCardItemBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            return StreamGroupItemViewHolder(
                viewBinding = viewBinding,
                callback = callback
            )
        }

        override fun onBindViewHolder(holder: StreamGroupItemViewHolder, position: Int) {
            // A position with no item returns without binding the holder.
            holder.setGroup(items.getOrNull(position) ?: return)
        }

        override fun getItemCount(): Int {
            return items.size
        }

        fun setGroupMemberships(groups: List<GroupMembership>?) {
            items.clear()
            items.addAll(groups ?: emptyList())
            // Rebinds all rows, because no item-level change is reported.
            notifyDataSetChanged()
        }

    }
}
