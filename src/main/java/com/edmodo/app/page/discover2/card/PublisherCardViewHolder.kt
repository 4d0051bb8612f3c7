/*
 * Binds a DiscoverPublisher onto a card. The binding's views are captured once in init, and the
 * click listeners are attached there too. Later, setItem stores the current publisher and fills
 * the views. Both click handlers read the stored publisher at click time, so they act on the item
 * that was last bound. They do nothing until a non-null item is bound, or when no listener was
 * given. The more button's visibility and the card background are set through separate calls from
 * the caller.
 */
package com.edmodo.app.page.discover2.card

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.edmodo.androidlibrary.databinding.Discover2CardPublisherBinding
import com.edmodo.app.model.datastructure.discover.DiscoverPublisher
import com.edmodo.library.ui.adapter.BaseViewHolder
import com.edmodo.library.ui.util.ImageUtil

class PublisherCardViewHolder(private val binding: Discover2CardPublisherBinding,
                              private val onPublisherCardClickListener: OnDiscoverItemClickListener?)
    : BaseViewHolder(binding), IPublisherCardViewHolder {

    private val thumbnailViewHolder: CellThumbnailViewHolder
    private val tvCreatorName: TextView
    private val ivMore: ImageView
    private val ivCreatorAvatar: ImageView
    private var isActionBtnVisible = false
    private val tvTitle: TextView
    /**
     * Written only by setItem and read by both click handlers; while it is null, taps on the card
     * or the more button are ignored.
     */
    private var publisher: DiscoverPublisher? = null

    override fun getBinding(): Discover2CardPublisherBinding {
        return binding
    }

    init {
        thumbnailViewHolder = CellThumbnailViewHolder(binding.root)
        tvCreatorName = binding.tvCreatorName
        ivMore = binding.ivMore
        ivCreatorAvatar = binding.ivCreatorAvatar
        tvTitle = binding.tvTitle
        ivMore.setOnClickListener {
            if (onPublisherCardClickListener != null) {
                // Reading the field inside the lambda means a recycled holder reports its current
                // item; a null item leaves the lambda without calling the listener.
                val item = publisher ?: return@setOnClickListener
                onPublisherCardClickListener.onMoreClick(item)
            }
        }
        binding.root.setOnClickListener {
            if (onPublisherCardClickListener != null) {
                val item = publisher ?: return@setOnClickListener
                onPublisherCardClickListener.onItemClick(item)
            }
        }
    }

    override fun setItem(publisher: DiscoverPublisher?) {
        // Stored before the null check, so binding null also clears the previous item and turns
        // clicks off, while the views keep their old content.
        this.publisher = publisher
        if (publisher == null) {
            return
        }
        thumbnailViewHolder.setItem(publisher.data?.heroImageUrl)
        val content = publisher.content
        // The creator-name view gets the content title, and the title view gets the publisher's
        // first name.
        tvCreatorName.text = content?.title
        ImageUtil.loadUserAvatarImage(ivCreatorAvatar.context, publisher.avatarUrl, ivCreatorAvatar)
        tvTitle.text = publisher.firstName
        // The thumbnail's action button is hidden on every non-null bind.
        thumbnailViewHolder.setActionBtnVisibility(false)
    }

    override fun setActionBtnVisible(isVisible: Boolean) {
        isActionBtnVisible = isVisible
    }

    override fun setMoreBtnVisible(isVisible: Boolean) {
        // GONE rather than INVISIBLE, so the hidden button takes no layout space.
        ivMore.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    override fun setCardBackground(drawableResId: Int) {
        itemView.setBackgroundResource(drawableResId)
    }
}
