/*
 * Shows a shared discover resource or collection as a card inside a stream message row. setItem
 * takes a Link from the message and picks either its single-resource id or its collection id. It
 * then asks DiscoverStreamCardCache for that card, and the callback builds the card view through
 * DiscoverStreamCardViewHolderWrapper and puts it in a FrameLayout. The `link` field holds the
 * latest target, so a late callback for an earlier message is dropped. Card clicks go back to the
 * MessageCallback as link, brand or discover-item clicks.
 */
package com.edmodo.app.page.stream.views

import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import com.edmodo.androidlibrary.R
import com.edmodo.app.model.datastructure.Link
import com.edmodo.app.model.datastructure.discover.DiscoverCollection
import com.edmodo.app.model.datastructure.discover.DiscoverSingleResource
import com.edmodo.app.model.datastructure.discover2.IDiscoverCard
import com.edmodo.app.model.datastructure.stream.Message
import com.edmodo.app.page.discover.DiscoverStreamCardCache
import com.edmodo.app.page.discover2.DiscoverShareHelper
import com.edmodo.app.page.discover2.card.OnSingleResourceCardClickListener
import com.edmodo.app.page.stream.detail.MessageCallback
import com.edmodo.app.util.ViewUtil

/**
 * Uses the card views of the discover stream card adapter.
 */
class DiscoverCardStreamViewHolder(
        private val mParent: ViewGroup,
        callback: MessageCallback?,
        viewStatus: Int)
    : BaseMessageViewHolder(ViewUtil.inflateView(LAYOUT_ID, mParent), callback, viewStatus) {

    companion object {
        val LAYOUT_ID = R.layout.lib_stream_layout_discover_card
    }

    /**
     * Container for the card view; every add is preceded by removeAllViews, so it holds at most
     * one card.
     */
    private val mFlDiscoverCard: FrameLayout = itemView.findViewById(R.id.flDiscoverCardContainer)

    /**
     * A single wrapper is reused for every message bound to this row. Its listener forwards clicks
     * only when a callback was given, and it ignores the more button.
     */
    private val mDiscoverStreamCardViewHolderWrapper = DiscoverStreamCardViewHolderWrapper(
        object : OnSingleResourceCardClickListener {

            override fun onThumbnailClick(singleResource: DiscoverSingleResource) {
                callback?.let { onCardThumbnailClick(singleResource, it) }
            }

            // Title and item clicks share the same handling.
            override fun onTitleClick(discoverCard: IDiscoverCard) {
                callback?.let { onCardItemClick(discoverCard, it) }
            }

            override fun onItemClick(discoverCard: IDiscoverCard) {
                callback?.let { onCardItemClick(discoverCard, it) }
            }

            override fun onTypeIconClick(singleResource: DiscoverSingleResource) {
                callback?.let { onCardTypeIconClick(singleResource, it) }
            }

            override fun onMoreClick(discoverCard: IDiscoverCard) {
                // do nothing
            }
        })

    /**
     * Target link of the latest setItem. Fetch callbacks compare their own link with it using
     * equals. A response for a message this row no longer shows is then ignored instead of
     * replacing the current card.
     */
    private var link: Link? = null

    override fun containsBodyText(): Boolean = true

    override fun containsImagePreview(): Boolean = false

    override fun containsAttachments(): Boolean = false

    override fun setItem(message: Message?) {
        super.setItem(message)
        // Clear previous child view first
        if (mFlDiscoverCard.childCount > 0) {
            // Removes the old card right away, so a reused row doesn't show the previous message's
            // card while the new one loads.
            mFlDiscoverCard.removeAllViews()
        }

        // Get target lifecycle owner
        val lifecycleOwner: LifecycleOwner? = (mFlDiscoverCard.context as? LifecycleOwner)

        // Fetch discover single resource or collection by id
        link = DiscoverShareHelper.getDiscoverLink(message)
        // A positive resource id wins, and the collection id is checked only otherwise. If neither
        // is positive, the container stays empty.
        val resourceId = DiscoverShareHelper.getDiscoverSingleResourceId(link)
        if (resourceId > 0) {
            fetchDiscoverSingleResource(resourceId, link, lifecycleOwner)
        } else {
            val collectionId = DiscoverShareHelper.getDiscoverCollectionId(link)
            if (collectionId > 0) {
                fetchDiscoverCollection(collectionId, link, lifecycleOwner)
            }
        }
    }

    private fun fetchDiscoverSingleResource(
            resourceId: Long,
            targetLink: Link?,
            lifecycleOwner: LifecycleOwner?) {
        // The cache answers through a callback that may run after the row was rebound, hence the
        // link check first.
        DiscoverStreamCardCache.getDiscoverSingleResource(resourceId, lifecycleOwner) { resource ->
            // Make sure card view is match with target link
            if (link != targetLink) {
                return@getDiscoverSingleResource
            }
            // A null resource gives a null card, which is still passed to the wrapper to pick a
            // view type.
            val card = resource?.javaCopy()
            card?.targetLink = targetLink // Prepare target link info for card view
            val cardViewHolder = mDiscoverStreamCardViewHolderWrapper.getViewHolder(mParent, card)
            // Clear previous view if exists
            if (mFlDiscoverCard.childCount > 0) {
                // Clearing again keeps the container at one card even if this callback runs more
                // than once for the same link.
                mFlDiscoverCard.removeAllViews()
            }
            // Add card view
            mFlDiscoverCard.addView(cardViewHolder.itemView)
            // Bind data to card view holder
            mDiscoverStreamCardViewHolderWrapper.onBindViewHolder(cardViewHolder)
        }
    }

    private fun fetchDiscoverCollection(
            collectionId: Long,
            targetLink: Link?,
            lifecycleOwner: LifecycleOwner?
    ) {
        // Unlike the single-resource path, the collection is passed on as is, without targetLink
        // being set.
        DiscoverStreamCardCache.getDiscoverCollection(collectionId, lifecycleOwner) {
            // Make sure card view is match with target link
            if (link != targetLink) {
                return@getDiscoverCollection
            }
            val cardViewHolder =
                mDiscoverStreamCardViewHolderWrapper.getViewHolder(mParent, it)
            // Clear previous view if exists
            if (mFlDiscoverCard.childCount > 0) {
                mFlDiscoverCard.removeAllViews()
            }
            // Add card view
            mFlDiscoverCard.addView(cardViewHolder.itemView)
            // Bind data to card view holder
            mDiscoverStreamCardViewHolderWrapper.onBindViewHolder(cardViewHolder)
        }
    }

    fun onCardThumbnailClick(
            discoverCard: IDiscoverCard,
            callback: MessageCallback
    ) {
        // Only a Link attachable is handled; any other result, including null, does nothing.
        when (val attachable = DiscoverShareHelper.getShareAttachable(discoverCard)) {
            is Link -> callback.onLinkContentClick(attachable)
        }
    }

    fun onCardItemClick(
            discoverCard: IDiscoverCard,
            callback: MessageCallback
    ) {
        // A collection opens like a link through the thumbnail handler. Every other card type is
        // reported as a discover item click.
        when (discoverCard) {
            // Collection type is treated as link type
            is DiscoverCollection -> {
                onCardThumbnailClick(discoverCard, callback)
            }
            else -> {
                callback.onDiscoverItemClick(discoverCard)
            }
        }
    }

    fun onCardTypeIconClick(
            discoverCard: IDiscoverCard,
            callback: MessageCallback
    ) {
        // Same Link-only filter as the thumbnail click, but reported as a brand click.
        when (val attachable = DiscoverShareHelper.getShareAttachable(discoverCard)) {
            is Link -> callback.onLinkBrandClick(attachable)
        }
    }
}
