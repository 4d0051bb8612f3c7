/*
 * Shows library items in a RecyclerView by turning each item's typeInt into one of three view
 * types: a regular item row, a storage-usage footer or a blank placeholder. onCreateItemViewHolder
 * builds the holder for a view type, and onBindItemViewHolder hands it the item, or a
 * LibraryStorage for the footer. Item holders get a lambda that reads isMultipleSelectMode each
 * time it runs, so they always see the current value rather than the value at creation.
 */
package com.edmodo.app.page.library.view

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.edmodo.androidlibrary.databinding.LibraryItemNewBinding
import com.edmodo.androidlibrary.databinding.LibraryNewStorageInfoBinding
import com.edmodo.app.model.datastructure.LibraryStorage
import com.edmodo.app.model.datastructure.library.EdmodoLibraryItem
import com.edmodo.app.page.common.view.UnknownTypeViewHolder
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter

class NewLibraryItemsAdapter(
    private val mLibraryItemListener: NewLibraryItemViewHolder.LibraryItemViewHolderListener?,
    private val needShowLongPressGuide: Boolean = false
) : BaseRecyclerAdapter<EdmodoLibraryItem>() {

    companion object {

        private const val TYPE_STORAGE_INFO_FOOTER = 2002

        private const val TYPE_UNKNOWN = 2405
    }

    /**
     * Changing this does not rebind any rows by itself; holders only see the new value the next
     * time they call the lambda.
     */
    var isMultipleSelectMode = false

    /**
     * The LibraryStorage is stored as the footer's data and is read back through getRealItem
     * during binding.
     */
    fun showLibraryStorageInfoFooter(
        libraryStorage: LibraryStorage?
    ) = addFooterItem(TYPE_STORAGE_INFO_FOOTER, libraryStorage)

    fun removeLibraryStorageInfoFooter() = removeFooterItem(TYPE_STORAGE_INFO_FOOTER)

    fun addNewLibraryItem(
        libraryItem: EdmodoLibraryItem?
    ) {
        libraryItem?.let {
            // Items with typeInt 404 are never added; getItemViewType would map them to the
            // unknown placeholder.
            if (it.typeInt == 404) return
            if (listSize == 0) {
                add(it)
                return
            }
            // Insert after the leading upload items, folders and links
            var indexToAdd = 0
            // Steps past the leading run of upload items, type 0 and 9 items and qualifying type 7
            // items, stopping at the first other item. For example, [upload, 0, 9, 3] gives index
            // 3, so the new item goes before the type 3 item; if every item qualifies, it is
            // appended.
            while (indexToAdd < listSize) {
                val item = list[indexToAdd] ?: break
                if (!item.isUploadItem) {
                    when (item.typeInt) {
                        0, 9 -> Unit
                        // A type 7 item qualifies only when its wrapped item is an
                        // EdmodoLibraryItem of type 0; a null or different wrapped item ends the
                        // scan.
                        7 -> if ((item.item as? EdmodoLibraryItem)?.typeInt != 0) break
                        else -> break
                    }
                }
                ++indexToAdd
            }
            add(indexToAdd, it)
        }
    }

    /**
     * Null and 404 give the placeholder, 12 gives the storage footer, and every other type uses
     * the regular row type 2001.
     */
    override fun getItemViewType(position: Int, item: EdmodoLibraryItem?) = when (item?.typeInt) {
        null, 404 -> TYPE_UNKNOWN
        12 -> TYPE_STORAGE_INFO_FOOTER
        else -> 2001
    }

    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            when (viewType) {
        TYPE_STORAGE_INFO_FOOTER -> LibraryNewStorageInfoViewHolder(
                LibraryNewStorageInfoBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        TYPE_UNKNOWN -> UnknownTypeViewHolder(parent)
        else -> NewLibraryItemViewHolder(
                LibraryItemNewBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                mLibraryItemListener,
                needShowLongPressGuide,
                { isMultipleSelectMode }
        )
    }

    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            // Footer data comes from getRealItem instead of getItem, and nothing is bound if it is
            // not a LibraryStorage.
            TYPE_STORAGE_INFO_FOOTER -> (getRealItem(position) as? LibraryStorage)?.let {
                (holder as LibraryNewStorageInfoViewHolder).init(it)
            }
            TYPE_UNKNOWN -> Unit // nothing to bind
            else -> getItem(position)?.apply {
                (holder as NewLibraryItemViewHolder).init(this, position, listSize)
            }
        }
    }
}
