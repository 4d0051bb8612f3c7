/*
 * Shows and manages library items in a paged list: opening folders, showing shared items, deleting
 * items, making public copies, and applying filters. A folder click in group mode pushes onto the
 * folder stacks and reloads in place; otherwise it opens a detail activity with the current filter
 * and sort settings. Event-bus handlers refresh at once while the fragment is resumed. Otherwise
 * they set needRefresh, which checkToRefresh later consumes. setFilterParams turns the public
 * filter fields into the filter badge and the shared filterParam object.
 */
package com.edmodo.app.page.library.fragment

import android.view.View
import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.databinding.NewEdmodoLibraryFragmentBinding
import com.edmodo.app.application.env.AppSession
import com.edmodo.app.base.BasePagedFragment2
import com.edmodo.app.base.hideWaitIndicator
import com.edmodo.app.base.showWaitIndicator
import com.edmodo.app.model.datastructure.LongIdentifiable
import com.edmodo.app.model.datastructure.library.EdmodoLibraryItem
import com.edmodo.app.model.datastructure.library.LibraryFilterParam
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.NetworkErrorHandler
import com.edmodo.app.page.attachment.AttachOperationCallback
import com.edmodo.app.page.attachment.AttachmentManager
import com.edmodo.app.page.group.fragment.GroupInitFABListener
import com.edmodo.app.page.library.LibraryFolderDetailActivity
import com.edmodo.app.page.library.data.LibraryFilterFileType
import com.edmodo.app.page.library.data.LibraryFilterOwnerType
import com.edmodo.app.page.library.data.LibraryMediaType
import com.edmodo.app.page.library.data.LibrarySortType
import com.edmodo.app.page.library.view.NewLibraryItemViewHolder
import com.edmodo.app.page.library.view.NewLibraryItemsAdapter
import com.edmodo.app.page.stream.composer.SketchTrackingUtil
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.AttachmentsUtil
import com.edmodo.app.util.event.SubscribeEvent
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.ToastUtil
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.withIO
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class NewEdmodoLibraryFragment: BasePagedFragment2(),
    GroupInitFABListener,
    LibraryAddFileBottomSheetFragment.LibraryAddFileListener,
    NewLibraryItemViewHolder.LibraryItemViewHolderListener,
    AttachmentManager.AttachmentManagerListener,
    AttachOperationCallback,
    SketchTrackingUtil.SketchInitiator {

    /**
     * Public filter and sort settings that other code sets before setFilterParams or a folder open
     * reads them.
     */
    var mediaType: LibraryMediaType? = null
    var sortType: LibrarySortType? = null
    var filterFileTypes: List<LibraryFilterFileType>? = null
    var filterOwnerType: LibraryFilterOwnerType? = null
    /**
     * Kept as one instance and changed in place by setFilterParams, so every holder of this
     * reference sees the latest filters.
     */
    private var filterParam = LibraryFilterParam(null, null, null, null)
    private var folderId: Long? = null
    private var isFromGroup: Boolean = false
    private var groupId: Long? = null
    /**
     * Set by event handlers while the fragment is not resumed, and cleared by checkToRefresh after
     * it reloads.
     */
    private var needRefresh = false

    // Folders opened inside the group view, innermost last
    private val parentIdStack = ArrayList<Long>()
    /**
     * Pushed together with parentIdStack in onFolderClicked, so both lists always have the same
     * length.
     */
    private val folderStack = ArrayList<EdmodoLibraryItem>()

    private fun downloadAndShowSharedItem(item: EdmodoLibraryItem) {
        val attachable = item.item

        // Does nothing unless the fragment is attached and the wrapped item is LongIdentifiable,
        // which is the type loadNestedItem needs.
        if (isAdded && attachable is LongIdentifiable) {
            launchUI(this) {
                // The nested item is loaded off the main thread, and the attachment is shown back
                // on the UI coroutine.
                val nestedItem = withIO {
                    loadNestedItem(attachable)
                }
                AttachmentsUtil.showAttachment(activity, nestedItem, 1)
            }

            ToastUtil.showLong(R.string.loading)
        }
    }

    private fun onFolderClicked(folder: EdmodoLibraryItem) {
        if (isGroupType()) {
            folderStack.add(folder)
            parentIdStack.add(folder.id)

            (binding as NewEdmodoLibraryFragmentBinding).llBack.visibility = View.VISIBLE

            // Reloads the list after the stacks and back bar change, so the newly entered folder's
            // contents replace the current page.
            refreshData()
        } else {
            ActivityUtil.startActivityForResult(
                this,
                LibraryFolderDetailActivity.createIntent(
                    folder, mediaType, filterFileTypes, filterOwnerType, sortType,
                    isFromGroup, groupId
                ),
                612
            )
        }
    }

    private fun deleteItem(item: EdmodoLibraryItem) {
        launchUI(this) {
            try {
                // The row is removed locally only after the remote delete returns. If it throws
                // NetworkError, the list is left unchanged and the error toast is shown.
                withIO { deleteItemRemote(item) }
                ToastUtil.showShort(R.string.content_deleted_successfully)
                libraryItemDelete(item.id)
            } catch (e: NetworkError) {
                LogUtil.e(e) { "Failed to delete library item" }
                NetworkErrorHandler.showToast(e)
            }
        }
    }

    private fun deleteItemList(itemList: List<EdmodoLibraryItem>) {
        launchUI(this) {
            deleteItemListBody(itemList, this@NewEdmodoLibraryFragment)
        }
    }

    private fun makePublicCopy(itemId: Long) {
        // The wait indicator is hidden in finally, so it is dismissed whether the copy succeeds or
        // fails.
        showWaitIndicator(false)
        launchUI {
            try {
                withIO { makePublicCopyRemote(itemId) }
                ToastUtil.showShort(R.string.make_public_copy_success)
            } catch (e: NetworkError) {
                LogUtil.e(e) { "Failed to make public copy" }
            } finally {
                hideWaitIndicator()
            }
        }
    }

    private fun libraryItemDelete(itemId: Long) {
        val adapter = getAdapter() as NewLibraryItemsAdapter
        // Removes only the first row with a matching id. When no row matches, storage info is not
        // fetched again.
        val item = adapter.list.firstOrNull { it.id == itemId }
        if (item != null) {
            adapter.remove(item)
            fetchStorageInfo()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSubscribe(event: SubscribeEvent.EditAssignment?) {
        // The same deferral rule is used by every handler: refresh now if resumed, otherwise mark
        // for a later refresh.
        if (isResumed) {
            refreshData()
        } else {
            needRefresh = true
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSubscribe(event: SubscribeEvent.EditQuiz?) {
        if (isResumed) {
            refreshData()
        } else {
            needRefresh = true
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSubscribe(event: SubscribeEvent.EdmodoLibraryFolderChanged?) {
        val folderId = parentFolderId
        val changedFolderId = event?.folderId
        // A null event or a null event folder id never matches, so no refresh happens. A refresh
        // happens only when the changed folder is the one on screen.
        if (changedFolderId != null && changedFolderId == folderId) {
            if (isResumed) {
                refreshData()
            } else {
                needRefresh = true
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun libraryItemMove(event: SubscribeEvent.EdmodoLibraryItemListMove) {
        val movedIdList = event.itemIdList
        // A move only matters if at least one moved id is among the rows already loaded. Moves
        // that touch other folders are ignored.
        val existedMovedItemList = (getAdapter() as NewLibraryItemsAdapter).list.filter { movedIdList.contains(it.id) }

        if (existedMovedItemList.isNotEmpty()) {
            if (isResumed) {
                refreshData()
            } else {
                needRefresh = true
            }
        }
    }

    private fun checkToRefresh() {
        if (needRefresh) {
            // The flag is cleared only after the refresh call, and only when it was set, so
            // repeated calls do not reload again.
            refreshData()
            needRefresh = false
        }
    }

    internal fun setFilterParams() {
        // Count of active filters shown on the filter button
        val fileTypeSelectionCount = filterFileTypes?.count {
            // Each selected file type except ALL counts as one, and a null list counts as zero.
            // For example, two specific file types plus owner BY_ME give a badge of 3.
            it != LibraryFilterFileType.ALL
        } ?: 0
        val ownerTypeSelection =
            if (filterOwnerType != null && filterOwnerType != LibraryFilterOwnerType.ALL) 1 else 0
        val selectionCount = fileTypeSelectionCount + ownerTypeSelection
        val viewBinding = binding as NewEdmodoLibraryFragmentBinding
        if (selectionCount > 0) {
            viewBinding.tvFilterCount.visibility = View.VISIBLE
            viewBinding.tvFilterCount.text = selectionCount.toString()
        } else {
            viewBinding.tvFilterCount.visibility = View.GONE
        }

        filterParam.also {
            val selectedFileTypes = filterFileTypes
            // When the first entry is ALL, the file-type filter is null even if more types follow
            // it. Otherwise all selected values are joined with commas.
            it.fileTypes = if (filterFileTypes.isNullOrEmpty() ||
                filterFileTypes?.first() == LibraryFilterFileType.ALL) {
                null
            } else {
                selectedFileTypes?.joinToString(",") { type ->
                    type.value
                }
            }

            // BY_ME filters to the current user's id with owner type "user". BY_OTHERS excludes
            // that id instead. ALL and a null owner type clear all three owner fields.
            when (filterOwnerType) {
                LibraryFilterOwnerType.ALL -> {
                    it.ownerType = null
                    it.ownerId = null
                    it.excludedOwnerIds = null
                }
                LibraryFilterOwnerType.BY_ME -> {
                    it.ownerType = "user"
                    it.ownerId = AppSession.currentUserId
                    it.excludedOwnerIds = null
                }
                LibraryFilterOwnerType.BY_OTHERS -> {
                    it.ownerType = null
                    it.ownerId = null
                    it.excludedOwnerIds = AppSession.currentUserId
                }
                else -> {
                    it.ownerType = null
                    it.ownerId = null
                    it.excludedOwnerIds = null
                }
            }
        }
    }

}
