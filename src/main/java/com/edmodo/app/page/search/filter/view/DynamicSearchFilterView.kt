/*
 * Shows one filter category: a header with a count of checked items, a fold icon and a nested list
 * of its facets driven by a DynamicFilterItemAdapter. setData flattens the facet tree once for
 * each new Filter, recording each item's depth for indenting, and gives the adapter both the full
 * list and the visible rows. Check and fold events go from the item rows through the item adapter
 * to this holder. This holder passes them to mListener and recounts the checked items for the
 * header. The fold state is stored on the Filter, so a rebound row keeps it.
 */
package com.edmodo.app.page.search.filter.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R
import com.edmodo.app.model.datastructure.search.SearchFilter.Facets
import com.edmodo.app.model.datastructure.search.SearchFilter.Filter
import com.edmodo.app.page.search.fragment.ICheckChangeListener

/**
 *动态搜索筛选项（对应每一大类）
 */
class DynamicSearchFilterView(itemView: View, private val mListener: ICheckChangeListener?)
    : RecyclerView.ViewHolder(itemView), ICheckChangeListener {

    private var mFilter: Filter? = null
    private val mRecycleView: RecyclerView = itemView.findViewById(R.id.rvFilterContent)
    private val mTvCategory: TextView = itemView.findViewById(R.id.tvCategory)
    private val mIconFold: ImageView = itemView.findViewById(R.id.ivFold)
    private val mAdapter: DynamicFilterItemAdapter = DynamicFilterItemAdapter(this)

    init {
        mRecycleView.setHasFixedSize(false)
        mRecycleView.adapter = mAdapter
        mIconFold.setOnClickListener {
            // Folds when the category is expanded, and expands when it is folded or when no filter
            // is bound.
            fold(mFilter?.fold == false)
        }
        mTvCategory.setOnClickListener {
            fold(mFilter?.fold == false)
        }
    }

    /**
     *折叠或者展开
     */
    private fun fold(fold: Boolean) {
        if (!fold) {
            mRecycleView.visibility = View.VISIBLE
            mIconFold.setImageResource(R.drawable.search_filter_down)
        } else {
            mRecycleView.visibility = View.GONE
            mIconFold.setImageResource(R.drawable.search_filter_up)
        }
        // Saved on the filter so that setData restores it when the row is bound again.
        mFilter?.fold = fold
    }

    /**
     *1.single、nested类型使用单列展示，double类型使用两列展示
     *2.平铺全部子项，每个item记录其所在层级，根据层级进行缩进
     */
    fun setData(filter: Filter?) {
        // A new filter rebuilds everything. The same filter only redraws the inner rows, which is
        // how checks cleared elsewhere show up.
        if (filter != null && mFilter != filter) {
            mFilter = filter
            fold(filter.fold)
            // Other types keep whatever layout manager the list already has.
            filter.type?.let {
                when(it){
                    "single","nested" ->{
                        mRecycleView.layoutManager = LinearLayoutManager(itemView.context)
                    }
                    "double"->{
                        mRecycleView.layoutManager = GridLayoutManager(itemView.context,2)
                    }
                }
            }
            val array = mutableListOf<Facets>()
            // Depth starts at 0 for top-level facets.
            addFacts(array, filter.facets, 0)

            // Counts active leaves only, the same way as after each check change.
            showCheckCount()

            // Clearing first matters because addShowFacets appends to the visible rows.
            mAdapter.clear()
            mAdapter.add(array)
            // Visible rows are built from the top-level facets and their fold flags, not from the
            // flattened list.
            mAdapter.addShowFacets(filter.facets)
        } else {
            mFilter?.let { showCheckCount() }
            mAdapter.notifyDataSetChanged()
        }
    }

    /**
     *更新item
     */
    private fun update(index: Int) {
        if (index > 0 && index < mAdapter.itemCount) {
            mAdapter.notifyItemChanged(index)
        }
    }

    /**
     *遍历全部子项，平铺成列表并记录层级
     *@param数据缓存
     *@param待处理数据
     *@param层级
     */
    private fun addFacts(facts: MutableList<Facets>, list: List<Facets?>?, lev: Int) {
        if (list.isNullOrEmpty()) return
        list.forEach {
            it?.let { item ->
                //记录item的等级
                item.lev = lev
                // Parents are added before their children, so the list is in pre-order. The lev
                // set just above drives each item's indent in the item rows, so it must be set
                // before they are bound.
                facts.add(item)
                addFacts(facts, item.facets, lev + 1)
            }
        }
    }

    /**
     *筛选条件变化
     */
    override fun onCheckChange(facets: Facets?, isChecker: Boolean) {
        // Forwarded first, then the header is recounted from the whole tree.
        mListener?.onCheckChange(facets, isChecker)
        showCheckCount()
    }

    /**
     * Shows in the header how many leaves of the whole tree are checked.
     */
    private fun showCheckCount() {
        var amount = 0
        mFilter?.facets?.forEach {
            amount += countFacets(it)
        }
        mTvCategory.text = itemView.context.getString(R.string.search_filter_count, amount, mFilter?.title)
    }


    /**
     * Counts active leaves only: an item with a child list adds up its children's counts and its
     * own flag is ignored. Parent P with leaves a (active) and b (inactive) gives 1. An empty
     * child list gives 0.
     */
    private fun countFacets(root: Facets?): Int {
        var amount = 0
        if (root?.facets != null) {
            root.facets?.forEach {
                amount += countFacets(it)
            }
        } else {
            if (root?.active == true) {
                amount++
            }
        }
        return amount
    }


    /**
     *子项折叠展开
     */
    override fun onFoldChange(facets: Facets?) {
        // The item adapter has already handled the fold; here it is only passed on.
        mListener?.onFoldChange(facets)
    }
}
