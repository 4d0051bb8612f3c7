/*
 * Turns a list of nullable InstitutionGroupSimple items into RecyclerView rows. Each item picks
 * its view type: a non-null item gets an inflated search row in a GroupEnterpriseSearchViewHolder,
 * which reports taps to the listener, and a null item falls back to an UnknownTypeViewHolder. The
 * same listener instance is handed to every row holder, so it must be set when the adapter is
 * constructed.
 */
package com.edmodo.app.page.group.enterprise

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.databinding.EnterpriseGroupSearchItemBinding
import com.edmodo.app.model.datastructure.groups.InstitutionGroupSimple
import com.edmodo.app.page.common.view.UnknownTypeViewHolder
import com.edmodo.app.util.ViewUtil
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter

/**
 * Adapter used for displaying searchable institution groups.
 */
class GroupEnterpriseSearchAdapter(val listener: GroupEnterpriseSearchItemClickListener?) :
    BaseRecyclerAdapter<InstitutionGroupSimple>() {

    /**
     * Clients can implement to get notified on events
     */
    interface GroupEnterpriseSearchItemClickListener {
        /**
         * Receives the tapped row's item; when no listener was given, taps do nothing.
         */
        fun onItemClick(groupSimple: InstitutionGroupSimple?)
    }

    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == VIEW_TYPE_INSTITUTION_GROUP) {
            val binding = EnterpriseGroupSearchItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent, false
            )
            GroupEnterpriseSearchViewHolder(binding, listener)
        } else {
            val view = ViewUtil.inflateView(UnknownTypeViewHolder.LAYOUT_ID, parent)
            UnknownTypeViewHolder(view)
        }
    }

    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is GroupEnterpriseSearchViewHolder) {
            // The adapter position goes through getBodyIndex before the lookup, so the item index
            // can differ from the RecyclerView position.
            holder.setItem(getItem(getBodyIndex(position)))
        }
    }

    /**
     * A null item maps to the unknown type, so it never reaches setItem.
     */
    override fun getItemViewType(position: Int, item: InstitutionGroupSimple?): Int {
        return if (item != null) {
            VIEW_TYPE_INSTITUTION_GROUP
        } else {
            VIEW_TYPE_UNKNOWN_ITEM
        }
    }

    companion object {
        /**
         * These values only need to differ from each other so onCreateItemViewHolder can tell the
         * two row kinds apart.
         */
        private const val VIEW_TYPE_INSTITUTION_GROUP = 2001
        private const val VIEW_TYPE_UNKNOWN_ITEM = 404
    }
}
