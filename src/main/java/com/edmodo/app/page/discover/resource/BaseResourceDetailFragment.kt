/*
 * Base of the Discover resource detail pages (app or game, file, quiz, video, web link), shown by
 * ResourceDetailActivity. newInstance of each subclass puts "resource_id", "deep_link_url" and
 * "saved_to_library" in the arguments; onCreate reads them. The page is a list whose adapter the
 * subclass creates: when the data arrives the resource becomes the detail header row, preceded by
 * the flag banner while the resource has a flagging status. getSingleResource fetches the resource
 * by id. The more-info menu opens ResourceMoreActionDialogFragment with the subclass's action types
 * (1 save, 3 share, 4 report), whose callbacks share the resource, open the flag-reason sheet or
 * track the save. The tracking hooks default to the generic detail-page events; the video page
 * overrides them.
 */
package com.edmodo.app.page.discover.resource

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R
import com.edmodo.app.base.BaseDataFragment
import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.discover.DiscoverSingleResource
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.page.discover.DiscoverResourceViewHolderListener
import com.edmodo.app.page.discover.publisher.PublisherDetailsActivity
import com.edmodo.app.page.discover2.detail.resource.BaseDetailAdapter
import com.edmodo.app.page.discover2.detail.resource.flag.FlagReasonSelectDialogFragment
import com.edmodo.app.page.discover2.detail.resource.more.ResourceMoreActionDialogFragment
import com.edmodo.app.track.TrackDiscoverResourceDetailPage
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.EventBusUtil
import com.edmodo.app.util.MessageUtil
import com.edmodo.app.util.event.SubscribeEvent
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

abstract class BaseResourceDetailFragment<InitData : ResourceData, Adapter : BaseRecyclerAdapter<*>> :
    BaseDataFragment<InitData>(), DiscoverResourceViewHolderListener,
    ResourceMoreActionDialogFragment.MoreActionListener {

    protected var mResourceId: Long = 0L
    protected var mDeepLinkUrl: String? = null
    protected var mSavedToLibrary: Boolean = false

    protected val adapter: Adapter by lazy { createAdapter() }

    protected abstract fun createAdapter(): Adapter

    /**
     * The action types offered by the more-info sheet: 1 save, 3 share, 4 report.
     */
    protected abstract fun getActionTypeList(): List<Int>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            mResourceId = it.getLong(ARG_RESOURCE_ID)
            mDeepLinkUrl = it.getString(ARG_DEEP_LINK_URL)
            mSavedToLibrary = it.getBoolean(ARG_SAVED_TO_LIBRARY)
        }
        setHasOptionsMenu(true)
        EventBusUtil.register(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<RecyclerView>(R.id.recyclerView)?.let {
            it.layoutManager = LinearLayoutManager(it.context)
            it.adapter = adapter
        }
    }

    override fun onDestroy() {
        EventBusUtil.unregister(this)
        if (activity?.isFinishing == true) {
            trackDetailPageBack()
        }
        super.onDestroy()
    }

    /**
     * The resource this page shows, by the id from the arguments.
     */
    protected suspend fun getSingleResource(): DiscoverSingleResource? {
        return OneAPI.service.getDiscoverSingleResourceById(mResourceId)
    }

    override suspend fun onInitDataAvailable(initData: InitData, isCache: Boolean) {
        super.onInitDataAvailable(initData, isCache)
        val resource = initData.discoverResource
        // A save made before the data arrived (argument or event) is kept.
        if (mSavedToLibrary) {
            resource?.savedToLibrary = true
        }
        showFlagBanner(!resource?.flaggingStatus.isNullOrEmpty())
        adapter.addHeaderItem(BaseDetailAdapter.TYPE_HEADER_DETAIL, resource)
        if (!isCache) {
            trackDetailPageDisplay()
        }
    }

    private fun showFlagBanner(show: Boolean) {
        if (show) {
            adapter.addHeaderItem(BaseDetailAdapter.TYPE_HEADER_FLAG_BANNER, true)
        } else {
            adapter.removeHeaderItem(BaseDetailAdapter.TYPE_HEADER_FLAG_BANNER)
        }
    }

    /**
     * Marks the shown resource as saved and tells the other screens.
     */
    protected fun notifyResourceSaved() {
        mSavedToLibrary = true
        EventBusUtil.post(SubscribeEvent.ResourceSaved(initData?.discoverResource?.id ?: mResourceId))
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        if (getActionTypeList().isNotEmpty()) {
            inflater.inflate(R.menu.menu_more_info, menu)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.actionMoreInfo) {
            initData?.discoverResource?.let { onMoreClick(it) }
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onMoreClick(resource: DiscoverSingleResource) {
        ResourceMoreActionDialogFragment.newInstance(resource, getActionTypeList()).apply {
            setListener(this@BaseResourceDetailFragment)
        }.showOnResume(this)
    }

    override fun onItemClick(resource: DiscoverSingleResource) {
        ResourceDetailActivity.openResourceDetailPage(context, resource)
    }

    override fun onBrandClick(publisherUserId: Long) {
        ActivityUtil.startActivity(context, PublisherDetailsActivity.createIntent(publisherUserId))
    }

    override fun onShareClick(attachable: Attachable?) {
        MessageUtil.shareResource(attachable, this)
        trackDetailPageShareInPost()
    }

    override fun onShareTo(resource: DiscoverSingleResource?) {
        onShareClick(resource)
    }

    override fun onSaveClick(attachable: Attachable?) {
        // The save itself is made by the sheet's save row; this only records it.
        trackDetailPageSave()
    }

    override fun onReportContent(resource: DiscoverSingleResource?) {
        resource?.let { FlagReasonSelectDialogFragment.newInstance(it.id, null).showOnResume(this) }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onResourceReported(event: SubscribeEvent.ResourceReportSuccess) {
        // Only a report of this page's resource shows it as flagged from now on.
        initData?.discoverResource?.takeIf { it.id == event.resourceId }?.let {
            if (it.flaggingStatus.isNullOrEmpty()) it.flaggingStatus = FLAGGING_STATUS_REPORTED
            showFlagBanner(true)
        }
    }

    protected open fun trackDetailPageDisplay() {}

    protected open fun trackDetailPageSave() {
        TrackDiscoverResourceDetailPage.ResourceDetailPageSave().send(initData?.discoverResource, mDeepLinkUrl)
    }

    protected open fun trackDetailPageShareInPost() {}

    protected open fun trackDetailPageBack() {}

    companion object {
        private const val ARG_RESOURCE_ID = "resource_id"
        private const val ARG_DEEP_LINK_URL = "deep_link_url"
        private const val ARG_SAVED_TO_LIBRARY = "saved_to_library"
        private const val FLAGGING_STATUS_REPORTED = "reported"
    }
}
