/*
 * Shows a paged list of discover resources, fetched from OneAPI PAGE_SIZE items at a time with the
 * query given at creation. newInstance flattens the query map into a string array for the
 * arguments, and onCreate rebuilds it into mQuery before any page is loaded. Card clicks, and the
 * more-actions sheet this fragment listens to, open resource, collection or publisher screens.
 * Each of these actions sends a see-all tracking event whose isPrivate flag comes from
 * mContentType. Content types are upper-cased with a fixed locale, so the tracked value does not
 * change with the device language.
 */
package com.edmodo.app.page.discover2.viewall

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import com.edmodo.androidlibrary.R
import com.edmodo.app.base.BasePagedFragment
import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.discover.DiscoverCollection
import com.edmodo.app.model.datastructure.discover.DiscoverSingleResource
import com.edmodo.app.model.datastructure.discover2.DiscoverHomeResource
import com.edmodo.app.model.datastructure.discover2.IDiscoverCard
import com.edmodo.app.model.datastructure.stream.Message
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.app.page.discover.publisher.PublisherDetailsActivity
import com.edmodo.app.page.discover.publisher.PublisherWebViewActivity
import com.edmodo.app.page.discover.resource.ResourceDetailActivity
import com.edmodo.app.page.discover2.card.CardMoreActionSheetFragment
import com.edmodo.app.page.discover2.card.OnSingleResourceCardClickListener
import com.edmodo.app.page.discover2.detail.collection.CollectionDetailListActivity
import com.edmodo.app.track.TrackDiscoverSeeAllPage
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.MessageUtil
import com.edmodo.library.core.kotlin.applyArguments
import com.edmodo.library.util.constant.Code
import java.util.Locale

class DiscoverResourceListFragment:
        BasePagedFragment<Parcelable, DiscoverSingleResource, ResourceListAdapter>(),
        OnSingleResourceCardClickListener,
        CardMoreActionSheetFragment.CardMoreActionListener{

    /**
     * Null when no query was passed, and then null is sent to the page request.
     */
    private var mQuery: Map<String, String>? = null
    /**
     * Used only to derive isPrivate for tracking and to open collection detail screens.
     */
    private var mContentType = 0

    companion object {
        private const val PAGE_SIZE = 8

        @JvmStatic
        fun newInstance(
                query: HashMap<String, String>?,
                contentType: Int
        ): DiscoverResourceListFragment {
            return DiscoverResourceListFragment().applyArguments {
                // For example, {a=1, b=2} becomes [a, 1, b, 2]. A null query stores a null array,
                // which onCreate reads back as a null mQuery.
                putStringArray("query", query?.toArray())
                putInt("content_type", contentType)
            }
        }

        // Flattens the map into alternating key/value entries, and back.
        private fun Map<String, String>.toArray() = this.map { listOf(it.key, it.value) }.flatten().toTypedArray()
        /**
         * Pairs entries two at a time, so [a, 1, b, 2] gives {a=1, b=2}. An odd-length array drops
         * its last unpaired entry, and an empty array gives an empty map.
         */
        private fun toMap(array: Array<String>): Map<String, String> {
            val map = mutableMapOf<String, String>()
            for (i in 0 until array.size / 2) {
                val index = i * 2
                map[array[index]] = array[index + 1]
            }
            return map
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // This must run before the first getPageResult call, which reads mQuery.
        arguments?.let {
            mQuery = it.getStringArray("query")?.run {
                toMap(this)
            }
            mContentType = it.getInt("content_type")
        }
    }

    override fun getLayoutId() = R.layout.discover2_fragment_resource_list

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter.showHeaderPlaceholderDirectly()
    }

    /**
     * The page number comes from the base paging class, and each request uses the same query and
     * page size.
     */
    override suspend fun getPageResult(page: Int): PageResult<DiscoverSingleResource> =
            OneAPI.getService().getDiscoverSingleResourcePage(mQuery, page, PAGE_SIZE)

    override fun createAdapter() = ResourceListAdapter(this)

    /**
     * Only apps and games open anything here, a web view keyed by the resource id. The tracking
     * below still fires for every card with a non-empty content type, including apps and games.
     */
    override fun onThumbnailClick(singleResource: DiscoverSingleResource) {
        if (singleResource.isApp() || singleResource.isGame()) {
            ActivityUtil.startActivity(context, PublisherWebViewActivity.createIntent(singleResource.id))
        }

        val contentType = singleResource.contentType
        if (!contentType.isNullOrEmpty()) {
            TrackDiscoverSeeAllPage.DiscoverResourceCardThumbnailClick().send(
                    fromWhere = null,
                    isPrivate = DiscoverHomeResource.isPrivateDiscover(mContentType),
                    id = singleResource.id,
                    contentType = contentType.uppercase(Locale.US))
        }
    }

    /**
     * A single resource opens its detail page and is tracked only when it has a content type. A
     * collection opens its detail list and sends no event.
     */
    override fun onTitleClick(discoverCard: IDiscoverCard) {
        if (discoverCard is DiscoverSingleResource) {
            val contentType = discoverCard.contentType
            ResourceDetailActivity.openResourceDetailPage(activity, discoverCard)

            if (!contentType.isNullOrEmpty()) {
                TrackDiscoverSeeAllPage.DiscoverResourceCardTitleClick().send(
                        fromWhere = null,
                        isPrivate = DiscoverHomeResource.isPrivateDiscover(mContentType),
                        id = discoverCard.id,
                        contentType = contentType.uppercase(Locale.ENGLISH))
            }

        } else if (discoverCard is DiscoverCollection) {
            val collectionId = discoverCard.id
            val intent = CollectionDetailListActivity.createIntent(collectionId, mContentType)
            ActivityUtil.startActivity(activity, intent)
        }
    }

    /**
     * Works like onTitleClick, except that a collection click is also tracked, with the fixed type
     * "COLLECTION" because it has no content type of its own.
     */
    override fun onItemClick(discoverCard: IDiscoverCard) {
        if (discoverCard is DiscoverSingleResource) {
            ResourceDetailActivity.openResourceDetailPage(activity, discoverCard)

            val contentType = discoverCard.contentType
            if (!contentType.isNullOrEmpty()) {
                TrackDiscoverSeeAllPage.DiscoverResourceCardCtaClick().send(
                        fromWhere = null,
                        isPrivate = DiscoverHomeResource.isPrivateDiscover(mContentType),
                        id = discoverCard.id,
                        contentType = contentType.uppercase(Locale.US))
            }

        } else if (discoverCard is DiscoverCollection) {
            val collectionId = discoverCard.id
            val intent = CollectionDetailListActivity.createIntent(collectionId, mContentType)
            ActivityUtil.startActivity(activity, intent)

            TrackDiscoverSeeAllPage.DiscoverResourceCardCtaClick().send(
                    fromWhere = null,
                    isPrivate = DiscoverHomeResource.isPrivateDiscover(mContentType),
                    id = collectionId,
                    contentType = "COLLECTION")
        }
    }

    /**
     * Registers this fragment as the sheet's listener, which is how the save, view-collection and
     * share callbacks below reach it.
     */
    override fun onMoreClick(discoverCard: IDiscoverCard) {
        CardMoreActionSheetFragment.newInstance(discoverCard).apply {
            setListener(this@DiscoverResourceListFragment)
            showOnResume(this@DiscoverResourceListFragment)
        }
    }

    /**
     * Opens the publisher page of the resource's creator, chosen by creatorId.
     */
    override fun onTypeIconClick(singleResource: DiscoverSingleResource) {
        ActivityUtil.startActivity(context, PublisherDetailsActivity.createIntent(singleResource.creatorId))
    }

    override fun onLearnMoreClick(publisherUserId: Long) {
        ActivityUtil.startActivity(context, PublisherDetailsActivity.createIntent(publisherUserId))
    }

    /**
     * Only records the save event. Cards that are not single resources, or that have no content
     * type, are ignored.
     */
    override fun onSaveTrackingFired(discoverCard: IDiscoverCard?) {
        if (discoverCard is DiscoverSingleResource) {
            val id = discoverCard.id
            val contentType = discoverCard.contentType
            if (!contentType.isNullOrEmpty()) {
                TrackDiscoverSeeAllPage.DiscoverResourceCardSaveClick().send(
                        fromWhere = null,
                        isPrivate = DiscoverHomeResource.isPrivateDiscover(mContentType),
                        id = id,
                        contentType = contentType.uppercase(Locale.ENGLISH))
            }
        }
    }

    /**
     * A null collection is ignored. Otherwise the collection detail list opens with this list's
     * content type.
     */
    override fun onViewCollection(collection: DiscoverCollection?) {
        if (collection == null) {
            return
        }

        val collectionId = collection.id
        val intent = CollectionDetailListActivity.createIntent(collectionId, mContentType)
        ActivityUtil.startActivity(activity, intent)
    }

    /**
     * The share is handed to MessageUtil with this fragment before any tracking. Single resources
     * are tracked with their own type, collections with "COLLECTION", and other attachables are
     * not tracked.
     */
    override fun onShareTo(discoverCard: Attachable?) {
        MessageUtil.shareResource(discoverCard, this)

        if (discoverCard is DiscoverSingleResource) {
            val id = discoverCard.id
            val contentType = discoverCard.contentType
            if (!contentType.isNullOrEmpty()) {
                TrackDiscoverSeeAllPage.DiscoverResourceCardShareClick().send(
                        fromWhere = null,
                        isPrivate = DiscoverHomeResource.isPrivateDiscover(mContentType),
                        id = id,
                        contentType = contentType.uppercase(Locale.US))
            }

        } else if (discoverCard is DiscoverCollection) {
            val id = discoverCard.id
            TrackDiscoverSeeAllPage.DiscoverResourceCardShareClick().send(
                    fromWhere = null,
                    isPrivate = DiscoverHomeResource.isPrivateDiscover(mContentType),
                    id = id,
                    contentType = "COLLECTION")
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only a RESULT_OK with data shows the share snackbar, using the returned message. Every
        // other request code goes to the base class.
        if (requestCode == Code.MESSAGE_COMPOSE) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                val message = data.getParcelableExtra<Message>("message")
                MessageUtil.showShareSuccessSnackBar(activity, view, message)
            }

        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Sends the back event with no id or content type whenever the fragment is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        TrackDiscoverSeeAllPage.DiscoverBackBtnClick().send(
                fromWhere = null,
                isPrivate = DiscoverHomeResource.isPrivateDiscover(mContentType),
                id = null,
                contentType = null)
    }
}
