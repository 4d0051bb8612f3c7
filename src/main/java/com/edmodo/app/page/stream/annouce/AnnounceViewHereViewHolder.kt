/*
 * Binds one marquee row by handing the given items and lifecycle owner to the bound marquee view,
 * which renders each entry's text through the Markwon-based helper.
 */
package com.edmodo.app.page.stream.annouce

import androidx.lifecycle.LifecycleOwner
import com.edmodo.androidlibrary.databinding.AnnounceViewHereItemBinding
import com.edmodo.app.util.MarkwonHelper
import com.edmodo.library.ui.adapter.BaseViewHolder
import com.edmodo.ui.marquee.MarqueeItem

class AnnounceViewHereViewHolder(private val binding: AnnounceViewHereItemBinding) :
    BaseViewHolder(binding) {
    override fun getBinding(): AnnounceViewHereItemBinding = binding

    fun bind(marqueeItems: List<MarqueeItem>?, lifecycleOwner: LifecycleOwner?) {
        // Both inputs are needed. If either is null, nothing is set and the marquee keeps the data
        // it already had.
        if (marqueeItems != null && lifecycleOwner != null) {
            binding.marquee.setData(marqueeItems, lifecycleOwner) { textView, content ->
                MarkwonHelper.setupMarkwon(textView, content)
            }
        }
    }
}
