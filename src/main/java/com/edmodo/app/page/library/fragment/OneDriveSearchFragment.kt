/*
 * Searches OneDrive through OfficeAPI and shows the matching items as a paged list, so the user
 * can browse folders and either open a file or send it back as the screen's result. A submitted
 * query is stored in `query`, and refreshData then either empties the list or starts
 * downloadInitialData. Later pages come from downloadMoreData, which follows nextPageLink and is
 * started by the scroll listener or by the footer retry. Every new load cancels loadingJob first,
 * so only one search or page request is active at a time. The mode argument decides whether a
 * tapped file is opened (0) or returned (1), and files picked inside a launched folder screen come
 * back through onActivityResult.
 */
package com.edmodo.app.page.library.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.LinearLayoutManager
import com.edmodo.androidlibrary.R
import com.edmodo.app.base.BaseFragment
import com.edmodo.app.base.finish
import com.edmodo.app.base.fragment
import com.edmodo.app.base.setResult
import com.edmodo.app.model.LibraryUserType
import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.library.EdmodoLibraryItem
import com.edmodo.app.model.datastructure.library.OneDriveLibraryItem
import com.edmodo.app.model.datastructure.library.OneDriveShareLink
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.OfficeAPI
import com.edmodo.app.page.common.EndlessScrollListener
import com.edmodo.app.page.library.LibraryFolderActivity
import com.edmodo.app.page.library.view.NewLibraryItemViewHolder
import com.edmodo.app.page.library.view.OneDriveLibraryItemsAdapter
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.AttachmentsUtil
import com.edmodo.app.util.DeviceUtil
import com.edmodo.app.util.EventBusUtil
import com.edmodo.app.util.SearchViewMenuItem
import com.edmodo.app.util.event.SubscribeEvent
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.kotlin.applyArguments
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.orEmpty
import com.edmodo.library.core.kotlin.withIO
import kotlinx.android.synthetic.main.library_search_fragment.*
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class OneDriveSearchFragment :
    BaseFragment(),
    BaseRecyclerAdapter.BaseRecyclerAdapterListener,
    NewLibraryItemViewHolder.LibraryItemViewHolderListener {

    companion object {

        /**
         * New fragment instance
         */
        fun newInstance(mode: Int) = OneDriveSearchFragment().applyArguments {
            // The mode is stored under "library_mode", and onCreate reads it back from the same
            // key.
            putInt("library_mode", mode)
        }
    }

    /**
     * Mode 0 is view mode and 1 is attach mode; with any other value a tapped file does nothing
     * once its share link is created.
     */
    private var mode = 0

    private var specificTypes: String? = null

    private var query: String? = null

    private val adapter = OneDriveLibraryItemsAdapter(this, this)

    /**
     * Link to the next page of results from the last response; when it is null or empty there are
     * no more results, which checkEndOfList and loadMoreDataIfNeed both test.
     */
    private var nextPageLink: String? = null

    /**
     * The one active load; each initial or next-page load cancels it before starting, so an older
     * request cannot add its items after a newer one starts.
     */
    private var loadingJob: Job? = null

    private val scrollListener = PagedScrollListener()

    private var searchViewMenuItem: SearchViewMenuItem? = null

    private val isViewMode: Boolean
        get() = mode == 0

    private val isAttachMode: Boolean
        get() = mode == 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only the query is restored; the list itself is fetched again when onViewCreated calls
        // refreshData.
        query = savedInstanceState.orEmpty().getString("query")
        mode = arguments.orEmpty().getInt("library_mode")
        specificTypes = arguments.orEmpty().getString("specific_types")
    }

    public override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        recyclerView?.layoutManager = LinearLayoutManager(context)
        recyclerView?.adapter = adapter
        recyclerView?.addOnScrollListener(scrollListener)

        initSearchView()
        // Registered here and unregistered in onDestroyView, so delete events are only handled
        // while the view exists.
        EventBusUtil.register(this)

        refreshData()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString("query", query)
        super.onSaveInstanceState(outState)
    }

    override fun getTitle(): String =
        getString(R.string.search_microsoft)

    override fun getLayoutId(): Int =
        R.layout.library_search_fragment

    override fun onDestroyView() {
        EventBusUtil.unregister(this)
        super.onDestroyView()
    }

    /**
     * A footer retry continues from the saved nextPageLink.
     */
    override fun onErrorFooterRetryClicked() {
        downloadMoreData()
    }

    /**
     * A header retry runs the whole search again from the first page.
     */
    override fun onErrorHeaderRetryClicked() {
        downloadInitialData()
    }

    override fun onLibraryItemClick(attachable: Attachable) {
        if (attachable is OneDriveLibraryItem) {
            handleOnItemClick(attachable)
        }
    }

    override fun shouldShowMoreButton(attachable: Attachable): Boolean = false

    override fun onLibraryItemMoreClick(attachable: Attachable) {
        // do nothing
    }

    override fun onUploadRetryButtonClick(uploadItem: EdmodoLibraryItem) {
        // do nothing
    }

    /**
     * Request code 600 is the one onFolderClick uses in attach mode; a file picked in the folder
     * screen is passed on as this screen's result, and a cancelled pick leaves this screen open.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 600) {
            if (resultCode == Activity.RESULT_OK) {
                setResult(Activity.RESULT_OK, data)
                finish()
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun refreshData() {
        // With no query the list is emptied, swipe refresh is turned off and any pending load is
        // cancelled.
        if (query.isNullOrEmpty()) {
            clearData()
            showNoDataView()
            setRefreshing(false)
            setSwipeLayoutsEnabled(false)
            loadingJob?.cancel()
        } else {
            setSwipeLayoutsEnabled(true)
            downloadInitialData()
        }
    }

    override fun showNoDataView() {
        super.showNoDataView()

        // Blank text when there is no query, so an empty search screen shows no "not found"
        // message.
        view?.findViewById<TextView>(R.id.textviewNoData)?.text = if (query.isNullOrEmpty()) {
            ""
        } else {
            getString(
                LibraryUserType.libraryOrBackpackRes(R.string.no_library_items_found)
            )
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onOneDriveLibraryItemDelete(event: SubscribeEvent.OneDriveLibraryItemDelete) {
        // Each entry is cast to OneDriveLibraryItem, and only the first entry with the matching id
        // is removed.
        val item = adapter.list.firstOrNull { (it as OneDriveLibraryItem).id == event.itemId }

        if (item != null) {
            adapter.remove(item)
        }
    }

    private fun downloadInitialData() {
        // clearData resets nextPageLink, the footer and the scroll listener, so paging starts
        // again from the first page.
        clearData()
        loadingJob?.cancel()
        // A local copy lets the null check smart-cast, and the coroutine keeps the query it
        // started with even if the field changes later.
        val query = query
        if (query.isNullOrEmpty()) {
            return
        }

        loadingJob = launchUI {
            setRefreshing(true)

            try {
                val data = withIO { OfficeAPI.service.getSearchOneDriveItems(query) }

                nextPageLink = data?.nextPageLink
                adapter.add(data?.value)

                // The size is checked after the add; for example, a response with zero values
                // leads to the no-data view.
                if (adapter.list.size > 0) {
                    showNormalView()
                } else {
                    showNoDataView()
                }

                checkEndOfList()

                // If the first page does not fill the screen, this may start the next page without
                // any scrolling.
                loadMoreDataIfNeed()
            } catch (e: NetworkError) {
                LogUtil.e(e) { "Failed to search OneDrive items" }
                showErrorView(e)
            } finally {
                // The finally block also runs on cancellation, so the refresh indicator is always
                // hidden.
                setRefreshing(false)
            }
        }
    }

    private fun downloadMoreData() {
        val token = nextPageLink
        // With no next link nothing is started, and the current loadingJob is left alone.
        if (token.isNullOrBlank()) {
            return
        }

        loadingJob?.cancel()

        loadingJob = launchUI {
            try {
                val result = withIO { OfficeAPI.service.getNextPageItems(token) }
                nextPageLink = result?.nextPageLink
                adapter.add(result?.value)
                checkEndOfList()
                loadMoreDataIfNeed()
            } catch (e: NetworkError) {
                LogUtil.e(e) { "Failed to load more OneDrive items" }
                // Status 2 is set only on failure; checkEndOfList sets 0 or 1.
                adapter.setFooterStatus(2)
            }
        }
    }

    private suspend fun loadMoreDataIfNeed() {
        if (!nextPageLink.isNullOrEmpty()) {
            recyclerView?.let {
                // The 200 ms wait comes before the scroll listener checks the RecyclerView, which
                // now holds the rows just added.
                delay(200)
                scrollListener.loadMoreDataIfNeed(it, true)
            }
        }
    }

    private fun initSearchView() {
        searchViewMenuItem = SearchViewMenuItem(
            context, contentSearchView, activity?.componentName,
            SearchViewMenuItem.SearchViewMode.SEARCH_VIEW_MODE_COLLAPSED, false
        ).also {
            it.setHint(R.string.search_microsoft_files)
            it.setHintTextColor(R.color.text_grey)
            it.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                // Submitting stores the query and reloads; returning true marks the submit as
                // handled.
                override fun onQueryTextSubmit(query: String?): Boolean {
                    updateQueryResult(query)
                    DeviceUtil.hideVirtualKeyboard(activity)
                    return true
                }

                override fun onQueryTextChange(newText: String?): Boolean {
                    // Typing alone never searches; only clearing the text resets to the empty
                    // state. Returning false leaves the SearchView's own handling in place.
                    if (newText.isNullOrEmpty()) {
                        updateQueryResult(null)
                    }
                    return false
                }
            })
        }
    }

    private fun updateQueryResult(query: String?) {
        this.query = query
        refreshData()
    }

    private fun checkEndOfList() {
        // The footer shows 0 when there is no further page and 1 when nextPageLink exists.
        if (nextPageLink.isNullOrEmpty()) {
            adapter.setFooterStatus(0)
        } else {
            adapter.setFooterStatus(1)
        }
    }

    private fun clearData() {
        nextPageLink = null
        adapter.clear()
        adapter.setFooterStatus(0)
        scrollListener.reset()
    }

    private fun handleOnItemClick(item: OneDriveLibraryItem) {
        // Type 0 opens a folder and type 1 is a file; any other type is ignored.
        when (item.type) {
            0 -> {
                onFolderClick(item)
            }
            1 -> {
                createShareLinkAndHandleClick(item)
            }
        }
    }

    private fun createShareLinkAndHandleClick(item: OneDriveLibraryItem) {
        // This job is not stored in loadingJob, so a new search does not cancel it; if the share
        // link comes back null, nothing happens.
        launchUI {
            val result: OneDriveShareLink? = withIO { OfficeAPI.service.createShareLink(item.id) }
            if (result != null) {
                // The link is set on the item before it is opened or attached, so both paths
                // receive it.
                item.shareLink = result

                if (isViewMode) {
                    openFile(item)
                } else if (isAttachMode) {
                    attachFile(item)
                }
            }
        }
    }

    private fun openFile(item: OneDriveLibraryItem) {
        AttachmentsUtil.showAttachment(activity, item, 1)
    }

    private fun attachFile(item: OneDriveLibraryItem) {
        val intent = Intent().apply {
            // The item is sent back as a Parcelable under "onedrive_library_item".
            putExtra("onedrive_library_item", item as Parcelable)
        }

        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    private fun onFolderClick(item: OneDriveLibraryItem) {
        // The folder screen gets the same mode; only attach mode waits for a result under request
        // code 600.
        val intent = LibraryFolderActivity.createOneDriveIntent(mode, item.id)
        if (isAttachMode) {
            ActivityUtil.startActivityForResult(fragment, intent, 600)
        } else {
            ActivityUtil.startActivity(fragment, intent)
        }
    }

    /**
     * Connects EndlessScrollListener to this fragment's paging, using the adapter's list size as
     * its item count.
     */
    private inner class PagedScrollListener : EndlessScrollListener() {

        override fun onLoadingMoreData(currentPage: Int) {
            downloadMoreData()
        }

        override fun getItemCount(): Int {
            return adapter.listSize
        }

        /**
         * Always true; downloadMoreData itself stops when nextPageLink is blank.
         */
        override fun canLoadMoreData(): Boolean {
            return true
        }
    }
}
