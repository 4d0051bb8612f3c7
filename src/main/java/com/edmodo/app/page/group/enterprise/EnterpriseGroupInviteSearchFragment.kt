/*
 * Shows paged search results of users who may be invited to a group, and relays selections to a
 * host listener. newInstance packs the group id, institution name and level into arguments, and
 * onCreate reads them back. setQuery stores a query and calls refreshData, which leads the paging
 * base class to getPageResult. That method queries OpenGroupsService with groupId, query and page.
 * Results go to an EnterpriseInviteAdapter in search mode, and arrivals, item clicks and candidate
 * checks all go through searchResultListener. An empty result clears the adapter and shows a
 * no-result message worded by group level.
 */
package com.edmodo.app.page.group.enterprise

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.edmodo.androidlibrary.R
import com.edmodo.app.base.BasePagedFragment
import com.edmodo.app.model.datastructure.search.UserSearchResult
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.app.model.network.service.oneapi.OpenGroupsService
import com.edmodo.app.util.isEnterpriseLevelGroup
import com.edmodo.library.core.kotlin.applyArguments

class EnterpriseGroupInviteSearchFragment :
    BasePagedFragment<Parcelable, UserSearchResult, EnterpriseInviteAdapter>(), EnterpriseInviteAdapter.GroupEnterpriseInviteItemListener {

    private var groupId: Long = 0
    private var query: String? = null
    var institutionName: String? = null
    private var groupTypeLevel: String? = null

    var searchResultListener: OnSearchResultListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments, groupId falls back to 0 and the two strings stay null.
        groupId = arguments?.getLong("group_id") ?: 0
        institutionName = arguments?.getString("institution_name")
        groupTypeLevel = arguments?.getString("group_level_type")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Zeroing every animation duration and disabling change animations makes the
        // notifyItemChanged call in onItemClick and the notifyDataSetChanged call in
        // notifyUpdateData redraw rows in place.
        view.findViewById<RecyclerView>(R.id.recyclerView).itemAnimator?.addDuration = 0
        view.findViewById<RecyclerView>(R.id.recyclerView).itemAnimator?.changeDuration = 0
        view.findViewById<RecyclerView>(R.id.recyclerView).itemAnimator?.moveDuration = 0
        view.findViewById<RecyclerView>(R.id.recyclerView).itemAnimator?.removeDuration = 0
        (view.findViewById<RecyclerView>(R.id.recyclerView).itemAnimator as? SimpleItemAnimator)
            ?.supportsChangeAnimations = false
    }

    /**
     * The adapter reports clicks, removals and candidate checks back to this fragment.
     */
    override fun createAdapter(): EnterpriseInviteAdapter =
        EnterpriseInviteAdapter("mode_search", this)

    override suspend fun getPageResult(page: Int): PageResult<UserSearchResult> {
        val info = (OneAPI.getService() as OpenGroupsService).getGroupInviteSearchResult(groupId, query, page)
        // A missing response yields a null list and zero counts, so PageResult(null, 0, 0).
        return PageResult(info?.data?.results?.filterNotNull(), info?.total ?: 0, info?.pageCount ?: 0)
    }

    override fun showNoDataView() {
        (adapter as EnterpriseInviteAdapter).clear()
        searchResultListener?.onSearchResultObtained()
        // The message is set only when the layout's noDataView is a TextView.
        if (requireView().findViewById<View>(R.id.noDataView) is TextView) {
            if (groupTypeLevel.isEnterpriseLevelGroup()) {
                // Maps the level to a label, so "district_type" becomes R.string.district inside
                // the no-result format string. An enterprise-level value with no branch here gives
                // an empty label.
                val groupLevel = when (groupTypeLevel) {
                    "enterprise_type" -> {
                        getString(R.string.org)
                    }
                    "district_type" -> {
                        getString(R.string.district)
                    }
                    "school_type" -> {
                        getString(R.string.school)
                    }
                    "public_type" -> {
                        getString(R.string.public_type)
                    }
                    else -> {
                        ""
                    }
                }

                val noResult = getString(R.string.org_group_invite_search_no_result, groupLevel)
                (requireView().findViewById<View>(R.id.noDataView) as TextView).text = noResult
            } else {
                (requireView().findViewById<View>(R.id.noDataView) as TextView).text =
                    getString(R.string.org_group_invite_search_no_result_default)
            }
        }
        super.showNoDataView()
    }

    override suspend fun onDataAvailable(
        data: List<UserSearchResult>,
        preData: List<UserSearchResult>,
        isCache: Boolean, queryPageNo: Int
    ) {
        super.onDataAvailable(data, preData, isCache, queryPageNo)
        // The listener is told only after the base class has handled the new page.
        searchResultListener?.onSearchResultObtained()
    }

    override fun getLayoutId(): Int {
        return R.layout.enterprise_group_search_invite_fragment
    }

    override fun onItemClick(userResult: UserSearchResult?) {
        val position =
            (adapter as EnterpriseInviteAdapter).list.indexOf(userResult)
        // If the clicked result is no longer in the list, indexOf returns -1, no row is redrawn,
        // and the listener still gets the selection.
        if (position >= 0) {
            (adapter as EnterpriseInviteAdapter).notifyItemChanged(position)
        }
        searchResultListener?.onSearchResultItemSelected(userResult)
    }

    override fun onItemRemove(search: UserSearchResult?) {
        super.onItemRemove(search)
    }

    override fun isItemCandidate(userId: Long): Boolean {
        // Without a listener, no user counts as a candidate.
        return searchResultListener?.isSearchResultCandidate(userId) ?: false
    }

    fun setQuery(query: String?) {
        this.query = query
        // The new query takes effect on the next fetch that refreshData starts.
        refreshData()
    }

    /**
     * Nothing is refetched here; a later refresh searches with a null query.
     */
    fun clearQuery() {
        (adapter as EnterpriseInviteAdapter).clear()
        query = null
    }

    /**
     * Redraws every row without fetching again.
     */
    fun notifyUpdateData() {
        (adapter as EnterpriseInviteAdapter).notifyDataSetChanged()
    }

    /**
     * Implemented by the host to track selected candidates and react to search results.
     */
    interface OnSearchResultListener {

        fun isSearchResultCandidate(userId: Long): Boolean

        fun onSearchResultItemSelected(userResult: UserSearchResult?)

        fun onSearchResultObtained()
    }

    companion object {

        @JvmStatic
        fun newInstance(
            groupId: Long, institutionName: String?,
            groupLevelType: String
        ): EnterpriseGroupInviteSearchFragment {
            // These keys must match the ones onCreate reads.
            return EnterpriseGroupInviteSearchFragment().applyArguments {
                putLong("group_id", groupId)
                putString("institution_name", institutionName)
                putString("group_level_type", groupLevelType)
            }
        }
    }
}
