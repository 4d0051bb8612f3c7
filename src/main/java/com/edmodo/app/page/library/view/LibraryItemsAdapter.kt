/*
 * Shows library items as a list with an optional storage-info header row, and inserts newly added
 * items after a leading block of certain item types. The header is added and removed through the
 * base adapter's header methods, keyed by TYPE_STORAGE_INFO_HEADER. Item rows get view type 2001
 * or TYPE_UNKNOWN. onCreateItemViewHolder builds a holder class from the view type, and
 * onBindItemViewHolder casts the holder back to that class. The listener from the constructor is
 * handed to every LibraryItemViewHolder.
 */
package com.edmodo.app.page.library.view

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.edmodo.androidlibrary.databinding.LibraryItemBinding
import com.edmodo.androidlibrary.databinding.LibraryStorageInfoItemBinding
import com.edmodo.app.model.datastructure.LibraryStorage
import com.edmodo.app.model.datastructure.library.EdmodoLibraryItem
import com.edmodo.app.page.common.view.UnknownTypeViewHolder
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter

class LibraryItemsAdapter(private val mListener: LibraryItemViewHolder.LibraryItemViewHolderListener?) : BaseRecyclerAdapter<EdmodoLibraryItem>() {

    companion object {
        /**
         * The header type is also the key for addHeaderItem and removeHeaderItem, so show and hide
         * act on the same header row.
         */
        private const val TYPE_STORAGE_INFO_HEADER = 2002
        private const val TYPE_UNKNOWN = 2405
    }

    /**
     * A null storage is still added as header data; LibraryStorageInfoViewHolder.setItem returns
     * early on null, so that row binds nothing.
     */
    fun showLibraryStorageInfoHeader(libraryStorage: LibraryStorage?) {
        addHeaderItem(TYPE_STORAGE_INFO_HEADER, libraryStorage)
    }

    fun hideLibraryStorageInfoHeader() {
        this.removeHeaderItem(TYPE_STORAGE_INFO_HEADER)
    }

    fun addNewLibraryItem(libraryItem: EdmodoLibraryItem?) {
        // Items of type 404 are dropped here, the same value that getItemViewType maps to
        // TYPE_UNKNOWN.
        if (libraryItem == null || libraryItem.typeInt == 404) return
        if (this.listSize != 0) {
            // The new item goes right after the leading run of upload items and items of type 0, 9
            // or type 7 wrapping a type-0 item.
            var index = 0
            val totalSize = this.listSize
            // Example: item types [upload, 0, 9, 3, 0] count upload, 0 and 9, then stop at 3, so
            // index is 3 and the new item goes before the type-3 item. The trailing 0 is never
            // reached. If every item matches, index equals listSize and the item is appended.
            for (i in 0 until totalSize) {
                val item = list[i] ?: break
                if (item.isUploadItem) index++
                else {
                    if (item.typeInt == 0 || item.typeInt == 9) {
                        index++
                    } else if (item.typeInt == 7 && item.item is EdmodoLibraryItem
                        && (item.item as EdmodoLibraryItem).typeInt == 0) {
                        index++
                    } else {
                        break
                    }
                }
            }
            this.add(index, libraryItem)
        } else {
            this.add(libraryItem)
        }
    }

    override fun getItemViewType(position: Int, item: EdmodoLibraryItem?): Int {
        val libraryItemType = item?.typeInt
        // Every other typeInt shares 2001, so a single holder class renders all known item types.
        return if (libraryItemType == null || libraryItemType == 404) {
            TYPE_UNKNOWN
        } else 2001
    }

    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_STORAGE_INFO_HEADER -> LibraryStorageInfoViewHolder(
                LibraryStorageInfoItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
            // UnknownTypeViewHolder gets no data, because its bind branch below is empty.
            TYPE_UNKNOWN -> UnknownTypeViewHolder(parent)
            else -> LibraryItemViewHolder(
                LibraryItemBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                this.mListener
            )
        }
    }

    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The casts below rely on onCreateItemViewHolder having built the matching holder class
        // for this same view type.
        val viewType = getItemViewType(position)
        when (viewType) {
            TYPE_STORAGE_INFO_HEADER -> {
                // Header rows read their data through getRealItem. The as? cast turns anything
                // other than a LibraryStorage into null, which setItem ignores.
                val item = getRealItem(position)
                (holder as LibraryStorageInfoViewHolder).setItem((item as? LibraryStorage))
            }
            TYPE_UNKNOWN -> {
            }
            else -> {
                val libraryItem = getItem(position)
                // Only a non-null item is passed to init.
                if (libraryItem != null) (holder as LibraryItemViewHolder).init(libraryItem)
            }
        }
    }
}
