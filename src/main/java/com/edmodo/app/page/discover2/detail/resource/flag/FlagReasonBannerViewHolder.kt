/*
 * A RecyclerView holder for the flag banner row that only keeps the inflated binding.
 */
package com.edmodo.app.page.discover2.detail.resource.flag

import com.edmodo.androidlibrary.databinding.ListItemDiscoverResourceFlagBannerBinding
import com.edmodo.library.ui.adapter.BaseViewHolder

class FlagReasonBannerViewHolder(
    private val binding: ListItemDiscoverResourceFlagBannerBinding
) : BaseViewHolder(binding) {
    override fun getBinding(): ListItemDiscoverResourceFlagBannerBinding = binding
}
