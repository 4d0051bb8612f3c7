/*
 * Shows a paged list of discover publishers and handles the card callbacks. newInstance stores the
 * query as a flat string array and the content type in the arguments, and onCreate rebuilds them.
 * getPageResult loads pages of PAGE_SIZE from DiscoverPublisherService. Card clicks open publisher
 * details. The more-action sheet calls back into this fragment to view a collection, share, or
 * report a save for tracking. Tracking events use mContentType to decide whether the discover is
 * private.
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
import com.edmodo.app.model.datastructure.discover.DiscoverPublisher
import com.edmodo.app.model.datastructure.discover.DiscoverSingleResource
import com.edmodo.app.model.datastructure.discover2.DiscoverHomeResource
import com.edmodo.app.model.datastructure.discover2.IDiscoverCard
import com.edmodo.app.model.datastructure.stream.Message
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.app.model.network.service.oneapi.DiscoverPublisherService
import com.edmodo.app.page.discover.publisher.PublisherDetailsActivity
import com.edmodo.app.page.discover2.card.CardMoreActionSheetFragment
import com.edmodo.app.page.discover2.card.OnSingleResourceCardClickListener
import com.edmodo.app.page.discover2.detail.collection.CollectionDetailListActivity
import com.edmodo.app.track.TrackDiscoverSeeAllPage
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.MessageUtil
import com.edmodo.library.core.kotlin.applyArguments
import com.edmodo.library.util.constant.Code
import java.util.Locale

class DiscoverPublisherListFragment : BasePagedFragment<Parcelable, DiscoverPublisher,
        DiscoverPublisherListAdapter>(), OnSingleResourceCardClickListener, CardMoreActionSheetFragment.CardMoreActionListener {

    /**
     * Null when no query was passed; otherwise keeps the original key order, because toMap builds
     * a LinkedHashMap.
     */
    private var mQuery: Map<String, String>? = null
    private var mContentType = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setHasOptionsMenu(true)

        arguments?.also {
            val queryStrs = it.getStringArray("query")
            // For example, ["a","1","b","2"] becomes {a=1, b=2}.
            mQuery = queryStrs?.toMap()
            mContentType = it.getInt("content_type")
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.discover2_fragment_resource_list
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        adapter.showHeaderPlaceholderDirectly()
    }

    override fun createAdapter(): DiscoverPublisherListAdapter {
        return DiscoverPublisherListAdapter(this)
    }

    override suspend fun getPageResult(page: Int): PageResult<DiscoverPublisher>? {
        val service = OneAPI.getService<DiscoverPublisherService>()
        // The page number is passed on unchanged, and every request asks for 8 items.
        return service.getDiscoverPublishers(page = page, perPage = PAGE_SIZE)
    }

    override fun onItemClick(discoverCard: IDiscoverCard) {
        // Only publisher cards open publisher details; any other card type is ignored.
        if (discoverCard is DiscoverPublisher) {
            val intent = PublisherDetailsActivity.createIntent(discoverCard.id)
            ActivityUtil.startActivity(activity, intent)
        }
    }

    /**
     * Thumbnail, type-icon and title taps do nothing in this list.
     */
    override fun onThumbnailClick(singleResource: DiscoverSingleResource) {}

    override fun onTypeIconClick(singleResource: DiscoverSingleResource) {}

    override fun onTitleClick(discoverCard: IDiscoverCard) {}

    override fun onMoreClick(discoverCard: IDiscoverCard) {
        // Registers this fragment as the sheet's listener, so onViewCollection, onShareTo and
        // onSaveTrackingFired come back here.
        CardMoreActionSheetFragment.newInstance(discoverCard).apply {
            setListener(this@DiscoverPublisherListFragment)
        }.showOnResume(this)
    }

    override fun onLearnMoreClick(publisherUserId: Long) {
        ActivityUtil.startActivity(context, PublisherDetailsActivity.createIntent(publisherUserId))
    }

    override fun onSaveTrackingFired(discoverCard: IDiscoverCard?) {
        if (discoverCard is DiscoverPublisher) {
            val publisherId = discoverCard.id
            val resourceType = discoverCard.contentType
            // Sends only for publisher cards with a non-empty contentType; Locale.ENGLISH keeps
            // the uppercased value the same whatever the device locale.
            if (!resourceType.isNullOrEmpty()) TrackDiscoverSeeAllPage.DiscoverResourceCardSaveClick()
                    .send(null, DiscoverHomeResource.isPrivateDiscover(mContentType), publisherId, resourceType.uppercase(Locale.ENGLISH))
        }
    }

    override fun onViewCollection(collection: DiscoverCollection?) {
        // A null collection leads nowhere, so no screen is opened.
        if (collection == null) {
            return
        }

        val intent = CollectionDetailListActivity.createIntent(collection.id, mContentType)
        ActivityUtil.startActivity(activity, intent)
    }

    override fun onShareTo(discoverCard: Attachable?) {
        MessageUtil.shareResource(discoverCard, this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only request code 806 is handled here, and only a successful result with data shows the
        // snackbar; the message extra may still be null and is passed on as is.
        if (requestCode == Code.MESSAGE_COMPOSE) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                val messageSent = data.getParcelableExtra<Message>("message")
                MessageUtil.showShareSuccessSnackBar(activity, view, messageSent)
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // Fires every time the fragment is destroyed, not only after a back press.
        TrackDiscoverSeeAllPage.DiscoverBackBtnClick().send(null,
                DiscoverHomeResource.isPrivateDiscover(mContentType), null, null)
    }

    companion object {

        private const val PAGE_SIZE = 8

        @JvmStatic
        fun newInstance(query: HashMap<String, String>?, contentType: Int): DiscoverPublisherListFragment {
            return DiscoverPublisherListFragment().applyArguments {
                putStringArray("query", query?.toArray())
                putInt("content_type", contentType)
            }
        }

        // Flattens the query into alternating key/value entries.
        fun Map<String, String>.toArray(): Array<String> {
            // For example, {a=1, b=2} becomes ["a","1","b","2"], in the map's iteration order.
            return map { listOf(it.key, it.value) }.flatten().toTypedArray()
        }

        // Rebuilds the query from alternating key/value entries.
        private fun Array<String>.toMap(): Map<String, String> {
            val map = LinkedHashMap<String, String>()
            // Integer division drops a trailing unpaired entry; for example, three entries yield
            // one pair. A repeated key keeps its last value.
            for (i in 0 until size / 2) {
                map[this[i * 2]] = this[i * 2 + 1]
            }
            return map
        }

    }

}
