/*
 * Builds a screen where the user searches for people, gathers the chosen ones into a candidate
 * list, and sends them group invitations. Text typed in the search view is debounced through a
 * Handler and passed to a child search fragment shown in layoutSearchResult. That fragment reports
 * back through the OnSearchResultListener callbacks. Picked users go into both the adapter and
 * candidateSet, which are kept in step on add and remove, and each change invalidates the options
 * menu so the Invite action recolors. Tapping Invite splits the list into batches of ten, sends
 * them concurrently on IO, awaits all of them, then toasts and finishes.
 */
package com.edmodo.app.page.group.enterprise

import android.os.Bundle
import android.os.Handler
import android.util.TypedValue
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View

import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.LinearLayoutManager

import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.application.env.AppSession
import com.edmodo.app.base.BaseFragment
import com.edmodo.app.base.addFragment
import com.edmodo.app.base.finish
import com.edmodo.app.base.hideWaitIndicator
import com.edmodo.app.base.runOnActivity
import com.edmodo.app.base.showWaitIndicator
import com.edmodo.app.model.datastructure.batch.BatchResponse
import com.edmodo.app.model.datastructure.groups.GroupInvitationSimple
import com.edmodo.app.model.datastructure.search.UserSearchResult
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.NetworkErrorHandler
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.params.BatchRequest
import com.edmodo.app.model.params.BatchRequestBody
import com.edmodo.app.page.profile.ProfileActivity
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.DeviceUtil
import com.edmodo.app.util.SearchViewMenuItem
import com.edmodo.library.core.ToastUtil
import com.edmodo.library.core.kotlin.applyArguments
import com.edmodo.library.core.kotlin.asyncIO
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.setTextColorResource

import kotlinx.android.synthetic.main.enterprise_group_invite_fragment.*
import kotlinx.coroutines.Deferred

class EnterpriseInviteToGroupFragment : BaseFragment(), EnterpriseInviteAdapter.GroupEnterpriseInviteItemListener,
    EnterpriseGroupInviteSearchFragment.OnSearchResultListener {

    override fun getLayoutId(): Int =
        R.layout.enterprise_group_invite_fragment

    /**
     * A no-argument Handler binds to the looper of the thread that builds the fragment, so delayed
     * query dispatches run on that thread; it is used only for debouncing.
     */
    private val handler : Handler = Handler()
    /**
     * Bundle.getLong yields 0 when the key is absent, so a missing argument leaves 0 here.
     */
    private var groupId : Long = 0
    private var institutionName: String? = null
    private var groupTypeLevel: String? = null
    /**
     * Latest search text; null or empty means no active search, and layoutSearchResult then stays
     * hidden.
     */
    private var query: String? = null
    /**
     * Assigned in onViewCreated only after setSearchView has run; the early requestFocus reaches
     * it only when query is non-empty, which it is not yet at that point.
     */
    private lateinit var searchInviteSearchFragment: EnterpriseGroupInviteSearchFragment
    private var searchViewMenuItem: SearchViewMenuItem? = null

    private val adapter: EnterpriseInviteAdapter = EnterpriseInviteAdapter("mode_candidate", this)
    /**
     * Mirrors the ids held by the adapter so isSearchResultCandidate can answer with a hash lookup
     * instead of scanning the list.
     */
    private val candidateSet = hashSetOf<Long>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)

        arguments?.let {
            groupId = it.getLong("group_id")
            institutionName = it.getString("institution_name")
            groupTypeLevel = it.getString("group_level_type")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setSearchView()

        recyclerViewSelected.let {
            it.layoutManager = LinearLayoutManager(context)
            it.adapter = adapter
        }

        // A missing level argument falls back to "private_type" before it is handed to the search
        // fragment.
        searchInviteSearchFragment = EnterpriseGroupInviteSearchFragment.newInstance(groupId, institutionName, groupTypeLevel?: "private_type")
        searchInviteSearchFragment.searchResultListener = this
        addFragment(R.id.layoutSearchResult, searchInviteSearchFragment)
    }

    override fun onDestroyView() {
        handler.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.group_invitation_menu, menu)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)

        val size = menu.size()
        for (i in 0 until size) {
            val item = menu.getItem(i)
            // Each menu item is shown through an AppCompatTextView action view, and the cast fails
            // for any item without one; because of that view, taps must be forwarded by hand to
            // onOptionsItemSelected.
            val titleView = (item.actionView as AppCompatTextView).apply {
                setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.font_body))

                val px = resources.getDimensionPixelOffset(R.dimen.guide_spacing_4)
                setPadding(px, px, resources.getDimensionPixelOffset(R.dimen.guide_spacing_12), px)

                // Black when at least one candidate is listed, grey when the list is empty;
                // invalidateOptionsMenu reruns this after every add or remove.
                setTextColorResource(if (adapter.getListSize() > 0) R.color.black1 else R.color.gray11)
                setOnClickListener { this@EnterpriseInviteToGroupFragment.onOptionsItemSelected(item) }
            }

            titleView.text = item.title
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.mnuInvite) {
            val size = adapter.getListSize()

            // With an empty list nothing is sent, but the click is still consumed by returning
            // true.
            if (size > 0) {
                val inviteData = ArrayList<BatchRequest<GroupInvitationSimple>>()
                var currentBatchData: BatchRequest<GroupInvitationSimple>? = null

                // Invitations are sent in batches of 10 requests.
                for ((index, data) in adapter.list.filterNotNull().withIndex()) {
                    // A new batch starts at every multiple of ten; for example, 23 users start
                    // batches at indexes 0, 10 and 20, giving sizes 10, 10 and 3.
                    if (index % 10 == 0) {
                        currentBatchData = BatchRequest(ArrayList())
                        inviteData.add(currentBatchData)
                    }

                    // Index 0 always creates a batch first, so currentBatchData is set by the time
                    // this runs.
                    currentBatchData?.requests?.add(BatchRequestBody("POST", "/group_invitations", GroupInvitationSimple(AppSession.getCurrentUserId(), data.id, groupId)))
                }

                if (inviteData.size > 0) {
                    launchUI {
                        showWaitIndicator(true)
                        try {
                            val resultList = mutableListOf<Deferred<BatchResponse>>()
                            for (data in inviteData) {
                                // Every batch is started before any is awaited, so the requests
                                // run concurrently rather than one after another.
                                resultList.add(asyncIO { OneAPI.getService().batchGroupInvitation(data.requests) })
                            }

                            // Awaits in order; the first failing batch throws here, which skips
                            // the toast and finish, and nothing here undoes batches that already
                            // went through.
                            for (result in resultList) {
                                result.await()
                            }

                            // The count is the number of invited users, not the number of batches.
                            ToastUtil.showLong(Edmodo.getQuantityString(R.plurals.invitation_sent_by_account, size, size))
                            finish()
                        } catch (e: NetworkError) {
                            NetworkErrorHandler.showToast(e)
                        } finally {
                            // Runs on success and on failure, so the wait indicator never stays up
                            // after the requests end.
                            hideWaitIndicator()
                        }
                    }
                }
            }

            return true
        }

        return super.onOptionsItemSelected(item)
    }

    private fun setSearchView() {
        contentSearchView?.visibility = View.VISIBLE

        // Returning true tells SearchView the close was handled, so its default close behaviour is
        // skipped in favour of clearQuery.
        contentSearchView.setOnCloseListener {
            DeviceUtil.hideVirtualKeyboard(activity)
            clearQuery()

            true
        }

        searchViewMenuItem = SearchViewMenuItem(context, contentSearchView, activity?.componentName, SearchViewMenuItem.SearchViewMode.SEARCH_VIEW_MODE_COLLAPSED).apply {
            setSearchTextFocusListener(object : View.OnFocusChangeListener {
                override fun onFocusChange(v: View?, hasFocus: Boolean) {
                    if (hasFocus) {
                        // Refocusing with a query still present asks the search fragment to
                        // refresh its results.
                        if (!query.isNullOrEmpty()) {
                            searchInviteSearchFragment.notifyUpdateData()
                        }

                        layoutSearchResult.visibility = if (query.isNullOrEmpty()) View.GONE else View.VISIBLE
                        contentSearchView.setBackgroundResource(R.drawable.bg_invite_by_email_name_enable)
                    } else {
                        DeviceUtil.hideVirtualKeyboard(activity)
                        contentSearchView.setBackgroundResource(R.drawable.bg_invite_by_email_name_disable)
                    }
                }
            })
        }

        searchViewMenuItem?.setSearchButton(-1)
        searchViewMenuItem?.setSearchHintIcon(-1)
        searchViewMenuItem?.setHint(R.string.org_group_invite_by_email_name)
        searchViewMenuItem?.setHintTextColor(R.color.text_grey)
        searchViewMenuItem?.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                updateQueryText(query)
                DeviceUtil.hideVirtualKeyboard(activity)

                return true
            }

            override fun onQueryTextChange(newText: String): Boolean {
                // An empty string is turned into null so that updateQueryText takes the clearQuery
                // path.
                if (newText == "") {
                    updateQueryText(null)
                } else {
                    updateQueryText(newText)
                }
                // Returning false leaves the text change to SearchView's default handling as well.
                return false
            }
        })

        searchViewMenuItem?.requestFocus()
    }

    private fun updateQueryText(queryText: String?) {
        query = queryText

        if (query.isNullOrEmpty()) {
            clearQuery()
        } else {
            // Debounces the search: any pending dispatch is dropped and a new one is posted 500 ms
            // out, so typing "a" then "ab" within that window sends only "ab".
            handler.removeCallbacksAndMessages(null)
            // The lambda reads the query field when it runs, so it sends whatever the latest value
            // is at that moment.
            handler.postDelayed({ searchInviteSearchFragment.setQuery(query) }, 500)
        }
    }

    private fun clearQuery() {
        searchInviteSearchFragment.clearQuery()
        layoutSearchResult.visibility = View.GONE
    }

    override fun onItemClick(userResult: UserSearchResult?) {
        // A null result is ignored, so no profile is opened.
        userResult?: return
        runOnActivity {
            ActivityUtil.startActivity(it, ProfileActivity.createIntent(userResult.id))
        }
    }

    override fun onItemRemove(userResult: UserSearchResult?) {
        // The adapter is asked to remove the entry even when userResult is null; only the set
        // removal is guarded.
        adapter.remove(userResult)
        userResult?.let {
            candidateSet.remove(it.id)
        }
        runOnActivity { it.invalidateOptionsMenu() }
    }

    override fun onSearchResultObtained() {
        layoutSearchResult.visibility = if (query.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    override fun onSearchResultItemSelected(userResult: UserSearchResult?) {
        userResult?: return

        // Duplicates are detected by id, so selecting a user who is already listed changes
        // nothing.
        if (adapter.list.find { it?.id == userResult.id } == null) {
            adapter.add(userResult)
            candidateSet.add(userResult.id)
            searchViewMenuItem?.clearFocus()
            // Hides the result list once a pick is made, returning the view to the candidate list.
            layoutSearchResult.visibility = View.GONE

            runOnActivity { it.invalidateOptionsMenu() }
        }
    }

    /**
     * Lets the search fragment tell which users are already candidates.
     */
    override fun isSearchResultCandidate(userId: Long): Boolean {
        return candidateSet.contains(userId)
    }

    companion object {
        /**
         * The bundle keys here must match the ones onCreate reads back.
         */
        fun newInstance(groupId: Long, institutionName: String?, groupLevelType: String): EnterpriseInviteToGroupFragment {
            return EnterpriseInviteToGroupFragment().applyArguments {
                putLong("group_id", groupId)
                putString("institution_name", institutionName)
                putString("group_level_type", groupLevelType)
            }
        }
    }
}
