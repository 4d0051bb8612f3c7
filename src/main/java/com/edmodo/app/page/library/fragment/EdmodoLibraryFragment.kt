/*
 * Shows a paged, sortable list of library items whose data, navigation and permissions come from a
 * mode object chosen in onCreate from the "edmodo_library_type" argument. Each page comes from the
 * mode. In modifyData it gets a go-back row below the root folder and the current sort, and it
 * then selects the normal, no-data or error view; each of those views lets the mode toggle the
 * floating action menu. New content enters through the attachment manager, whose upload callbacks
 * update, replace or fail placeholder rows. EventBus events for draft edits, deletes and moves
 * keep rows current, and a refresh is deferred while the fragment is paused.
 */
package com.edmodo.app.page.library.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.ab.ABTestUtils
import com.edmodo.app.application.env.AppSession
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.base.BasePagedFragment
import com.edmodo.app.base.FragmentVisibleToUserListener
import com.edmodo.app.base.finish
import com.edmodo.app.base.getFragment
import com.edmodo.app.base.setResult
import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.File
import com.edmodo.app.model.datastructure.Folder
import com.edmodo.app.model.datastructure.Link
import com.edmodo.app.model.datastructure.LocalFile
import com.edmodo.app.model.datastructure.LongIdentifiable
import com.edmodo.app.model.datastructure.assignments.Assignment
import com.edmodo.app.model.datastructure.library.EdmodoLibraryItem
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.NetworkErrorHandler
import com.edmodo.app.model.network.NetworkErrorUtil
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.app.page.attachment.AttachOperationCallback
import com.edmodo.app.page.attachment.AttachmentManager
import com.edmodo.app.page.attachment.ClassroomAttachmentManager
import com.edmodo.app.page.attachment.EdmodoAttachmentManager
import com.edmodo.app.page.group.fragment.GroupInitFABListener
import com.edmodo.app.page.library.CreateFolderActivity
import com.edmodo.app.page.library.LibrarySearchActivity
import com.edmodo.app.page.library.data.LibraryAction
import com.edmodo.app.page.library.data.LibrarySort
import com.edmodo.app.page.library.mode.ModeAttachLibraryItem
import com.edmodo.app.page.library.mode.ModeCopyToFolder
import com.edmodo.app.page.library.mode.ModeEdmodoLibrary
import com.edmodo.app.page.library.mode.ModeGroup
import com.edmodo.app.page.library.mode.ModeLibrary
import com.edmodo.app.page.library.mode.ModeMoveToFolder
import com.edmodo.app.page.library.mode.ModePremiumOrg
import com.edmodo.app.page.library.view.LibraryActionViewHolder
import com.edmodo.app.page.library.view.LibraryItemViewHolder
import com.edmodo.app.page.library.view.LibraryItemsAdapter
import com.edmodo.app.page.stream.composer.SketchTrackingUtil
import com.edmodo.app.track.TrackAction
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.AttachmentsUtil
import com.edmodo.app.util.EventBusUtil
import com.edmodo.app.util.SearchViewMenuItem
import com.edmodo.app.util.event.SubscribeEvent
import com.edmodo.app.widget.clearSortStatus
import com.edmodo.app.widget.setSortDown
import com.edmodo.app.widget.setSortUp
import com.edmodo.app.widget.bottomsheet.MediaSelectionBottomSheetFragment
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.ToastUtil
import com.edmodo.library.core.kotlin.applyArguments
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.setSuspendOnClickListener
import com.edmodo.library.core.kotlin.withIO
import com.edmodo.library.ui.adapter.IEdmRecyclerAdapter
import com.edmodo.library.util.constant.Code
import com.github.clans.fab.FloatingActionButton
import com.github.clans.fab.FloatingActionMenu

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Implements the FAB hook, attach callbacks, attachment manager listener and row listener itself,
 * so the attachment manager, the media bottom sheets and LibraryItemsAdapter all call straight
 * back into this fragment.
 */
class EdmodoLibraryFragment :
    BasePagedFragment<Parcelable, EdmodoLibraryItem, LibraryItemsAdapter>(),
    GroupInitFABListener,
    AttachOperationCallback,
    SketchTrackingUtil.SketchInitiator,
    AttachmentManager.AttachmentManagerListener,
    LibraryItemViewHolder.LibraryItemViewHolderListener {

    /**
     * Set by the delete and move event handlers when they fire while the fragment is not resumed.
     * checkToRefresh consumes it on the next onResume, so the list reloads once it is visible
     * again.
     */
    private var needRefresh: Boolean = false

    /**
     * Optional hook for the hosting activity. When present, interruptHandleItem hands every
     * intercepted item click to it, ahead of both attaching and the default open action.
     */
    interface EdmodoLibraryItemClickListener {
        fun onEdmodoLibraryItemClicked(libraryItem: EdmodoLibraryItem)
    }

    /**
     * Filled in onAttach only when the context implements the interface; it stays null otherwise.
     */
    private var mItemClickListener: EdmodoLibraryItemClickListener? = null
    /**
     * Strategy for the current Type. Every page load, permission check, folder step and create
     * call goes through it. It is null only when onCreate found no matching type, and in that case
     * the screen is finished.
     */
    internal var mLibraryMode: ModeEdmodoLibrary? = null

    /**
     * Created in onCreate only when the activity is a BaseActivity. All file, link, gallery,
     * camera and upload calls use it null-safely, so those actions do nothing without it.
     */
    private var mAttachmentManager: EdmodoAttachmentManager? = null

    /**
     * Captured in inflateFAB together with the five buttons below; initFloatingActionMenu returns
     * early unless all six are set.
     */
    private var mFloatingActionMenu: FloatingActionMenu? = null
    private var mCreateFolderFab: FloatingActionButton? = null
    private var mAddFileFab: FloatingActionButton? = null
    private var mAddLinkFab: FloatingActionButton? = null
    private var mChooseFromGalleryFab: FloatingActionButton? = null
    private var mUseCameraFab: FloatingActionButton? = null
    /**
     * Ordering applied to every page in modifyData and cycled by handleLibrarySort. The init block
     * always sets it before use, starting at modified date descending.
     */
    private lateinit var librarySort: LibrarySort

    /**
     * Taken from the context in onAttach and told on every onResume that this fragment became
     * visible.
     */
    private var mVisibleToUserListener: FragmentVisibleToUserListener? = null
    /**
     * Mirrors the last setRefreshing value, so the search field's touch handler does not open the
     * search screen while a refresh is running.
     */
    private var isCurrentRefreshing = false

    init {
        librarySort = LibrarySort.MODIFY_DATE_DESC
    }

    /**
     * Stored in the arguments under "edmodo_library_type". onCreate maps each value to exactly one
     * mode class, and a missing or unknown value finishes the screen.
     */
    enum class Type {
        LIBRARY,
        ATTACH_LIBRARY_ITEM,
        MOVE_TO_FOLDER,
        GROUP,
        PREMIUM_ORG,
        COPY_ITEM
    }

    /**
     * These three checks are all false while mLibraryMode is null, because a null type never
     * equals an enum constant.
     */
    private val isGroupType: Boolean
        get() = mLibraryMode?.type == Type.GROUP

    private val isLibraryType: Boolean
        get() = mLibraryMode?.type == Type.LIBRARY

    private val isAttachType: Boolean
        get() = mLibraryMode?.type == Type.ATTACH_LIBRARY_ITEM

    /**
     * The order of steps matters: the manager exists before state is restored into it, and the
     * mode must be chosen before restoreStates and the temp-file flag, both of which depend on it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        (activity as? BaseActivity<*>)?.let {
            // Passes this fragment as owner, callback and listener, and routes activity results to
            // the fragment so that onActivityResult can forward them to the manager.
            mAttachmentManager = ClassroomAttachmentManager(
                it,
                this,
                AttachmentManager.OnActivityResultTarget.FRAGMENT,
                this,
                true,
                this
            )
        }

        // On recreation both the type and the mode state are read from the saved bundle rather
        // than the arguments. If that bundle lacks the "edmodo_library_type" key, the type
        // resolves to null and the screen finishes.
        val bundle = savedInstanceState ?: arguments

        savedInstanceState?.let {
            mAttachmentManager?.onRestoreInstanceState(it)
        }

        val type = bundle?.getSerializable("edmodo_library_type")

        // Each mode receives this fragment. For example, Type.MOVE_TO_FOLDER yields
        // ModeMoveToFolder, while null or a non-Type value falls through to null.
        mLibraryMode = when (type) {
            Type.GROUP -> ModeGroup(this)
            Type.LIBRARY -> ModeLibrary(this)
            Type.MOVE_TO_FOLDER -> ModeMoveToFolder(this)
            Type.ATTACH_LIBRARY_ITEM -> ModeAttachLibraryItem(this)
            Type.PREMIUM_ORG -> ModePremiumOrg(this)
            Type.COPY_ITEM -> ModeCopyToFolder(this)
            else -> null
        }

        // Returning here skips the mode restore, the go-back row and the EventBus registration.
        if (mLibraryMode == null) {
            finish()
            return
        }

        mLibraryMode?.restoreStates(bundle)

        mAttachmentManager?.let {
            val type2 = mLibraryMode?.type

            // Only the library, group and premium org screens let the manager clean temporary
            // files; the attach, move and copy pickers leave them alone. For example, COPY_ITEM
            // gives false and LIBRARY gives true.
            val shouldHandleCleanTempFiles = type2 != Type.ATTACH_LIBRARY_ITEM &&
                                             type2 != Type.MOVE_TO_FOLDER &&
                                             type2 != Type.COPY_ITEM
            it.setShouldHandleCleanTempFiles(shouldHandleCleanTempFiles)
        }

        // Synthetic row with id -1 that modifyData puts above the items when the current folder is
        // not the root. It is held in the companion, so every instance shares it, and each
        // onCreate replaces it with a fresh object.
        mUpOneLevelItem = EdmodoLibraryItem(
            -1L,
            getString(R.string.go_back),
            -1L,
            "EdmodoLibraryItem.TYPE_UP_ONE_LEVEL",
            0
        )

        // Registered only after the early return, so a screen finished for lack of a mode never
        // subscribes.
        EventBusUtil.register(this)
    }

    /**
     * Manager and mode state are written into the same bundle that onCreate later prefers over the
     * arguments.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        mAttachmentManager?.onSaveInstanceState(outState)
        mLibraryMode?.saveStates(outState)
        super.onSaveInstanceState(outState)
    }

    override fun onResume() {
        super.onResume()

        // Students and teachers send different tracking actions; any other role sends none.
        when {
            AppSession.isStudent() -> TrackAction.ActionBackPack().send()
            AppSession.isTeacher() -> TrackAction.ActionLibrary().send()
            else -> {
            }
        }

        this.mVisibleToUserListener?.onFragmentVisibleToUser(this)
        // Runs after the visibility callback and applies any refresh deferred by a delete or move
        // event received while paused.
        checkToRefresh()
    }

    override fun getLayoutId(): Int {
        return when {
            // Checked before the group test, so a group screen whose mode reports
            // isNoDataTypeLibrary still gets the standard layout.
            mLibraryMode?.isNoDataTypeLibrary == true -> LAYOUT_ID
            this.isGroupType -> GROUP_LAYOUT_ID
            else -> LAYOUT_ID
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The group layout gets no search setup at all.
        if (!this.isGroupType) {
            initSearchView()
        }

        // The sort label is optional in the layout. Its suspend click listener runs
        // handleLibrarySort, which may ignore the click if the list changes meanwhile.
        view.findViewById<TextView>(R.id.tvNameSort)?.setSuspendOnClickListener {
            handleLibrarySort()
        }
    }

    override fun onDestroy() {
        EventBusUtil.unregister(this)
        super.onDestroy()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Each listener is kept only if the context implements its interface; otherwise the field
        // stays null.
        if (context is EdmodoLibraryItemClickListener) {
            mItemClickListener = context
        }

        if (context is FragmentVisibleToUserListener) {
            mVisibleToUserListener = context
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)

        // Only the plain library screen adds the add button, whose selection opens the same sheet
        // as showAddAction; the mode may add further items.
        if (isLibraryType) {
            inflater.inflate(R.menu.menu_add, menu)
        }

        mLibraryMode?.createOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.mnuAdd) {
            showAddAction()
            return true
        }

        // The mode gets the first chance at the item. Super handles it when the mode returns false
        // or is null.
        return mLibraryMode?.optionsItemSelected(item) == true ||
                super.onOptionsItemSelected(item)
    }

    override fun setRefreshing(isRefreshing: Boolean) {
        isCurrentRefreshing = isRefreshing
        super.setRefreshing(isRefreshing)
    }

    override fun getNormalViewSwipeLayoutId(): Int {
        // Non-group layouts supply swipeRefreshLayout; the group layout uses the base class
        // default.
        if (!this.isGroupType) {
            return R.id.swipeRefreshLayout
        }
        return super.getNormalViewSwipeLayoutId()
    }

    override fun createAdapter(): LibraryItemsAdapter {
        return LibraryItemsAdapter(this)
    }

    /**
     * The page number goes to the mode unchanged; with no mode the result is null.
     */
    override suspend fun getPageResult(page: Int): PageResult<EdmodoLibraryItem>? =
        mLibraryMode?.getLibraryItems(page)

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The manager sees every result first, including the codes handled below, so its own
        // request codes need no branch here.
        mAttachmentManager?.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            // library search
            Code.LIBRARY_SEARCH -> {
                // Search results matter only when attaching. The returned item is routed like a
                // click without a default action, so either the host listener receives it or
                // attachItem returns it.
                if (isAttachType && resultCode == Activity.RESULT_OK) {
                    val item = data?.getParcelableExtra<EdmodoLibraryItem>(
                        "library_item"
                    )
                    if (item != null) {
                        interruptHandleItem(item)
                    }
                }
            }

            // create folder
            Code.LIBRARY_CREATE_FOLDER -> {
                if (resultCode == Activity.RESULT_OK) {
                    val folderName = data?.getStringExtra(
                        "folder_name"
                    )

                    // A missing or empty name creates nothing.
                    if (!folderName.isNullOrEmpty()) {
                        createFolderInMyLibrary(folderName)
                    }
                }
            }

            // This request code only triggers a reload.
            Code.LIBRARY_DISPLAY_ITEM_DETAILS -> refreshData()

            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Collects every upload placeholder for this local file, keyed by adapter position, and
     * rebinds each one so its progress display shows the new percentage.
     */
    override fun onS3UploadPercentageUpdated(localFile: LocalFile) {
        // update LibraryItemViewHolder in recyclerView
        val map = (adapter as LibraryItemsAdapter).filter(UploadItemFilter(localFile))

        map.forEach { (key, value) ->
            (adapter as LibraryItemsAdapter).update(key, value)
        }
    }

    /**
     * The placeholder is turned into a real library item. If no placeholder with that local file
     * id is in the list any more, the success is dropped.
     */
    override fun onS3UploadSuccess(localFile: LocalFile) {
        // find the upload item by local file id
        val uploadItem = getLibraryUploadItem(localFile)

        uploadItem?.let {
            createFileLibraryItem(it)
        }
    }

    override fun onS3UploadFailure(localFile: LocalFile) {
        // find the upload item by local file id
        val uploadItem = getLibraryUploadItem(localFile)

        // mark the upload as failed
        uploadItem?.let {
            it.status = 1
            // The whole set is rebound, because the failed row's position is not looked up.
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * A file from the picker or camera becomes a placeholder row and starts uploading at once.
     */
    override fun onLocalFileCreated(localFile: LocalFile) {
        queueFileToUpload(localFile)
    }

    override fun onNonMediaAttachmentAdded(attachableList: List<Attachable>) {
        attachableList.forEach {
            // Only links are created here; every other non-media attachable in the list is
            // ignored.
            if (it is Link) {
                onLinkCreated(it)
            }
        }
    }

    override fun onUploadRetryButtonClick(uploadItem: EdmodoLibraryItem) {
        // The retry uses the same A/B switch as queueFileToUpload, so it goes through the same
        // upload call as the first attempt.
        if (ABTestUtils.isLibraryStorageLimitationEnable()) {
            mAttachmentManager?.uploadLocalFile2Library(uploadItem.localFile)
        } else {
            mAttachmentManager?.uploadLocalFile(uploadItem.localFile)
        }
    }

    override fun onLibraryItemClick(attachable: Attachable) {
        if (attachable is EdmodoLibraryItem) {
            // The smart cast selects the private EdmodoLibraryItem overload, so this is a dispatch
            // and not a recursive call. Other attachables are ignored.
            onLibraryItemClick(attachable)
        }
    }

    override fun onLibraryItemMoreClick(attachable: Attachable) {
        if (attachable !is EdmodoLibraryItem) {
            return
        }
        // Without a mode no sheet is shown. The action list depends on both the item and the
        // mode's permission checks in buildMoreAction.
        val libraryMode = mLibraryMode ?: return

        val actions = buildMoreAction(attachable, libraryMode)

        ActionBottomSheetFragment.newInstance(actions).apply {
            listener = LibraryItemMoreActionListener(attachable, this@EdmodoLibraryFragment)
        }.showOnResume(this)
    }

    override fun shouldShowMoreButton(attachable: Attachable): Boolean {
        // The go-back row and any non-library attachable never get the more button.
        return if (attachable is EdmodoLibraryItem) {
            !attachable.isUpOneLevelItem
        } else {
            false
        }
    }

    /**
     * These four callbacks come back from the media bottom sheets and forward straight to the
     * attachment manager.
     */
    override fun onOpenImageGalleryClick() {
        mAttachmentManager?.onOpenImageGalleryClick()
    }

    override fun onOpenVideoGalleryClick() {
        mAttachmentManager?.onOpenVideoGalleryClick()
    }

    override fun onTakeNewPhotoClick() {
        mAttachmentManager?.onTakePhotoClick()
    }

    override fun onTakeNewVideoClick() {
        mAttachmentManager?.onTakeVideoClick()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateAssignment(event: SubscribeEvent.AssignmentDraftUpdated?) {
        // Events whose payload is not an Assignment are ignored.
        val assignment = event?.item?.item as? Assignment ?: return

        val itemList = (adapter as LibraryItemsAdapter).list
        // The row is matched by the event item's id. When no row matches, index is -1 and nothing
        // changes.
        val index = itemList.indexOfFirst { it?.id == event?.item?.id }
        if (index >= 0) {
            val item = itemList[index] ?: return
            (item.item as? Assignment)?.apply {
                this.title = assignment.title
                this.description = assignment.description
                this.attachments = assignment.attachments
            }
            (adapter as LibraryItemsAdapter).update(index, item)
        }
    }

    /**
     * Removes the matching row at once, then reloads now if resumed, or on the next onResume
     * otherwise. An id that is not in the list changes nothing. This also handles deletes posted
     * by this fragment's own deleteItem.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun libraryItemDelete(event: SubscribeEvent.EdmodoLibraryItemDelete) {
        (adapter as LibraryItemsAdapter).list.firstOrNull { it?.id == event.itemId }?.let {
            (adapter as LibraryItemsAdapter).remove(it)
            if (this.isResumed) {
                refreshData()
            } else {
                needRefresh = true
            }
        }
    }

    /**
     * Same handling as a delete: remove the row, then refresh now or defer the refresh to
     * onResume.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun libraryItemMove(event: SubscribeEvent.EdmodoLibraryItemMove) {
        (adapter as LibraryItemsAdapter).list.firstOrNull { it?.id == event.itemId }?.let {
            (adapter as LibraryItemsAdapter).remove(it)
            if (this.isResumed) {
                refreshData()
            } else {
                needRefresh = true
            }
        }
    }

    private fun checkToRefresh() {
        if (needRefresh) {
            refreshData()
            // The flag is cleared after refreshData is called, so one deferred refresh covers any
            // number of events received while paused.
            needRefresh = false
        }
    }

    /**
     * The delete runs on the IO dispatcher. The event that removes the row everywhere is posted
     * only after deleteLibraryItem has returned.
     */
    internal fun deleteItem(item: EdmodoLibraryItem) = launchUI {
        deleteItemInBackground(item)
    }

    // region Data view

    override fun showNormalView() {
        super.showNormalView()
        // Every view-state change below lets the mode decide whether the floating action menu
        // shows.
        mLibraryMode?.toggleFloatingActionMenu()
    }

    override fun showNoDataView() {
        // At the root folder an empty result clears the adapter and shows the no-data view. Below
        // the root, the normal view stays so that the go-back row remains reachable.
        if (mLibraryMode?.isCurrentRootFolder == true) {
            super.showNoDataView()
            (adapter as LibraryItemsAdapter).clear()
            mLibraryMode?.toggleFloatingActionMenu()
        } else {
            showNormalView()
        }
    }

    override fun showErrorView(e: NetworkError?) {
        super.showErrorView(e)
        mLibraryMode?.toggleFloatingActionMenu()
    }

    override fun showLoadingView() {
        super.showLoadingView()
        mLibraryMode?.toggleFloatingActionMenu()
    }

    override suspend fun modifyData(
        data: List<EdmodoLibraryItem>,
        preData: List<EdmodoLibraryItem>,
        showingData: List<EdmodoLibraryItem>,
        isCache: Boolean,
        page: Int
    ): List<EdmodoLibraryItem> {
        var dataList = data
        // The go-back row is added only on page 1, only below the root, and only if this page does
        // not already contain it. For example, a subfolder page [a, b] becomes [up, a, b] before
        // sorting, while at the root it stays [a, b].
        if (page == 1) {
            if (mLibraryMode != null &&
                !(mLibraryMode?.isCurrentRootFolder == true) &&
                mUpOneLevelItem != null &&
                !dataList.contains(mUpOneLevelItem)
            ) {
                val mutableDataList = dataList.toMutableList()
                mutableDataList.add(0, mUpOneLevelItem!!)
                dataList = mutableDataList.toList()
            }
        }
        // Every page, with the go-back row included, is reordered by the current sort before the
        // base class merges it.
        dataList = librarySort.sortLibrary(dataList)
        return super.modifyData(dataList, preData, showingData, isCache, page)
    }

    override suspend fun onDataAvailable(
        data: List<EdmodoLibraryItem>,
        preData: List<EdmodoLibraryItem>,
        isCache: Boolean,
        page: Int
    ) {
        super.onDataAvailable(data, preData, isCache, page)

        if (page == 1) {
            // handleSharedItems runs first, so attachments passed in the arguments are queued even
            // when the page is empty. When it handles some, the normal view shows regardless of
            // the data.
            if (!handleSharedItems() && data.isEmpty()) {
                showNoDataView()
            } else {
                // The footer status is reset to 0 whenever page 1 lands in the normal view.
                showNormalView()
                (adapter as LibraryItemsAdapter).setFooterStatus(0)
            }
        }
    }

    override suspend fun onLoadDataSuccess(page: Int) {
        super.onLoadDataSuccess(page)

        if (page == 1) {
            // The current folder may have changed since the search view was set up, so its
            // visibility is re-evaluated after every successful first page.
            checkSearchViewVisible()
            if (this.isLibraryType) {
                // The options menu is enabled only for the library type, and only after the first
                // page has loaded.
                setHasOptionsMenu(true)
            }
        }
    }

    override fun getNoDataString(): String {
        // The no-data title is blank for the library no-data type and says the folder is empty
        // otherwise.
        return if (mLibraryMode?.isNoDataTypeLibrary == true) {
            ""
        } else {
            getString(R.string.folder_is_empty)
        }
    }

    /**
     * The first matching branch wins. For example, a student in a group no-data view gets the
     * student tip even when editing is enabled.
     */
    override fun getNoDataDescription(): CharSequence? = when {
        mLibraryMode?.isNoDataTypeLibrary == true ->
            getString(R.string.library_edmodo_empty_tip)
        mLibraryMode?.isNoDataTypeGroup == true && AppSession.isStudent() ->
            getString(R.string.upload_files_student_tip)
        mLibraryMode?.isNoDataTypeGroup == true && mLibraryMode?.isEditingEnabled == true ->
            getString(R.string.upload_files_admin_tip)
        else -> getString(R.string.upload_files_tip)
    }

    override fun getNoDataCTATitle(): CharSequence? = when {
        // A call-to-action title appears only with editing enabled, and it pairs with the click
        // handling in onNoDataCtaButtonClick below.
        mLibraryMode?.isEditingEnabled == true && mLibraryMode?.isNoDataTypeGroup == true ->
            getString(R.string.upload_to_folder)
        mLibraryMode?.isEditingEnabled == true && mLibraryMode?.isNoDataTypeLibrary == true ->
            getString(R.string.add_files)
        else -> super.getNoDataCTATitle()
    }

    override fun onNoDataCtaButtonClick(v: View) {
        // Mirrors getNoDataCTATitle: the group case opens folder creation, the library case opens
        // the add sheet, and anything else does nothing.
        when {
            mLibraryMode?.isEditingEnabled == true && mLibraryMode?.isNoDataTypeGroup == true ->
                displayCreateFolder()
            mLibraryMode?.isEditingEnabled == true && mLibraryMode?.isNoDataTypeLibrary == true ->
                showAddAction()
            else -> {
            }
        }
    }

    // endregion

    // region FloatingActionMenu

    override fun inflateFAB(floatingActionMenu: FloatingActionMenu?) {
        val context = floatingActionMenu?.context

        // Without editing rights, a menu or a context, the menu is hidden. Otherwise it is rebuilt
        // from scratch, removing all buttons first, so repeated calls do not duplicate them.
        if (mLibraryMode?.isEditingEnabled == true && floatingActionMenu != null && context != null) {
            floatingActionMenu.visibility = View.VISIBLE
            floatingActionMenu.removeAllMenuButtons()

            mCreateFolderFab = createFAB(
                context,
                R.id.fabCreateFolder,
                R.drawable.ic_svg_folder,
                R.string.create_folder,
                null
            )
            mAddFileFab = createFAB(
                context,
                R.id.fabAddFile,
                R.drawable.ic_svg_file,
                R.string.add_file,
                null
            )
            mAddLinkFab = createFAB(
                context,
                R.id.fabAddLink,
                R.drawable.ic_svg_link,
                R.string.add_link,
                null
            )
            mChooseFromGalleryFab = createFAB(
                context,
                R.id.fabChooseFromGallery,
                R.drawable.ic_svg_gallery,
                R.string.choose_from_gallery,
                null
            )
            mUseCameraFab = createFAB(
                context,
                R.id.fabUseCamera,
                R.drawable.selector_svg_camera_black,
                R.string.use_camera,
                null
            )

            // Stored before initFloatingActionMenu runs, because that method reads every FAB field
            // and returns early on a null one.
            mFloatingActionMenu = floatingActionMenu

            floatingActionMenu.apply {
                addMenuButton(mCreateFolderFab)
                addMenuButton(mAddFileFab)
                addMenuButton(mAddLinkFab)
                addMenuButton(mChooseFromGalleryFab)
                addMenuButton(mUseCameraFab)
            }

            // Each button first closes the menu with animation and then starts its action.
            mCreateFolderFab?.setOnClickListener {
                this.mFloatingActionMenu?.close(true)
                displayCreateFolder()
            }

            mAddFileFab?.setOnClickListener {
                this.mFloatingActionMenu?.close(true)
                mAttachmentManager?.onAddFileFromDeviceClick()
            }

            mAddLinkFab?.setOnClickListener {
                this.mFloatingActionMenu?.close(true)
                mAttachmentManager?.onAddLinkClick()
            }

            // Inside these listeners, this is the fragment, so the bottom sheet reports back
            // through the fragment's AttachOperationCallback methods, such as
            // onOpenImageGalleryClick.
            mChooseFromGalleryFab?.setOnClickListener {
                this.mFloatingActionMenu?.close(true)
                MediaSelectionBottomSheetFragment.newInstance(
                    this@EdmodoLibraryFragment.context,
                    MediaSelectionBottomSheetFragment.Type.SELECT_FROM_GALLERY
                ).setAttachOperationCallback(this).showOnResume(activity)
            }

            mUseCameraFab?.setOnClickListener {
                this.mFloatingActionMenu?.close(true)
                MediaSelectionBottomSheetFragment.newInstance(
                    this@EdmodoLibraryFragment.context,
                    MediaSelectionBottomSheetFragment.Type.TAKE_NEW
                ).setAttachOperationCallback(this).showOnResume(activity)
            }

            // Sets the main button's click behaviour for the current folder level.
            initFloatingActionMenu()
        } else {
            floatingActionMenu?.visibility = View.GONE
        }
    }

    private fun initFloatingActionMenu() {
        // Does nothing until inflateFAB has set all six fields.
        val menu = this.mFloatingActionMenu ?: return
        val createFolderFab = this.mCreateFolderFab ?: return
        val addFileFab = this.mAddFileFab ?: return
        val addLinkFab = this.mAddLinkFab ?: return
        val chooseFromGalleryFab = this.mChooseFromGalleryFab ?: return
        val useCameraFab = this.mUseCameraFab ?: return

        menu.setClosedOnTouchOutside(true)
        // At a group's root folder the main button opens folder creation directly. Everywhere else
        // it toggles the menu open and closed.
        if (this.isGroupType) {
            if (mLibraryMode?.isCurrentRootFolder == true) {
                mFloatingActionMenu?.setOnMenuButtonClickListener {
                    displayCreateFolder()
                }
                return
            }
        }
        // A later call replaces the listener set at the group root, because navigation re-runs
        // this method.
        mFloatingActionMenu?.setOnMenuButtonClickListener {
            mFloatingActionMenu?.toggle(true)
        }
    }

    fun showFloatingActionMenu() {
        setFloatingActionMenuVisibility(true)
    }

    fun hideFloatingActionMenu() {
        setFloatingActionMenuVisibility(false)
    }

    /**
     * Outside groups the visibility always follows the request; in a group, calls made while not
     * resumed are dropped.
     */
    private fun setFloatingActionMenuVisibility(isVisibility: Boolean) {
        // In a group the menu is only updated while the fragment is resumed.
        if (!isGroupType || this.isResumed) {
            mFloatingActionMenu?.visibility = if (isVisibility) View.VISIBLE else View.GONE
        }
    }

    // endregion

    // region Initialization

    private fun initSearchView() {
        // Search is shown only for the library and attach types, and only in the default folder.
        // Other types hide it and return before any wiring is done.
        if (this.isLibraryType || this.isAttachType) {
            val searchView = requireView().findViewById<SearchView>(R.id.contentSearchView)
            searchView?.visibility = if (mLibraryMode?.isCurrentDefaultFolder == true)
                View.VISIBLE
            else
                View.GONE
        } else {
            requireView().findViewById<SearchView>(R.id.contentSearchView)?.visibility =
                View.GONE
            return
        }

        // The search field is set up collapsed and is not focusable, so it never takes typed
        // input; a touch opens the search screen instead.
        val searchMenuItem = SearchViewMenuItem(
            context,
            requireView().findViewById(R.id.contentSearchView),
            activity?.componentName,
            SearchViewMenuItem.SearchViewMode.SEARCH_VIEW_MODE_COLLAPSED,
            false
        ).apply {
            setHint(R.string.search_edmodo_files)
            setHintTextColor(R.color.text_grey)
            searchSrcText?.isFocusable = false
            // On touch-down, when no refresh is running, this starts the search screen with
            // request code LIBRARY_SEARCH. The second argument is 1 when attaching and 0 otherwise,
            // and the arguments' "specific_types" is passed along.
            searchSrcText?.setOnTouchListener { view, event ->
                if (event.action == MotionEvent.ACTION_DOWN && !isCurrentRefreshing) {
                    ActivityUtil.startActivityForResult(
                        this@EdmodoLibraryFragment.getFragment(),
                        LibrarySearchActivity.createIntent(
                            0,
                            if (this@EdmodoLibraryFragment.isAttachType) 1 else 0,
                            this@EdmodoLibraryFragment.arguments?.getString("specific_types")
                        ),
                        Code.LIBRARY_SEARCH
                    )
                }
                // Returns false after performClick, so the touch is not consumed.
                view.performClick()
                false
            }
        }
    }

    private fun checkSearchViewVisible() {
        // Applies the same visibility rule as initSearchView, without the listener wiring.
        if (this.isLibraryType || this.isAttachType) {
            val searchView = requireView().findViewById<SearchView>(R.id.contentSearchView)
            searchView?.visibility = if (mLibraryMode?.isCurrentDefaultFolder == true)
                View.VISIBLE
            else
                View.GONE
        } else {
            requireView().findViewById<SearchView>(R.id.contentSearchView)?.visibility =
                View.GONE
        }
    }

    private suspend fun handleLibrarySort() {
        // The folder is captured before the background sort so a navigation during the sort can be
        // detected.
        val lastFolder: Long? = mLibraryMode?.currentFolderId
        // switchNext only computes the next order; librarySort is assigned only if the sorted list
        // is applied.
        val sort = librarySort.switchNext()
        val currentList = (adapter as LibraryItemsAdapter).list
        val itemList = withIO { sortLibrary(sort, currentList.filterNotNull()) }
        // apply only if the folder and the items did not change while sorting
        if (lastFolder == mLibraryMode?.currentFolderId && itemList.size == (adapter as LibraryItemsAdapter).listSize) {
            (adapter as LibraryItemsAdapter).setList(itemList)
            librarySort = sort
            // The label's sort arrow follows the new order: up for name ascending, down for name
            // descending, and cleared for modified date descending.
            when (sort) {
                LibrarySort.NAME_ASC -> requireView().findViewById<TextView>(R.id.tvNameSort)?.setSortUp()
                LibrarySort.NAME_DESC -> requireView().findViewById<TextView>(R.id.tvNameSort)?.setSortDown()
                LibrarySort.MODIFY_DATE_DESC -> requireView().findViewById<TextView>(R.id.tvNameSort)?.clearSortStatus()
                else -> {
                }
            }
        }
    }

    private fun handleSharedItems(): Boolean {
        // Consumes the "attachments" argument once. The key is removed before processing so that
        // later first pages do not queue the same items again.
        arguments?.let {
            if (it.containsKey("attachments")) {
                val items = it.getParcelableArrayList<Attachable>("attachments")

                it.remove("attachments")

                if (items !== null) {
                    // Links are created and local files are queued as uploads; any other
                    // attachable type is skipped.
                    items.forEach { attachable ->
                        when (attachable) {
                            is Link ->
                                onLinkCreated(attachable)
                            is LocalFile ->
                                queueFileToUpload(attachable)
                        }
                    }

                    // Returns true whenever a list was present, even an empty one, which keeps
                    // onDataAvailable out of the no-data view.
                    return true
                }
            }
        }

        return false
    }

    // endregion

    private fun showAddAction() {
        // The ids 0 to 4 built by buildAddAction are the codes dispatched in the when below.
        val actions = EdmodoLibraryFragment.buildAddAction()

        ActionBottomSheetFragment.newInstance(actions).apply {
            listener = object : LibraryActionViewHolder.LibraryActionListener {
                override fun onLibraryActionClick(action: LibraryAction) {
                    when (action.action) {
                        0 -> {
                            displayCreateFolder()
                        }
                        1 ->
                            mAttachmentManager?.onAddFileFromDeviceClick()
                        2 ->
                            mAttachmentManager?.onAddLinkClick()
                        // The gallery and camera entries cast getFragment() to
                        // AttachOperationCallback, so media choices come back to this fragment's
                        // callbacks.
                        3 ->
                            MediaSelectionBottomSheetFragment.newInstance(
                                this@EdmodoLibraryFragment.context,
                                MediaSelectionBottomSheetFragment.Type.SELECT_FROM_GALLERY
                            ).setAttachOperationCallback(
                                this@EdmodoLibraryFragment.getFragment() as AttachOperationCallback
                            ).showOnResume(this@EdmodoLibraryFragment.activity)
                        4 ->
                            MediaSelectionBottomSheetFragment.newInstance(
                                this@EdmodoLibraryFragment.context,
                                MediaSelectionBottomSheetFragment.Type.TAKE_NEW
                            ).setAttachOperationCallback(
                                this@EdmodoLibraryFragment.getFragment() as AttachOperationCallback
                            ).showOnResume(this@EdmodoLibraryFragment.activity)
                        else -> {
                        }
                    }
                }
            }
        }.showOnResume(this)
    }

    private fun displayCreateFolder() {
        // The result arrives in onActivityResult under LIBRARY_CREATE_FOLDER, which creates the
        // folder with the returned name.
        ActivityUtil.startActivityForResult(
            getFragment(),
            CreateFolderActivity.createIntent(),
            Code.LIBRARY_CREATE_FOLDER
        )
    }

    private fun createFolderInMyLibrary(folderName: String) = launchUI {
        try {
            // Runs on the IO dispatcher. Only NetworkError is caught here, and it is reported
            // through onCreateError.
            val folderItem = withIO { createFolderResponse(folderName) }

            // In a group's default folder the folder is also shared with the group in a second
            // coroutine. The success toast and refresh come only after that share succeeds.
            if (this@EdmodoLibraryFragment.isGroupType && mLibraryMode?.isCurrentDefaultFolder == true) {
                // the new folder still has to be shared with the group
                createSharedGroupFolder(folderItem)
            } else {
                onCreateSuccess()
            }
        } catch (e: NetworkError) {
            onCreateError(e)
        }
    }

    private fun createSharedGroupFolder(folderItem: EdmodoLibraryItem?) = launchUI {
        try {
            withIO { createSharedGroupFolderItem(folderItem) }
            onCreateSuccess()
        } catch (e: NetworkError) {
            onCreateError(e)
        }
    }

    private fun onCreateSuccess() {
        ToastUtil.showShort(R.string.folder_successfully_created)
        refreshData()
    }

    /**
     * Error code 6000 gets the duplicate-name toast; every other error gets the generic network
     * toast. All errors are logged either way.
     */
    private fun onCreateError(error: NetworkError) {
        // 6000: a folder with that name already exists
        if (NetworkErrorUtil.getErrorCode(error) == 6000) {
            ToastUtil.showShort(R.string.folder_already_exists)
        } else {
            NetworkErrorHandler.showToast(error)
        }
        LogUtil.e(error) { "Error creating folder" }
    }

    // region Attach operation

    override val postType: String = "library_item"

    /**
     * The toast and the refresh follow only after createNewLinkLibraryItem returns on the IO dispatcher.
     */
    private fun onLinkCreated(link: Link) = launchUI {
        withIO { createNewLinkLibraryItem(link) }

        ToastUtil.showShort(R.string.link_successfully_added)
        this@EdmodoLibraryFragment.refreshData()
    }

    // endregion

    // region LibraryItem handling

    private fun onLibraryItemClick(libraryItem: EdmodoLibraryItem) = when (libraryItem.typeInt) {
        // Dispatches on typeInt: 0 opens a folder, 1 previews a file, 2 to 6 and 10 are shown
        // through showAttachment with argument 1, 7 and 8 inspect the referenced item, and 9 goes
        // up a level.
        0 -> onFolderClicked(libraryItem)

        1 -> previewFile(libraryItem)

        // The host listener or attach mode can intercept the click; showAttachment runs only as
        // the fallback.
        2, 3, 4, 5, 6, 10 -> interruptHandleItem(libraryItem) {
            AttachmentsUtil.showAttachment(
                activity,
                libraryItem,
                1
            )
        }

        // shared references
        7, 8 ->
            (libraryItem.item as? EdmodoLibraryItem)?.let {
                // The referenced item's own type decides what happens. File preview and fetching
                // still use the wrapper row rather than the reference.
                when (it.typeInt) {
                    0 -> {
                        // if reference source is empty, then assign creator
                        onFolderClicked(
                            if (it.creator == null) it.copy(creator = libraryItem.creator) else it
                        )
                    }

                    1 -> previewFile(libraryItem)

                    2, 3, 4, 5, 6, 10 -> interruptHandleItem(libraryItem) {
                        downloadAndShowSharedItem(libraryItem)
                    }

                    else -> Unit
                }
            }

        9 -> onUpOneLevelItemClicked()

        else -> Unit
    }

    /**
     * Precedence is host listener first, then attach mode, then the given action. With a null
     * action the last case does nothing, as for search results from onActivityResult.
     */
    private fun interruptHandleItem(libraryItem: EdmodoLibraryItem, handle: (() -> Unit)? = null) {
        when {
            mItemClickListener != null -> mItemClickListener?.onEdmodoLibraryItemClicked(libraryItem)
            this.isAttachType -> attachItem(libraryItem)
            else -> handle?.invoke()
        }
    }

    private fun attachItem(libraryItem: EdmodoLibraryItem) {
        // Uses the same "library_item" key that onActivityResult reads back from the search
        // screen.
        val intent = Intent().also {
            it.putExtra("library_item", libraryItem)
        }

        // Sets the result and then closes the screen, so the caller receives the chosen item.
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    private fun previewFile(libraryItem: EdmodoLibraryItem) {
        // The same interception applies as for other items, but the fallback calls showAttachment
        // with 5 instead of 1.
        interruptHandleItem(libraryItem) {
            AttachmentsUtil.showAttachment(
                activity,
                libraryItem,
                5
            )
        }
    }

    private fun onUpOneLevelItemClicked() {
        // The mode moves up, the list reloads, and the FAB is rewired, because group root
        // behaviour differs from subfolders.
        mLibraryMode?.upOneLevel()
        refreshData()
        initFloatingActionMenu()
    }

    private fun onFolderClicked(libraryItem: EdmodoLibraryItem) {
        // A folder the mode does not allow stepping into ignores the click.
        if (mLibraryMode?.allowStepIntoFolder(libraryItem) == true) {
            mLibraryMode?.downOneLevel(libraryItem)
            refreshData()
            initFloatingActionMenu()
        }
    }

    private fun downloadAndShowSharedItem(libraryItem: EdmodoLibraryItem) {
        val content = libraryItem.item
        // Runs only while attached and only when the shared content has an id. The full item is
        // fetched by that id on the IO dispatcher and then displayed.
        if (isAdded && content is LongIdentifiable) {
            launchUI {
                val nestedItem = withIO { getEdmodoItem(content) }
                AttachmentsUtil.showAttachment(activity, nestedItem, 1)
            }
            // Shown after the fetch is launched, not after it completes.
            ToastUtil.showLong(R.string.loading)
        }
    }

    private fun queueFileToUpload(localFile: LocalFile) {
        // The placeholder records the current folder id, or 0L without a mode.
        val uploadItem = EdmodoLibraryItem(localFile, mLibraryMode?.currentFolderId ?: 0L)
        val list = (adapter as LibraryItemsAdapter).list
        // keep the "go back" item on top
        val index = if (list.isEmpty() || list[0]?.typeInt != 9) 0 else 1
        (adapter as LibraryItemsAdapter).add(index, uploadItem)
        // The list scrolls to the top so the new row is visible. The upload call depends on the
        // same A/B switch as onUploadRetryButtonClick.
        scrollToPosition(0)
        if (ABTestUtils.isLibraryStorageLimitationEnable()) {
            mAttachmentManager?.uploadLocalFile2Library(localFile)
        } else {
            mAttachmentManager?.uploadLocalFile(localFile)
        }
        // Switches away from the no-data view in case the folder was empty.
        showNormalView()
    }

    private fun getLibraryUploadItem(localFile: LocalFile): EdmodoLibraryItem? {
        // Finds the first upload placeholder whose local file id matches, or null.
        return (adapter as LibraryItemsAdapter).list.firstOrNull {
            it != null && it.isUploadItem && it.localFile?.id == localFile.id
        }
    }

    private fun createFileLibraryItem(uploadItem: EdmodoLibraryItem) {
        // A placeholder without a local file creates nothing.
        val localFile = uploadItem.localFile ?: return
        // Only the filename, S3 name, size and thumbnail URL carry over from the local file into
        // the new File.
        val file = File(
            localFile.originalFilename,
            localFile.s3Filename,
            localFile.size,
            localFile.thumbUrl
        )
        val libraryItem = EdmodoLibraryItem(uploadItem.folderId, "file", file)
        val list = (adapter as LibraryItemsAdapter).list
        // position right before the first item that is neither an upload nor a folder
        val firstFileIndex = list.indexOfFirst {
            it != null && !it.isUploadItem && it.typeInt != 0 && it.typeInt != 9 &&
                (it.typeInt != 7 || (it.item as? EdmodoLibraryItem)?.let { ref -> ref.typeInt != 0 } == true)
        }
        // Falls back to position 0 when no such row exists.
        val position = if (firstFileIndex >= 0) firstFileIndex - 1 else 0
        // On success the placeholder is replaced by the created item. A NetworkError leaves the
        // placeholder in place and marks it failed.
        launchUI { createUploadedFileItem(uploadItem, libraryItem, position) }
    }

    internal fun onCreateItemFailure(uploadItem: EdmodoLibraryItem) {
        // Status 1 marks the upload as failed; the whole list is rebound.
        uploadItem.status = 1
        adapter.notifyDataSetChanged()
    }

    internal fun scrollToPosition(position: Int) {
        // Offset 0 puts the row at the top of the list. Nothing happens unless the layout manager
        // is a LinearLayoutManager.
        val layoutManager = requireView().findViewById<RecyclerView>(R.id.recyclerView)?.layoutManager
        (layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(position, 0)
    }

    companion object {

        private val GROUP_LAYOUT_ID = R.layout.edmodo_group_library_fragment

        private val LAYOUT_ID = R.layout.edmodo_library_fragment

        /**
         * Shared by every instance and replaced in each onCreate.
         */
        private var mUpOneLevelItem: EdmodoLibraryItem? = null

        /**
         * Only the type key is read by the fragment itself. The other keys stay in the bundle that
         * the mode receives in restoreStates.
         */
        @JvmStatic
        fun newInstance(
            type: EdmodoLibraryFragment.Type?,
            entityId: Long,
            matomoPath: String?,
            isEditingEnabled: Boolean,
            groupOwnerId: Long = 0
        ): EdmodoLibraryFragment {
            return EdmodoLibraryFragment().applyArguments(
                LibraryArgumentsWithOwner(type, matomoPath, entityId, isEditingEnabled, groupOwnerId))
        }

        /**
         * "specific_types" is also forwarded to the search screen from initSearchView.
         */
        fun newInstance(
            type: EdmodoLibraryFragment.Type?,
            specificTypes: String?,
            isEditingEnabled: Boolean
        ): EdmodoLibraryFragment {
            return EdmodoLibraryFragment().applyArguments(
                SpecificTypesArguments(type, specificTypes, isEditingEnabled))
        }

        /**
         * Same as the previous variant, plus "folder_id".
         */
        fun newInstance(
            type: EdmodoLibraryFragment.Type?,
            specificTypes: String?,
            isEditingEnabled: Boolean,
            folderId: Long
        ): EdmodoLibraryFragment {
            return EdmodoLibraryFragment().applyArguments(
                SpecificTypesFolderArguments(type, specificTypes, isEditingEnabled, folderId))
        }

        /**
         * Stores the item under "library_item", where the move and copy modes read it; editing
         * stays off.
         */
        @JvmStatic
        fun newInstance(
            type: EdmodoLibraryFragment.Type?,
            itemToMove: EdmodoLibraryItem?
        ): EdmodoLibraryFragment {
            return EdmodoLibraryFragment().applyArguments(ItemToMoveArguments(type, itemToMove))
        }

        /**
         * The attachments are copied into an ArrayList. handleSharedItems processes them once, on
         * the first page.
         */
        @JvmStatic
        fun newInstance(
            type: EdmodoLibraryFragment.Type?,
            attachments: List<Attachable>?
        ): EdmodoLibraryFragment {
            return EdmodoLibraryFragment().applyArguments(AttachmentsArguments(type, attachments))
        }

        /**
         * The order of insertion is the display order, and ids 0 to 4 must stay in step with the
         * when in showAddAction.
         */
        fun buildAddAction(): List<LibraryAction> {
            val actions = ArrayList<LibraryAction>()

            actions.add(
                LibraryAction(
                    0,
                    R.drawable.ic_svg_action_folder,
                    Edmodo.getStringById(R.string.create_folder)
                )
            )

            actions.add(
                LibraryAction(
                    1,
                    R.drawable.ic_svg_library_file,
                    Edmodo.getStringById(R.string.add_file)
                )
            )

            actions.add(
                LibraryAction(
                    2,
                    R.drawable.ic_svg_action_add_link,
                    Edmodo.getStringById(R.string.add_link)
                )
            )

            actions.add(
                LibraryAction(
                    3,
                    R.drawable.ic_svg_action_gallery,
                    Edmodo.getStringById(R.string.from_camera_roll)
                )
            )

            actions.add(
                LibraryAction(
                    4,
                    R.drawable.ic_svg_action_camera,
                    Edmodo.getStringById(R.string.from_camera)
                )
            )

            return actions
        }

        private fun isEditable(
            libraryItem: EdmodoLibraryItem,
            libraryMode: ModeEdmodoLibrary
        ): Boolean {
            // Not editable when the mode disables editing, when the mode hides edit options for
            // this item, or for the go-back row.
            if (!libraryMode.isEditingEnabled ||
                !libraryMode.shouldDisplayEditOptions(libraryItem) ||
                libraryItem.typeInt == 9
            ) {
                return false
            }
            // System folders are never editable.
            if ((libraryItem.item as? Folder)?.isSystemFolder() == true) {
                return false
            }
            val ownerType = libraryItem.ownerType
            // Owner type "user" or "group" returns the editing flag, which is already true at this
            // point. Any other owner type is logged and treated as read-only.
            return when (ownerType) {
                "user",
                "group" -> libraryMode.isEditingEnabled
                else -> {
                    LogUtil.w { "Unexpected owner type: $ownerType" }
                    false
                }
            }
        }

        /**
         * Details is always present; the other actions need the item to be editable. For example,
         * an editable typeInt 4 item that can be copied, moved and deleted yields attach to post
         * (9), direct message (13), copy (6), move (7), details (5) and delete (8).
         */
        fun buildMoreAction(
            libraryItem: EdmodoLibraryItem,
            libraryMode: ModeEdmodoLibrary
        ): List<LibraryAction> {

            val actions = ArrayList<LibraryAction>()

            val editable = isEditable(libraryItem, libraryMode)
            val deletable = libraryMode.shouldShowDeleteButton(libraryItem)
            val movable = libraryMode.shouldShowMoveButton(libraryItem)
            val copyable = libraryMode.shouldShowCopyButton(libraryItem)

            if (editable) {

                // typeInt 10 gets share (10) in place of attach to post. Folders, the go-back row
                // and typeInt 7 references get neither.
                if (libraryItem.typeInt == 10) {
                    actions.add(
                        LibraryAction(
                            10,
                            R.drawable.ic_svg_action_attach_post,
                            Edmodo.getStringById(R.string.share)
                        )
                    )
                } else if (libraryItem.typeInt != 0 &&
                    libraryItem.typeInt != 9 &&
                    libraryItem.typeInt != 7) {

                    actions.add(
                        LibraryAction(
                            9,
                            R.drawable.ic_svg_action_attach_post,
                            Edmodo.getStringById(R.string.attach_to_post)
                        )
                    )
                }

                // Direct message is added only for typeInt 4 and 5.
                if (libraryItem.typeInt == 4 ||
                    libraryItem.typeInt == 5
                ) {
                    actions.add(
                        LibraryAction(
                            13,
                            R.drawable.ic_svg_share_grey,
                            Edmodo.getStringById(R.string.direct_message)
                        )
                    )
                }

                if (copyable) {
                    actions.add(
                        LibraryAction(
                            6,
                            R.drawable.ic_svg_action_copy,
                            Edmodo.getStringById(R.string.copy)
                        )
                    )
                }

                if (movable) {
                    actions.add(
                        LibraryAction(
                            7,
                            R.drawable.ic_svg_action_move_item,
                            Edmodo.getStringById(R.string.move)
                        )
                    )
                }
            }

            actions.add(
                LibraryAction(
                    5,
                    R.drawable.ic_svg_action_info,
                    Edmodo.getStringById(R.string.details)
                )
            )

            if (editable && deletable) {
                // A typeInt 7 reference gets unshare (11) in place of delete. Only action 8 is
                // handled by the fragment's more-sheet listener.
                if (libraryItem.typeInt == 7) {
                    actions.add(
                        LibraryAction(
                            11,
                            R.drawable.ic_svg_action_delete,
                            Edmodo.getStringById(R.string.unshare)
                        )
                    )
                } else {
                    actions.add(
                        LibraryAction(
                            8,
                            R.drawable.ic_svg_action_delete,
                            Edmodo.getStringById(R.string.delete)
                        )
                    )
                }
            }

            return actions
        }
    }

    // endregion

    // region Tracking

    override fun getPath(): String? =
        if (mLibraryMode?.type == Type.GROUP) {
            // The tracking path is set only for the group type; every other type reports null.
            mLibraryMode?.matomoPath
        } else {
            null
        }

    // endregion
}
