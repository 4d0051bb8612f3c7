/*
 * Shows one LibraryAction as an icon and name, and reports taps on the row to the listener. The
 * click handler is set once, so it reads the item field, which bind replaces each time the holder
 * is reused.
 */
package com.edmodo.app.page.library.view

import com.edmodo.androidlibrary.databinding.LibraryActionItemBinding
import com.edmodo.app.page.library.data.LibraryAction
import com.edmodo.library.core.kotlin.setOnClickListener
import com.edmodo.library.ui.adapter.BaseViewHolder

class LibraryActionViewHolder(
    private val binding: LibraryActionItemBinding,

    val listener: LibraryActionListener?
) : BaseViewHolder(binding) {

    private var item: LibraryAction? = null

    init {
        // Throttled click: repeated taps within 2000 ms are ignored
        binding.root.setOnClickListener(2000L) {
            // A tap that comes before the first non-null bind finds item null and is dropped.
            item?.let { action ->
                listener?.onLibraryActionClick(action)
            }
        }
    }

    override fun getBinding(): LibraryActionItemBinding {
        return binding
    }

    fun bind(item: LibraryAction?) {
        // A null item leaves the previous action and its views unchanged.
        if (item == null) return
        this.item = item

        binding.ivIcon.setImageResource(item.icon)
        binding.tvName.text = item.name
    }

    interface LibraryActionListener {
        fun onLibraryActionClick(action: LibraryAction)
    }
}
