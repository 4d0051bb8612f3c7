/*
 * Base of the enterprise group lists (my groups, find groups) on the enterprise_groups_fragment
 * layout. Subclasses supply the pages for the current search text (query) and institution filter
 * (institutionType); the base lists them in an EnterpriseGroupListAdapter, runs the search box and
 * the "filter by" sheet (all, public, school, district, organization, limited by getFilterMask),
 * loads the new-post badges when asked, opens a tapped group, and opens the group that was just
 * created or joined.
 */
package com.edmodo.app.page.group

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import com.edmodo.androidlibrary.R
import com.edmodo.app.base.BasePagedFragment
import com.edmodo.app.model.datastructure.recipients.EnterpriseGroup
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.app.model.network.service.oneapi.GroupMembershipsService
import com.edmodo.app.page.group.view.EnterpriseGroupListAdapter
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.DeviceUtil
import com.edmodo.app.widget.bottomsheet.BottomSheetOption
import com.edmodo.app.widget.bottomsheet.ListSelectionBottomSheetFragment
import com.edmodo.library.core.LogUtil
import com.edmodo.library.util.constant.Code
import com.github.clans.fab.FloatingActionMenu

abstract class BaseEnterpriseGroupListFragment :
    BasePagedFragment<Parcelable, EnterpriseGroup, EnterpriseGroupListAdapter>(),
    EnterpriseGroupListAdapter.EnterpriseGroupAdapterListener {

    /**
     * Search text of the list; null lists every group.
     */
    protected var query: String? = null

    /**
     * Institution type the list is limited to ("public", "school", "district", "enterprise");
     * null for all.
     */
    protected var institutionType: String? = null

    /**
     * One page from the cache, shown while the network page loads.
     */
    protected abstract fun getCachedGroupPageResult(page: Int): PageResult<EnterpriseGroup>?

    /**
     * One page from the network.
     */
    protected abstract fun getGroupPageResult(page: Int): PageResult<EnterpriseGroup>?

    protected open fun shouldLoadNewPostsCount(): Boolean = false

    protected open fun shouldShowFloatingActionMenu(): Boolean = false

    protected open fun shouldShowRoleInGroup(): Boolean = false

    protected open fun shouldShowDescription(): Boolean = false

    /**
     * Which filter options are offered: one hexadecimal digit per option, lowest digit first, in
     * the order of FILTER_OPTIONS; a digit of 1 shows the option.
     */
    protected open fun getFilterMask(): Int = 0x11111

    /**
     * The layout's floating action menu; subclasses that show it wire its buttons here.
     */
    protected open fun initFloatingActionMenu(rootView: View) {
    }

    override fun getLayoutId(): Int = R.layout.enterprise_groups_fragment

    override fun createAdapter(): EnterpriseGroupListAdapter {
        return EnterpriseGroupListAdapter(this, shouldShowDescription(), shouldShowRoleInGroup())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        savedInstanceState?.let {
            query = it.getString(KEY_QUERY)
            institutionType = it.getString(KEY_INSTITUTION_TYPE)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString(KEY_QUERY, query)
        outState.putString(KEY_INSTITUTION_TYPE, institutionType)
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (shouldShowFloatingActionMenu()) {
            initFloatingActionMenu(view)
        } else {
            view.findViewById<FloatingActionMenu>(R.id.floatingActionMenu)?.visibility = View.GONE
        }
        initSearchView(view)
        initFilter(view)
    }

    private fun initSearchView(view: View) {
        val searchView = view.findViewById<SearchView>(R.id.contentSearchView) ?: return
        searchView.setQuery(query, false)
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(newQuery: String?): Boolean {
                DeviceUtil.hideVirtualKeyboard(activity)
                updateQuery(newQuery)
                return true
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                // Typing alone does not search; clearing the text lists everything again.
                if (newText.isNullOrEmpty() && !query.isNullOrEmpty()) {
                    updateQuery(null)
                }
                return false
            }
        })
    }

    private fun updateQuery(newQuery: String?) {
        query = if (newQuery.isNullOrBlank()) null else newQuery.trim()
        refreshData()
    }

    private fun initFilter(view: View) {
        val filterBy = view.findViewById<TextView>(R.id.filterBy) ?: return
        filterBy.text = filterLabel()
        filterBy.setOnClickListener {
            val options = filterOptions()
            ListSelectionBottomSheetFragment.newInstance(getString(R.string.filter_type_group_filter_by), options)
                .setListener { option ->
                    val type = FILTER_OPTIONS.getOrNull(option.id)?.first
                    if (type != institutionType) {
                        institutionType = type
                        filterBy.text = filterLabel()
                        refreshData()
                    }
                }
                .showOnResume(this)
        }
    }

    private fun filterOptions(): List<BottomSheetOption> {
        val mask = getFilterMask()
        return FILTER_OPTIONS.withIndex()
            .filter { (index, _) -> (mask shr (index * 4)) and 0xF != 0 }
            .map { (index, option) -> BottomSheetOption(index, getString(option.second)) }
    }

    private fun filterLabel(): String {
        val label = FILTER_OPTIONS.firstOrNull { it.first == institutionType }?.second ?: R.string.filter_type_all_results
        return getString(R.string.filter_type_group_filter_by) + ": " + getString(label)
    }

    override suspend fun getCachedPageResult(page: Int): PageResult<EnterpriseGroup>? = getCachedGroupPageResult(page)

    override suspend fun getPageResult(page: Int): PageResult<EnterpriseGroup>? {
        val result = getGroupPageResult(page)
        if (shouldLoadNewPostsCount()) {
            val ids = result?.data?.map { it.id }.orEmpty()
            if (ids.isNotEmpty()) {
                try {
                    val counts = (OneAPI.getService() as GroupMembershipsService)
                        .getGroupNewPostsCount(ids.joinToString(","))
                    adapter.addNewPostsCount(counts?.newPostsPerClassMap)
                } catch (e: NetworkError) {
                    // the badges are left out; the groups still show
                    LogUtil.e(e) { "Failed to load the new posts count" }
                }
            }
        }
        return result
    }

    /**
     * An empty list shows the adapter's no-result row instead of a separate view.
     */
    override fun showNoDataView() {
        adapter.showEmptyState()
        showNormalView()
    }

    override fun onGroupClick(enterpriseGroup: EnterpriseGroup?) {
        enterpriseGroup ?: return
        ActivityUtil.startActivityForResult(
            this,
            dispatchGroupClassDetailIntent(context, obtainMainType(enterpriseGroup), enterpriseGroup.id, enterpriseGroup = enterpriseGroup),
            REQUEST_CODE_DETAIL
        )
    }

    override fun onAllArchivedGroupsClick() {
    }

    override fun onEmptyCtaButtonClick() {
    }

    /**
     * Reloads the list and opens the group that was just created ([isCreated]) or joined.
     */
    @JvmOverloads
    fun onCreateOrJoinClassSuccessfully(groupId: Long, mainType: String, isCreated: Boolean = true) {
        refreshData()
        if (groupId > 0L) {
            ActivityUtil.startActivityForResult(
                this,
                dispatchGroupClassDetailIntent(context, mainType, groupId, isEnterpriseGroupCreated = isCreated),
                REQUEST_CODE_DETAIL
            )
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            REQUEST_CODE_CREATE -> if (resultCode == Activity.RESULT_OK && data != null) {
                onCreateOrJoinClassSuccessfully(
                    data.getLongExtra("group_id", 0L),
                    data.getStringExtra("group_main_type") ?: MAIN_TYPE_ENTERPRISE_GROUP
                )
            }
            REQUEST_CODE_DETAIL -> when (resultCode) {
                // a join request is waiting for approval: the row shows the new state
                Code.GROUP_JOIN_PENDING -> data?.getParcelableExtra<EnterpriseGroup>("enterprise_group")?.let { updated ->
                    adapter.filter { it?.id == updated.id }.keys.firstOrNull()?.let { adapter.update(it, updated) }
                }
                Activity.RESULT_CANCELED -> {}
                else -> refreshData()
            }
            REQUEST_CODE_ARCHIVED -> if (resultCode != Activity.RESULT_CANCELED) {
                refreshData()
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    companion object {
        const val REQUEST_CODE_CREATE = 500
        const val REQUEST_CODE_DETAIL = 504
        const val REQUEST_CODE_ARCHIVED = 508

        private const val KEY_QUERY = "query"
        private const val KEY_INSTITUTION_TYPE = "institution_type"

        /**
         * Institution type sent to the server (null for all) and its label, in mask order.
         */
        private val FILTER_OPTIONS = listOf(
            null to R.string.filter_type_all_results,
            "public" to R.string.public_type,
            "school" to R.string.school,
            "district" to R.string.district,
            "enterprise" to R.string.org
        )
    }
}
