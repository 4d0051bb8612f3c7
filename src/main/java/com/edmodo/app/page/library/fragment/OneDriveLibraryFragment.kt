/*
 * Shows the user's OneDrive files (Microsoft Graph through OfficeAPI) in a sortable list and lets
 * them move between folders. Mode 0 opens a tapped file, mode 1 hands it back as an attachment and
 * mode 2 picks the destination folder for the item to move. After the Office single sign-on check
 * succeeds, the folder stack gets its first entry; each folder change clears the list and fetches
 * the first page, and further pages follow the response's next link. A file gets a view link before
 * it is opened or attached. The mode, the folder stack and the item to move are kept in the
 * saved-state bundle.
 */
package com.edmodo.app.page.library.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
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
import com.edmodo.androidlibrary.databinding.OnedriveLibraryFragmentBinding
import com.edmodo.app.Edmodo
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.base.BaseFragment2
import com.edmodo.app.base.finish
import com.edmodo.app.base.hideWaitIndicator
import com.edmodo.app.base.setResult
import com.edmodo.app.base.showWaitIndicator
import com.edmodo.app.model.LibraryUserType
import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.library.EdmodoLibraryItem
import com.edmodo.app.model.datastructure.library.OneDriveLibraryItem
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.NetworkErrorHandler
import com.edmodo.app.model.network.OfficeAPI
import com.edmodo.app.page.auth.login.OfficeLogin
import com.edmodo.app.page.common.AlertDialogFactory
import com.edmodo.app.page.common.EndlessScrollListener
import com.edmodo.app.page.library.data.LibraryAction
import com.edmodo.app.page.library.data.NewLibrarySort
import com.edmodo.app.page.library.view.LibraryActionViewHolder
import com.edmodo.app.page.library.view.NewLibraryItemViewHolder
import com.edmodo.app.page.library.view.OneDriveLibraryItemsAdapter
import com.edmodo.app.util.AttachmentsUtil
import com.edmodo.app.util.EventBusUtil
import com.edmodo.app.util.MenuUtil
import com.edmodo.app.util.event.SubscribeEvent
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter
import com.edmodo.app.widget.adapter.itemdecoration.EdmodoDividerItemDecoration
import com.edmodo.app.widget.clearSortStatus
import com.edmodo.app.widget.setSortDown
import com.edmodo.app.widget.setSortUp
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.ToastUtil
import com.edmodo.library.core.kotlin.applyArguments
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.setSuspendOnClickListener
import com.edmodo.library.core.kotlin.withIO
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay

/**
 * Receives adapter clicks, view holder queries and the Office sign-in and link callbacks, so the
 * adapter and the host activity's login object both call back into this one fragment.
 */
class OneDriveLibraryFragment : BaseFragment2<OnedriveLibraryFragmentBinding>(),
        BaseRecyclerAdapter.BaseRecyclerAdapterListener,
        NewLibraryItemViewHolder.LibraryItemViewHolderListener,
        OfficeLogin.OneDriveCallback {

    /**
     * A host activity that implements this receives attached items directly, instead of getting
     * them through an activity result, and hears when the Office session is ready.
     */
    interface OneDriveLibraryFragmentListener {
        fun onAccessTokenSet()
        fun onAttachOneDriveItem(item: OneDriveLibraryItem?)
    }

    /**
     * 0 view mode, 1 attach mode, 2 move mode; read from the bundle in onCreate.
     */
    private var mActionMode: Int = 0
    /**
     * Stack of folder ids from the top level down; the last entry is the folder on screen and an
     * empty stack means the sign-on check has not succeeded yet.
     */
    private var mParentIds: ArrayList<String> = ArrayList()
    /**
     * The @odata.nextLink of the last page; null or empty when the folder is fully loaded.
     */
    private var nextPageLink: String? = null
    private var defaultFolderId: String? = null
    /**
     * Only set in move mode: the item that goes into the folder on screen.
     */
    private var itemToMove: OneDriveLibraryItem? = null
    private var loadingJob: Job? = null
    private var librarySort = NewLibrarySort.NAME_DESC
    private var moveMenu: MenuItem? = null

    private val mAdapter = OneDriveLibraryItemsAdapter(this, this)
    private val mScrollListener = PagedScrollListener()

    /**
     * Null when the host is not a BaseActivity, in which case every sign-in call is skipped.
     */
    private val officeLogin: OfficeLogin?
        get() = (activity as? BaseActivity<*>)?.officeLogin

    private val isViewMode: Boolean get() = mActionMode == 0

    private val isAttachMode: Boolean get() = mActionMode == 1

    private val isMoveMode: Boolean get() = mActionMode == 2

    private val currentFolderId: String? get() = mParentIds.lastOrNull()

    private val isCurrentRootFolder: Boolean get() = mParentIds.size == 1

    private var mCallback: OneDriveLibraryFragmentListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is OneDriveLibraryFragmentListener) {
            mCallback = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        (savedInstanceState ?: arguments)?.let { bundle ->
            mActionMode = bundle.getInt("library_mode")
            mParentIds = bundle.getStringArrayList("parent_id_stack") ?: ArrayList()
            defaultFolderId = bundle.getString("folder_id")
            itemToMove = bundle.getParcelable("onedrive_library_item")
        }

        // The starting folder is used only when no stack was restored, which makes it the single
        // top-level entry.
        if (mParentIds.isEmpty() && !defaultFolderId.isNullOrEmpty()) {
            mParentIds.add(defaultFolderId!!)
        }
        if (isViewMode || isMoveMode) {
            setHasOptionsMenu(true)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.apply {
            putInt("library_mode", mActionMode)
            putStringArrayList("parent_id_stack", ArrayList(mParentIds))
            putString("folder_id", defaultFolderId)
            putParcelable("onedrive_library_item", itemToMove)
        }
        super.onSaveInstanceState(outState)
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
            OnedriveLibraryFragmentBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = mAdapter
            addOnScrollListener(mScrollListener)
            addItemDecoration(EdmodoDividerItemDecoration(context, RecyclerView.VERTICAL, R.drawable.divider_16_dp))
        }

        binding.loginView.buttonLoginWithOffice365.setOnClickListener { officeLogin?.linkDrive(this) }

        binding.tvNameSort.setSuspendOnClickListener { sortByName() }
        binding.tvDateSort.setSuspendOnClickListener { sortByDate() }

        // With an empty stack this starts the sign-on check; with a restored stack it reloads the
        // current folder directly.
        refreshData()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        when {
            // Only view mode offers the menu that leads to disconnecting OneDrive.
            isViewMode -> inflater.inflate(R.menu.menu_more_info, menu)
            isMoveMode -> {
                inflater.inflate(R.menu.move_library_item_menu, menu)
                moveMenu = menu.findItem(R.id.mnuMove)
                checkMoveMenuEnable()
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.actionMoreInfo -> {
                showMenuMoreAction()
                true
            }
            R.id.mnuMove -> {
                moveItemToCurrentFolder()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onLibraryItemClick(attachable: Attachable) {
        handleOnItemClick(attachable as? OneDriveLibraryItem)
    }

    /**
     * Drive rows never get a more button.
     */
    override fun shouldShowMoreButton(attachable: Attachable): Boolean = false

    override fun onUploadRetryButtonClick(uploadItem: EdmodoLibraryItem) {
        // Nothing to do.
    }

    // <editor-fold desc="OneDriveCallback">
    override fun onSingleSignOnStatus(isExists: Boolean) {
        // A confirmed sign-on starts browsing at "root".
        if (isExists) {
            mCallback?.onAccessTokenSet()
            mParentIds.add("root")
            downloadInitialData()
        } else {
            showStateView(ID_LOGIN_MESSAGE_VIEW)
        }
    }

    override fun onSingleSignOnError(code: Int) {
        hideWaitIndicator()
        setRefreshing(false)
        showErrorView(null)
    }

    override fun onLinkDriveSuccess() {
        checkSingleSignOn()
    }

    override fun onLinkDriveError(code: Int) {
        // Code 102 gets its own long message; every other code shows the authentication error.
        if (code == 102) {
            ToastUtil.showLong(R.string.account_already_merged_message)
        } else {
            ToastUtil.showShort(R.string.error_authenticating_user)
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
        // Code 104: the last sign-in method cannot be disconnected.
        ToastUtil.showShort(if (code == 104) R.string.last_sso_cannot_disconnect else R.string.disconnect_fail)
    }
    // </editor-fold>

    private fun checkSingleSignOn() {
        showLoadingView()
        officeLogin?.checkSingleSignOn(this)
    }

    override fun refreshData() {
        if (mParentIds.isNotEmpty()) {
            downloadInitialData()
        } else {
            checkSingleSignOn()
        }
    }

    private fun downloadInitialData() {
        // The old rows go at once, so the previous folder's rows never stay beside the new ones.
        clearData()
        checkMoveMenuEnable()

        loadingJob?.cancel()
        loadingJob = launchUI {
            setRefreshing(true)
            try {
                val result = withIO { OfficeAPI.service.getOneDriveItems(currentFolderId) }
                nextPageLink = result.nextPageLink
                // Outside the top level, an up row goes in before the sorted page so it stays
                // first.
                if (!isCurrentRootFolder) {
                    mAdapter.add(OneDriveLibraryItem.newUpOneLevelInstance(getString(R.string.go_back)))
                }
                mAdapter.add(librarySort.sortOneDrive(pageItems(result)))
                if (mAdapter.list.size > 0) {
                    showNormalView()
                } else {
                    showNoDataView()
                }
                checkEndOfList()
                loadMoreDataIfNeed()
            } catch (e: NetworkError) {
                LogUtil.e(e) { "download OneDrive data" }
                showErrorView(e)
            } finally {
                setRefreshing(false)
            }
        }
    }

    private fun downloadMoreData() {
        val link = nextPageLink
        if (link.isNullOrBlank()) {
            return
        }

        loadingJob?.cancel()
        loadingJob = launchUI {
            try {
                val result = withIO { OfficeAPI.service.getNextPageItems(link) }
                nextPageLink = result.nextPageLink
                mAdapter.add(librarySort.sortOneDrive(pageItems(result)))
                checkEndOfList()
                loadMoreDataIfNeed()
            } catch (e: NetworkError) {
                LogUtil.e(e) { "download more OneDrive data" }
                mAdapter.setFooterStatus(2)
            }
        }
    }

    /**
     * In move mode only folders are listed, and never the folder being moved.
     */
    private fun pageItems(result: OneDriveLibraryItem.OneDrivePageResult?): List<OneDriveLibraryItem> {
        val items = result?.value?.filterNotNull().orEmpty()
        return if (isMoveMode) {
            items.filter { it.type == OneDriveLibraryItem.TYPE_FOLDER && it.id != itemToMove?.id }
        } else {
            items
        }
    }

    override fun getNormalViewSwipeLayoutId(): Int = R.id.swipeRefreshLayout

    override fun getNoDataString(): CharSequence? =
            getString(LibraryUserType.libraryOrBackpackRes(R.string.no_library_items))

    override fun getAllStateViewIds(): List<Int> = super.getAllStateViewIds() + ID_LOGIN_MESSAGE_VIEW

    override fun onErrorHeaderRetryClicked() {
        refreshData()
    }

    override fun onErrorFooterRetryClicked() {
        downloadMoreData()
    }

    private fun checkEndOfList() {
        mAdapter.setFooterStatus(if (nextPageLink.isNullOrEmpty()) 0 else 1)
    }

    private suspend fun loadMoreDataIfNeed() {
        if (!nextPageLink.isNullOrEmpty()) {
            view?.findViewById<RecyclerView?>(R.id.recyclerView)?.let {
                delay(200)
                mScrollListener.loadMoreDataIfNeed(it, true)
            }
        }
    }

    private fun clearData() {
        nextPageLink = null
        mAdapter.clear()
        mAdapter.setFooterStatus(0)
        mScrollListener.reset()
    }

    private fun handleOnItemClick(item: OneDriveLibraryItem?) {
        item ?: return
        when (item.type) {
            OneDriveLibraryItem.TYPE_UP_ONE_LEVEL -> {
                // The first folder id is never dropped.
                if (mParentIds.size > 1) {
                    mParentIds.removeAt(mParentIds.lastIndex)
                }
                downloadInitialData()
            }
            OneDriveLibraryItem.TYPE_FOLDER -> {
                item.id?.let { mParentIds.add(it) }
                downloadInitialData()
            }
            OneDriveLibraryItem.TYPE_FILE -> {
                if (isViewMode || isAttachMode) {
                    createShareLinkAndHandleClick(item)
                }
            }
        }
    }

    /**
     * A file gets a view link first, so both the preview and the attachment carry it.
     */
    private fun createShareLinkAndHandleClick(item: OneDriveLibraryItem) {
        launchUI {
            try {
                item.shareLink = withIO { OfficeAPI.service.createShareLink(item.id) }
                if (isViewMode) {
                    AttachmentsUtil.showAttachment(activity, item, 1)
                } else if (isAttachMode) {
                    attachFile(item)
                }
            } catch (e: NetworkError) {
                NetworkErrorHandler.showToast(e)
            }
        }
    }

    private fun attachFile(item: OneDriveLibraryItem) {
        // A listening host gets the item; otherwise it is returned as an OK result.
        if (mCallback != null) {
            mCallback?.onAttachOneDriveItem(item)
        } else {
            setResult(Activity.RESULT_OK, Intent().putExtra("onedrive_library_item", item))
            finish()
        }
    }

    /**
     * Moving into the folder the item is already in is not offered.
     */
    private fun checkMoveMenuEnable() {
        val parentId = itemToMove?.parentId
        val enable = !(currentFolderId == parentId || (currentFolderId == "root" && parentId == null))
        MenuUtil.setMenuItemColor(moveMenu, if (enable) Edmodo.getColorById(R.color.black) else Color.GRAY)
        moveMenu?.isEnabled = enable
    }

    private fun moveItemToCurrentFolder() {
        val item = itemToMove ?: return
        val folderId = currentFolderId ?: return
        showWaitIndicator(false)
        launchUI {
            try {
                withIO { OfficeAPI.service.moveItem(item.id, OneDriveLibraryItem.ParentReference(folderId, null)) }
                ToastUtil.showShort(R.string.item_moved_to_folder)
                item.id?.let { EventBusUtil.post(SubscribeEvent.OneDriveLibraryItemMove(it)) }
                finish()
            } catch (e: NetworkError) {
                NetworkErrorHandler.showToast(e)
            } finally {
                hideWaitIndicator()
            }
        }
    }

    private fun showMenuMoreAction() {
        val fragment = ActionBottomSheetFragment.newInstance(
                listOf(LibraryAction(12, R.drawable.ic_svg_action_disconnect, Edmodo.getStringById(R.string.disconnect_one_drive))))
        fragment.setListener(object : LibraryActionViewHolder.LibraryActionListener {
            override fun onLibraryActionClick(action: LibraryAction) {
                if (action.action == 12) {
                    AlertDialogFactory.showOneDriveDisconnectDialog(activity) { _, _ ->
                        showWaitIndicator(false)
                        officeLogin?.unlinkDrive(this@OneDriveLibraryFragment)
                    }
                }
            }
        })
        fragment.showOnResume(this)
    }

    private suspend fun sortByName() {
        // The result is applied only if the folder and list size are unchanged.
        val folderId = currentFolderId
        val newSort = librarySort.switchNameSort()
        val list = mAdapter.list.filterNotNull()
        val result = withIO { newSort.sortOneDrive(list) }
        if (folderId == currentFolderId && result.size == mAdapter.listSize) {
            mAdapter.setList(result)
            librarySort = newSort
            when (newSort) {
                NewLibrarySort.NAME_ASC -> binding.tvNameSort.setSortUp()
                NewLibrarySort.NAME_DESC -> binding.tvNameSort.setSortDown()
                else -> binding.tvNameSort.clearSortStatus()
            }
        }
        binding.tvDateSort.clearSortStatus()
    }

    private suspend fun sortByDate() {
        val folderId = currentFolderId
        val newSort = librarySort.switchDateSort()
        val list = mAdapter.list.filterNotNull()
        val result = withIO { newSort.sortOneDrive(list) }
        if (folderId == currentFolderId && result.size == mAdapter.listSize) {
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

    companion object {

        private val ID_LOGIN_MESSAGE_VIEW = R.id.loginView

        /**
         * mode: 0 view, 1 attach, 2 move itemToMove; folderId opens that folder as the top level.
         */
        @JvmStatic
        fun newInstance(mode: Int, itemToMove: OneDriveLibraryItem? = null, folderId: String? = null): OneDriveLibraryFragment {
            return OneDriveLibraryFragment().applyArguments {
                putInt("library_mode", mode)
                putParcelable("onedrive_library_item", itemToMove)
                putString("folder_id", folderId)
            }
        }
    }

    private inner class PagedScrollListener : EndlessScrollListener() {

        override fun onLoadingMoreData(page: Int) {
            downloadMoreData()
        }

        override fun getItemCount(): Int = mAdapter.listSize

        /**
         * Always true; downloadMoreData returns early when there is no next link.
         */
        override fun canLoadMoreData(): Boolean = true
    }
}
