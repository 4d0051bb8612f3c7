/*
 * Shows search filters as named groups of radio-style rows, with one choice per group. The
 * constructor groups the filters, picks one selection per group and registers itself for child
 * taps. Each tap replaces that group's selection, reports all current selections to the listener
 * and rebinds every row so the radio marks match the map.
 */
package com.edmodo.app.page.search.filter.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.edmodo.androidlibrary.databinding.SearchFilterChildItemViewBinding
import com.edmodo.androidlibrary.databinding.SearchFilterGroupItemViewBinding
import com.edmodo.app.page.search.data.SearchFilter
import com.edmodo.app.widget.adapter.BaseGroupRecyclerAdapter

class StaticSearchFilterAdapter(filters: List<SearchFilter>?, selects: List<SearchFilter?>?,
                                private val mListener: OnSelectsChangeListener?
) : BaseGroupRecyclerAdapter<StaticSearchFilterGroup, StaticSearchFilterGroupViewHolder, StaticSearchFilterChildViewHolder>(
    ArrayList<StaticSearchFilterGroup?>(StaticSearchFilterGroup.groupByGroupName(filters))), BaseGroupRecyclerAdapter.OnChildClickListener {

    /**
     * Holds one selected filter per group name. It is a HashMap, so the collection handed to the
     * listener does not follow group order.
     */
    private val mSelectMap: MutableMap<String, SearchFilter> = HashMap()

    init {
        // The base adapter sends child taps back to onChildClick below.
        onChildClickListener = this

        // The first filter of each group is selected by default.
        for (i in 0 until getGroupCount()) {
            // get(0) cannot fail, because groupByGroupName only creates a group once it has at
            // least one filter.
            val onlyFilter: SearchFilter = getGroup(i)?.filters?.get(0) ?: continue
            mSelectMap.put(onlyFilter.groupName, onlyFilter)
        }

        // This runs after the defaults, so a given selection overrides the first filter of its
        // group. Nulls are skipped, and a later select for the same group wins.
        selects?.filterNotNull()?.forEach {
            mSelectMap.put(it.groupName, it)
        }
    }

    override fun onChildClick(itemView: View?, groupPosition: Int, childPosition: Int) {
        val groupName: String = getGroup(groupPosition)?.name ?: return
        val clickedFilter: SearchFilter = getGroup(groupPosition)?.filters?.get(childPosition) ?: return
        // Example: groups Type [All, Post] and Date [Any, Week] start as {Type: All, Date: Any};
        // tapping Week gives {Type: All, Date: Week}.
        mSelectMap.put(groupName, clickedFilter)
        mListener?.onSelectsChange(mSelectMap.values)
        // A full refresh is needed because the row that was checked before in the same group must
        // also be unchecked.
        notifyDataSetChanged()
    }

    override fun onCreateGroupViewHolder(parent: ViewGroup): StaticSearchFilterGroupViewHolder {
        val binding: SearchFilterGroupItemViewBinding =
            SearchFilterGroupItemViewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return StaticSearchFilterGroupViewHolder(binding)
    }

    override fun onCreateChildViewHolder(parent: ViewGroup): StaticSearchFilterChildViewHolder {
        val binding: SearchFilterChildItemViewBinding =
            SearchFilterChildItemViewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return StaticSearchFilterChildViewHolder(binding)
    }

    override fun onBindGroupViewHolder(holder: StaticSearchFilterGroupViewHolder, groupPosition: Int) {
        holder.setData(getGroup(groupPosition))
    }

    override fun onBindChildViewHolder(holder: StaticSearchFilterChildViewHolder, groupPosition: Int, childPosition: Int) {
        val current: SearchFilter = getGroup(groupPosition)?.filters?.get(childPosition) ?: return
        // A row shows checked only when it equals the selection stored for its group.
        val isChecked: Boolean = current == mSelectMap.get(current.groupName)
        holder.setData(current)
        holder.setChecked(isChecked)
    }

    override fun getChildCount(group: StaticSearchFilterGroup?): Int {
        return group?.filters?.size ?: 0
    }

    interface OnSelectsChangeListener {
        fun onSelectsChange(selects: Collection<SearchFilter>)
    }
}
