/*
 * Lists the filter categories, one DynamicSearchFilterView row per Filter, and takes that list
 * once at construction. clearCheck resets the checks of every category and redraws only the rows
 * whose facets actually changed.
 */
package com.edmodo.app.page.search.filter.view

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R
import com.edmodo.app.model.datastructure.search.SearchFilter.Facets
import com.edmodo.app.model.datastructure.search.SearchFilter.Filter
import com.edmodo.app.page.search.fragment.ICheckChangeListener
import com.edmodo.app.util.ViewUtil
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter

/**
 *动态搜索过滤适配器
 */
class DynamicSearchFilterAdapter(filters: List<Filter>?, private val mListener: ICheckChangeListener?)
    : BaseRecyclerAdapter<Filter>() {

    init {
        add(filters?.toMutableList())
    }

    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int) =
            DynamicSearchFilterView(ViewUtil.inflateView(R.layout.search_filter_holder, parent), mListener)

    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as DynamicSearchFilterView).setData(list[position])
    }

    /**
     *通知子项清除选中项
     */
    fun clearCheck() {
        var hasChange: Boolean
        for (i in 0 until list.size) {
            // Reset for each category, so every row is judged only on its own changes.
            hasChange = false
            val facets = list[i]?.facets
            facets?.let { array ->
                for (j in 0 until array.size) {
                    // Every top-level facet is visited even after a change is found, so all of
                    // them are cleared.
                    if (recursionActive(array[j], false)) {
                        hasChange = true
                    }
                }
            }
            if (hasChange) {
                // Rebinding the same Filter makes the row refresh its inner list rather than
                // rebuild it.
                notifyItemChanged(i)
            }
        }
    }


    /**
     *子项递归
     *@design 判定当前item状态是否需要改变
     *@param root子项
     *@param active选中状态
     *@return true已改变；false未改变
     */
    private fun recursionActive(root: Facets?, active: Boolean): Boolean {
        // Sets active on the node and its whole subtree, and returns true if any node in it had a
        // different value. A tree whose only active item is a deep leaf still returns true, so its
        // row is refreshed.
        var hasChange = false
        if (root != null) {
            if (active != root.active) {
                hasChange = true
            }
            root.active = active
            val list = root.facets
            list?.let { array ->
                for (i in array.indices) {
                    // The call sits inside the condition, so it runs for every child. The result
                    // only marks that a change happened.
                    if (recursionActive(array[i], active)) {
                        hasChange = true
                    }
                }
            }
        }
        return hasChange
    }
}
