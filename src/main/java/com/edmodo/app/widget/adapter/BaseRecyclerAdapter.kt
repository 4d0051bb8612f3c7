/*
 * Adds framework rows around a subclass's items: a blank header placeholder, and header and footer
 * rows that show loading or error state through LoadingAndErrorViewHolder. These rows go in
 * through the base table adapter's header and footer item calls, keyed by view type, with the
 * status as their item. onCreateViewHolder and onBindViewHolder handle those types before
 * delegating everything else to the subclass. Retry taps on an error row come back through the
 * LoadingViewHolderListener callbacks and are forwarded to baseRecyclerAdapterListener.
 */
package com.edmodo.app.widget.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.app.model.datastructure.equalsByTypeAndId
import com.edmodo.library.core.kotlin.inflate
import com.edmodo.library.ui.uitableview.section.EdmSection
import com.edmodo.library.ui.uitableview.section.EdmUITableViewAdapter

/**
 * A base class for item type management, header management and footer management.
 */
abstract class BaseRecyclerAdapter<T>(
    baseRecyclerAdapterListener: BaseRecyclerAdapterListener? = null
) : EdmUITableViewAdapter<T?>(),
    LoadingAndErrorViewHolder.LoadingViewHolderListener {

    interface BaseRecyclerAdapterListener {
        fun onErrorHeaderRetryClicked()
        fun onErrorFooterRetryClicked()
    }

    var baseRecyclerAdapterListener: BaseRecyclerAdapterListener? = baseRecyclerAdapterListener


    override fun calculateSectionData(): List<EdmSection> {
        return emptyList()
    }

    /**
     * Final so the reserved types 1, 2 and 5000 are always routed here; a subclass view type equal
     * to one of them never reaches onCreateItemViewHolder.
     */
    final override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == TYPE_HEADER_PLACEHOLDER) {
            return getHeaderPlaceholderViewHolder(parent)
        }
        if (viewType == TYPE_HEADER_LOADING) {
            return LoadingAndErrorViewHolder(
                parent.inflate(
                    LoadingAndErrorViewHolder.LAYOUT_ID
                ), LoadingAndErrorViewHolder.TYPE_HEADER, this
            )
        }
        if (viewType == TYPE_FOOTER_LOADING) {
            return LoadingAndErrorViewHolder(
                parent.inflate(
                    LoadingAndErrorViewHolder.LAYOUT_ID
                ), LoadingAndErrorViewHolder.TYPE_FOOTER, this
            )
        }
        return onCreateItemViewHolder(parent, viewType)
    }

    open fun getHeaderPlaceholderViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        // todo: May be it needs to be configurable.
        val placeholderView = View(parent.context)
        // A minimum height of 1 keeps the otherwise empty view from measuring to zero height.
        placeholderView.minimumHeight = 1
        return object : RecyclerView.ViewHolder(placeholderView) {}
    }

    protected abstract fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemViewType = getItemViewType(position)
        val item = getRealItem(position)
        if (itemViewType == TYPE_HEADER_PLACEHOLDER) {
            return
        }
        if (itemViewType == TYPE_HEADER_LOADING || itemViewType == TYPE_FOOTER_LOADING) {
            // The status arrives as the row's item; anything that is not an Int falls back to 0,
            // which is STATUS_HIDDEN.
            val status = if (item is Int) item else 0
            if (holder is LoadingAndErrorViewHolder) {
                holder.setStatus(status)
            }
            return
        }
        onBindItemViewHolder(holder, position)
    }

    protected abstract fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int)

    override fun onHeaderLoadingViewHolderClick() {
        baseRecyclerAdapterListener?.onErrorHeaderRetryClicked()
    }

    override fun onFooterLoadingViewHolderClick() {
        baseRecyclerAdapterListener?.onErrorFooterRetryClicked()
    }

    /**
     * Updates the item with the same type and id in the item list. If no item is found, do nothing.
     *
     * @param item new value for the item.
     */
    open fun updateById(item: T?) {
        // A null item is never matched, so nothing is replaced.
        if (item == null) {
            return
        }
        val size = listSize
        for (i in 0..<size) {
            if (equalsByTypeAndId(list[i], item)) {
                update(i, item)
                // Only the first match is replaced; later items with the same type and id keep
                // their old value.
                break
            }
        }
    }

    fun setHeaderStatus(newStatus: Int) {
        // Hidden removes the loading header row rather than binding it with STATUS_HIDDEN. Any
        // other status is stored as the row's item, and onBindViewHolder passes it to setStatus.
        if (newStatus == STATUS_HIDDEN) {
            removeHeaderItem(TYPE_HEADER_LOADING)
        } else {
            addHeaderItem(TYPE_HEADER_LOADING, newStatus)
        }
    }

    fun showHeaderPlaceholder() {
        addHeaderItem(TYPE_HEADER_PLACEHOLDER, null)
    }

    fun showHeaderPlaceholderDirectly() {
        addHeaderItemDirectly(TYPE_HEADER_PLACEHOLDER, null)
    }

    fun setFooterStatus(newStatus: Int) {
        if (newStatus == STATUS_HIDDEN) {
            removeFooterItem(TYPE_FOOTER_LOADING)
        } else {
            addFooterItem(TYPE_FOOTER_LOADING, newStatus)
        }
    }

    open fun release() {
        // Do nothing in base class.
    }

    companion object {
        const val TYPE_HEADER: Int = 1000
        const val TYPE_NORMAL: Int = 2001
        const val TYPE_FOOTER_LOADING: Int = 5000

        const val STATUS_HIDDEN: Int = 0
        const val STATUS_LOADING: Int = 1
        const val STATUS_ERROR: Int = 2

        /**
         * Although private, these values share the view type space with subclass types, so
         * subclass types must avoid 1, 2 and 5000.
         */
        private const val TYPE_HEADER_PLACEHOLDER = 1
        private const val TYPE_HEADER_LOADING = 2
    }
}
