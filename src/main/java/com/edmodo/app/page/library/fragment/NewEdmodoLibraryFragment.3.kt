/*
 * Shows a paged list of library items for personal library, group, folder-detail or search modes,
 * and builds each page request to OneAPI from the owner, parent folder, file-type, media-type and
 * sort state. The base paged fragment drives loading: refreshData leads to getPageResult for each
 * page, and onDataAvailable then switches between the list and the empty view. Add-file callbacks
 * go to the attachment manager or a bottom sheet, while folder creation and search open other
 * activities for a result. onActivityResult hands every result to the attachment manager first,
 * then refreshes the list or applies the filters that came back. The folder stacks, filter fields
 * and search key are shared by request building and by the empty-view text.
 */
package com.edmodo.app.page.library.fragment

import android.app.Activity
import android.content.Intent
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.databinding.NewEdmodoLibraryFragmentBinding
import com.edmodo.app.Edmodo
import com.edmodo.app.application.env.AppSession
import com.edmodo.app.base.BasePagedFragment2
import com.edmodo.app.base.FragmentExtension
import com.edmodo.app.base.FragmentVisibleToUserListener
import com.edmodo.app.model.LibraryUserType
import com.edmodo.app.model.datastructure.library.EdmodoLibraryItem
import com.edmodo.app.model.datastructure.library.LibraryFilterParam
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.app.page.attachment.AttachOperationCallback
import com.edmodo.app.page.attachment.AttachmentManager
import com.edmodo.app.page.attachment.EdmodoAttachmentManager
import com.edmodo.app.page.group.fragment.GroupInitFABListener
import com.edmodo.app.page.library.NewLibrarySearchActivity
import com.edmodo.app.page.library.OperateFolderActivity
import com.edmodo.app.page.library.data.LibraryFilterFileType
import com.edmodo.app.page.library.data.LibraryFilterOwnerType
import com.edmodo.app.page.library.data.LibraryMediaType
import com.edmodo.app.page.library.data.LibrarySortType
import com.edmodo.app.page.library.view.NewLibraryItemViewHolder
import com.edmodo.app.page.library.view.NewLibraryItemsAdapter
import com.edmodo.app.page.stream.composer.SketchTrackingUtil
import com.edmodo.app.track.TrackAction
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.widget.adapter.itemdecoration.EdmodoDividerItemDecoration
import com.edmodo.app.widget.bottomsheet.SelectPictureBottomSheetFragment
import com.edmodo.app.widget.bottomsheet.TakePhotoBottomSheetFragment
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.withIO

class NewEdmodoLibraryFragment :
    BasePagedFragment2(),
    GroupInitFABListener,
    LibraryAddFileBottomSheetFragment.LibraryAddFileListener,
    NewLibraryItemViewHolder.LibraryItemViewHolderListener,
    AttachmentManager.AttachmentManagerListener,
    AttachOperationCallback,
    SketchTrackingUtil.SketchInitiator {
    /**
     * Every use goes through a safe call, so the add-file, sketch and link actions do nothing
     * while this is null.
     */
    private var attachmentManager: EdmodoAttachmentManager? = null
    private var currentFolder: EdmodoLibraryItem? = null
    internal var filterFileTypes: List<LibraryFilterFileType>? = null
    internal var filterOwnerType: LibraryFilterOwnerType? = null
    private var folderId: Long? = null
    private var groupId: Long? = null
    internal var hasTriggerSearch = false
    private var isFromGroup = false
    private var isGroupAdmin = false
    private var mVisibleToUserListener: FragmentVisibleToUserListener? = null
    internal var mediaType: LibraryMediaType? = null
    private var searchKey: String? = null
    internal var sortType: LibrarySortType? = null
    /**
     * Supplies owner type, owner id, file types and excluded owner ids for non-group queries. It
     * starts with every field null, and onBackFromChildFolder rebuilds it through setFilterParams.
     */
    private var filterParam = LibraryFilterParam(null, null, null, null)
    /**
     * The last element is the parent used for group browsing and as the search scope. Group
     * queries map an empty stack to root id 0.
     */
    private val parentIdStack = mutableListOf<Long>()
    /**
     * The last entry names the folder for the search hint and gives the media type for new group
     * folders. Emptiness marks the group root for the empty-view text and button.
     */
    private val folderStack = mutableListOf<EdmodoLibraryItem>()
    /**
     * Read and cleared only by refreshData in search mode, so only the very first search refresh
     * is skipped.
     */
    private var isFirstLoading = true

    /**
     * On ACTION_DOWN this opens search, scoped inside when in group mode or when a group id is
     * set. The folder name falls back from the current folder to the top of folderStack, then to
     * the generic string. For example, with no current folder and "Math" on top of the stack, the
     * hint is search_in with "Math". The scope id prefers the top of parentIdStack over the
     * current folder id.
     */
    private fun handleSearchTouch(view: View, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            val isInner = isGroupType() || groupId != null
            val hintText = if (isInner) {
                val folderName = currentFolder?.name ?: folderStack.lastOrNull()?.name
                ?: getString(R.string.folders)

                getString(R.string.search_in, folderName)
            } else {
                getString(R.string.search_edmodo)
            }
            ActivityUtil.startActivityForResult(
                FragmentExtension.getFragment(this),
                NewLibrarySearchActivity.createIntent(
                    0,
                    filterFileTypes,
                    filterOwnerType,
                    hintText,
                    isInner,
                    groupId,
                    parentIdStack.lastOrNull() ?: currentFolder?.id
                ),
                609,
            )
        }
        // performClick runs for every action. Returning false leaves the event unconsumed, so the
        // view keeps its own touch handling.
        view.performClick()
        return false
    }

    override fun onAddFile() {
        attachmentManager?.onAddFileFromDeviceClick()
    }

    override fun onAddFromCameraRoll() {
        SelectPictureBottomSheetFragment.newInstance(this).showOnResume(activity)
    }

    override fun onAddByTakePhoto() {
        TakePhotoBottomSheetFragment.newInstance(this).showOnResume(activity)
    }

    override fun onAddSketch() {
        attachmentManager?.onDrawSketchClick()
    }

    override fun onAddFolder() {
        // Group root means group mode with no folder opened yet.
        val isGroupRoot = isGroupType() && folderStack.isEmpty()
        // In group mode the media type comes from the classification of the deepest opened folder,
        // or null at the root; otherwise the fragment's mediaType is used.
        val type = if (isGroupType()) LibraryMediaType.fromValue(folderStack.lastOrNull()?.classificationType)
        else mediaType
        // Request code 611 is the one onActivityResult answers by refreshing the list and fetching
        // storage info.
        ActivityUtil.startActivityForResult(
            FragmentExtension.getFragment(this),
            OperateFolderActivity.createIntent(
                OperateFolderActivity.Type.CREATE,
                type,
                null,
                getParentFolderId(),
                isGroupRoot,
                groupId
            ),
            611
        )
    }

    override fun onAddLink() {
        attachmentManager?.onAddLinkClick()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The attachment manager sees every result, whatever its code or outcome. Only RESULT_OK
        // continues, so cancelled results never refresh, and unmatched codes are passed to the
        // base class.
        attachmentManager?.onActivityResult(requestCode, resultCode, data)

        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                605 ->
                    refreshData()
                611 -> {
                    refreshData()
                    // get storage info when createFolder success
                    fetchStorageInfo()
                }
                // This result carries the filter extras that onBackFromChildFolder reads.
                612 -> {
                    onBackFromChildFolder(data)
                }
                610 ->
                    refreshData()
                else -> super.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    override fun getTitle(): CharSequence = ""

    /**
     * If back from child folder, if filter param changed, refresh data.
     */
    private fun onBackFromChildFolder(result: Intent?) {
        // A null result is ignored. Sort and owner are compared with the current fields, but file
        // types are compared as the raw string against filterParam.fileTypes. For example, with
        // the same sort and owner and a different file-type string, the fields are updated and
        // data is refreshed. The fields are assigned before setFilterParams runs.
        result?.let {
            val selectedFileTypes = it.getParcelableArrayListExtra<LibraryFilterFileType>("edmodo_filter_file_types")
            val selectedOwnerType = it.getSerializableExtra("edmodo_filter_owner_type") as? LibraryFilterOwnerType
            val selectedSortType = it.getSerializableExtra("edmodo_sort_type") as? LibrarySortType
            val filterParamFileTypes = it.getStringExtra("edmodo_filter_param_file_types")

            // if filter param changed, refresh data.
            if (selectedSortType != sortType || selectedOwnerType != filterOwnerType || filterParam.fileTypes != filterParamFileTypes) {
                filterFileTypes = selectedFileTypes
                filterOwnerType = selectedOwnerType
                sortType = selectedSortType

                setFilterParams()

                refreshData()
            }
        }
    }

    private fun updateQueryResult(key: String) {
        // The key is stored for getPageResult; a null or empty key in search mode yields an empty
        // page there.
        hasTriggerSearch = true
        searchKey = key

        refreshData()
    }

    internal fun fetchStorageInfo() {
        // Storage info is never fetched in search or group mode.
        if (isSearchType() || isGroupType()) return
        // Only NetworkError is caught; it is logged and the footer is left unchanged.
        launchUI(this) {
            try {
                val storageInfo = withIO {
                    OneAPI.service.getLibraryStorage()
                }
                // nothing to show without storage info
                storageInfo ?: return@launchUI

                (adapter as NewLibraryItemsAdapter).removeLibraryStorageInfoFooter()
                (adapter as NewLibraryItemsAdapter).showLibraryStorageInfoFooter(storageInfo)
            } catch (e: NetworkError) {
                //  fetch library storage info error, just log
                LogUtil.e(e) { "Failed to fetch library storage info" }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Tracking is sent only in library or group mode, and only for students or teachers; other
        // roles send nothing.
        if (isLibraryType() || isGroupType()) {
            if (AppSession.isStudent()) {
                TrackAction.ActionBackPack().send()
            } else if (AppSession.isTeacher()) {
                TrackAction.ActionLibrary().send()
            }
        }

        // The listener and checkToRefresh run on every resume, not just the first.
        mVisibleToUserListener?.onFragmentVisibleToUser(this)
        checkToRefresh()
    }


    override fun createAdapter(): NewLibraryItemsAdapter {
        // The fragment itself is passed in as the item listener for the adapter's rows.
        return NewLibraryItemsAdapter(this, needShowLongPressGuide())
    }

    override fun getItemDecoration(): RecyclerView.ItemDecoration =
        EdmodoDividerItemDecoration(
            context,
            DividerItemDecoration.VERTICAL,
            R.drawable.divider_16_dp
        )

    override fun refreshData() {
        // Special logic for searchType.
        // the first refresh of a search type fragment is skipped.
        if (isSearchType() && isFirstLoading.also { isFirstLoading = false }) {
            return
        }
        super.refreshData()
    }

    override suspend fun getPageResult(page: Int): PageResult<EdmodoLibraryItem> {
        searchKey.let {
            // A search with no key returns an empty page without a network call.
            if (isSearchType() && (it == null || it.isEmpty())) return PageResult(listOf(), 0, 0)
        }

        val ownerType: String?
        val ownerId: Long?
        val parentId: Long?
        if (isGroupType() || isFromGroup) {
            ownerType = "group"
            ownerId = groupId
            parentId = if (isSearchType()) {
                folderId
            } else if (isFolderDetailType()) {
                currentFolder?.id ?: 0L
            }
            else {
                parentIdStack.lastOrNull() ?: 0L
            }
        } else {
            // Outside groups, the owner comes from filterParam, and the parent is null for search,
            // otherwise the current folder id or 0 for root.
            ownerType = filterParam.ownerType
            ownerId = filterParam.ownerId

            // parentId - search dont need pass parentId
            parentId =
                if (isSearchType()) null else
                currentFolder?.id ?: 0L
        }
        // Media type is sent only in plain list modes. For example, a folder-detail query always
        // sends null here.
        val mediaTypeValue = if (isFolderDetailType() || isSearchType()) null else mediaType?.value

        // Sort falls back to modified_date, descending, when no sortType has been chosen.
        return OneAPI.service.getLibraryItems(
            parentId,
            false,
            ownerType,
            ownerId,
            filterParam.fileTypes,
            searchKey = searchKey,
            mediaType = mediaTypeValue,
            excludedOwnerIds = filterParam.excludedOwnerIds,
            orderBy = sortType?.sort ?: "modified_date",
            orderByDirection = sortType?.sortDirection ?: "descending",
            pageToken = page
        )
    }

    override suspend fun onDataAvailable(data: List<EdmodoLibraryItem>, preData: List<EdmodoLibraryItem>, isCache: Boolean, page: Int) {
        super.onDataAvailable(data, preData, isCache, page)
        // Only the first page decides the view; later pages just append through the base class.
        if (page == 1) {
            // The empty view appears only when handleSharedItems returns false and the first page
            // is empty. Otherwise the list is shown and the adapter footer status is reset to 0.
            if (!handleSharedItems() && data.isEmpty()) {
                showNoDataView()
            } else {
                showNormalView()
                (adapter as NewLibraryItemsAdapter).footerStatus = 0
            }
        }
    }

    override fun showNoDataView() {
        super.showNoDataView()
        // A search without a key hides the whole empty container. A search with a key shows the
        // not-found text with no button.
        if (isSearchType()) {
            if (searchKey == null || searchKey!!.isEmpty()) {
               (binding as NewEdmodoLibraryFragmentBinding).scrollNoDataView.visibility = View.GONE
            } else {
                (binding as NewEdmodoLibraryFragmentBinding).scrollNoDataView.visibility = View.VISIBLE
                (binding as NewEdmodoLibraryFragmentBinding).buttonNoDataCta.visibility = View.GONE
                (binding as NewEdmodoLibraryFragmentBinding).textviewNoData.text = getString(LibraryUserType.libraryOrBackpackRes(R.string.no_library_items_found))
            }
        } else if (isGroupType()) {
            // In group mode, admins get a button labelled add folder at the root and add files
            // inside a folder; non-admins get none. Other modes keep the base behavior.
            if (isGroupAdmin) {
                (binding as NewEdmodoLibraryFragmentBinding).buttonNoDataCta.visibility = View.VISIBLE
                (binding as NewEdmodoLibraryFragmentBinding).buttonNoDataCta.text = if (folderStack.isEmpty()) {
                    Edmodo.getStringById(R.string.add_folder)
                } else {
                    Edmodo.getStringById(R.string.add_files)
                }
            } else {
                (binding as NewEdmodoLibraryFragmentBinding).buttonNoDataCta.visibility = View.GONE
            }
            (binding as NewEdmodoLibraryFragmentBinding).textviewNoData.text = if (folderStack.isEmpty()) { Edmodo.getStringById(R.string.library_empty_folder) } else{ Edmodo.getStringById(R.string.library_no_file) }
        }
    }

    /**
     * The normal view and the no-data view use the same swipe layout.
     */
    override fun getNormalViewSwipeLayoutId(): Int = R.id.swipeRefreshLayout

    override fun getNoDataViewSwipeLayoutId(): Int = R.id.swipeRefreshLayout

    override fun getNoDataViewId(): Int = R.id.scroll_no_data_view

    override fun getNormalViewId(): Int = R.id.recyclerView
}
