/*
 * Adapts a mutable list of body items for RecyclerView, with header rows before it and footer rows
 * after it, each kept in a SparseArray keyed by view type. Every adapter position is mapped by
 * subtraction: positions below the header count are headers, the next listSize are body items, and
 * the rest are footers. All methods share this offset arithmetic through getBodyIndex,
 * getFooterIndex and getBodyPosition. Body edits change the list first and then send the matching
 * notify call with the shifted position. Header and footer changes made through the interface
 * methods are posted to a Handler and run later, while the Directly and WithoutNotify variants act
 * at once.
 */
package com.edmodo.library.ui.adapter

import android.os.Handler
import android.util.SparseArray
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.edmodo.library.core.LogUtil

abstract class EdmBaseRecyclerAdapter<T> : RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    IEdmRecyclerAdapter<T> {

    /**
     * Stable ids are switched on at construction; getItemId supplies an id for every row kind, and
     * the final override below stops subclasses from replacing that setter.
     */
    init {
        super.setHasStableIds(true)
    }

    /**
     * SparseArray keeps its keys sorted, so headers and footers appear in ascending order of their
     * type key, not in the order they were added.
     */
    private val headersArray: SparseArray<Any?> = SparseArray()
    private val footersArray: SparseArray<Any?> = SparseArray()

    private val idSpec = BaseRecyclerIdSpec()
    /**
     * The no-argument Handler binds to the Looper of the thread that builds the adapter, so posted
     * header and footer changes run on that thread after the current message.
     */
    private val handler = Handler()

    override val list: MutableList<T> = mutableListOf()

    val listSize: Int
        @JvmName("listSizeValue") get() {
            return getListSize()
        }

    override fun getListSize(): Int = list.size


    companion object{
        const val TYPE_UNKNOWN = 404

        const val TYPE_NORMAL = 2001
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        if (isStaggeredGridLayoutManager(holder)) {
            handleStaggeredGridLayoutManager(holder, holder.layoutPosition)
        }
    }

    /**
     * Each row kind gets its own fixed tag, so a header, a body item and a footer that share a key
     * or index still get distinct ids.
     */
    override fun getItemId(position: Int): Long {
        return when {
            isHeaderItem(position) -> {
                BaseRecyclerIdSpec.makeIdSpec(headersArray.keyAt(position).toLong(),
                    1152921504606846976L)
            }

            isBodyItem(position) -> {
                idSpec.getBodyItemId(list, getBodyIndex(position))
            }

            isFooterItem(position) -> {
                BaseRecyclerIdSpec.makeIdSpec(
                    footersArray.keyAt(getFooterIndex(position)).toLong(),
                    2305843009213693952L
                )

            }

            else -> {
                // Reached only for a position outside 0 until getItemCount; the position itself is
                // tagged so an id is still returned.
                val itemId = BaseRecyclerIdSpec.makeIdSpec(position.toLong(), 3458764513820540928L)
                LogUtil.e { "getItemId: unknown item at position $position" }
                itemId
            }
        }
    }

    final override fun getItemViewType(position: Int): Int {
        return when {
            isHeaderItem(position) -> {
                getHeaderItemViewType(headersArray.keyAt(position), headersArray.valueAt(position))
            }

            isBodyItem(position) -> {
                // The adapter position is passed on, not the body index; getItem does the
                // conversion.
                getItemViewType(position, getItem(position))
            }

            isFooterItem(position) -> {
                // The footer key is returned as the view type as it is, so a footer shares its
                // view type with any body row whose getItemViewType returns the same number.
                footersArray.keyAt(getFooterIndex(position))
            }

            else -> {
                val type = TYPE_UNKNOWN
                LogUtil.e { "getItemViewType: unknown item at position $position" }
                type
            }
        }
    }

    override fun getItemCount() : Int = headersArray.size() + listSize + footersArray.size()

    private fun isStaggeredGridLayoutManager(holder: RecyclerView.ViewHolder): Boolean =
        holder.itemView.layoutParams is StaggeredGridLayoutManager.LayoutParams

    /**
     * Example with 2 headers, 5 body items and 1 footer: count is 8, positions 0 and 1 are
     * headers, 2 to 6 are body indexes 0 to 4, and position 7 gives footer index 7 - 2 - 5 = 0.
     */
    private fun isHeaderItem(position: Int): Boolean =
        position in 0 until headersArray.size()

    private fun isFooterItem(position: Int): Boolean {
        val footerIndex = getFooterIndex(position)
        return footerIndex in 0 until footersArray.size()
    }

    fun isBodyItem(position: Int): Boolean {
        val bodyIndex = getBodyIndex(position)
        return bodyIndex in 0 until listSize
    }

    fun getBodyIndex(position: Int): Int = position - headersArray.size()

    fun getFooterIndex(position: Int): Int = position - headersArray.size() - listSize

    fun getBodyPosition(index: Int): Int = index + headersArray.size()

    /**
     * Headers and footers always span the full grid width. Other rows take the span returned by
     * condition, or 1 when condition is null.
     */
    open fun setSpanCount(
        gridLayoutManager: GridLayoutManager,
        condition: ((viewType: Int, position: Int) -> Int)?
    ) {
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int =
                if (isHeaderItem(position) || isFooterItem(position)) {
                    gridLayoutManager.spanCount
                } else {
                    condition?.invoke(getItemViewType(position), position) ?: 1
                }
        }
    }

    /**
     * Called from onViewAttachedToWindow with the holder's layout position, so header and footer
     * views fill the whole row in a staggered grid.
     */
    open fun handleStaggeredGridLayoutManager(holder: RecyclerView.ViewHolder, position: Int) {
        if (isHeaderItem(position) || isFooterItem(position)) {
            (holder.itemView.layoutParams as? StaggeredGridLayoutManager.LayoutParams)?.isFullSpan =
                true
        }
    }

    final override fun setHasStableIds(hasStableIds: Boolean) {
        super.setHasStableIds(hasStableIds)
    }

    override fun getHeaderPositionByType(type: Int): Int =
        headersArray.indexOfKey(type)

    /**
     * Adds the footer's sorted index to the count of all headers and body items. If the type is
     * absent, indexOfKey is negative and so is the added term.
     */
    override fun getFooterPositionByType(type: Int): Int =
        headersArray.size() + listSize + footersArray.indexOfKey(type)

    /**
     * Takes an adapter position and returns null for any position that does not map into the body
     * list.
     */
    override fun getItem(position: Int): T? = list.getOrNull(getBodyIndex(position))

    override fun getRealItem(position: Int): Any? {
        return when {
            isHeaderItem(position) -> headersArray.valueAt(position)
            isBodyItem(position) -> list[getBodyIndex(position)]
            isFooterItem(position) -> footersArray.valueAt(getFooterIndex(position))
            else -> null
        }
    }

    /**
     * A null argument leaves the list as it is; an empty one clears it. Null elements are dropped
     * before copying.
     */
    override fun setList(items: List<T?>?) {
        items?.let {
            list.clear()
            list.addAll(it.filterNotNull())
            notifyDataSetChanged()
        }
    }

    override fun add(item: T?) {
        item?.let {
            list.add(it)
            // The new item is last, so its adapter position is the header count plus listSize - 1.
            notifyItemInserted(getBodyPosition(listSize - 1))
        }
    }

    override fun add(index: Int, item: T?) {
        item?.let {
            // The index is clamped into 0..listSize, so 9 with five items inserts at 5 and -3
            // inserts at 0.
            val i = Math.max(0, Math.min(index, listSize))
            list.add(i, it)
            notifyItemInserted(getBodyPosition(i))
        }
    }

    override fun add(items: List<T?>?) {
        val filterNotNull = items?.filterNotNull()
        if (filterNotNull.isNullOrEmpty()) {
            return
        }
        // The start position is read before the items are added, since listSize grows afterwards.
        val start = getBodyPosition(listSize)
        list.addAll(filterNotNull)
        notifyItemRangeInserted(start, filterNotNull.size)
    }

    override fun add(index: Int, items: List<T?>?) {
        val filterNotNull = items?.filterNotNull()
        if (filterNotNull.isNullOrEmpty()) {
            return
        }
        val i = Math.max(0, Math.min(index, listSize))
        list.addAll(i, filterNotNull)
        notifyItemRangeInserted(getBodyPosition(i), filterNotNull.size)
    }

    /**
     * Changes only the list and sends no notify call; the index is not clamped.
     */
    fun addAll(index: Int, items: MutableList<out T>?) {
        val listToAdd = items?.filterNotNull()
        if (listToAdd.isNullOrEmpty()) {
            return
        }
        list.addAll(index, listToAdd)
    }

    /**
     * Takes a body index; the notified adapter position is that index plus the header count.
     */
    fun updateBody(index: Int, item: T?) {
        val bodyPosition = getBodyPosition(index)
        if (item == null || bodyPosition < 0) {
            return
        }
        list[index] = item
        notifyItemChanged(bodyPosition)
    }

    fun updateHeader(viewType: Int, newValue: Any?) {
        val headerIndex = headersArray.indexOfKey(viewType)
        if (newValue == null || headerIndex < 0) {
            return
        }

        // The value is replaced and the row notified only when it differs by equals.
        if (headersArray[viewType] != newValue) {
            headersArray.put(viewType, newValue)
            notifyItemChanged(headerIndex)
        }

        notifyItemChanged(headerIndex)
    }

    override fun update(index: Int, item: T?) {
        if (item == null || index < 0 || index >= listSize) {
            return
        }

        list[index] = item
        notifyItemChanged(getBodyPosition(index))
    }

    override fun remove(item: T?) {
        // The index is looked up before the null check; onRemoveSuccess is given the adapter
        // position before notifyItemRemoved is sent.
        val indexOf = list.indexOf(item)
        if (item == null || indexOf == -1) {
            return
        }

        list.removeAt(indexOf)
        onRemoveSuccess(getBodyPosition(indexOf), item)

        notifyItemRemoved(getBodyPosition(indexOf))
    }

    fun removeBody(bodyPosition: Int) {
        removeBody(bodyPosition, true)
    }

    fun removeBody(
        positionInBody: Int,
        notifyItemRemoved: Boolean = true,
        callRemoveSuccess: Boolean = true
    ) {
        if (positionInBody < 0 || positionInBody >= listSize) {
            return
        }

        // The removed element is passed to onRemoveSuccess, which can be skipped with
        // callRemoveSuccess.
        val item = list.removeAt(positionInBody)
        if (callRemoveSuccess) {
            onRemoveSuccess(getBodyPosition(positionInBody), item)
        }
        if (notifyItemRemoved) {
            notifyItemRemoved(getBodyPosition(positionInBody))
        }
    }

    fun removeBody(positionInBodyStart: Int, count: Int, notifyItemRemoved: Boolean = true){
        if (positionInBodyStart < 0 || positionInBodyStart >= listSize) {
            return
        }

        // The range is cut at the list end and removed from the back so earlier indexes don't
        // shift. Example: start 3, count 10, five items gives end 5, removes 4 then 3, and reports
        // 2 rows.
        val end = Math.min(positionInBodyStart + count, listSize)
        for (i in end - 1 downTo positionInBodyStart) {
            list.removeAt(i)
        }
        if (notifyItemRemoved){
            notifyItemRangeRemoved(getBodyPosition(positionInBodyStart), end - positionInBodyStart)
        }
    }

    fun notifyBodyChanged(positionInBody: Int){
        if (positionInBody < 0 || positionInBody >= listSize) {
            return
        }
        notifyItemChanged(getBodyPosition(positionInBody))
    }

    /**
     * Marks every body row from index to the end of the list as changed.
     */
    fun notifyBodyChangedFromItemOfIndex(index: Int){
        notifyItemRangeChanged(getBodyPosition(index), list.size - index)
    }

    override fun remove(position: Int) {
        remove(position, true)
    }

    /**
     * Takes an adapter position and reports that same position to onRemoveSuccess and
     * notifyItemRemoved.
     */
    override fun remove(position: Int, notify: Boolean) {
        val index = getBodyIndex(position)
        if (index < 0 || index >= listSize) {
            return
        }

        val removeAt = list.removeAt(index)
        onRemoveSuccess(position, removeAt)

        if (notify) {
            notifyItemRemoved(position)
        }
    }

    override fun remove(positionStart: Int, count: Int) {
        val index = getBodyIndex(positionStart)
        if (index < 0 || index >= listSize) {
            return
        }

        // Same clamping and backward removal as removeBody, but positionStart is an adapter
        // position and is reported as the range start.
        val end = Math.min(index + count, listSize)
        for (i in end - 1 downTo index) {
            list.removeAt(i)
        }
        notifyItemRangeRemoved(positionStart, end - index)
    }

    override fun remove(filter: IEdmRecyclerAdapter.DataFilter<T & Any>): Int {
        var result = 0
        var hasDeleted = false
        // The iterator's own remove is used so deleting while walking does not disturb the loop. A
        // single full refresh is sent only if something was deleted.
        val iterator = list.listIterator()
        while (iterator.hasNext()) {
            if (filter.check(iterator.next())) {
                iterator.remove()
                ++result
                hasDeleted = true
            }
        }
        if (hasDeleted) {
            notifyDataSetChanged()
        }
        return result
    }

    /**
     * Keys are body indexes, not adapter positions, kept in list order.
     */
    override fun filter(filter: IEdmRecyclerAdapter.DataFilter<T & Any>): LinkedHashMap<Int, T> {
        val result = LinkedHashMap<Int, T>()
        val size = list.size
        for (i in 0 until size) {
            if (filter.check(list[i])) {
                result[i] = list[i]
            }
        }
        return result
    }

    override fun clear() {
        list.clear()
        notifyDataSetChanged()
    }

    /**
     * By default a header's view type is its key in headersArray.
     */
    open protected fun getHeaderItemViewType(viewType: Int, item: Any?): Int {
        return viewType
    }

    open protected fun getItemViewType(position: Int, item: T?): Int {
        return TYPE_NORMAL
    }

    override fun addHeaderItem(type: Int, newValue: Any?) {
        handler.post{addHeaderItemDirectly(type, newValue)}
    }

    /**
     * Replacing an existing header notifies that row only; adding a new type refreshes everything,
     * because its sorted index may fall between existing headers.
     */
    fun addHeaderItemDirectly(type: Int, newValue: Any?){
        val indexOfKey = headersArray.indexOfKey(type)
        if (indexOfKey >= 0){
            if (headersArray.get(type) != newValue){
                headersArray.put(type, newValue)
                notifyItemChanged(indexOfKey)
            }
        } else {
            headersArray.put(type, newValue)
            notifyDataSetChanged()
        }
    }

    /**
     * Stores the value with no notify call, so the caller must refresh the view itself.
     */
    fun addHeaderItemWithoutNotify(type: Int, newValue: Any?){
        headersArray.put(type, newValue)
    }

    override fun removeHeaderItem(type: Int) {
        handler.post {removeHeaderItemDirectly(type)}
    }

    fun removeHeaderItemDirectly(type: Int){
        val indexOfKey = headersArray.indexOfKey(type)
        if (indexOfKey >= 0){
            headersArray.removeAt(indexOfKey)
            notifyItemRemoved(indexOfKey)
        }
    }

    fun removeHeaderItemWithoutNotify(type: Int) {
        val indexOfKey = headersArray.indexOfKey(type)
        if (indexOfKey >= 0){
            headersArray.removeAt(indexOfKey)
        }
    }

    override fun addFooterItem(type: Int, newValue: Any?) {
        handler.post{addFooterItemDirectly(type, newValue)}
    }

    /**
     * A new footer is put in first so that getFooterPositionByType can find its sorted index
     * before the insert is reported.
     */
    fun addFooterItemDirectly(type: Int, newValue: Any?){
        val indexOfKey = footersArray.indexOfKey(type)
        if (indexOfKey >= 0) {
            if (footersArray.get(type) != newValue){
                footersArray.put(type, newValue)
                val footerPositionByType = getFooterPositionByType(type)
                notifyItemChanged(footerPositionByType)
            }
        } else {
            footersArray.put(type, newValue)
            val footerPositionByType = getFooterPositionByType(type)
            notifyItemInserted(footerPositionByType)
        }
    }

    override fun removeFooterItem(type: Int) {
        handler.post{removeFooterItemDirectly(type)}
    }

    /**
     * The position is read before the footer is removed, because afterwards its key is gone.
     */
    fun removeFooterItemDirectly(type: Int){
        val indexOfKey = footersArray.indexOfKey(type)
        if (indexOfKey >= 0){
            val footerPositionByType = getFooterPositionByType(type)
            footersArray.remove(type)
            notifyItemRemoved(footerPositionByType)
        }
    }

    /**
     * A hook run after a body item has left the list and before the removal is notified. It is not
     * called by the range removals or by remove with a filter.
     */
    open protected fun onRemoveSuccess(position: Int, item: T) {
    }
}
