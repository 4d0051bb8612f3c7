/*
 * Binds a stream promotion card. setData fills the background image, sponsor logo, headline, body
 * and action label from the card's promotion, and stores the listener and card. The close and
 * action buttons are wired once in init and report that stored card to the listener.
 */
package com.edmodo.app.page.stream.list.views

import android.view.View
import android.widget.ImageView
import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.databinding.FeedCardOnStreamBinding
import com.edmodo.app.model.datastructure.stream.FeedCard
import com.edmodo.library.ui.adapter.BaseViewHolder
import com.edmodo.library.ui.util.ImageUtil

/**
 * View holder for a promotion feed card in the stream.
 */
class FeedCardViewHolder(
    private val binding: FeedCardOnStreamBinding
) : BaseViewHolder(binding) {

    private var listener: FeedCardViewListener? = null

    private var feedCard: FeedCard? = null

    /**
     * The click handlers read listener and feedCard when the click happens, so they report
     * whatever setData stored last. Before any setData with a promotion, both are null and a click
     * does nothing.
     */
    init {
        binding.buttonClose.setOnClickListener {
            listener?.onDismissButtonClicked(feedCard)
        }
        binding.buttonAction.setOnClickListener {
            listener?.onVisitButtonClicked(feedCard)
        }
    }

    override fun getBinding(): FeedCardOnStreamBinding {
        return binding
    }

    fun setData(listener: FeedCardViewListener?, feedCard: FeedCard?) {
        // A card with no promotion returns here, leaving the views, the stored listener and the
        // stored card exactly as they were.
        if (feedCard?.promotion == null) return

        this.listener = listener
        this.feedCard = feedCard

        val promotion = feedCard.promotion

        // The background goes onto the whole item view, and the load is made only when a URL is
        // present.
        if (!promotion?.imageUrl.isNullOrEmpty()) {
            ImageUtil.loadBackground(
                itemView.context,
                promotion?.imageUrl,
                itemView
            )
        }

        if (!promotion?.sponsor?.avatarUrl.isNullOrEmpty()) {
            ImageUtil.loadImage(
                binding.ivPartnerLogo.context,
                promotion?.sponsor?.avatarUrl,
                0,
                ImageView.ScaleType.FIT_CENTER,
                binding.ivPartnerLogo
            )
        }

        if (!promotion?.headline.isNullOrEmpty()) {
            binding.titleTextView.text = promotion?.headline
            binding.titleTextView.visibility = View.VISIBLE
        } else {
            binding.titleTextView.visibility = View.GONE
        }

        val body = promotion?.body ?: ""

        // A null or empty action label falls back to the visit-the-page string resource, so the
        // button always has text.
        if (!promotion?.promoAction?.label.isNullOrEmpty()) {
            binding.buttonAction.text = promotion?.promoAction?.label
        } else {
            binding.buttonAction.setText(R.string.visit_the_page)
        }

        // Headline and body use GONE rather than INVISIBLE, so an empty field takes no space in
        // the card.
        if (!promotion?.body.isNullOrEmpty()) {
            binding.bodyTextView.text = body
            binding.bodyTextView.visibility = View.VISIBLE
        } else {
            binding.bodyTextView.visibility = View.GONE
        }
    }

    interface FeedCardViewListener {
        fun onVisitButtonClicked(feedCard: FeedCard?)
        fun onDismissButtonClicked(feedCard: FeedCard?)
    }
}
