/*
 * Shows a list of schools found by a search and reports the one the user picks to the host
 * activity. onAttach takes the host as both FindSchoolV2FragmentListener and
 * OnMoreSchoolOptionsListener. The host runs searches through retrieveSchools and clearSchools,
 * which share queryText so that only the latest query's results reach the adapter. A footer click
 * opens a bottom sheet that reports to the host's more-options listener.
 */
package com.edmodo.app.page.community

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R
import com.edmodo.app.base.BaseFragment
import com.edmodo.app.base.runOnActivity
import com.edmodo.app.model.datastructure.School
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.service.oneapi.SchoolsService
import com.edmodo.app.page.community.fragment.SchoolMoreOptionBottomSheetFragment
import com.edmodo.app.page.community.fragment.SchoolMoreOptionBottomSheetFragment.OnMoreSchoolOptionsListener
import com.edmodo.app.page.community.view.FindSchoolAdapter
import com.edmodo.app.page.community.view.FindSchoolAdapter.FindSchoolV2AdapterListener
import com.edmodo.app.widget.adapter.itemdecoration.EdmodoDividerItemDecoration
import com.edmodo.library.core.ExceptionLogUtil
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.withIO
import kotlin.jvm.JvmStatic

class SelectSchoolFragment : BaseFragment(), FindSchoolV2AdapterListener {

    // callback to the activity for returning the selected school to caller
    private var mCallback: FindSchoolV2FragmentListener? = null
    /**
     * Host activity as the more-options listener, handed to the bottom sheet; null when the host
     * does not implement it.
     */
    private var mMoreSchoolOptionsListener: OnMoreSchoolOptionsListener? = null

    // The string query used when retrieving the list of schools
    private var queryText: String? = null

    // Data/UI objects
    private val mAdapter = FindSchoolAdapter(this)

    override fun getLayoutId(): Int {
        return R.layout.find_school_fragment
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).addItemDecoration(
            EdmodoDividerItemDecoration(
                context,
                1
            )
        )
        mAdapter.addFooterItem(
            2002,
            FindSchoolAdapter.MORE_SCHOOL_ITEM
        )
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = mAdapter
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // For a host that lacks an interface, an error is only logged; the listener stays null and
        // the matching clicks do nothing.
        if (context is FindSchoolV2FragmentListener) {
            mCallback = context
        } else {
            ExceptionLogUtil.log(
                ClassCastException("$context must implement the FindSchoolFragmentListener")
            )
        }
        if (context is OnMoreSchoolOptionsListener) {
            mMoreSchoolOptionsListener = context
        } else {
            ExceptionLogUtil.log(
                ClassCastException("$context must implement the FindSchoolFragmentListener")
            )
        }
    }

    interface FindSchoolV2FragmentListener {
        fun onSearchedSchoolSelected(selectedSchool: School?)
    }

    override fun onSchoolClick(school: School?) {
        mCallback?.onSearchedSchoolSelected(school)
    }

    override fun onMoreSchoolOptionClick() {
        // Runs only when an activity is available; the sheet is built with it and shown through
        // showOnResume.
        runOnActivity { activity ->
            SchoolMoreOptionBottomSheetFragment.newInstance(
                activity
            ).setMoreListener(mMoreSchoolOptionsListener)
                .showOnResume(this)
        }
    }

    fun clearSchools() {
        // Nulling the query makes a response still in flight for a non-null query fail the check
        // in retrieveSchools, so the cleared list is not refilled.
        queryText = null
        mAdapter.clear()
    }

    /**
     * Retrieves the schools matching the query and shows them if the query is still current.
     *
     * @param query: query string to search schools with
     */
    fun retrieveSchools(query: String?) {
        // Set before launching, so a later call or clearSchools can supersede this request.
        queryText = query

        launchUI {
            try {
                val page = withIO {
                    OneAPI.getService<SchoolsService>()
                        .getSchoolPage(query)
                }

                // Drops stale results: after retrieveSchools("ab") then retrieveSchools("abc"),
                // queryText is "abc" when the "ab" page returns, so that page is ignored. A null
                // page leaves the list as it was.
                if (query == queryText && page != null) {
                    mAdapter.setList(page.data)
                }
            } catch (networkError: NetworkError) {
                LogUtil.e(networkError) { "Error retrieving schools" }
            }
        }
    }

    companion object {
        /**
         * Lets Java call newInstance as a static method.
         */
        @JvmStatic
        fun newInstance() = SelectSchoolFragment()
    }
}
