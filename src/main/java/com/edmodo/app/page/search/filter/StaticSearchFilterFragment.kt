/*
 * Lists the static search filters along with the current selections and returns the selection when
 * Apply is pressed. The adapter reports every change through onSelectsChange, which replaces
 * mSelects. The Apply button sends whatever mSelects holds at that moment under "search_selects"
 * with RESULT_OK. Both lists come from saved state or arguments in onCreate and are saved again,
 * so a recreated fragment starts from the latest selection.
 */
package com.edmodo.app.page.search.filter

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R
import com.edmodo.app.base.BaseFragment
import com.edmodo.app.base.FragmentExtension
import com.edmodo.app.page.search.data.SearchFilter
import com.edmodo.app.page.search.filter.view.StaticSearchFilterAdapter
import com.edmodo.library.core.kotlin.applyArguments

class StaticSearchFilterFragment : BaseFragment(),
    StaticSearchFilterAdapter.OnSelectsChangeListener {
    private var mFilters: ArrayList<SearchFilter>? = null
    private var mSelects: ArrayList<SearchFilter>? = null
    private var mAdapter: StaticSearchFilterAdapter? = null

    override fun getLayoutId(): Int {
        return R.layout.search_filter_fragment
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<Button?>(R.id.buttonApplyFilter)?.apply {
            setOnClickListener {
                val data = Intent().apply {
                    // If the adapter never reported a change, this is the selection that was
                    // passed in, which may be null.
                    putParcelableArrayListExtra("search_selects", mSelects)
                }
                FragmentExtension.setResult(this@StaticSearchFilterFragment, Activity.RESULT_OK, data)
                activity?.supportFinishAfterTransition()
            }
        }

        requireView().findViewById<RecyclerView?>(R.id.recyclerView)?.apply {
            layoutManager = LinearLayoutManager(this@StaticSearchFilterFragment.context)
        }

        // The adapter is built after onCreate has filled both lists, and this fragment receives
        // its selection changes.
        mAdapter = StaticSearchFilterAdapter(mFilters, mSelects, this)
        requireView().findViewById<RecyclerView?>(R.id.recyclerView)?.apply {
            adapter = mAdapter
        }
    }

    override fun onSelectsChange(selects: Collection<SearchFilter>) {
        // The collection is copied, so later changes to the adapter's own collection can't alter
        // the stored selection.
        mSelects = ArrayList(selects)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Saved state takes precedence over the arguments, and either list may stay null.
        savedInstanceState?.apply {
            mFilters = getParcelableArrayList("search_filters")
            mSelects = getParcelableArrayList("search_selects")
        } ?: arguments?.let {
            mFilters = it.getParcelableArrayList("search_filters")
            mSelects = it.getParcelableArrayList("search_selects")
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putParcelableArrayList("search_filters", mFilters)
        outState.putParcelableArrayList("search_selects", mSelects)
        super.onSaveInstanceState(outState)
    }

    companion object {
        @JvmStatic
        fun newInstance(filters: List<SearchFilter>?, selects: List<SearchFilter>?) = StaticSearchFilterFragment().applyArguments {
            // Null entries are dropped from both lists.
            putParcelableArrayList("search_filters", filters?.filterNotNullTo(ArrayList()))
            putParcelableArrayList(
                "search_selects",
                selects?.filterNotNullTo(ArrayList())
            )
        }
    }
}
