/*
 * Renders a list of group memberships, each with a tinted group icon, a member count, an optional
 * small-groups line, and either a tap-to-open row or a join button. setList resets the small-group
 * map to one null entry per group. While binding, the holder asks the listener to fetch small
 * groups for any group that has members but still has a null entry. setSmallGroupString stores the
 * fetched names and redraws the list. Joined ids build up across calls and decide which click
 * behaviour each row gets, and the inner holder reads both outer fields during binding.
 */
package com.edmodo.app.page.group.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R
import com.edmodo.app.model.datastructure.groups.GroupMembership
import com.edmodo.app.model.datastructure.recipients.Group
import com.edmodo.app.util.ViewUtil
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter

class GroupsListAdapter(
    private val mCallback: GroupsListAdapterListener
) : BaseRecyclerAdapter<GroupMembership>(mCallback) {


    // Keep map in order to reflect the order of list items
    private val mSmallGroupsMap = mutableMapOf<Group?, String?>()
    /**
     * Holds ids that are compared with membership.id during binding; the set is only ever added
     * to, so its entries survive later setList calls.
     */
    private val mJoinedGroupIds = mutableSetOf<Long>()

    fun setJoinedGroupMemberships(joinedMemberships: List<GroupMembership?>?) {
        // A null list, null entries or null classIds add nothing, and ids already in the set are
        // kept.
        mJoinedGroupIds.addAll(joinedMemberships?.mapNotNull { it?.classId } ?: listOf())
    }

    override fun setList(items: List<GroupMembership?>?) {
        mSmallGroupsMap.clear()
        for (item in items?.filterNotNull() ?: listOf()) {
            // Several memberships of one group share a single key, and resetting each value to
            // null makes the next bind request its small groups again.
            mSmallGroupsMap[item.group] = null
        }

        super.setList(items)
    }

    fun addJoinedGroupMembership(membership: GroupMembership?) {
        if (membership != null) {
            mJoinedGroupIds.add(membership.id)
            // The whole list is redrawn because the row position of this membership is not looked
            // up.
            notifyDataSetChanged()
        }
    }

    fun setSmallGroupString(group: Group?, smallGroupMemberships: List<GroupMembership?>?) {
        // For example, names "A", null and "B" give "A, B". A null list stores null, which still
        // reads as not loaded and triggers another fetch on bind. An empty list stores an empty
        // string, which counts as loaded.
        val smallGroupString = smallGroupMemberships
            ?.mapNotNull {
                it?.groupName
            }
            ?.joinToString()
        mSmallGroupsMap[group] = smallGroupString
        notifyDataSetChanged()
    }

    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        GroupsListViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(LAYOUT_LIST_ITEM_ID, parent, false)
        )

    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A null item leaves the recycled holder showing whatever it was last bound to.
        val item = getItem(position) as GroupMembership?
        item ?: return
        (holder as GroupsListViewHolder).init(item)
    }

    private inner class GroupsListViewHolder(
        private val mView: View
    ) : RecyclerView.ViewHolder(mView) {
        private val mGroupIconImageView: ImageView = mView.findViewById(R.id.imageviewGroupIcon)
        private val mGroupNameTextView: TextView = mView.findViewById(R.id.textviewGroupName)
        private val mNumOfMembersTextView: TextView = mView.findViewById(R.id.textviewNumOfMembers)
        private val mSmallGroupsTextView: TextView = mView.findViewById(R.id.textviewSmallGroups)
        private val mJoinButton: View = mView.findViewById(R.id.join)

        fun init(membership: GroupMembership) {
            val context = mGroupIconImageView.context
            // The icon is tinted with the membership's hex colour; if the drawable cannot be
            // loaded, the image is cleared.
            val img = ContextCompat.getDrawable(mGroupIconImageView.context, R.drawable.search_filter_groups)
                ?.also {
                    ViewUtil.setDrawableColorFilter(it, membership.hexColor)
                }

            mGroupIconImageView.setImageDrawable(img)
            mGroupNameTextView.text = membership.groupName

            val group = membership.group
            // A missing group counts as zero members, which also hides the small-groups line
            // below.
            val numOfMembers = group?.numMembers ?: 0

            mNumOfMembersTextView.text = context.resources.getQuantityString(
                R.plurals.x_members_plural,
                numOfMembers,
                numOfMembers
            )

            // Branch order matters: a small group always shows its own label whatever its member
            // count, and only groups with members consult the map.
            when {
                membership.isSmallGroup -> {
                    mSmallGroupsTextView.text = context.getString(R.string.small_group)
                    mSmallGroupsTextView.visibility = View.VISIBLE
                }
                numOfMembers > 0 -> {
                    val smallGroups = mSmallGroupsMap[group]
                    if (smallGroups != null) {
                        mSmallGroupsTextView.text = context.getString(R.string.small_groups_x, smallGroups)
                        mSmallGroupsTextView.visibility = View.VISIBLE
                    } else {
                        mSmallGroupsTextView.visibility = View.GONE
                        // This request repeats on every bind while the entry stays null; the
                        // result comes back through setSmallGroupString.
                        mCallback.onFetchSmallGroups(group)
                    }
                }
                else -> {
                    mSmallGroupsTextView.visibility = View.GONE
                }
            }

            // Both branches set the row listener and the button visibility, so a recycled holder
            // never keeps the previous row's click behaviour.
            if (mJoinedGroupIds.contains(membership.id)) {
                // Already joined: the whole item opens the group
                mView.setOnClickListener {
                    mCallback.onGroupClick(membership)
                }

                mJoinButton.visibility = View.GONE
            } else {
                // Not joined yet: only the join button reacts
                mView.setOnClickListener(null)
                mJoinButton.visibility = View.VISIBLE
                mJoinButton.setOnClickListener {
                    mCallback.onPremiumOrgJoinGroupClick(membership)
                }
            }
        }
    }

    companion object {
        private const val LAYOUT_LIST_ITEM_ID = R.layout.group_list_item
    }


    interface GroupsListAdapterListener : BaseRecyclerAdapter.BaseRecyclerAdapterListener {
        fun onGroupClick(membership: GroupMembership?)
        fun onPremiumOrgJoinGroupClick(membership: GroupMembership?)
        fun onFetchSmallGroups(group: Group?)
    }
}
