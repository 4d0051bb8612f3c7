/*
 * Shows enterprise groups in a recycler list with three row kinds: an ordinary group row, one
 * archived-groups link row marked by a sentinel id, and an optional empty-state footer.
 * getItemViewType picks the kind, onCreateItemViewHolder builds the matching holder, and
 * onBindItemViewHolder fills it. Clicks are sent back through EnterpriseGroupAdapterListener.
 * New-post counts are stored in a map keyed by group id as text, filled by addNewPostsCount and
 * copied onto each group just before its row is bound.
 */
package com.edmodo.app.page.group.view

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.databinding.EnterpriseGroupListItemBinding
import com.edmodo.app.model.datastructure.recipients.EnterpriseGroup
import com.edmodo.app.page.common.view.NoDataViewHolder
import com.edmodo.app.page.common.view.TextArrowViewHolder
import com.edmodo.app.page.common.view.UnknownTypeViewHolder
import com.edmodo.app.util.ViewUtil
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter
import com.edmodo.library.core.ExceptionLogUtil

open class EnterpriseGroupListAdapter(
    private val listener: EnterpriseGroupAdapterListener,
    private val shouldShowDescription: Boolean = false,
    private val shouldShowRoleInGroup: Boolean = true,
) : BaseRecyclerAdapter<EnterpriseGroup>() {

    /**
     * Values here are only added or overwritten and never cleared, so a count stays until a later
     * map replaces it.
     */
    private val mNewPostsCount = mutableMapOf<String, String?>()

    override fun getItemViewType(position: Int, item: EnterpriseGroup?): Int {
        // An item whose id equals ID_ALL_ARCHIVED is the archived-groups entry, not a real group.
        // For example, id -1L gets TYPE_ARCHIVED_GROUP and id 42L gets TYPE_NORMAL. Null items
        // also fall to TYPE_NORMAL.
        return if (item != null && item.id == ID_ALL_ARCHIVED.toLong()) {
            TYPE_ARCHIVED_GROUP
        } else {
            // regular group row
            TYPE_NORMAL
        }
    }

    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_NORMAL -> EnterpriseGroupViewHolder(
                EnterpriseGroupListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                listener,
                shouldShowDescription,
                shouldShowRoleInGroup
            )
            TYPE_ARCHIVED_GROUP -> TextArrowViewHolder(ViewUtil.inflateView(TextArrowViewHolder.LAYOUT_ID, parent))
            TYPE_FOOTER_EMPTY_GROUP -> NoDataViewHolder(
                ViewUtil.inflateView(NoDataViewHolder.NO_REFRESH_LAYOUT_ID, parent)
            ).apply {
                // The footer's content and its button action are set once here, when the holder is
                // created, because onBindItemViewHolder has no case for the footer type.
                setEmptyState(
                    itemView.context.getString(R.string.search_title_no_result),
                    null,
                    null,
                ) {
                    listener.onEmptyCtaButtonClick()
                }
            }
            else -> {
                // An unknown type is logged rather than thrown, and a placeholder holder is
                // returned so the list still renders.
                ExceptionLogUtil.log(
                    IllegalArgumentException("${GroupMembershipsAdapter::class.java.name} Invalid type: $viewType")
                )
                UnknownTypeViewHolder(ViewUtil.inflateView(UnknownTypeViewHolder.LAYOUT_ID, parent))
            }
        }
    }

    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            TYPE_ARCHIVED_GROUP -> {
                (holder as TextArrowViewHolder).setText(R.string.archived_groups) {
                    listener.onAllArchivedGroupsClick()
                }
            }
            TYPE_NORMAL -> {
                getItem(position)?.let {
                    // The group's newPostsCount is overwritten on every bind, so a group with no
                    // entry in the map gets null. For example, the map {"42" to "3"} gives group
                    // 42 the value "3".
                    it.newPostsCount = mNewPostsCount[it.id.toString()]
                    (holder as EnterpriseGroupViewHolder).setData(it)
                }
            }
        }
    }

    fun addNewPostsCount(newPostsCount: Map<String, String>?) {
        // Merges the new counts: keys in the new map replace old values, other keys keep theirs,
        // and a null argument changes nothing.
        newPostsCount?.let { mNewPostsCount.putAll(it) }
    }

    fun showEmptyState() {
        // The footer is keyed by TYPE_FOOTER_EMPTY_GROUP, the same key hideEmptyState uses to
        // remove it.
        addFooterItem(TYPE_FOOTER_EMPTY_GROUP, null)
    }

    fun hideEmptyState() {
        removeFooterItem(TYPE_FOOTER_EMPTY_GROUP)
    }

    interface EnterpriseGroupAdapterListener {
        fun onGroupClick(enterpriseGroup: EnterpriseGroup?)
        fun onAllArchivedGroupsClick()
        fun onEmptyCtaButtonClick()
    }

    companion object {
        const val ID_ALL_ARCHIVED = -1
        const val TYPE_ARCHIVED_GROUP = 2003
        private const val TYPE_FOOTER_EMPTY_GROUP = 2004
    }
}
