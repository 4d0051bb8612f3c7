/*
 * Holds an ad card in a stream RecyclerView and collapses or restores its row in place. hideView
 * and showView both edit the root's RecyclerView layout params and toggle the inner card
 * container, so they can be called in any order on a recycled row.
 */
package com.edmodo.app.page.stream.views

import android.view.View
import android.view.ViewGroup
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.databinding.ContainerPublisherAdViewStreamBinding
import com.edmodo.app.util.UiUtil
import com.edmodo.library.ui.adapter.BaseViewHolder

class PublisherAdViewStreamViewHolder(private val binding: ContainerPublisherAdViewStreamBinding) :
    BaseViewHolder(binding) {
    override fun getBinding(): ContainerPublisherAdViewStreamBinding = binding

    fun getCardView(): CardView {
        return binding.cardViewPublisherAdView
    }

    fun hideView() {
        // The root must be a direct RecyclerView child, or this cast throws.
        var params = binding.rootViewPublisherAdView.layoutParams as RecyclerView.LayoutParams
        params.setMargins(
            params.leftMargin, 0, params.rightMargin, params.bottomMargin
        )
        // Zero height and zero top margin leave only the side and bottom margins.
        params.height = 0
        binding.rootViewPublisherAdView.layoutParams = params
        binding.cardViewContainerPublisherAdView.visibility = View.GONE
    }

    fun showView() {
        var params = binding.rootViewPublisherAdView.layoutParams as RecyclerView.LayoutParams
        // Restores the top gap from the stream header/footer dimension, undoing hideView.
        params.setMargins(
            params.leftMargin,
            UiUtil.getDimenInPixels(
                binding.rootViewPublisherAdView.context,
                R.dimen.stream_message_header_footer_margin
            ),
            params.rightMargin,
            params.bottomMargin
        )
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT
        binding.rootViewPublisherAdView.layoutParams = params
        binding.cardViewContainerPublisherAdView.visibility = View.VISIBLE
    }
}
