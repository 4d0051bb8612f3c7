/*
 * Shows a searchable, paged list of pending join requests for one group. The user can approve or
 * decline each request, or all of them at once, and every change is reported back through result
 * code 515. onCreate restores the group membership from the arguments or from saved state, and its
 * classId is the group id for every page request. getPageResult sends the current query and pushes
 * the response total into requestCount, which the view observes to set the title. A query change
 * or a finished approve or decline calls refreshData, which loads pages again through
 * getPageResult.
 */
package com.edmodo.app.page.group.enterprise

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.SearchView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.lifecycle.MutableLiveData
import com.edmodo.androidlibrary.R
import com.edmodo.app.base.BasePagedFragment
import com.edmodo.app.base.hideWaitIndicator
import com.edmodo.app.base.setResult
import com.edmodo.app.base.showBackButton
import com.edmodo.app.base.showWaitIndicator
import com.edmodo.app.model.datastructure.groups.GroupMembership
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.NetworkErrorHandler
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.app.model.network.service.oneapi.getPendingMemberships
import com.edmodo.app.page.group.view.EnterpriseGroupPendingMemberAdapter
import com.edmodo.app.util.SearchViewMenuItem
import com.edmodo.app.util.cache.CacheHelper
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.kotlin.applyArguments
import com.edmodo.library.core.kotlin.asyncIO
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.setSuspendOnClickListener
import com.edmodo.library.core.kotlin.withIO
import com.edmodo.library.util.constant.Code
import kotlinx.coroutines.delay

class EnterpriseGroupPendingMembersFragment :
    BasePagedFragment<Parcelable, GroupMembership, EnterpriseGroupPendingMemberAdapter>(),
    EnterpriseGroupPendingMemberAdapter.OnItemClickCallback {

    companion object {
        @JvmStatic
        fun newInstance(groupMembership: GroupMembership?): EnterpriseGroupPendingMembersFragment {
            return EnterpriseGroupPendingMembersFragment().applyArguments {
                // The membership is stored through CacheHelper under FLAG_GROUP_MEMBERSHIP.
                // onCreate reads it back with the same key, and onSaveInstanceState writes it
                // again so it survives recreation.
                CacheHelper.putParcelCache(this, it, FLAG_GROUP_MEMBERSHIP, groupMembership)
            }
        }

        private const val FLAG_GROUP_MEMBERSHIP = "group_membership"
    }

    private var searchViewMenuItem: SearchViewMenuItem? = null
    private var groupMembership: GroupMembership? = null
    /**
     * This is the current search text, and null means no filter. It is passed to every page
     * request, so it must be set before refreshData runs.
     */
    private var query: String? = null

    /**
     * Holds the total number of pending requests from the latest page response. It starts at 0 and
     * only feeds the title.
     */
    private val requestCount: MutableLiveData<Int> = MutableLiveData(0)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (savedInstanceState ?: arguments)?.let { bundle ->
            groupMembership = CacheHelper.getParcelCache<GroupMembership>(bundle, FLAG_GROUP_MEMBERSHIP)
        }
    }

    override fun getLayoutId(): Int = R.layout.enterprise_group_pending_member_fragment

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initSearchView()
        requireView().findViewById<AppCompatButton>(R.id.btnDeclineAll).setSuspendOnClickListener {
            onDeclineAllClick()
        }
        requireView().findViewById<AppCompatButton>(R.id.btnApproveAll).setSuspendOnClickListener {
            onApprovalAllClick()
        }
        // The observer is bound to viewLifecycleOwner, so title updates stop once the view is
        // destroyed. Values posted from getPageResult arrive here on the main thread.
        requestCount.observe(viewLifecycleOwner) {
            setTitle(getString(R.string.join_requests_with_count, it))
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        CacheHelper.putParcelCache(outState, this, FLAG_GROUP_MEMBERSHIP, groupMembership)
        super.onSaveInstanceState(outState)
    }

    override fun createAdapter(): EnterpriseGroupPendingMemberAdapter {
        return EnterpriseGroupPendingMemberAdapter(this)
    }

    override fun onResume() {
        super.onResume()
        showBackButton(R.drawable.svg_ic_close_purple)
    }

    private fun initSearchView() {
        requireView().findViewById<SearchView>(R.id.contentSearchView)?.visibility = View.VISIBLE
        searchViewMenuItem = SearchViewMenuItem(
            context,
            requireView().findViewById(R.id.contentSearchView),
            activity?.componentName,
            SearchViewMenuItem.SearchViewMode.SEARCH_VIEW_MODE_COLLAPSED,
            false
        ).apply {
            setHint(R.string.search)
            setHintTextColor(R.color.text_grey)
            setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                override fun onQueryTextSubmit(query: String?): Boolean {
                    updateQueryResult(query)
                    return true
                }

                // Clearing the text resets the filter at once, but typing alone never starts a
                // search. Returning false leaves the default handling in place.
                override fun onQueryTextChange(newText: String?): Boolean {
                    if (newText.isNullOrEmpty()) updateQueryResult(null)
                    return false
                }
            })
        }
    }

    override suspend fun getPageResult(page: Int): PageResult<GroupMembership>? {
        return OneAPI.service.getPendingMemberships(
            groupId = groupMembership?.classId ?: 0L,
            page = page,
            query = query
        ).also {
            // postValue is used because this may run off the main thread. A null result counts as
            // 0, and a response whose total is 7 puts 7 in the title.
            requestCount.postValue(it?.total ?: 0)
        }
    }

    override fun getNoDataString(): String {
        return getString(R.string.no_requests_yet)
    }

    override fun showStateView(state: Int) {
        // The bottom bar with the approve all and decline all buttons is shown only in the normal
        // content state. It is hidden for every other state view.
        requireView().findViewById<ConstraintLayout>(R.id.llBottomController)
            .isVisible = state == getNormalViewId()
        super.showStateView(state)
    }

    override fun onMemberApproveClick(membership: GroupMembership?) {
        membership ?: return
        launchUI {
            // The row is marked as approving before the request starts. If the request fails, the
            // mark is cleared again in the catch block.
            adapter.updateMember(membership, true)
            try {
                withIO { OneAPI.service.approvePendingMember(membership.id) }
                setResult(Code.GROUP_MEMBER_ADD)
                // The handled row stays on screen for two seconds before it is removed and the
                // list is reloaded.
                delay(2000L)
                adapter.removeMember(membership)
                refreshData()
            } catch (exception: NetworkError) {
                LogUtil.e(exception)
                NetworkErrorHandler.showToast(exception)
                adapter.updateMember(membership, false)
            }
        }
    }

    override fun onMemberDeclineClick(membership: GroupMembership?) {
        membership ?: return
        launchUI {
            adapter.updateMember(membership, declined = true)
            try {
                withIO { OneAPI.service.deleteGroupMembershipsById(membership.id) }
                setResult(Code.GROUP_MEMBER_ADD)
                delay(2000L)
                adapter.removeMember(membership)
                refreshData()
            } catch (exception: NetworkError) {
                LogUtil.e(exception)
                NetworkErrorHandler.showToast(exception)
                adapter.updateMember(membership, declined = false)
            }
        }
    }

    private suspend fun onApprovalAllClick() {
        // The adapter's pending members are read once here. The same list is used both to mark the
        // rows and to send the requests.
        val members = adapter.allPendingMember()
        if (members.isEmpty()) return
        showWaitIndicator(false)
        try {
            adapter.updateAllPendingMember(members, true)
            // One IO request is started per member before any of them is awaited, so the requests
            // run concurrently. Awaiting in list order means the first failure in that order is
            // the one thrown.
            members.map {
                asyncIO { OneAPI.service.approvePendingMember(it.id) }
            }.let {
                it.forEach { deferred ->
                    deferred.await()
                }
            }
            setResult(Code.GROUP_MEMBER_ADD)
            refreshData()
        } catch (exception: NetworkError) {
            // On failure the list is reloaded so it reflects whichever requests did succeed. The
            // exception is then rethrown to the suspend click listener, and hideWaitIndicator
            // still runs in finally.
            setResult(Code.GROUP_MEMBER_ADD)
            refreshData()
            throw exception
        } finally {
            hideWaitIndicator()
        }
    }

    /**
     * Follows the same steps as onApprovalAllClick, but deletes each membership instead of
     * approving it.
     */
    private suspend fun onDeclineAllClick() {
        val members = adapter.allPendingMember()
        if (members.isEmpty()) return
        showWaitIndicator(false)
        try {
            adapter.updateAllPendingMember(members, declined = true)
            members.map {
                asyncIO { OneAPI.service.deleteGroupMembershipsById(it.id) }
            }.let { tasks ->
                tasks.forEach { deferred ->
                    deferred.await()
                }
            }
            setResult(Code.GROUP_MEMBER_ADD)
            refreshData()
        } catch (exception: NetworkError) {
            setResult(Code.GROUP_MEMBER_ADD)
            refreshData()
            throw exception
        } finally {
            hideWaitIndicator()
        }
    }

    private fun updateQueryResult(query: String?) {
        // Equal queries are ignored, so a repeated submit or clearing an already empty filter does
        // not reload. For example, going from null to null leaves the list as it is.
        if (this.query != query) {
            this.query = query
            refreshData()
        }
    }
}
