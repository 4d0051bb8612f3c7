/*
 * Shows the Discover home page for one content type as a list of sections, each loaded as a single
 * page through the paged base fragment, first from the OneAPI cache and then from the network. The
 * content type comes from the fragment arguments, and the subject and grade filters are set
 * through updateFilters; all three are sent with every request. The adapter reports section header
 * and card clicks back here, and these open detail or list screens and send tracking events. The
 * more-actions sheet reports its actions through CardMoreActionListener. An EventBus subscription
 * reloads the page after a OneAPI token refresh.
 */
package com.edmodo.app.page.discover2

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R
import com.edmodo.app.base.BasePagedFragment
import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.discover.DiscoverCollection
import com.edmodo.app.model.datastructure.discover.DiscoverPublisher
import com.edmodo.app.model.datastructure.discover.DiscoverSingleResource
import com.edmodo.app.model.datastructure.discover2.DiscoverHome
import com.edmodo.app.model.datastructure.discover2.DiscoverHomePublisher
import com.edmodo.app.model.datastructure.discover2.DiscoverHomeResource
import com.edmodo.app.model.datastructure.discover2.IDiscoverCard
import com.edmodo.app.model.datastructure.stream.Message
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.app.model.network.service.oneapi.DiscoverHomeService
import com.edmodo.app.model.network.service.oneapi.getDiscoverHomeData
import com.edmodo.app.page.discover.publisher.PublisherDetailsActivity
import com.edmodo.app.page.discover.publisher.PublisherWebViewActivity
import com.edmodo.app.page.discover.resource.ResourceDetailActivity
import com.edmodo.app.page.discover2.card.CardMoreActionSheetFragment
import com.edmodo.app.page.discover2.card.OnSingleResourceCardClickListener
import com.edmodo.app.page.discover2.detail.collection.CollectionDetailListActivity
import com.edmodo.app.page.discover2.viewall.DiscoverPublisherListActivity
import com.edmodo.app.page.discover2.viewall.DiscoverResourceListActivity
import com.edmodo.app.track.TrackDiscoverHomePage
import com.edmodo.app.track.TrackDiscoverSeeAllPage
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.EventBusUtil
import com.edmodo.app.util.MessageUtil
import com.edmodo.app.util.event.SubscribeEvent
import com.edmodo.library.core.kotlin.applyArguments
import com.edmodo.library.util.constant.Code
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Locale

class DiscoverHomeFragment :
    BasePagedFragment<Parcelable, DiscoverHome, DiscoverHomeAdapter>(),
    OnSingleResourceCardClickListener, SectionViewHolder.OnClickSectionHeaderListener,
    CardMoreActionSheetFragment.CardMoreActionListener {

    /**
     * Holds the value from ARG_CONTENT_TYPE and stays 0 until onCreate reads it. It is passed to
     * the adapter, to every request and to every screen opened from here, and isPrivateDiscover
     * decides from it whether tracking events are flagged as private.
     */
    private var mContentType = 0

    /**
     * Null filters are passed through to the request unchanged. Both fields change only through
     * updateFilters.
     */
    private var mSubjectIds: String? = null
    private var mGradeIds: String? = null

    override fun getLayoutId(): Int = R.layout.discover2_home_fragment

    /**
     * The adapter keeps the content type it is given here and receives this fragment as both of
     * its click listeners.
     */
    override fun createAdapter(): DiscoverHomeAdapter =
        DiscoverHomeAdapter(mContentType, this, this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing argument bundle or key gives 0, so a fragment built without newInstance
        // behaves as content type 0.
        mContentType = arguments?.getInt(ARG_CONTENT_TYPE) ?: 0
        // Registration runs from onCreate to onDestroy, so events also arrive while the fragment
        // is stopped. For this reason onOneApiTokenRefreshed checks isResumed before reloading.
        EventBusUtil.register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBusUtil.unregister(this)
    }

    override fun scrollToTop() {
        view?.findViewById<RecyclerView>(R.id.recyclerView)?.scrollToPosition(0)
    }

    override fun getPath(): String {
        return "discover"
    }

    /**
     * Stores the new filters before refreshData, so the reload uses them in both
     * getCachedPageResult and getPageResult. The same values are used until the next call.
     */
    fun updateFilters(subjectIds: String?, gradeIds: String?) {
        mSubjectIds = subjectIds
        mGradeIds = gradeIds
        refreshData()
    }

    override suspend fun getCachedPageResult(page: Int): PageResult<DiscoverHome>? {
        // The home data comes as one page, so any page after the first returns null and no further
        // request is made.
        if (page != 1) {
            return null
        }
        return OneAPI.getCache<DiscoverHomeService>()
            .getDiscoverHomeData(mContentType, mSubjectIds, mGradeIds)
    }

    override suspend fun getPageResult(page: Int): PageResult<DiscoverHome>? {
        // Uses the same one-page rule as the cached read, but fetches from the network service.
        if (page != 1) {
            return null
        }
        return OneAPI.getService<DiscoverHomeService>()
            .getDiscoverHomeData(mContentType, mSubjectIds, mGradeIds)
    }

    override suspend fun onDataAvailable(
        data: List<DiscoverHome>,
        preData: List<DiscoverHome>,
        isCache: Boolean,
        page: Int
    ) {
        // For a private content type, a non-empty first page tells the parent DiscoverTabFragment
        // to show the private tab. Nothing here hides the tab again, and nothing happens if the
        // parent is a different type. The base implementation still runs afterwards for every
        // page.
        if (page == 1) {
            if (DiscoverHomeResource.isPrivateDiscover(mContentType) && data.isNotEmpty()) {
                (parentFragment as? DiscoverTabFragment)?.setPrivateTabVisibility(true)
            }
        }
        super.onDataAvailable(data, preData, isCache, page)
    }

    override suspend fun checkEndOfList(pageData: PageResult<DiscoverHome>?, checkNoData: Boolean) {
        // The result is copied with pageCount forced to 1 before the base check, and a null
        // result stays null. Neither fetch method loads any page but 1.
        super.checkEndOfList(pageData?.copy(pageCount = 1), checkNoData)
    }

    override fun getNoDataString(): String {
        return getString(R.string.home_discover_empty)
    }

    override fun onViewAllClick(discoverHome: DiscoverHome) {
        // Publisher sections open the publisher list. Every other section opens the resource list
        // and, unlike publishers, sends the two see-all tracking events.
        if (discoverHome is DiscoverHomePublisher) {
            val intent = DiscoverPublisherListActivity.createIntent(
                discoverHome.titleTranslationFallback,
                discoverHome.query,
                mContentType
            )
            ActivityUtil.startActivity(activity, intent)
        } else {
            val intent = DiscoverResourceListActivity.createIntent(
                discoverHome.titleTranslationFallback,
                discoverHome.query,
                mContentType
            )
            ActivityUtil.startActivity(activity, intent)
            // The row type sent to tracking is resource_row or collection_row. Any other section
            // type sends null.
            var type: String? = null
            if (DiscoverHomeResource.isResource(discoverHome.type)) {
                type = "resource_row"
            } else if (DiscoverHomeResource.isCollection(discoverHome.type)) {
                type = "collection_row"
            }
            TrackDiscoverHomePage.DiscoverPageSeeAllBtnClick().send(
                null,
                DiscoverHomeResource.isPrivateDiscover(mContentType),
                type, null, null
            )
            TrackDiscoverSeeAllPage.DiscoverSeeAllPageDisplay().send(
                null, DiscoverHomeResource.isPrivateDiscover(mContentType), null, null
            )
        }
    }

    override fun onThumbnailClick(singleResource: DiscoverSingleResource) {
        // Apps and games also open the web view. The tracking below is sent for every thumbnail
        // whose content type is not empty, whatever kind of resource it is.
        if (singleResource.isApp() || singleResource.isGame()) {
            ActivityUtil.startActivity(context, PublisherWebViewActivity.createIntent(singleResource.id))
        }

        val contentType = singleResource.contentType
        // Tracking is skipped when the content type is null or empty. Otherwise it is upper-cased
        // with a fixed locale, so the sent value does not depend on the device language.
        if (!contentType.isNullOrEmpty()) {
            TrackDiscoverHomePage.DiscoverResourceCardThumbnailClick().send(
                null,
                DiscoverHomeResource.isPrivateDiscover(mContentType),
                null,
                singleResource.id,
                contentType.uppercase(Locale.US)
            )
        }
    }

    override fun onTitleClick(discoverCard: IDiscoverCard) {
        // Single resources open their detail page and collections open the collection list. Any
        // other card type does nothing and sends no tracking.
        if (discoverCard is DiscoverSingleResource) {
            ResourceDetailActivity.openResourceDetailPage(context, discoverCard)
            val contentType = discoverCard.contentType
            if (!contentType.isNullOrEmpty()) {
                TrackDiscoverHomePage.DiscoverResourceCardTitleClick().send(
                    null,
                    DiscoverHomeResource.isPrivateDiscover(mContentType),
                    null,
                    discoverCard.id,
                    contentType.uppercase(Locale.ENGLISH)
                )
            }
        } else if (discoverCard is DiscoverCollection) {
            ActivityUtil.startActivity(activity, CollectionDetailListActivity.createIntent(discoverCard.id, mContentType))
        }
    }

    /**
     * Works like onTitleClick but sends a CTA tracking event. It also sends the collection CTA
     * event and opens publishers, which onTitleClick does not.
     */
    override fun onItemClick(discoverCard: IDiscoverCard) {
        if (discoverCard is DiscoverSingleResource) {
            ResourceDetailActivity.openResourceDetailPage(activity, discoverCard)
            val contentType = discoverCard.contentType
            if (!contentType.isNullOrEmpty()) {
                TrackDiscoverHomePage.DiscoverResourceCardCtaClick().send(
                    null,
                    DiscoverHomeResource.isPrivateDiscover(mContentType),
                    null,
                    discoverCard.id,
                    contentType.uppercase(Locale.US)
                )
            }
        } else if (discoverCard is DiscoverCollection) {
            ActivityUtil.startActivity(
                activity, CollectionDetailListActivity.createIntent(
                    discoverCard.id,
                    mContentType
                )
            )
            TrackDiscoverHomePage.DiscoverPageCollectionCtaClick().send(
                discoverCard.id, "COLLECTION"
            )
        } else if (discoverCard is DiscoverPublisher) {
            val intent = PublisherDetailsActivity.createIntent(discoverCard.id)
            ActivityUtil.startActivity(activity, intent)
        }
    }

    override fun onMoreClick(discoverCard: IDiscoverCard) {
        // The sheet reports back through this fragment, so its actions arrive in
        // onSaveTrackingFired, onViewCollection and onShareTo below.
        val fragment = CardMoreActionSheetFragment.newInstance(discoverCard)
        fragment.setListener(this)
        fragment.showOnResume(this)
    }

    override fun onTypeIconClick(singleResource: DiscoverSingleResource) {
        ActivityUtil.startActivity(
            context,
            PublisherDetailsActivity.createIntent(singleResource.creatorId)
        )
    }

    override fun onLearnMoreClick(publisherUserId: Long) {
        ActivityUtil.startActivity(context, PublisherDetailsActivity.createIntent(publisherUserId))
    }

    override fun onSaveTrackingFired(discoverCard: IDiscoverCard?) {
        // Only single resources with a non-empty content type are tracked. Other card types and
        // null are ignored.
        if (discoverCard is DiscoverSingleResource) {
            val contentType = discoverCard.contentType
            if (!contentType.isNullOrEmpty()) {
                TrackDiscoverHomePage.DiscoverResourceCardSaveClick().send(
                    null, DiscoverHomeResource.isPrivateDiscover(mContentType),
                    null, discoverCard.id, contentType.uppercase(Locale.ENGLISH)
                )
            }
        }
    }

    override fun onViewCollection(collection: DiscoverCollection?) {
        // A null collection returns before anything is opened or tracked.
        if (collection == null) return
        ActivityUtil.startActivity(activity, CollectionDetailListActivity.createIntent(collection.id, mContentType))
        TrackDiscoverHomePage.DiscoverPageCollectionCtaClick().send(
            collection.id, "COLLECTION"
        )
    }

    override fun onShareTo(discoverCard: Attachable?) {
        // The share is started before tracking and runs for any card, null included. Tracking is
        // sent only for single resources with a non-empty content type and for collections.
        MessageUtil.shareResource(discoverCard, this)
        if (discoverCard is DiscoverSingleResource) {
            val contentType = discoverCard.contentType
            if (!contentType.isNullOrEmpty()) {
                TrackDiscoverHomePage.DiscoverResourceCardShareClick().send(
                    null, DiscoverHomeResource.isPrivateDiscover(mContentType),
                    null, discoverCard.id, contentType.uppercase(Locale.US)
                )
            }
        } else if (discoverCard is DiscoverCollection) {
            TrackDiscoverHomePage.DiscoverPageCollectionShareClick().send(
                discoverCard.id,
                "COLLECTION"
            )
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A result with request code 806 is handled here and never reaches the base class. Every
        // other request code is passed to the base class.
        if (requestCode == Code.MESSAGE_COMPOSE) {
            if (resultCode == Activity.RESULT_OK) {
                val message = data?.getParcelableExtra<Message>(
                    "message"
                )
                // The snackbar is shown only for RESULT_OK with a Message parcelable under the key
                // "message". Any other result is ignored without feedback.
                if (message != null) {
                    MessageUtil.showShareSuccessSnackBar(activity, view, message)
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Reloads the data after the OneAPI token was refreshed, or marks it for a later refresh
     * when the fragment is not resumed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onOneApiTokenRefreshed(event: SubscribeEvent.OneApiTokenRefreshed) {
        // When the fragment is not resumed, the reload is deferred by marking the page for refresh
        // instead of loading now.
        if (isResumed) {
            refreshData()
        } else {
            needToRefresh = true
        }
    }

    companion object {

        private const val ARG_CONTENT_TYPE = "content_type"

        /**
         * Puts the content type into the arguments, where onCreate reads it back before any
         * request is made.
         */
        @JvmStatic
        fun newInstance(contentType: Int): DiscoverHomeFragment {
            return DiscoverHomeFragment().applyArguments {
                putInt(ARG_CONTENT_TYPE, contentType)
            }
        }
    }
}
