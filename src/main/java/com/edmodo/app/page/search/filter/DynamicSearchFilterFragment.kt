/*
 * Shows search filters with checkable facets, keeps the Clear button labelled with how many leaf
 * facets are active, and returns the chosen filters when Apply is pressed. onCreate loads the
 * filters and result type from saved state or arguments. onViewCreated builds the adapter from
 * that same list and does the first count. Every check change from the adapter reruns
 * updateFilters. Clear asks the adapter to uncheck everything and then recounts, while Apply
 * builds the result and finishes.
 */
package com.edmodo.app.page.search.filter

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R
import com.edmodo.app.base.BaseFragment
import com.edmodo.app.base.FragmentExtension
import com.edmodo.app.model.datastructure.search.SearchFilter.Facets
import com.edmodo.app.model.datastructure.search.SearchFilter.Filter
import com.edmodo.app.page.search.filter.view.DynamicSearchFilterAdapter
import com.edmodo.app.page.search.fragment.ICheckChangeListener
import com.edmodo.library.core.kotlin.applyArguments
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class DynamicSearchFilterFragment : BaseFragment() {
    private var resultTypes: String? = null
    private var filters: List<Filter> = emptyList()
    private var mAdapter: DynamicSearchFilterAdapter? = null
    /**
     * Only check changes trigger a recount, because fold changes don't alter which facets are
     * active.
     */
    private val mChangeListener: ICheckChangeListener = object : ICheckChangeListener {
        override fun onCheckChange(facets: Facets, isChecked: Boolean) {
            updateFilters()
        }

        override fun onFoldChange(facets: Facets) {
            // no-op
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.bottom_sheet_search_filter
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.setBackgroundResource(R.color.black_translucent)
        requireView().findViewById<RecyclerView?>(R.id.rvFilters)?.apply {
            layoutManager = LinearLayoutManager(view.context)
        }
        requireView().findViewById<RecyclerView?>(R.id.rvFilters)?.apply {
            addItemDecoration(DividerItemDecoration(view.context, DividerItemDecoration.VERTICAL))
        }
        requireView().findViewById<RecyclerView?>(R.id.rvFilters)?.apply {
            setHasFixedSize(false)
        }
        // The adapter is given the same filters list that updateFilters reads. The call right
        // after sets the initial Clear label.
        mAdapter = DynamicSearchFilterAdapter(filters, mChangeListener)
        requireView().findViewById<RecyclerView?>(R.id.rvFilters)?.apply {
            adapter = mAdapter
        }
        updateFilters()

        requireView().findViewById<Button?>(R.id.btnClear)?.apply {
            setOnClickListener {
                clearAll()
            }
        }
        requireView().findViewById<Button?>(R.id.btnApply)?.apply {
            setOnClickListener {
                submit()
            }
        }
    }

    /**
     * Sums countFilters over every top-level facet of every filter, and a filter with null facets
     * adds 0. It uses requireView, so it must only run once the view exists. A zero total gives
     * the plain label, and any other total is formatted into the label.
     */
    private fun updateFilters() {
        var count = 0
        for (filter in filters) {
            count += filter.facets?.sumBy { countFilters(it) } ?: 0
        }
        if (count <= 0) {
            requireView().findViewById<Button?>(R.id.btnClear)?.apply {
                setText(R.string.filter_clear)
            }
        } else {
            requireView().findViewById<Button?>(R.id.btnClear)?.apply {
                setText(getString(R.string.filter_clear_x, count))
            }
        }
    }

    // Counts active leaf facets, descending into nested facets.
    private fun countFilters(facets: Facets?): Int {
        // Only leaves count, so an active facet that has children adds nothing itself. For
        // example, an inactive facet with children [active leaf, inactive leaf, active facet
        // holding one active leaf] gives 1 + 0 + 1 = 2.
        if (facets == null) return 0
        var count = 0
        if (facets.active && facets.facets == null) {
            ++count
        }
        if (facets.facets != null) {
            count += facets.facets!!.sumBy { countFilters(it) }
        }
        return count
    }

    private fun clearAll() {
        mAdapter?.clearCheck()
        updateFilters()
    }

    private fun submit() {
        val json = JSONArray()
        try {
            // Builds {"category": resultTypes or "discover", "filters": {title: array, ...}}.
            // Filters with a null title or null json are skipped, and a repeated title keeps only
            // the last array.
            val category = JSONObject().apply {
                put("category", resultTypes ?: "discover")
                // This local shadows the fragment's filters field, which is why the loop qualifies
                // the field with this@DynamicSearchFilterFragment.
                val filters = JSONObject().also { put("filters", it) }
                for (filter in this@DynamicSearchFilterFragment.filters) {
                    val jFilter: JSONArray? = filter.json
                    if (jFilter != null && filter.title != null) {
                        filters.put(filter.title, jFilter)
                    }
                }
            }
            // The object is added only after it is fully built, so a JSONException leaves the
            // array empty, and that empty array is still returned.
            json.put(category)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        val data = Intent()
        data.putExtra("filters", json.toString())
        val list = ArrayList(filters)
        data.putExtra("filter_list", list)
        // The result carries the JSON string under "filters" and the Filter objects under
        // "filter_list". It is set before the fragment finishes.
        FragmentExtension.setResult(this, Activity.RESULT_OK, data)
        FragmentExtension.finish(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // apply returns the non-null bundle, so the arguments are read only when there is no saved
        // state. A missing list becomes empty.
        savedInstanceState?.apply {
            filters = getParcelableArrayList<Filter>("filters") ?: emptyList()
            resultTypes = getString("result_types")
        } ?: arguments?.run {
            filters = getParcelableArrayList<Filter>("filters") ?: emptyList()
            resultTypes = getString("result_types")
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putParcelableArrayList("filters", ArrayList(filters))
        outState.putString("result_types", resultTypes)
        super.onSaveInstanceState(outState)
    }

    companion object {
        @JvmStatic
        fun newInstance(filters: List<Filter?>?, resultTypes: String?) = DynamicSearchFilterFragment().applyArguments {
            putParcelableArrayList(
                "filters",
                filters?.filterNotNullTo(ArrayList())
            )
            putString("result_types", resultTypes)
        }
    }
}
