/*
 * Shows a paged, searchable list of institution groups fetched from OpenGroupsService, filtered by
 * institution type and an optional query. BasePagedFragment calls getPageResult for each page,
 * which reads the current institutionType and queryText. setQueryText and resetType change that
 * state and call refreshData, so later pages use the new filter. The type survives recreation
 * through the arguments bundle and saved state. Row taps reach the host activity only if it
 * implements the adapter's listener interface.
 */
package com.edmodo.app.page.group.enterprise

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import androidx.fragment.app.Fragment
import com.edmodo.androidlibrary.R
import com.edmodo.app.base.BasePagedFragment
import com.edmodo.app.model.datastructure.groups.InstitutionGroupSimple
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.app.model.network.service.oneapi.OpenGroupsService
import com.edmodo.app.page.common.GeneralErrorFragment
import com.edmodo.app.util.DeviceUtil
import com.edmodo.library.core.kotlin.applyArguments

class GroupEnterpriseSearchFragment :
    BasePagedFragment<Parcelable, InstitutionGroupSimple, GroupEnterpriseSearchAdapter>() {

    private var queryText: String? = null
    /**
     * Stays null unless the host context implements the listener, in which case row taps are
     * ignored.
     */
    private var searchItemClickListener: GroupEnterpriseSearchAdapter.GroupEnterpriseSearchItemClickListener? = null
    private var institutionType = DEFAULT_INSTITUTION_TYPE

    override fun getLayoutId(): Int {
        return R.layout.enterprise_group_search_fragment
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The lookup order is saved state, then arguments, then "school". For example,
        // a type chosen through resetType is kept after recreation even if newInstance had another.
        institutionType = savedInstanceState?.getString(ARG_KEY_INSTITUTION_TYPE)
            ?: arguments?.getString(ARG_KEY_INSTITUTION_TYPE)
            ?: DEFAULT_INSTITUTION_TYPE
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host is captured on attach so createAdapter can hand it to the adapter.
        if (context is GroupEnterpriseSearchAdapter.GroupEnterpriseSearchItemClickListener) {
            searchItemClickListener = context
        }
    }

    override fun createErrorStateView(error: NetworkError?): Fragment {
        // A missing error is shown as status 500.
        val errorCode = if (error != null) error.statusCode else 500
        return GeneralErrorFragment.newInstance(errorCode, 0)
    }

    override fun createAdapter(): GroupEnterpriseSearchAdapter {
        return GroupEnterpriseSearchAdapter(searchItemClickListener)
    }

    /**
     * queryText is null until setQueryText or resetType sets it, and the page number is passed to
     * the service unchanged.
     */
    override suspend fun getPageResult(page: Int): PageResult<InstitutionGroupSimple> {
        return (OneAPI.getService() as OpenGroupsService).getOpenGroupPageByType(
            institutionType,
            queryText, page
        )
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // This lets onCreate restore the current type after recreation.
        outState.putString(ARG_KEY_INSTITUTION_TYPE, institutionType)
        super.onSaveInstanceState(outState)
    }

    /**
     * Set up the text for performing searches.
     */
    fun setQueryText(searchText: String?) {
        // The keyboard is hidden before the reload so the results are not covered.
        DeviceUtil.hideVirtualKeyboard(activity)
        queryText = searchText
        refreshData()
    }

    /**
     * Reset the current institution property
     */
    fun resetType(type: String) {
        // Passing the current type again does nothing, so the query and the loaded pages are kept.
        // A new type also clears the query to an empty string.
        if (institutionType != type) {
            institutionType = type
            val clearText = ""
            queryText = clearText
            refreshData()
        }
    }

    companion object {
        private const val ARG_KEY_INSTITUTION_TYPE = "type"
        private const val DEFAULT_INSTITUTION_TYPE = "school"

        /**
         * API to create the fragment instance
         */
        fun newInstance(type: String): GroupEnterpriseSearchFragment {
            // The type is stored in the arguments so it is read back in onCreate after recreation.
            return GroupEnterpriseSearchFragment().applyArguments {
                putString(ARG_KEY_INSTITUTION_TYPE, type)
            }
        }
    }
}
