/*
 * Maps a two-level list of groups and their children onto RecyclerView's flat positions. Each
 * group takes one row, followed by as many child rows as getChildCount reports for it.
 * updateItemCount records the flat start row of every group in mGroupStartPositions. Every lookup
 * binary-searches that list to turn a flat position into a group index plus a child index, where a
 * child of INVALID_POSITION means the group row itself. The group list changes only through add
 * and update, and both rebuild the start positions before notifying RecyclerView.
 */
package com.edmodo.app.widget.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import java.util.ArrayList

/**
 * 一个类似ExpandableListView的支持两级item的适配器，group可以但不是一定能够展开。
 * 为了灵活性，不考虑group的展开折叠状态。
 * group type为{@code TYPE_GROUP}，child type为{@code TYPE_CHILD}。
 */
abstract class BaseGroupRecyclerAdapter<G, GVH : RecyclerView.ViewHolder, CVH : RecyclerView.ViewHolder>(
    private val mGroups: MutableList<G?>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Flat row of each group's header, in group order. It is strictly ascending because each group
     * adds at least its own row: child counts 2, 0 and 3 give [0, 3, 4] and 8 rows in all.
     */
    private val mGroupStartPositions: MutableList<Int> = ArrayList()
    private var mItemCount = 0
    /**
     * Read only when a child holder is created, so a listener set after holders exist is not
     * attached to them.
     */
    var onChildClickListener: OnChildClickListener? = null
    private var onGroupClickListener: OnGroupClickListener? = null

    class Position {
        var group: Int = 0

        var child = INVALID_POSITION
    }

    /**
     * Runs during base construction, so getChildCount is called before a subclass's own properties
     * are initialized and must not depend on them.
     */
    init {
        updateItemCount()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder
        if (viewType == TYPE_GROUP) {
            holder = onCreateGroupViewHolder(parent)
            if (onGroupClickListener != null) {
                holder.itemView.setOnClickListener { v: View ->
                    if (onGroupClickListener != null && holder.adapterPosition != RecyclerView.NO_POSITION) {
                        // The flat position is read at click time rather than captured at
                        // creation, because the holder is rebound to other rows as it is recycled.
                        val position = getGroupChildPosition(holder.adapterPosition)
                        onGroupClickListener?.onGroupItemClick(v, position.group)
                    }
                }
            }
        } else {
            holder = onCreateChildViewHolder(parent)
            if (onChildClickListener != null) {
                holder.itemView.setOnClickListener { v: View ->
                    if (onChildClickListener != null && holder.adapterPosition != RecyclerView.NO_POSITION) {
                        val position = getGroupChildPosition(holder.adapterPosition)
                        onChildClickListener?.onChildClick(v, position.group, position.child)
                    }
                }
            }
        }
        return holder

    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, itemPosition: Int) {
        val groupChildPosition = getGroupChildPosition(itemPosition)
        if (groupChildPosition.child == INVALID_POSITION) {
            onBindGroupViewHolder(holder as GVH, groupChildPosition.group)
        } else {
            onBindChildViewHolder(holder as CVH, groupChildPosition.group, groupChildPosition.child)
        }
    }

    protected abstract fun onCreateGroupViewHolder(parent: ViewGroup): GVH

    protected abstract fun onCreateChildViewHolder(parent: ViewGroup): CVH

    protected abstract fun onBindGroupViewHolder(holder: GVH, groupPosition: Int)

    protected abstract fun onBindChildViewHolder(holder: CVH, groupPosition: Int, childPosition: Int)

    private fun getGroupChildPosition(itemPosition: Int): Position {
        val position = Position()
        position.group = biSearch(mGroupStartPositions, itemPosition)
        // Offset after the group's header row: with starts [0, 3, 4], position 6 finds group 2 and
        // gives child 6 - 4 - 1 = 1, while position 4 gives -1, the group row.
        position.child = itemPosition - mGroupStartPositions[position.group] - 1
        return position
    }

    protected abstract fun getChildCount(group: G?): Int

    override fun getItemCount(): Int {
        return mItemCount
    }

    override fun getItemViewType(position: Int): Int {
        val i = biSearch(mGroupStartPositions, position)
        if (position == mGroupStartPositions[i]) {
            return TYPE_GROUP
        }
        return TYPE_CHILD
    }

    /**
     * Rebuilds from scratch, so it must run after every change to mGroups and before any notify
     * call, or counts and positions go stale.
     */
    private fun updateItemCount() {
        var count = 0
        mGroupStartPositions.clear()
        for (g in mGroups) {
            mGroupStartPositions.add(count)
            count += getChildCount(g) + 1
        }
        mItemCount = count
    }

    fun getGroupCount(): Int {
        return mGroups.size
    }

    fun add(groups: List<G?>?) {
        val itemCount = itemCount
        addGroups(groups)
        updateItemCount()
        // New groups are appended, so the insertion starts at the old count: appending a group
        // with 2 children to 8 rows notifies 3 rows from position 8.
        notifyItemRangeInserted(itemCount, mItemCount - itemCount)
    }

    fun update(groups: List<G?>?) {
        mGroups.clear()
        addGroups(groups)
        updateItemCount()
        notifyDataSetChanged()
    }

    private fun addGroups(groups: List<G?>?) {
        if (groups != null) {
            mGroups.addAll(groups)
        }
    }

    fun getGroup(groupPosition: Int): G? {
        return mGroups[groupPosition]
    }

    interface OnGroupClickListener {
        fun onGroupItemClick(itemView: View?, groupPosition: Int)
    }

    interface OnChildClickListener {
        fun onChildClick(itemView: View?, groupPosition: Int, childPosition: Int)
    }

    companion object {
        const val INVALID_POSITION: Int = -1
        private const val TYPE_GROUP = 1
        private const val TYPE_CHILD = 2

        /**
         * Returns the index whose value equals value, or else the last index whose value is below
         * it (j after the loop), which is the group containing that row. On [0, 3, 4] with value
         * 2, the loop ends with i = 1 and j = 0.
         */
        private fun biSearch(list: List<Int>, value: Int): Int {
            var i = 0
            var j = list.size - 1
            while (i <= j) {
                val mid = (i + j) shr 1
                if (list[mid] <= value) if (list[mid] < value) i = mid + 1
                else return mid
                else j = mid - 1
            }
            return j
        }
    }
}
