/*
 * Shows one checklist item's icon, title and description and forwards row taps to the callback as
 * the item's id. The click listener is installed once, and bind only swaps the stored item, so a
 * tap always reports whatever item was bound last.
 */
package com.edmodo.app.page.group.view

import com.edmodo.androidlibrary.databinding.StreamEnterpriseChecklistItemBinding
import com.edmodo.app.page.group.data.EnterpriseChecklistItem
import com.edmodo.library.core.kotlin.setOnClickListener
import com.edmodo.library.ui.adapter.BaseViewHolder
import java.util.concurrent.TimeUnit

/**
 * View holder for one item of the enterprise group checklist.
 */
class EnterpriseGroupChecklistItemViewHolder(
    private val binding: StreamEnterpriseChecklistItemBinding,
    val callback: EnterpriseGroupChecklistViewHolder.EnterpriseChecklistCallback?
) : BaseViewHolder(binding) {
    override fun getBinding(): StreamEnterpriseChecklistItemBinding {
        return binding
    }

    private var item: EnterpriseChecklistItem? = null

    init {
        // Passes a 2000 ms interval to the library's click-listener extension.
        itemView.setOnClickListener(TimeUnit.SECONDS.toMillis(2)) {
            // A tap before any bind, or after a bind with null, reports id 0.
            callback?.onClickChecklist(item?.id ?: 0)
        }
    }

    fun bind(item: EnterpriseChecklistItem?) {
        this.item = item
        // With a null item, resource id 0 is passed.
        binding.ivIcon.setImageResource(item?.icon ?: 0)
        binding.tvTitle.text = item?.title
        binding.tvDescription.text = item?.description
    }
}
