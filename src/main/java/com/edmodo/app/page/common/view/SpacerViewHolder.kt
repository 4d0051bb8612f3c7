/*
 * Holds a spacer row that binds no data. It only returns the binding it was created with.
 */
package com.edmodo.app.page.common.view

import com.edmodo.androidlibrary.databinding.SpacerItemBinding
import com.edmodo.library.ui.adapter.BaseViewHolder

/**
 * ViewHolder that binds normal spacer in [RecyclerView].
 */
class SpacerViewHolder(private val binding: SpacerItemBinding) : BaseViewHolder(binding) {
    override fun getBinding(): SpacerItemBinding {
        return binding
    }
}
