/*
 * Shows one filter category's facet tree as a flat, indented list in which only expanded branches
 * appear. The visible rows live in mShowFacts, which both the row count and binding read;
 * addShowFacets fills it and onFoldChange reshapes it. Each row holder reports back to this
 * adapter, which fixes the check states of parents, redraws every row and then passes the event on
 * to mListener.
 */
package com.edmodo.app.page.search.filter.view

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R
import com.edmodo.app.model.datastructure.search.SearchFilter.Facets
import com.edmodo.app.page.search.fragment.ICheckChangeListener
import com.edmodo.app.util.ViewUtil
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter

/**
 *动态过滤项适配器
 */
class DynamicFilterItemAdapter(var mListener: ICheckChangeListener?)
    : BaseRecyclerAdapter<Facets>(), ICheckChangeListener {

    /**
     *展示项
     */
    private val mShowFacts: MutableList<Facets> = mutableListOf()

    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int) =
            DynamicFilterItemViewHolder(ViewUtil.inflateView(R.layout.search_filter_item_holder, parent), this)

    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as DynamicFilterItemViewHolder).setData(mShowFacts[position])
    }

    override fun onCheckChange(facets: Facets?, isChecker: Boolean) {
        // A check can change ancestors as well as the subtree the holder has already updated, so
        // parents are settled before the whole list is redrawn and the event is forwarded.
        setChecked(facets, isChecker)
        notifyDataSetChanged()//这里是批量处理选中项目
        mListener?.onCheckChange(facets, isChecker)
    }

    /**
     *递归设置checked
     */
    private fun setChecked(data: Facets?, isChecked: Boolean) {
        // The parent is found only among visible rows, by membership in their child lists. A
        // top-level item has no parent, which ends the recursion.
        val parent = this.mShowFacts.find { it.facets?.contains(data) == true }
        if (parent != null) {
            if (isChecked && !parent.active) {// 1.所有子项选中，则父类选中
                // Every available child must be active, and unavailable children are ignored. With
                // children A (available, active) and B (unavailable, inactive) no child matches,
                // so the parent turns active and the same test runs one level up. A parent with a
                // null child list is never set.
                if (parent.facets?.any { it?.available == true && it.active == false } == false) {
                    parent.active = true
                    setChecked(parent, true)
                }
            } else if (!isChecked && parent.active) {//2.任意子项取消，则父类取消
                parent.active = false
                setChecked(parent, false)
            }
        }
    }

    /**
     * Counts visible rows only, not the full list held by the base adapter.
     */
    override fun getItemCount() = mShowFacts.size

    /**
     *添加展开的类目
     */
    fun addShowFacets(items: List<Facets?>?) {
        if (items.isNullOrEmpty()) return
        // Appends rather than replaces, so the caller clears first when rebinding.
        val data = addFacets(items)
        mShowFacts.addAll(data)
        notifyDataSetChanged()
    }

    private fun addFacets(items: List<Facets?>?): MutableList<Facets> {
        val list = mutableListOf<Facets>()
        items?.filterNotNull()?.forEach {
            list.add(it)
            // Walks in pre-order and descends only into unfolded items. A (unfolded, children A1
            // and A2) followed by B (folded, child B1) gives [A, A1, A2, B].
            if (!it.fold) {
                list.addAll(addFacets(it.facets))
            }
        }
        return list
    }

    override fun clear() {
        mShowFacts.clear()
        super.clear()
    }

    /**
     *判断是否折叠
     *   1.折叠，则把其所在的子元素remove掉
     *   2.展开，则把其所在的子元素全部加到
     */
    override fun onFoldChange(facets: Facets?) {
        if (facets == null) return
        // Works on a copy and swaps it in whole, so the rows are rebuilt once and then redrawn.
        val list = mShowFacts.toMutableList()
        // The holder has already flipped fold before calling, so this reads the new state.
        if (facets.fold) {
            foldFacets(list, facets.facets)
        } else {
            unFoldFacets(list, facets.facets, list.indexOf(facets))
        }
        mShowFacts.clear()
        mShowFacts.addAll(list)
        notifyDataSetChanged()
        mListener?.onFoldChange(facets)
    }


    /**
     *遍历factes，去除不显示的项
     *@param全量数据
     *@param更新数据
     */
    private fun foldFacets(fullList: MutableList<Facets>, list: List<Facets?>?) {
        list?.filterNotNull()?.forEach {
            // Removes each child and, recursively, all its descendants, whether or not they were
            // shown. Rows missing from the list are skipped, since remove just returns false.
            fullList.remove(it)
            foldFacets(fullList, it.facets)
        }
    }

    /**
     *遍历factes，把展开要展示的项添加
     *@param全量数据
     *@param更新数据
     */
    private fun unFoldFacets(fullList: MutableList<Facets>, list: List<Facets?>?, position: Int): Int {
        var addPosition = position
        // Inserts the children right after the parent, each unfolded child followed by its own
        // shown descendants. With the parent at index 2 and folded children X and Y, X goes to 3
        // and Y to 4.
        list?.filterNotNull()?.forEach { facet ->
            addPosition++
            fullList.add(addPosition, facet)
            if (!facet.fold) {
                addPosition = unFoldFacets(fullList, facet.facets, addPosition)
            }
        }
        return addPosition
    }
}
