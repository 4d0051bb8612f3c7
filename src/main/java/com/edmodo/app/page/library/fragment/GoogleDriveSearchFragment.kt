/*
 * Searches Google Drive by a typed query, lists the results in a paged RecyclerView, and either
 * opens a chosen file or hands it back to the caller, depending on the mode. Text from the search
 * view goes through updateQueryResult into refreshData, which either empties the list or starts
 * downloadInitialData. Later pages come from downloadMoreData, started by the scroll listener or
 * by loadMoreDataIfNeed. lastFilesResponse holds the newest page token, and loadingJob holds the
 * one running load, which every new load cancels first. Clicks pass through token or sharing
 * checks before a file is opened or attached, and folder pages opened with request 600 return
 * their result here.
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
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R
import com.edmodo.app.base.BaseFragment
import com.edmodo.app.base.FragmentExtension
import com.edmodo.app.model.LibraryUserType
import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.library.EdmodoLibraryItem
import com.edmodo.app.model.datastructure.library.GoogleDriveFilesResponse
import com.edmodo.app.model.datastructure.library.GoogleDriveLibraryItem
import com.edmodo.app.model.network.GoogleAPI
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.base.GoogleHandler
import com.edmodo.app.model.network.service.GoogleDriveService
import com.edmodo.app.model.network.service.queryGoogleDrive
import com.edmodo.app.page.common.EndlessScrollListener
import com.edmodo.app.page.library.LibraryFolderActivity
import com.edmodo.app.page.library.view.GoogleDriveLibraryItemsAdapter
import com.edmodo.app.page.library.view.NewLibraryItemViewHolder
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
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class GoogleDriveSearchFragment : BaseFragment(),
        BaseRecyclerAdapter.BaseRecyclerAdapterListener,
        NewLibraryItemViewHolder.LibraryItemViewHolderListener {

    /**
     * Newest page received; its nextPageToken decides the footer state and which page
     * downloadMoreData asks for next. clearData sets it back to null.
     */
    private var lastFilesResponse: GoogleDriveFilesResponse? = null
    /**
     * Keeps only one load running: both download methods and an empty-query refresh cancel it
     * before doing anything else.
     */
    private var loadingJob: Job? = null
    /**
     * Read from the "library_mode" argument; 0 is view and 1 is attach, per isViewMode and
     * isAttachMode. With any other value, file clicks do nothing.
     */
    private var mode: Int = 0
    /**
     * A null or empty value means no search is active; refreshData then shows a blank empty state
     * instead of loading.
     */
    var query: String?  = null
    private var specificTypes: String? = null
    private var searchViewMenuItem: SearchViewMenuItem? = null

    /**
     * The fragment serves as both the adapter listener and the item view holder listener.
     */
    private val adapter = GoogleDriveLibraryItemsAdapter(this, this)
    private val scrollListener = PagedScrollListener()

    private val isViewMode get() = mode == 0
    private val isAttachMode get() = mode == 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The query comes only from saved state, never from arguments.
        query = savedInstanceState.orEmpty().getString("query")
        mode = arguments.orEmpty().getInt("library_mode")
        specificTypes = arguments.orEmpty().getString("specific_types")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<RecyclerView>(R.id.recyclerView)?.layoutManager = LinearLayoutManager(context)
        view.findViewById<RecyclerView>(R.id.recyclerView)?.adapter = adapter
        // The scroll listener calls downloadMoreData as the user nears the end of the list.
        view.findViewById<RecyclerView>(R.id.recyclerView)?.addOnScrollListener(scrollListener)

        initSearchView()

        // Unregistered in onDestroyView, so delete events only reach a fragment that has a view.
        EventBusUtil.register(this)
        // Reruns a restored query, or shows the empty state when there is none.
        refreshData()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString("query", query)
        super.onSaveInstanceState(outState)
    }

    override fun getTitle(): String {
        return getString(R.string.search_google)
    }

    override fun getLayoutId(): Int {
        return R.layout.library_search_fragment
    }

    override fun onDestroyView() {
        EventBusUtil.unregister(this)
        super.onDestroyView()
    }

    override fun onErrorFooterRetryClicked() {
        // Fetches the next page using the stored token.
        downloadMoreData()
    }

    override fun onErrorHeaderRetryClicked() {
        // Restarts the search from its first page.
        downloadInitialData()
    }

    override fun onLibraryItemClick(attachable: Attachable) {
        // Only Drive items can be opened or attached here; any other Attachable is ignored.
        if (attachable !is GoogleDriveLibraryItem) {
            return
        }

        handleOnItemClick(attachable)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // 600: result of the library folder page
        if (requestCode == 600) {
            // An OK result from the folder page, such as a file attached inside a folder, is
            // passed on to this fragment's caller, and this page closes. A canceled result leaves
            // the search open.
            if (resultCode == Activity.RESULT_OK) {
                FragmentExtension.setResult(this, Activity.RESULT_OK, data)
                FragmentExtension.finish(this)
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun refreshData() {
        // With no query, any running load is cancelled and swipe-to-refresh is switched off, so
        // nothing can start a search without text.
        if (query.isNullOrEmpty()) {
            clearData()
            showNoDataView()
            setRefreshing(false)
            setSwipeLayoutsEnabled(false)
            loadingJob?.cancel()
            return
        }

        setSwipeLayoutsEnabled(true)
        downloadInitialData()
    }

    override fun showNoDataView() {
        super.showNoDataView()

        // The text stays blank before any search, so "no items found" appears only after a query
        // that matched nothing.
        view?.findViewById<TextView>(R.id.textviewNoData)?.text = if (query.isNullOrEmpty()) {
            ""
        } else {
            getString(LibraryUserType.libraryOrBackpackRes(R.string.no_library_items_found))
        }
    }

    //-- Events
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGoogleDriveItemDelete(event: SubscribeEvent.GoogleDriveLibraryItemDelete) {
        // Every list entry is cast to GoogleDriveLibraryItem. Only the first entry with a matching
        // id is removed, and nothing happens when no entry matches.
        adapter.list.firstOrNull { (it as GoogleDriveLibraryItem).id == event.itemId }?.apply {
            adapter.remove(this as GoogleDriveLibraryItem)
        }
    }

    //-- Data Downloading

    private fun downloadInitialData() {
        // Clears the list, page token, footer and scroll state, so new results are never appended
        // to an earlier query's results.
        clearData()
        loadingJob?.cancel()
        loadingJob = launchUI {
            setRefreshing(true)
            try {
                // The network call runs on the IO context, and the result is applied back in the
                // UI coroutine. A null page token asks for the first page.
                val response = withIO {
                    (GoogleAPI.service as GoogleDriveService).queryGoogleDrive(query, null)
                }
                lastFilesResponse = response
                adapter.add(response?.items)

                // For example, a first page with 0 items shows the no-data view, while 5 items
                // show the list.
                if (adapter.list.size > 0) {
                    showNormalView()
                } else {
                    showNoDataView()
                }

                checkEndOfList()
                // Runs after the footer is set, so a first page too short to scroll can still pull
                // the next page.
                loadMoreDataIfNeed()
            } catch (e: NetworkError) {
                LogUtil.e(e) { "Error searching Google Drive files" }
                showErrorView(e)
            } finally {
                // Runs after success, a network error or cancellation, so the spinner never stays
                // on.
                setRefreshing(false)
            }
        }
    }

    private fun downloadMoreData() {
        val nextPageToken = lastFilesResponse?.nextPageToken
        // A blank token means the last page was already loaded, so extra scroll triggers past the
        // end do nothing.
        if (nextPageToken.isNullOrBlank()) {
            return
        }

        loadingJob?.cancel()
        loadingJob = launchUI {
            try {
                val response = withIO {
                    (GoogleAPI.service as GoogleDriveService).queryGoogleDrive(query, nextPageToken)
                }
                lastFilesResponse = response
                adapter.add(response?.items)
                checkEndOfList()
                loadMoreDataIfNeed()
            } catch (e: NetworkError) {
                LogUtil.e(e) { "Error loading more Google Drive files" }
                // 2: footer error state
                adapter.setFooterStatus(2)
            }
        }
    }

    /**
     * Waits 200 ms and then asks the scroll listener whether the visible rows reach the end.
     * Because delay suspends, cancelling loadingJob during the wait skips this check.
     */
    private suspend fun loadMoreDataIfNeed() {
        val nextPageToken = lastFilesResponse?.nextPageToken
        if (!nextPageToken.isNullOrEmpty()) {
            view?.findViewById<RecyclerView>(R.id.recyclerView)?.apply {
                delay(200L)
                scrollListener.loadMoreDataIfNeed(this, true)
            }
        }
    }

    //-- Searching
    private fun initSearchView() {
        // Wraps the layout's SearchView in collapsed mode, using the host activity's component
        // name.
        searchViewMenuItem = SearchViewMenuItem(context,
                view?.findViewById<SearchView>(R.id.contentSearchView),
                activity?.componentName,
                SearchViewMenuItem.SearchViewMode.SEARCH_VIEW_MODE_COLLAPSED,
                false).apply {
            setHint(R.string.search_google_files)
            setHintTextColor(R.color.text_grey)
            setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                override fun onQueryTextSubmit(query: String?): Boolean {
                    // Submitting runs the search and hides the keyboard; returning true marks the
                    // submit as handled.
                    updateQueryResult(query)

                    DeviceUtil.hideVirtualKeyboard(activity)
                    return true
                }

                override fun onQueryTextChange(newText: String?): Boolean {
                    // Clearing the text resets to the empty state at once. Other typing only
                    // searches on submit, and returning false keeps the default handling.
                    if (newText.isNullOrEmpty()) {
                        updateQueryResult(null)
                    }
                    return false
                }
            })
        }
    }

    private fun updateQueryResult(query: String?) {
        // Qualified because the parameter shadows the property.
        this@GoogleDriveSearchFragment.query = query
        refreshData()
    }

    //-- Adapter

    private fun checkEndOfList() {
        // Footer status 0: no more pages, 1: more pages to load
        if (lastFilesResponse?.nextPageToken.isNullOrEmpty()) {
            // Footer status 0 when no token is left, 1 when more pages can load.
            adapter.setFooterStatus(0)
        } else {
            adapter.setFooterStatus(1)
        }
    }

    /**
     * Does not cancel loadingJob; every caller cancels it separately.
     */
    private fun clearData() {
        lastFilesResponse = null

        adapter.clear()
        adapter.setFooterStatus(0)
        scrollListener.reset()
    }

    //-- File data sources

    private fun handleOnItemClick(item: GoogleDriveLibraryItem) {
        // Type 0 opens a folder page. In view mode, type 1 only needs a fresh token, while types 2
        // and 10 need sharing first. In attach mode, every file goes through the sharing check.
        when (item.type) {
            0 -> {
                onFolderClick(item)
            }
            1 -> {
                if (isViewMode) {
                    checkToken(item, ::openFile)
                } else if (isAttachMode) {
                    checkPermission(item, ::attachFile)
                }
            }
            10, 2 -> {
                if (isViewMode) {
                    checkPermission(item, ::openFile)
                } else if (isAttachMode) {
                    checkPermission(item, ::attachFile)
                }
            }
        }
    }

    //-- Auth

    private fun checkToken(item: GoogleDriveLibraryItem,
                           handle: ((GoogleDriveLibraryItem) -> Unit)? = null) {
        // Refreshes the stored token off the main thread, then copies it onto the item. The
        // handler runs only if the fragment is still attached after the wait.
        launchUI {
            withIO { GoogleHandler.checkAndRefreshBareToken() }

            item.accessToken = GoogleHandler.getBareToken()

            if (isAdded) {
                handle?.invoke(item)
            }
        }
    }

    private fun checkPermission(item: GoogleDriveLibraryItem,
                                handle: ((GoogleDriveLibraryItem) -> Unit)? = null) {
        // Items that are already shared skip the permission request.
        if (item.isShared) {
            handle?.invoke(item)
        } else {
            changePermission(item, handle)
        }
    }

    private fun changePermission(item: GoogleDriveLibraryItem,
                                 handle: ((GoogleDriveLibraryItem) -> Unit)? = null) {
        launchUI {
            withIO {
                (GoogleAPI.service as GoogleDriveService).changeGoogleDrivePermission(item.id)
            }

            // Uses the currently stored token without refreshing it, unlike checkToken.
            item.accessToken = GoogleHandler.getBareToken()

            if (isAdded) {
                handle?.invoke(item)
            }
        }
    }

    //-- Open / View & Attach
    private fun openFile(item: GoogleDriveLibraryItem) {
        AttachmentsUtil.showAttachment(activity, item, 1)
    }

    private fun attachFile(item: GoogleDriveLibraryItem) {
        val intent = Intent()
        // Passed as Parcelable under the key the caller reads back from the OK result.
        intent.putExtra("google_drive_library_item", item as Parcelable)

        FragmentExtension.setResult(this, Activity.RESULT_OK, intent)
        FragmentExtension.finish(this)
    }

    //-- Handle
    private fun onFolderClick(item: GoogleDriveLibraryItem) {
        // Passes the current mode on, so the folder page also views or attaches.
        val intent = LibraryFolderActivity.createGoogleIntent(mode, item.id)

        if (isAttachMode) {
            // Only attach mode waits for a result, matched by request 600 in onActivityResult.
            ActivityUtil.startActivityForResult(FragmentExtension.getFragment(this), intent, 600)
        } else {
            ActivityUtil.startActivity(FragmentExtension.getFragment(this), intent)
        }
    }

    //-- Extend
    override fun onLibraryItemMoreClick(attachable: Attachable) {
    }

    override fun onUploadRetryButtonClick(uploadItem: EdmodoLibraryItem) {
    }

    /**
     * The more button is never shown, so the empty more-click handler is never reached from this
     * list.
     */
    override fun shouldShowMoreButton(attachable: Attachable): Boolean {
        return false
    }

    //-- Helper
    private inner class PagedScrollListener : EndlessScrollListener() {

        /**
         * The page number is ignored; downloadMoreData pages with the stored token instead.
         */
        override fun onLoadingMoreData(page: Int) {
            downloadMoreData()
        }

        override fun getItemCount(): Int {
            return adapter.listSize
        }

        override fun canLoadMoreData(): Boolean {
            // Always true; downloadMoreData itself stops once the token is blank.
            return true
        }
    }

    companion object {

        fun newInstance(mode: Int): GoogleDriveSearchFragment {
            return GoogleDriveSearchFragment().applyArguments {
                // Stored under the key that onCreate reads back into mode.
                putInt("library_mode", mode)
            }
        }
    }
}
