/*
 * Shows a library type's icon and name and reports taps on the whole row to LibraryTypeListener.
 * bind stores the item, and the click listener installed once in init reads it at tap time. Taps
 * before the first bind therefore report nothing.
 */
package com.edmodo.app.page.library.view

import com.edmodo.androidlibrary.databinding.LibraryTypeItemBinding
import com.edmodo.app.page.library.data.LibraryType
import com.edmodo.library.core.kotlin.setOnClickListener
import com.edmodo.library.ui.adapter.BaseViewHolder

class LibraryTypeViewHolder(
        private val binding: LibraryTypeItemBinding,
        val listener: LibraryTypeListener?
) : BaseViewHolder(binding) {
    override fun getBinding(): LibraryTypeItemBinding = binding

    /**
     * The item is kept so that the single listener set in init reports whichever type was bound
     * last.
     */
    private var item: LibraryType? = null

    fun bind(item: LibraryType?) {
        // A null item returns early, leaving the previous item and views in place.
        if (item == null) return
        this.item = item

        with(binding) {
            ivIcon.setImageResource(item.icon)
            tvName.setText(item.name)
        }
    }

    interface LibraryTypeListener {
        fun onLibraryTypeClick(libraryType: LibraryType)
    }

    init {
        binding.root.setOnClickListener(2000L) {
            item?.let { item ->
                listener?.onLibraryTypeClick(item)
            }
        }
    }
}
