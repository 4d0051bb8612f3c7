/*
 * Shows one discover collection as a list: the collection card as a header, its sections as rows,
 * and, for teachers, a footer built from the same collection. getPageResult loads the collection
 * and its sections in parallel, on the first page only. It stores the collection in
 * mDiscoverCollection before returning the sections, because onDataAvailable later reads that
 * field for the header and footer. modifyData removes entries that CollectionDataHelper rejects
 * before the base class handles them. Card, section and action-sheet callbacks open detail,
 * publisher and list screens, and tracking events are sent on resume, share and destroy.
 */
package com.edmodo.app.page.discover2.detail.collection

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem

import com.edmodo.androidlibrary.R
import com.edmodo.app.application.env.AppSession
import com.edmodo.app.base.BasePagedFragment
import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.discover.DiscoverCollection
import com.edmodo.app.model.datastructure.discover.DiscoverSingleResource
import com.edmodo.app.model.datastructure.discover2.DiscoverHome
import com.edmodo.app.model.datastructure.discover2.IDiscoverCard
import com.edmodo.app.model.datastructure.stream.Message
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.app.page.discover.publisher.PublisherDetailsActivity
import com.edmodo.app.page.discover.publisher.PublisherWebViewActivity
import com.edmodo.app.page.discover.resource.ResourceDetailActivity
import com.edmodo.app.page.discover2.SectionViewHolder
import com.edmodo.app.page.discover2.card.CardMoreActionSheetFragment
import com.edmodo.app.page.discover2.card.OnSingleResourceCardClickListener
import com.edmodo.app.page.discover2.viewall.DiscoverResourceListActivity
import com.edmodo.app.track.TrackDiscoverCollectionDetailsPage
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.MessageUtil
import com.edmodo.library.core.kotlin.applyArguments
import com.edmodo.library.core.kotlin.asyncIO

import com.edmodo.library.util.constant.Code
import kotlin.jvm.JvmStatic

/**
 * Display using BasePagedFragment for collection detail
 */
class CollectionDetailListFragment : BasePagedFragment<Parcelable, DiscoverHome, CollectionDetailListAdapter>(),
        OnSingleResourceCardClickListener,
        CardMoreActionSheetFragment.CardMoreActionListener, SectionViewHolder.OnClickSectionHeaderListener {
    /**
     * Read from the "collection_id" argument in onCreate, and 0 when there are no arguments. Both
     * API calls and every tracking event use it.
     */
    internal var mCollectionId: Long = 0
    private var mContentType: Int = 0
    /**
     * Set only by getPageResult, so it stays null until the first page loads. It is passed
     * unchanged to sharing and to the header and footer items.
     */
    private var mDiscoverCollection: DiscoverCollection? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // These keys must match the ones newInstance writes.
        mCollectionId = arguments?.getLong("collection_id") ?: 0
        mContentType = arguments?.getInt("content_type") ?: 0
        // Without this call, onCreateOptionsMenu is never invoked.
        setHasOptionsMenu(true)
    }

    override fun getLayoutId() = R.layout.discover2_collection_detail_list_fragment

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // The more-info menu is inflated only when the session user type equals 1.
        // onOptionsItemSelected can only receive actionMoreInfo in that case.
        if (AppSession.getCurrentUserType() == 1) {
            inflater.inflate(R.menu.menu_more_info, menu)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == R.id.actionMoreInfo) {
            // Shares whatever collection the most recent first-page load stored.
            MessageUtil.shareDiscoverCollection(this, mDiscoverCollection, R.string.collection_share)
            true
        } else super.onOptionsItemSelected(item)
    }

    override fun createAdapter(): CollectionDetailListAdapter {
        return CollectionDetailListAdapter(this, this)
    }

    override suspend fun getPageResult(page: Int): PageResult<DiscoverHome>? {
        // The collection is not paginated. Any page after the first returns null, so one pair of
        // requests yields all the data.
        if (page > 1) {
            return null
        }
        // Both requests start before either is awaited, so they run at the same time on IO and the
        // wait equals the slower of the two.
        val discoverCollectionDef = asyncIO {
            OneAPI.service.getDiscoverCollectionById(mCollectionId)
        }
        val discoverHomesDef = asyncIO {
            OneAPI.service.getV3DiscoverCollectionPage(mCollectionId)
        }
        // The collection is stored before the sections are returned, so the header already has it
        // when onDataAvailable runs.
        mDiscoverCollection = discoverCollectionDef.await()
        return discoverHomesDef.await()
    }

    override suspend fun modifyData(data: List<DiscoverHome>, preData: List<DiscoverHome>,
                                    showingData: List<DiscoverHome>, isCache: Boolean, page: Int): List<DiscoverHome> {
        // Unknown entries are filtered out before the base class sees the list.
        return super.modifyData(CollectionDataHelper.removeUnknownData(data), preData, showingData, isCache, page)
    }

    override suspend fun onDataAvailable(data: List<DiscoverHome>, preData: List<DiscoverHome>,
                                         isCache: Boolean, page: Int) {
        // Collection card on top, creation menu at the bottom for teachers
        adapter.addHeaderItemDirectly(2002,
                mDiscoverCollection)
        // The footer is added only for teachers. The header is always added, even when the
        // collection is null.
        if (AppSession.isTeacher()) {
            adapter.addFooterItemDirectly(2101,
                    mDiscoverCollection)
        }
        // The header and footer are placed directly before the base class hands the sections to
        // the adapter.
        super.onDataAvailable(data, preData, isCache, page)
    }

    override fun showNoDataView() {
        // itemCount includes the header and footer. So when the collection loads but no sections
        // remain, the card is still shown instead of the empty view.
        if (adapter.itemCount > 0) {
            showNormalView()
        } else {
            super.showNoDataView()
        }
    }

    override fun onResume() {
        super.onResume()
        TrackDiscoverCollectionDetailsPage
                .DiscoverResourceDetailsPageDisplay()
                .send(resourceType = "COLLECTION",
                        collectionId = mCollectionId)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // The share snackbar appears only for an OK result that carries data, and the sent
            // Message is read from the "message" extra. Any other request code goes to the base
            // class.
            Code.MESSAGE_COMPOSE -> if (resultCode == Activity.RESULT_OK && data != null) {
                val sendMessage = data.getParcelableExtra<Message>("message")
                MessageUtil.showShareSuccessSnackBar(activity, view, sendMessage)
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        TrackDiscoverCollectionDetailsPage
                .DiscoverBackBtnClick()
                .send(resourceType = "COLLECTION", collectionId = mCollectionId)
    }

    override fun onViewAllClick(discoverHome: DiscoverHome) {
        // Opens the full resource list for this section's query, passing along the content type
        // from the arguments.
        val intent = DiscoverResourceListActivity.createIntent(discoverHome.titleTranslationFallback, discoverHome.query, mContentType)
        ActivityUtil.startActivity(activity, intent)
    }

    override fun onViewCollection(collection: DiscoverCollection?) {
    }

    override fun onThumbnailClick(singleResource: DiscoverSingleResource) {
        // Only app or game resources open the publisher web view; other thumbnails do nothing
        // here.
        if (singleResource.isApp() || singleResource.isGame()) {
            ActivityUtil.startActivity(context, PublisherWebViewActivity.createIntent(singleResource.id))
        }
    }

    override fun onItemClick(discoverCard: IDiscoverCard) {
        // Only single-resource cards open a detail page; other card types are ignored.
        if (discoverCard is DiscoverSingleResource) {
            ResourceDetailActivity.openResourceDetailPage(activity, discoverCard)
        }
    }

    override fun onTitleClick(card: IDiscoverCard) {
        // Uses the default implementation from OnSingleResourceCardClickListener.
        super<OnSingleResourceCardClickListener>.onTitleClick(card)
    }

    override fun onMoreClick(discoverCard: IDiscoverCard) {
        val fragment = CardMoreActionSheetFragment.newInstance(discoverCard)
        // The listener is set before the sheet is shown, so its share and save callbacks come back
        // to this fragment.
        fragment.setListener(this)
        fragment.showOnResume(this)
    }

    override fun onTypeIconClick(singleResource: DiscoverSingleResource) {
        ActivityUtil.startActivity(context, PublisherDetailsActivity.createIntent(singleResource.creatorId))
    }

    override fun onLearnMoreClick(publisherUserId: Long) {
        ActivityUtil.startActivity(context, PublisherDetailsActivity.createIntent(publisherUserId))
    }

    override fun onShareTo(discoverCard: Attachable?) {
        MessageUtil.shareResource(discoverCard, this)
        // Any attachable is shared, but a share click is tracked only when the item is a
        // collection.
        if (discoverCard is DiscoverCollection) {
            TrackDiscoverCollectionDetailsPage
                    .DiscoverCollectionDetailsShareClick()
                    .send(resourceType = "COLLECTION",
                            collectionId = mCollectionId)
        }
    }

    override fun onSaveTrackingFired(card: IDiscoverCard?) {
        super<CardMoreActionSheetFragment.CardMoreActionListener>.onSaveTrackingFired(card)
    }

    companion object {
        @JvmStatic
        fun newInstance(collectionId: Long, contentType: Int): CollectionDetailListFragment {
            // These keys are the ones onCreate reads. contentType is later passed on by
            // onViewAllClick.
            return CollectionDetailListFragment().applyArguments {
                putLong("collection_id", collectionId)
                putInt("content_type", contentType)
            }
        }
    }
}
