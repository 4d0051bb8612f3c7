/*
 * Shows the user's Google Drive files in a paged, sortable list, lets them move between folders,
 * and either opens a chosen file or hands it back as an attachment. After a single sign-on check
 * succeeds, the folder stack gets its first entry; each folder change clears the list and starts a
 * coroutine that fetches the first page. More pages are fetched through the scroll listener until
 * the response carries no next page token. Item clicks go through token or permission helpers
 * before a file is opened or attached. The mode, the folder stack, the last response and the
 * starting folder are kept in the saved-state bundle.
 */
package com.edmodo.app.page.library.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.databinding.GoogleDriveLibraryFragmentBinding
import com.edmodo.app.Edmodo
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.base.BaseFragment2
import com.edmodo.app.base.finish
import com.edmodo.app.base.hideWaitIndicator
import com.edmodo.app.base.setResult
import com.edmodo.app.model.LibraryUserType
import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.library.EdmodoLibraryItem
import com.edmodo.app.model.datastructure.library.GoogleDriveFilesResponse
import com.edmodo.app.model.datastructure.library.GoogleDriveLibraryItem
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.page.auth.login.GoogleLogin
import com.edmodo.app.page.common.AlertDialogFactory
import com.edmodo.app.page.common.EndlessScrollListener
import com.edmodo.app.page.library.data.LibraryAction
import com.edmodo.app.page.library.data.NewLibrarySort
import com.edmodo.app.page.library.view.GoogleDriveLibraryItemsAdapter
import com.edmodo.app.page.library.view.LibraryActionViewHolder
import com.edmodo.app.page.library.view.NewLibraryItemViewHolder
import com.edmodo.app.util.AttachmentsUtil
import com.edmodo.app.util.EventBusUtil
import com.edmodo.app.util.event.SubscribeEvent
import com.edmodo.app.widget.clearSortStatus
import com.edmodo.app.widget.setSortDown
import com.edmodo.app.widget.setSortUp
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter
import com.edmodo.app.widget.adapter.itemdecoration.EdmodoDividerItemDecoration
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.ToastUtil
import com.edmodo.library.core.kotlin.applyArguments
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.setSuspendOnClickListener
import com.edmodo.library.core.kotlin.withIO
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Receives adapter clicks, view holder queries and the Google sign-in and link callbacks, so the
 * adapter and the host activity's login object both call back into this one fragment.
 */
class GoogleDriveLibraryFragment : BaseFragment2<GoogleDriveLibraryFragmentBinding>(),
        BaseRecyclerAdapter.BaseRecyclerAdapterListener,
        NewLibraryItemViewHolder.LibraryItemViewHolderListener,
        GoogleLogin.GoogleDriveCallback {

    /**
     * A host activity that implements this receives attached items directly, instead of getting
     * them through an activity result.
     */
    interface GoogleDriveLibraryFragmentListener {
        fun onAttachGoogleDriveItem(item: GoogleDriveLibraryItem)
    }

    /**
     * The value 0 means view mode and 1 means attach mode, as tested by isViewMode and
     * isAttachMode; it is read from the bundle in onCreate.
     */
    private var mActionMode: Int = 0
    /**
     * Stack of folder ids from the top level down; the last entry is the folder on screen and an
     * empty stack means no folder has been chosen yet.
     */
    private var mParentIds: MutableList<String> = ArrayList()
    /**
     * The most recently fetched page; its nextPageToken decides whether more pages exist, and it
     * is replaced on every page load.
     */
    private var mGoogleDriveFilesResponse: GoogleDriveFilesResponse? = null
    private var defaultFolderId: String? = null
    /**
     * Holds the one running load so that a newer load can cancel it before starting.
     */
    private var loadingJob: Job? = null
    /**
     * Each fetched page is sorted with this before it is appended, and the sort buttons switch it.
     */
    private var librarySort = NewLibrarySort.NAME_DESC

    /* UI */
    private val mAdapter = GoogleDriveLibraryItemsAdapter(this, this)
    private val mScrollListener = PagedScrollListener()

    /**
     * Null when the host is not a BaseActivity, in which case every sign-in call made through it
     * is skipped.
     */
    internal val googleLogin: GoogleLogin?
        get() {
            val activity = activity as? BaseActivity<*>
            return activity?.googleLogin
        }

    private fun isViewMode(): Boolean = mActionMode == 0

    private fun isAttachMode(): Boolean = mActionMode == 1

    internal val currentFolderId: String? get() = mParentIds.lastOrNull()

    /**
     * True for a single stack entry, whether that entry is "root" or a starting folder id from the
     * arguments.
     */
    private val isCurrentRootFolder get() = mParentIds.size == 1

    private var mCallback: GoogleDriveLibraryFragmentListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is GoogleDriveLibraryFragmentListener) {
            mCallback = context
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = mAdapter
            addOnScrollListener(mScrollListener)

            val divider = EdmodoDividerItemDecoration(context,
                    RecyclerView.VERTICAL,
                    R.drawable.divider_16_dp)
            addItemDecoration(divider)
        }

        binding.loginView.buttonLogInWithGoogle.setOnClickListener { loginWithGoogle() }

        binding.tvNameSort.setSuspendOnClickListener { sortByName() }
        binding.tvDateSort.setSuspendOnClickListener { sortByDate() }

        // With an empty stack this starts the sign-on check; with a restored stack it reloads the
        // current folder directly.
        refreshData()

        // Paired with the unregister in onDestroyView, so delete events only reach a fragment
        // whose view exists.
        EventBusUtil.register(this)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Only view mode offers the menu that leads to disconnecting Drive.
        if (isViewMode()) {
            inflater.inflate(R.menu.menu_more_info, menu)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == R.id.actionMoreInfo) {
            showMenuMoreAction()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun onDestroyView() {
        EventBusUtil.unregister(this)
        super.onDestroyView()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // Only an OK result in attach mode is used; the item is read under the same extra key
            // that attachFile writes.
            609 -> {
                if (Activity.RESULT_OK == resultCode) {
                    if (isAttachMode()) {
                        val item = data?.getParcelableExtra<GoogleDriveLibraryItem>("google_drive_library_item")
                        item?.let { attachFile(it) }
                    }
                }
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?)
            = GoogleDriveLibraryFragmentBinding.inflate(inflater, container, false)

    override fun onLibraryItemClick(attachable: Attachable) {
        handleOnItemClick(attachable as? GoogleDriveLibraryItem)
    }

    // <editor-fold desc="LibraryItemViewHolderListener">
    override fun shouldShowMoreButton(attachable: Attachable): Boolean {
        // The up-one-level row and every row in attach mode get no more button.
        return if (isViewMode() && attachable is GoogleDriveLibraryItem) {
            !attachable.isUpOneLevelItem()
        } else {
            false
        }
    }

    override fun onUploadRetryButtonClick(uploadItem: EdmodoLibraryItem) {
        // Nothing to do.
    }
    // </editor-fold>

    // <editor-fold desc="GoogleDriveCallback">
    override fun onSingleSignOnStatus(isExists: Boolean) {
        // A confirmed sign-on always starts browsing at "root", appended to whatever the stack
        // already holds.
        if (isExists) {
            mParentIds.add("root")
            downloadInitialData()
        } else {
            showStateView(ID_LOGIN_MESSAGE_VIEW)
        }
    }

    /**
     * Ends any wait or refresh indicator so the error view is not covered by a spinner.
     */
    override fun onSingleSignOnError(code: Int) {
        hideWaitIndicator()
        setRefreshing(false)
        showErrorView(null)
    }

    override fun onLinkDriveSuccess() {
        checkSingleSignOn()
    }

    override fun onLinkDriveError(code: Int) {
        when (code) {
            // Code 102 gets its own long message; 101 and every other code show the same short
            // authentication error.
            102 -> {
                ToastUtil.showLong(R.string.account_already_merged_message)
            }
            101 -> {
                ToastUtil.showShort(R.string.error_authenticating_user)
            }
            else -> {
                ToastUtil.showShort(R.string.error_authenticating_user)
            }
        }
    }

    /**
     * Empties the list and the folder stack before checking again, so the next successful sign-on
     * starts fresh at "root".
     */
    override fun onUnlinkDriveSuccess() {
        hideWaitIndicator()
        clearData()
        mParentIds.clear()
        checkSingleSignOn()
    }

    override fun onUnlinkDriveError(code: Int) {
        hideWaitIndicator()

        val resId = when (code) {
            // Code 104 gets its own message; every other code shows the generic disconnect
            // failure.
            104 -> {
                R.string.last_sso_cannot_disconnect
            }
            else -> {
                R.string.disconnect_fail
            }
        }

        ToastUtil.showShort(resId)
    }
    // </editor-fold>

    private fun checkSingleSignOn() {
        // Switches to the loading view, which also hides the options menu, until a sign-on
        // callback replaces it.
        showLoadingView()
        googleLogin?.checkSingleSignOn(this)
    }

    /**
     * 获取数据、排序数据、加载更多数据
     */
    private fun downloadInitialData() {
        // Clears the old items and the last response at once, before the coroutine starts, so the
        // previous folder's rows never stay beside the new ones.
        clearData()

        // Cancelling first means only the newest folder's result reaches the adapter when the user
        // changes folders quickly.
        loadingJob?.cancel()
        loadingJob = launchUI {
            setRefreshing(true)

            try {
                mGoogleDriveFilesResponse = withIO { fetchInitialFolderFiles(this@GoogleDriveLibraryFragment) }
                // Outside the top level, an up row goes in before the sorted page so it stays
                // first; for example the stack ["root", "A"] gets the up row and ["root"] does
                // not.
                if (!isCurrentRootFolder) {
                    mAdapter.add(GoogleDriveLibraryItem.createUpOneLevelItem(context))
                }
                mAdapter.add(librarySort.sortGoogleDrive(mGoogleDriveFilesResponse?.items?.filterNotNull() ?: listOf()))
                // In a subfolder the up row makes the list non-empty, so the no-data view appears
                // only at the top level.
                if (mAdapter.list.size > 0) {
                    showNormalView()
                } else {
                    showNoDataView()
                }
                checkEndOfList()
                loadMoreDataIfNeed()

            } catch (e: NetworkError) {
                LogUtil.e(e) { "download google drive data" }
                showErrorView(e)

            } finally {
                // Runs on success, on network error and on cancellation, so the refresh spinner
                // never stays on.
                setRefreshing(false)
            }
        }
    }

    override fun getNormalViewSwipeLayoutId(): Int {
        return R.id.swipeRefreshLayout
    }

    override fun getNoDataString(): String {
        return getString(LibraryUserType.libraryOrBackpackRes(R.string.no_library_items))
    }

    override fun getAllStateViewIds(): List<Int> {
        // Adds the login view to the base state views so it is shown and hidden together with
        // them.
        return super.getAllStateViewIds() + ID_LOGIN_MESSAGE_VIEW
    }

    override fun showLoadingView() {
        super.showLoadingView()

        // The menu stays hidden while loading and comes back only in view mode once data or the
        // empty state is shown.
        setHasOptionsMenu(false)
    }

    override fun showNormalView() {
        super.showNormalView()

        if (isViewMode()) {
            setHasOptionsMenu(true)
        }
    }

    override fun showNoDataView() {
        super.showNoDataView()

        if (isViewMode()) {
            setHasOptionsMenu(true)
        }
    }

    override fun onErrorHeaderRetryClicked() {
        downloadInitialData()
    }

    override fun onErrorFooterRetryClicked() {
        downloadMoreData()
    }

    private fun checkEndOfList() {
        // Footer status 0 is used when the token is null or empty, and 1 when another page can
        // still be fetched.
        if (mGoogleDriveFilesResponse?.nextPageToken.isNullOrEmpty()) {
            mAdapter.setFooterStatus(0)
        } else {
            mAdapter.setFooterStatus(1)
        }
    }

    private suspend fun loadMoreDataIfNeed() {
        // When more pages exist, this waits 200 ms and then asks the scroll listener whether to
        // fetch the next one, so loading can go on without a user scroll.
        if (!mGoogleDriveFilesResponse?.nextPageToken.isNullOrEmpty()) {
            view?.findViewById<RecyclerView?>(R.id.recyclerView)?.let {
                delay(200)
                mScrollListener.loadMoreDataIfNeed(it, true)
            }
        }
    }

    private fun loginWithGoogle() {
        val activity = activity as? BaseActivity<*>
        activity?.googleLogin?.linkDrive(this)
    }

    override fun refreshData() {
        // A non-empty stack means sign-on already succeeded, so the current folder is reloaded
        // without checking again.
        if (mParentIds.isNotEmpty()) {
            downloadInitialData()
        } else {
            checkSingleSignOn()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGoogleDriveItemDelete(event: SubscribeEvent.GoogleDriveLibraryItemDelete) {
        // Removes the first row whose id matches; an id that is not in the list is ignored.
        val item = mAdapter.list.firstOrNull { it?.id == event.itemId }
        if (item != null) {
            mAdapter.remove(item)
        }
    }

    /**
     *   获取数据、排序数据、加载更多数据
     */
    private fun downloadMoreData() {
        // The token is captured before launching, so the request uses the page that was current
        // when loading was triggered.
        val nextPageToken = mGoogleDriveFilesResponse?.nextPageToken
        if (nextPageToken.isNullOrBlank()) {
            return
        }

        // Also cancels a first-page load still in progress.
        loadingJob?.cancel()
        loadingJob = launchUI {
            try {
                mGoogleDriveFilesResponse = withIO { fetchMoreFolderFiles(this@GoogleDriveLibraryFragment, nextPageToken) }
                // Each new page is sorted on its own and appended, so it is not merged into the
                // order of the rows already shown.
                mAdapter.add(librarySort.sortGoogleDrive(mGoogleDriveFilesResponse?.items?.filterNotNull() ?: listOf()))
                checkEndOfList()
                loadMoreDataIfNeed()

            } catch (e: NetworkError) {
                LogUtil.e(e) { "download more google drive data" }
                // Status 2 marks the footer for a retry, which goes through
                // onErrorFooterRetryClicked back into this method.
                mAdapter.setFooterStatus(2)
            }
        }
    }

    companion object {

        private val ID_LOGIN_MESSAGE_VIEW = R.id.loginView
        private const val KEY_FILES_RESPONSE = "files_response"

        @JvmStatic
        fun newInstance(mode: Int, folderId: String? = null): GoogleDriveLibraryFragment {
            val args = NewInstanceArguments(mode, folderId)
            return GoogleDriveLibraryFragment().applyArguments(args)
        }

        fun buildGoogleDriveMenuAction(): List<LibraryAction> {
            val actions = mutableListOf<LibraryAction>()
            // The only menu action, with id 12, is the one that showMenuMoreAction answers with
            // the disconnect dialog.
            actions.add(LibraryAction(12, R.drawable.ic_svg_action_disconnect, Edmodo.getStringById(R.string.disconnect_google_drive)))

            return actions
        }
    }

    private suspend fun sortByName() {
        // The folder id and list are captured before sorting off the main thread; the result is
        // applied only if the folder and list size are unchanged, so a reload or page load during
        // the sort is not overwritten.
        val currentFolderId = currentFolderId
        val newSort = librarySort.switchNameSort()
        val list = mAdapter.list.filterNotNull()
        val result = withIO { newSort.sortGoogleDrive(list) }
        if (currentFolderId == this@GoogleDriveLibraryFragment.currentFolderId
                && result.size == mAdapter.listSize) {
            mAdapter.setList(result)
            librarySort = newSort

            when (newSort) {
                NewLibrarySort.NAME_ASC -> binding.tvNameSort.setSortUp()
                NewLibrarySort.NAME_DESC -> binding.tvNameSort.setSortDown()
                else -> binding.tvNameSort.clearSortStatus()
            }
        }
        // The date header is cleared even when the sorted result is thrown away.
        binding.tvDateSort.clearSortStatus()
    }

    private suspend fun sortByDate() {
        // Uses the same folder and size check as sortByName, and clears the name header in the
        // same way.
        val currentFolderId = currentFolderId
        val newSort = librarySort.switchDateSort()
        val list = mAdapter.list.filterNotNull()
        val result = withIO { newSort.sortGoogleDrive(list) }
        if (currentFolderId == this@GoogleDriveLibraryFragment.currentFolderId
                && result.size == mAdapter.listSize) {
            mAdapter.setList(result)
            librarySort = newSort

            when (newSort) {
                NewLibrarySort.MODIFY_DATE_ASC -> binding.tvDateSort.setSortUp()
                NewLibrarySort.MODIFY_DATE_DESC -> binding.tvDateSort.setSortDown()
                else -> binding.tvDateSort.clearSortStatus()
            }
        }
        binding.tvNameSort.clearSortStatus()
    }

    private fun clearData() {
        mGoogleDriveFilesResponse = null
        mAdapter.clear()
        mAdapter.setFooterStatus(0)
        // Resets the endless scroll state so paging counts start over for the new list.
        mScrollListener.reset()
    }

    private fun showMenuMoreAction() {
        val actionList = buildGoogleDriveMenuAction()
        val fragment = ActionBottomSheetFragment.newInstance(actionList)
        fragment.setListener(object : LibraryActionViewHolder.LibraryActionListener {
            override fun onLibraryActionClick(action: LibraryAction) {
                // Only action 12 is handled; the dialog gets the confirm handler built for this
                // fragment.
                if (action.action == 12) {
                    AlertDialogFactory.showGoogleDriveDisconnectDialog(activity, UnlinkDriveClickListener(this@GoogleDriveLibraryFragment))
                }
            }
        })
        fragment.showOnResume(this)
    }

    private fun handleOnItemClick(item: GoogleDriveLibraryItem?) {
        // Attachables that are not Google Drive items reach here as null and are ignored.
        if (item == null) {
            return
        }

        when (item.type) {
            3 -> {
                // Type 3 drops the last folder id but never the first one, so with ["root", "A"]
                // the stack becomes ["root"], and with ["root"] it only reloads.
                if (mParentIds.size > 1) {
                    mParentIds.removeAt(mParentIds.lastIndex)
                }

                downloadInitialData()
            }

            0 -> {
                mParentIds.add(item.id ?: return)
                downloadInitialData()
            }

            1 -> {
                // Type 1 goes through the token check before being opened, but through the
                // permission path before being attached.
                if (isViewMode()) {
                    checkToken(item, OpenFileAction(this))
                } else if (isAttachMode()) {
                    checkPermission(item, AttachFileAction(this))
                }
            }

            // Types 10 and 2 go through the permission path in both modes; any other type is
            // ignored.
            10, 2 -> {
                if (isViewMode()) {
                    checkPermission(item, OpenFileAction(this))
                } else if (isAttachMode()) {
                    checkPermission(item, AttachFileAction(this))
                }
            }
        }
    }

    private fun checkToken(item: GoogleDriveLibraryItem, handle: ((item: GoogleDriveLibraryItem) -> Unit)? = null) {
        launchUI {
            // The handler runs only while the fragment is still added.
            checkToken(item, this@GoogleDriveLibraryFragment, handle)
        }
    }

    private fun checkPermission(item: GoogleDriveLibraryItem, handle: ((item: GoogleDriveLibraryItem) -> Unit)? = null) {
        // Shared items are handled directly; others get their permission changed first.
        if (item.isShared) {
            handle?.invoke(item)
        } else {
            changePermission(item, handle)
        }
    }

    private fun changePermission(item: GoogleDriveLibraryItem, handle: ((item: GoogleDriveLibraryItem) -> Unit)? = null) {
        // As in checkToken, the handler is called only while the fragment is still added.
        launchUI { changePermission(item, this@GoogleDriveLibraryFragment, handle) }
    }

    internal fun openFile(item: GoogleDriveLibraryItem) {
        AttachmentsUtil.showAttachment(activity, item, 1)
    }

    internal fun attachFile(item: GoogleDriveLibraryItem) {
        // A listening host gets the item and the fragment stays open; otherwise the item is
        // returned as an OK result and the host is finished.
        if (mCallback != null) {
            mCallback?.onAttachGoogleDriveItem(item)
        } else {
            val intent = Intent().also {
                it.putExtra("google_drive_library_item", item)
            }

            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        (savedInstanceState?: arguments)?.let { bundle ->
            mActionMode = bundle.getInt("library_mode")
            mParentIds = bundle.getStringArrayList("parent_id_stack")?: ArrayList<String>()
            mGoogleDriveFilesResponse = bundle.getParcelable(KEY_FILES_RESPONSE)
            defaultFolderId = bundle.getString("folder_id")
        }

        // The starting folder is used only when no stack was restored, which makes it the single
        // top-level entry.
        if (mParentIds.isEmpty() && !defaultFolderId.isNullOrEmpty()) {
            mParentIds.add(defaultFolderId!!)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.apply {
            putInt("library_mode", mActionMode)
            // The stack is copied into an ArrayList because the bundle only stores ArrayList
            // values.
            putStringArrayList("parent_id_stack", ArrayList(mParentIds))
            putParcelable(KEY_FILES_RESPONSE, mGoogleDriveFilesResponse)
            putString("folder_id", defaultFolderId)
        }
        super.onSaveInstanceState(outState)
    }

    private inner class PagedScrollListener : EndlessScrollListener() {

        override fun onLoadingMoreData(page: Int) {
            downloadMoreData()
        }

        override fun getItemCount(): Int {
            return mAdapter.listSize
        }

        /**
         * Always true; the end of paging is handled by downloadMoreData returning early when there
         * is no next page token.
         */
        override fun canLoadMoreData(): Boolean {
            return true
        }
    }
}
