/*
 * Shows library items as a paged list in one of several modes: the user's library or backpack, a
 * search, a folder's contents, or a group's folders. The mode and filters come from the arguments
 * or from the saved state. onAttach hooks up back handling and the visibility listener. onCreate
 * builds the attachment manager, reads the bundle, fetches storage info and registers on the event
 * bus, and initView then sets the search bar, buttons and drag support to suit the mode. Group
 * folder navigation keeps folderStack and parentIdStack in step: the back row pops both, then
 * calls refreshData to reload the level now on top.
 */
package com.edmodo.app.page.library.fragment

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.databinding.NewEdmodoLibraryFragmentBinding
import com.edmodo.app.Edmodo
import com.edmodo.app.ab.ABTestUtils
import com.edmodo.app.application.env.AppSession
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.base.BasePagedFragment2
import com.edmodo.app.base.FragmentExtension
import com.edmodo.app.base.FragmentVisibleToUserListener
import com.edmodo.app.base.PermissionCallback
import com.edmodo.app.base.finish
import com.edmodo.app.base.fragment
import com.edmodo.app.base.getFragment
import com.edmodo.app.base.hideWaitIndicator
import com.edmodo.app.base.setResult
import com.edmodo.app.base.showWaitIndicator
import com.edmodo.app.model.LibraryUserType
import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.File
import com.edmodo.app.model.datastructure.Folder
import com.edmodo.app.model.datastructure.Link
import com.edmodo.app.model.datastructure.LocalFile
import com.edmodo.app.model.datastructure.LongIdentifiable
import com.edmodo.app.model.datastructure.assignments.Assignment
import com.edmodo.app.model.datastructure.library.EdmodoLibraryItem
import com.edmodo.app.model.datastructure.library.LibraryFilterParam
import com.edmodo.app.model.datastructure.quizzes.QuizContent
import com.edmodo.app.model.datastructure.quizzes.QuizGrade
import com.edmodo.app.model.datastructure.quizzes.QuizLabel
import com.edmodo.app.model.datastructure.quizzes.QuizSubject
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.NetworkErrorHandler
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.app.page.attachment.AttachOperationCallback
import com.edmodo.app.page.attachment.AttachmentManager
import com.edmodo.app.page.attachment.ClassroomAttachmentManager
import com.edmodo.app.page.attachment.EdmodoAttachmentManager
import com.edmodo.app.page.chat.ComposeChatRoomActivity
import com.edmodo.app.page.group.fragment.GroupInitFABListener
import com.edmodo.app.page.library.AssignAssignmentActivity
import com.edmodo.app.page.library.AssignQuizActivity
import com.edmodo.app.page.library.EditAssignmentActivity
import com.edmodo.app.page.library.EditQuizActivity
import com.edmodo.app.page.library.LibraryFolderDetailActivity
import com.edmodo.app.page.library.NewLibrarySearchActivity
import com.edmodo.app.page.library.NewSelectFolderActivity
import com.edmodo.app.page.library.OperateFolderActivity
import com.edmodo.app.page.library.data.EdmodoLibraryType
import com.edmodo.app.page.library.data.LibraryFilterFileType
import com.edmodo.app.page.library.data.LibraryFilterOwnerType
import com.edmodo.app.page.library.data.LibraryMediaType
import com.edmodo.app.page.library.data.LibrarySortType
import com.edmodo.app.page.library.dialog.DeleteItemDialog
import com.edmodo.app.page.library.dialog.EditMediaDialog
import com.edmodo.app.page.library.dialog.InvalidAssignmentDialog
import com.edmodo.app.page.library.dialog.InvalidQuizDialog
import com.edmodo.app.page.library.drag.DragTouchCallback
import com.edmodo.app.page.library.drag.FolderHandlerImpl
import com.edmodo.app.page.library.view.NewLibraryItemViewHolder
import com.edmodo.app.page.library.view.NewLibraryItemsAdapter
import com.edmodo.app.page.stream.composer.ComposerActivity
import com.edmodo.app.page.stream.composer.ComposerData
import com.edmodo.app.page.stream.composer.SketchTrackingUtil
import com.edmodo.app.page.stream.recipients.ShareType
import com.edmodo.app.track.TrackAction
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.AttachmentsUtil
import com.edmodo.app.util.EventBusUtil
import com.edmodo.app.util.PermissionsUtil
import com.edmodo.app.util.event.SubscribeEvent
import com.edmodo.app.widget.adapter.itemdecoration.EdmodoDividerItemDecoration
import com.edmodo.app.widget.bottomsheet.BottomSheetOption
import com.edmodo.app.widget.bottomsheet.ListSelectionBottomSheetFragment2
import com.edmodo.app.widget.bottomsheet.SelectPictureBottomSheetFragment
import com.edmodo.app.widget.bottomsheet.TakePhotoBottomSheetFragment
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.ToastUtil
import com.edmodo.library.core.kotlin.applyArguments
import com.edmodo.library.core.kotlin.asyncIO
import com.edmodo.library.core.kotlin.getParcelableList
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.withIO
import com.edmodo.library.util.constant.Code
import com.edmodo.ui.button.EdmFloatButton
import com.edmodo.ui.textfield.EdmSearchBar
import com.github.clans.fab.FloatingActionMenu
import java.io.Serializable
import java.util.ArrayList
import kotlinx.coroutines.Deferred
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Acts as the listener for the add-file bottom sheet, the item view holders, the attachment
 * manager and sketch tracking, so all of those call back into this one instance.
 */
class NewEdmodoLibraryFragment : BasePagedFragment2<NewEdmodoLibraryFragmentBinding, Parcelable, EdmodoLibraryItem, NewLibraryItemsAdapter>(),
    GroupInitFABListener, LibraryAddFileBottomSheetFragment.LibraryAddFileListener,
    NewLibraryItemViewHolder.LibraryItemViewHolderListener,
    AttachmentManager.AttachmentManagerListener, AttachOperationCallback, SketchTrackingUtil.SketchInitiator {

    /**
     * Created once per fragment. It is attached only in the branches of initView that call
     * setItemTouchHelper, so group mode and searches opened from a group get no drag handling.
     */
    private val itemTouchCallback = DragTouchCallback(true, false)

    /**
     * Set only when the host context implements FragmentVisibleToUserListener, and stays null
     * otherwise.
     */
    private var mVisibleToUserListener: FragmentVisibleToUserListener? = null

    /**
     * Read before anything else in onCreate, because isGroupType and getDefaultMediaType depend on
     * it.
     */
    private var libraryType: EdmodoLibraryType = EdmodoLibraryType.TYPE_LIBRARY

    private var searchKey: String? = null

    /**
     * All four filter values start as null until the filter setup fills them in.
     */
    private var filterParam: LibraryFilterParam = LibraryFilterParam(null, null, null, null)

    private var currentFolder: EdmodoLibraryItem? = null

    /**
     * Parallel to folderStack. The last element of each list is the current level, and both are
     * popped together.
     */
    private val parentIdStack: MutableList<Long> = ArrayList()
    private val folderStack: MutableList<EdmodoLibraryItem> = ArrayList()

    /**
     * Null when the activity is not a BaseActivity, which is why every use goes through a safe
     * call.
     */
    private var attachmentManager: EdmodoAttachmentManager? = null

    private var quizSubjectList: List<QuizSubject>? = null
    private var quizGradeList: List<QuizGrade>? = null
    private var quizLabelList: List<QuizLabel>? = null

    private var isFromGroup: Boolean = false
    private var isFromEnterpriseGroup: Boolean = false
    private var isGroupAdmin: Boolean = false

    private var isFirstLoading: Boolean = true
    private var needRefresh: Boolean = false
    private var isLongPress: Boolean = false
    private var isMultipleSelectMode: Boolean = false

    private var selectedItemList: MutableList<EdmodoLibraryItem> = ArrayList()

    private var matomoPath: String? = null

    /**
     * Read with an as? Long cast, so a missing or non-Long value leaves this null.
     */
    private var groupId: Long? = null

    private var folderId: Long? = null

    /**
     * Read with getLong, so a missing key gives 0. It is null only when there is no bundle at all.
     */
    private var groupOwnerId: Long? = null

    var hasTriggerSearch: Boolean = false

    var mediaType: LibraryMediaType? = null

    var filterFileTypes: List<LibraryFilterFileType>? = null

    var filterOwnerType: LibraryFilterOwnerType? = null

    var sortType: LibrarySortType? = null

    /**
     * Both LibraryAddFileListener and AttachOperationCallback provide these four members, so
     * Kotlin requires an explicit override here; each one forwards to the AttachOperationCallback
     * version.
     */
    override fun onAddFileFromDeviceClick() {
        super<AttachOperationCallback>.onAddFileFromDeviceClick()
    }

    override fun onAddFileFromLibraryClick(isGroup: Boolean) {
        super<AttachOperationCallback>.onAddFileFromLibraryClick(isGroup)
    }

    override fun onAddLinkClick() {
        super<AttachOperationCallback>.onAddLinkClick()
    }

    override fun onDrawSketchClick() {
        super<AttachOperationCallback>.onDrawSketchClick()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The callback is registered with this fragment as its lifecycle owner, so it acts only
        // while the fragment is started and is removed when the fragment is destroyed. It is
        // created enabled, so every back press in that window goes to onBackPressed.
        requireActivity().onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    onBackPressed()
                }
            },
        )
        if (context is FragmentVisibleToUserListener) {
            mVisibleToUserListener = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        (activity as? BaseActivity<*>)?.let {
            // The fragment is passed as owner, listener and operation callback, and results are
            // routed to the fragment.
            attachmentManager = ClassroomAttachmentManager(
                it,
                this,
                AttachmentManager.OnActivityResultTarget.FRAGMENT,
                this,
                true,
                this,
            )
        }

        // A fresh start reads the arguments, and a recreation reads only the saved state. The
        // attachment manager restores its own state from that same bundle.
        val bundle = if (savedInstanceState == null) arguments else savedInstanceState
        savedInstanceState?.let {
            attachmentManager?.onRestoreInstanceState(it)
        }
        // The as? casts fall back to the default when a key is missing or holds another type.
        libraryType = bundle?.getSerializable("edmodo_library_type") as? EdmodoLibraryType
            ?: EdmodoLibraryType.TYPE_LIBRARY
        // This depends on libraryType, which is set above. For example, a teacher opening
        // TYPE_LIBRARY with no media type gets QUIZ, a student gets MEDIA, and group mode gets
        // null.
        mediaType = bundle?.getSerializable("edmodo_library_media_type") as? LibraryMediaType ?: getDefaultMediaType()
        searchKey = bundle?.getString("edmodo_search_key")

        // Null entries are dropped, so the list holds only real file types. It stays null if the
        // key is absent.
        filterFileTypes = bundle?.getParcelableList<LibraryFilterFileType>(
            "edmodo_filter_file_types",
        )?.filterNotNull()
        filterOwnerType = bundle?.getSerializable("edmodo_filter_owner_type") as? LibraryFilterOwnerType
        sortType = bundle?.getSerializable("edmodo_sort_type") as? LibrarySortType
        currentFolder = bundle?.getParcelable("edmodo_item_folder")

        matomoPath = bundle?.getString("matomo_path")
        isGroupAdmin = bundle?.getBoolean("is_admin") ?: false
        isFromEnterpriseGroup = bundle?.getBoolean("is_from_enterprise_group") ?: false
        groupId = bundle?.getSerializable("group_id") as? Long
        folderId = bundle?.getSerializable("folder_id") as? Long
        groupOwnerId = bundle?.getLong("owner_id")
        isFromGroup = bundle?.getBoolean("edmodo_library_from_group") ?: false
        // Called only after all the fields above have been filled in from the bundle.
        fetchStorageInfo()

        EventBusUtil.register(this)
    }

    /**
     * The attachment manager state and the mode, filter, folder and group fields are written here,
     * under the same keys that onCreate reads from this bundle on recreation.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        attachmentManager?.onSaveInstanceState(outState)
        outState.putSerializable("edmodo_library_type", libraryType)
        outState.putString("edmodo_search_key", searchKey)
        outState.putSerializable("edmodo_library_media_type", mediaType as Serializable?)
        filterFileTypes?.let { outState.putParcelableArrayList("edmodo_filter_file_types", ArrayList(it)) }
        outState.putSerializable("edmodo_filter_owner_type", filterOwnerType as Serializable?)
        outState.putSerializable("edmodo_sort_type", sortType as Serializable?)
        outState.putParcelable("edmodo_item_folder", currentFolder)
        outState.putString("matomo_path", matomoPath)
        outState.putBoolean("is_admin", isGroupAdmin)
        outState.putBoolean("is_from_enterprise_group", isFromEnterpriseGroup)
        outState.putSerializable("group_id", groupId)
        outState.putSerializable("folder_id", folderId)
        groupOwnerId?.let { outState.putLong("owner_id", it) }
        outState.putBoolean("edmodo_library_from_group", isFromGroup)
        super.onSaveInstanceState(outState)
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): NewEdmodoLibraryFragmentBinding {
        return NewEdmodoLibraryFragmentBinding.inflate(inflater, container, false)
    }

    /**
     * A tracking path is reported only in group mode. Every other mode returns null.
     */
    override fun getPath(): String? {
        return if (isGroupType()) matomoPath else null
    }

    /**
     * This overload always hides the menu-style button. Only the EdmFloatButton overload below can
     * show a button.
     */
    override fun inflateFAB(floatingMenu: FloatingActionMenu?) {
        floatingMenu?.visibility = View.GONE
    }

    override fun inflateFAB(floatingMenu: EdmFloatButton?) {
        // Only group admins see the floating button and the empty-state call to action. Everyone
        // else has both hidden.
        if (isGroupAdmin) {
            floatingMenu?.visibility = View.VISIBLE
            floatingMenu?.setOnClickListener {
                // At a group's root, where no folder has been entered, both sheet flags are false.
                // Inside any subfolder, both are true.
                val isGroupRootFolder = isGroupType() && folderStack.isEmpty()
                val bottomSheetFragment = LibraryAddFileBottomSheetFragment.newInstance(
                    this,
                    !isGroupRootFolder,
                    !isGroupRootFolder,
                )
                bottomSheetFragment.showOnResume(this)
            }
            binding.buttonNoDataCta.visibility = View.VISIBLE
        } else {
            floatingMenu?.visibility = View.GONE
            binding.buttonNoDataCta.visibility = View.GONE
        }
    }

    /**
     * The group check wins over the role check, so group mode never gets a default media type.
     */
    private fun getDefaultMediaType(): LibraryMediaType? {
        return if (isGroupType()) {
            null
        } else if (AppSession.isTeacher()) {
            LibraryMediaType.QUIZ
        } else {
            LibraryMediaType.MEDIA
        }
    }

    /**
     * The order of the when branches matters: search is tested before group, so a search opened
     * from a group takes the search branch, which skips drag support because of isFromGroup.
     */
    private fun initView() {
        binding.contentSearchView.run {
            // The hint depends only on the role, whatever the mode.
            getEditText().hint = if (AppSession.isTeacher()) {
                Edmodo.getStringById(R.string.search_files_and_folders)
            } else {
                Edmodo.getStringById(R.string.search_backpack)
            }
        }
        when {
            isSearchType() -> {
                binding.btnAddFile.visibility = View.GONE
                binding.tvMediaType.visibility = View.GONE
                // Focus the search field
                binding.contentSearchView.getEditText().requestFocus()
                if (!isFromGroup) {
                    setItemTouchHelper()
                }
                setFilterParams()
            }
            isGroupType() -> {
                // This one permission controls both whether the search bar is shown and how far
                // above the bottom the no-data button sits (spacing 140 with search, 64 without).
                val hasGroupFolderSearchPermission = AppSession.isGroupFoldersSearchEnabled()
                binding.contentSearchView.setVisibility(
                    if (hasGroupFolderSearchPermission) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    },
                )
                binding.tvMediaType.visibility = View.GONE
                binding.tvFilter.visibility = View.GONE
                binding.tvFilterCount.visibility = View.GONE
                binding.viewDividerV.visibility = View.GONE
                // The add-file button is shown only when the group is an enterprise group and the
                // user is its admin.
                binding.btnAddFile.visibility =
                    if (isFromEnterpriseGroup && isGroupAdmin) View.VISIBLE else View.GONE
                val buttonNoDataCta = binding.buttonNoDataCta
                (buttonNoDataCta.layoutParams as? LinearLayout.LayoutParams)?.apply {
                    bottomMargin = if (hasGroupFolderSearchPermission) {
                        Edmodo.getDimensionPixelSize(R.dimen.guide_spacing_140)
                    } else {
                        Edmodo.getDimensionPixelSize(R.dimen.guide_spacing_64)
                    }
                    buttonNoDataCta.layoutParams = this
                }
                // This pops one level from both stacks, ignoring an empty stack. The back row is
                // hidden once no folder remains, and then the list reloads for the new top level.
                binding.llBack.setOnClickListener {
                    if (folderStack.isNotEmpty()) {
                        folderStack.removeAt(folderStack.lastIndex)
                    }
                    if (parentIdStack.isNotEmpty()) {
                        parentIdStack.removeAt(parentIdStack.lastIndex)
                    }
                    if (folderStack.isEmpty()) {
                        binding.llBack.visibility = View.GONE
                    }
                    refreshData()
                }
                // Admins get extra bottom padding on the list, because they are the ones shown the
                // floating button.
                if (isGroupAdmin) {
                    binding.recyclerView.setPadding(
                        0,
                        0,
                        0,
                        Edmodo.getDimensionPixelSize(R.dimen.guide_spacing_72),
                    )
                }
            }
            // Folder details keep drag and filters but hide the media-type selector.
            isFolderDetailType() -> {
                binding.tvMediaType.visibility = View.GONE
                setItemTouchHelper()
                setFilterParams()
            }
            else -> {
                setItemTouchHelper()
                // A null media type is replaced by the default for the role before the selector is
                // set.
                setCurrentMediaType(mediaType ?: getDefaultMediaType())
                setFilterParams()
            }
        }
    }

    /**
     * Needs the view to exist, because requireView throws otherwise, and the adapter must be a
     * NewLibraryItemsAdapter or the cast fails.
     */
    private fun setItemTouchHelper() {
        itemTouchCallback.setDragHandler(
            FolderHandlerImpl(
                recyclerView = requireView().findViewById(R.id.recyclerView),
                adapter = adapter,
                onStartDrag = {
                    isLongPress = true
                    showDragMode(true)
                },
                onStartSwipe = {
                    isLongPress = false
                },
                onStopDrag = {
                    // A long press released without dragging switches to multiple-select mode.
                    if (isLongPress) {
                        // The flag is reset before entering selection mode, so the next gesture
                        // starts clean. showMultipleSelectMode then sets the refresh, add-button
                        // and mask controls itself.
                        isLongPress = false
                        showMultipleSelectMode(true)
                    } else {
                        showDragMode(false)
                    }
                },
                onMoveFile = { itemId, targetFolderId ->
                    moveFolder(moveItemId = itemId, targetFolderId = targetFolderId)
                }
            )
        )
        val mItemTouchHelper = ItemTouchHelper(itemTouchCallback)
        // The helper is bound to the same recycler view that the folder handler was given.
        mItemTouchHelper.attachToRecyclerView(requireView().findViewById(R.id.recyclerView))

        // The three bottom-bar buttons act on selectedItemList, which onSelectedItemChanged keeps
        // in step with their enabled state.
        binding.btnCopy.setOnClickListener {
            multipleCopyItem()
        }
        binding.btnMove.setOnClickListener {
            multipleMoveItem()
        }
        binding.btnDelete.setOnClickListener {
            multipleDeleteItem()
        }
    }

    /**
     * Does nothing on an empty selection. Otherwise the folder picker intent is built from the
     * current list first, and leaving selection mode then deselects the items and clears the list.
     */
    private fun multipleCopyItem() {
        if (selectedItemList.isNotEmpty()) {
            ActivityUtil.startActivity(
                context = fragment, intent = NewSelectFolderActivity.createIntent(
                    type = NewSelectFolderActivity.Type.COPY,
                    mediaType = mediaType,
                    itemList = selectedItemList
                )
            )
            showMultipleSelectMode(false)
        }
    }

    private fun multipleMoveItem() {
        if (selectedItemList.isNotEmpty()) {
            ActivityUtil.startActivity(
                context = fragment, intent = NewSelectFolderActivity.createIntent(
                    type = NewSelectFolderActivity.Type.MOVE,
                    mediaType = mediaType,
                    itemList = selectedItemList
                )
            )
            showMultipleSelectMode(false)
        }
    }

    private fun multipleDeleteItem() {
        // The text is picked before the empty check: one item gives the singular hint and two or
        // more give the plural one.
        val message = if (selectedItemList.size == 1) {
            Edmodo.getStringById(R.string.delete_library_item_hint)
        } else {
            Edmodo.getStringById(R.string.delete_library_items_hint)
        }
        if (selectedItemList.isNotEmpty()) {
            DeleteItemDialog.newInstance(
                message = message,
                onDeleteItem = {
                    deleteItemList(selectedItemList)
                }
            ).showOnResume(this)
        }
    }

    /**
     * Each control is switched here, in both directions, so entering and leaving selection mode
     * always leave the screen in a matching state.
     */
    internal fun showMultipleSelectMode(isMultipleSelectMode: Boolean) {
        binding.swipeRefreshLayout.isEnabled = !isMultipleSelectMode
        this.isMultipleSelectMode = isMultipleSelectMode
        itemTouchCallback.isDragEnabled = !isMultipleSelectMode
        // Search pages never show the add button, whatever the mode.
        binding.btnAddFile.visibility = if (isSearchType() || isMultipleSelectMode) View.GONE else View.VISIBLE
        binding.viewTopMask.visibility = if (isMultipleSelectMode) View.VISIBLE else View.GONE
        binding.llBottomSheetOptions.visibility = if (isMultipleSelectMode) View.VISIBLE else View.GONE

        (binding.recyclerView.layoutParams as? ConstraintLayout.LayoutParams)?.let {
            if (isMultipleSelectMode) {
                // The list gets a bottom margin while the options bar is visible and loses it on
                // exit. Reassigning layoutParams makes the new margin take effect.
                it.bottomMargin = Edmodo.getDimensionPixelSize(R.dimen.guide_spacing_100)
            } else {
                it.bottomMargin = 0
            }
            binding.recyclerView.layoutParams = it
        }

        (activity as? OnMultipleSelectAndDragListener)?.onShowMultipleState(isMultipleSelectMode)

        adapter.isMultipleSelectMode = this.isMultipleSelectMode

        // Leaving the mode deselects every item, empties the list and disables the three action
        // buttons.
        if (!this.isMultipleSelectMode) {
            selectedItemList.forEach {
                it.isSelected = false
            }
            selectedItemList.clear()
            onSelectedItemChanged()
        }

        (adapter).notifyDataSetChanged()
    }

    /**
     * Touches fewer controls than selection mode: the bottom bar, the drag setting and the adapter
     * stay as they are.
     */
    private fun showDragMode(isDragging: Boolean) {
        binding.swipeRefreshLayout.isEnabled = !isDragging
        binding.btnAddFile.visibility = if (isSearchType() || isDragging) View.GONE else View.VISIBLE
        binding.viewTopMask.visibility = if (isDragging) View.VISIBLE else View.GONE
        (activity as? OnMultipleSelectAndDragListener)?.onShowDragState(isDragging)
    }

    fun onSelectAll() {
        // Clearing first keeps items from being added twice when select-all is pressed again. The
        // mode itself is not changed here.
        selectedItemList.clear()
        selectedItemList.addAll(adapter.list.filterNotNull())
        selectedItemList.forEach {
            it.isSelected = true
        }
        (adapter).notifyDataSetChanged()
        onSelectedItemChanged()
    }

    private fun onSelectedItemChanged() {
        // All three buttons share one rule: they are enabled exactly when at least one item is
        // selected.
        binding.btnCopy.isEnabled = selectedItemList.isNotEmpty()
        binding.btnMove.isEnabled = selectedItemList.isNotEmpty()
        binding.btnDelete.isEnabled = selectedItemList.isNotEmpty()
    }

    fun onBackPressed() {
        // The first back press only leaves selection mode; the page finishes on a later press.
        if (isMultipleSelectMode) {
            showMultipleSelectMode(false)
        } else {
            if (isFolderDetailType()) {
                val intent = Intent().apply {
                    // putParcelableArrayListExtra needs an ArrayList, so the list is copied into
                    // one; a null list is passed as null.
                    putParcelableArrayListExtra(
                        "edmodo_filter_file_types", filterFileTypes?.let {
                            ArrayList(
                                it
                            )
                        }
                    )
                    putExtra(
                        "edmodo_filter_param_file_types", filterParam.fileTypes
                    )
                    // The casts choose the Serializable putExtra overload; null values go in as
                    // null extras.
                    putExtra("edmodo_filter_owner_type", filterOwnerType as Serializable?)
                    putExtra("edmodo_sort_type", sortType as Serializable?)
                }
                // Only folder detail pages hand their filter and sort state back to the caller;
                // other pages just finish.
                setResult(Activity.RESULT_OK, intent)
            }
            finish()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        binding.tvMediaType.setOnClickListener {
            SelectMediaTypeBottomSheetFragment.newInstance(MediaTypeSelectionListener(this)).showOnResume(this)
        }
        binding.tvFilter.setOnClickListener {
            SelectFilterBottomSheetFragment.newInstance(
                ApplyFilterListener(this),
                filterFileTypes,
                filterOwnerType
            ).showOnResume(this)
        }
        binding.tvSort.setOnClickListener {
            // Sorting by file type is hidden only at a group's root, which holds folders only: a
            // group page with an empty folderStack passes false, while any non-group page or any
            // open folder passes true.
            LibrarySortBottomSheetFragment.newInstance(
                listener = SortSelectionListener(this),
                sortType = sortType,
                hasFileType = !isGroupType() || folderStack.isNotEmpty()
            ).showOnResume(this)
        }
        binding.btnAddFile.setOnClickListener {
            // At a group's root both options are turned off; everywhere else both are on. The
            // empty-state button below applies the same rule.
            val isGroupRoot = isGroupType() && folderStack.isEmpty()
            LibraryAddFileBottomSheetFragment.newInstance(this, !isGroupRoot, !isGroupRoot).showOnResume(this)
        }
        binding.buttonNoDataCta.setOnClickListener {
            val isGroupRoot = isGroupType() && folderStack.isEmpty()
            LibraryAddFileBottomSheetFragment.newInstance(this, !isGroupRoot, !isGroupRoot).showOnResume(this)
        }
        // Search pages run a query only when the user submits it.
        if (isSearchType()) {
            binding.contentSearchView.setOnQueryTextListener(object : EdmSearchBar.OnQueryTextListener {
                override fun onQueryTextSubmit(query: String?) {
                    updateQueryResult(query)
                }

                override fun onQueryTextChange(newText: String?) {
                    // Clearing the text resets the results with a null query; any other change
                    // waits for a submit.
                    if (newText.isNullOrEmpty()) {
                        updateQueryResult(null)
                    }
                }
            })
        } else {
            // On other pages the bar cannot take focus, so a touch goes to handleSearchTouch
            // instead of opening the keyboard.
            binding.contentSearchView.getEditText().isFocusable = false
            binding.contentSearchView.getEditText().setOnTouchListener { v, event ->
                handleSearchTouch(v, event)
            }
        }
    }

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
                Code.LIBRARY_SEARCH,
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
            Code.LIBRARY_CREATE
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
                Code.LIBRARY_DISPLAY_ITEM_DETAILS ->
                    refreshData()
                Code.LIBRARY_CREATE -> {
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

    private fun updateQueryResult(key: String?) {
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
            query = searchKey,
            classificationType = mediaTypeValue,
            excludedOwnerIds = filterParam.excludedOwnerIds,
            sort = sortType?.sort ?: "modified_date",
            sortDirection = sortType?.sortDirection ?: "descending",
            page = page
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
                (adapter as NewLibraryItemsAdapter).setFooterStatus(0)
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

    /**
     * Only EdmodoLibraryItem clicks are handled; any other Attachable falls into the empty else
     * branch and is ignored.
     */
    override fun onLibraryItemClick(attachable: Attachable) {
        when(attachable) {
            is EdmodoLibraryItem -> {
                if (isMultipleSelectMode) {
                    // The item's own isSelected flag, not the list, decides the change: true adds
                    // it and false removes it, so the flag must already show the new state when
                    // the click arrives.
                    if (attachable.isSelected) {
                        selectedItemList.add(attachable)
                    } else {
                        selectedItemList.remove(attachable)
                    }
                    // Runs after every add or remove, so whatever it updates always sees the list
                    // in its current state.
                    onSelectedItemChanged()
                } else {
                    onLibraryItemClick(attachable)
                }
            }

            else ->{}
        }
    }

    /**
     * Each option id starts exactly one action; an id that no branch matches does nothing.
     */
    private fun onBottomSheetOptionSelected(option: BottomSheetOption, libraryItem: EdmodoLibraryItem) {
        when (option.id) {
            0 -> {
                // Started for a result with request code 610, so the edit screen's reply comes
                // back to this fragment; move and copy below start with no result.
                ActivityUtil.startActivityForResult(getFragment(),
                    OperateFolderActivity.createIntent(OperateFolderActivity.Type.EDIT, null, libraryItem, null), 610)
            }
            1 -> {
                ActivityUtil.startActivity(
                    getFragment(), NewSelectFolderActivity.createIntent(
                        NewSelectFolderActivity.Type.MOVE, mediaType, libraryItem))
            }
            2 -> {
                ActivityUtil.startActivity(
                    getFragment(), NewSelectFolderActivity.createIntent(
                        NewSelectFolderActivity.Type.COPY, mediaType, libraryItem))
            }
            3 -> {
                ShareFolderBottomSheetFragment.newInstance(libraryItem).showOnResume(this)
            }
            // Ids 4 and 5 do the same thing and both call addToLibrary.
            4 -> {
                addToLibrary(libraryItem)
            }
            5 -> {
                addToLibrary(libraryItem)
            }
            // Unshare and delete both run deleteItem after confirmation; only the dialog text
            // differs, since id 7 uses the dialog's default wording.
            6 -> {
                DeleteItemDialog.newInstance(getString(R.string.confirm_unshare_library_item),
                    getString(R.string.unshare)) {
                    deleteItem(libraryItem)
                }.showOnResume(this)
            }
            7 -> {
                DeleteItemDialog.newInstance {
                    deleteItem(libraryItem)
                }.showOnResume(this)
            }
            8 -> {
                ActivityUtil.startActivity(getFragment(), EditQuizActivity.createIntent(libraryItem, false))
            }
            9 -> {
                val quizContent = libraryItem.item
                // The assign screen opens only when the wrapped item is a QuizContent that reports
                // itself valid; in every other case the invalid-quiz dialog is shown.
                if (quizContent is QuizContent && quizContent.isValid) {
                    startAssignQuiz(quizContent)
                } else {
                    InvalidQuizDialog.newInstance().showOnResume(this)
                }
            }
            10 -> {
                makePublicCopy(libraryItem.id)
            }
            11 -> {
                ActivityUtil.startActivity(getFragment(), ComposeChatRoomActivity.createIntent(libraryItem, true))
            }
            12 -> {
                ActivityUtil.startActivity(getFragment(), EditAssignmentActivity.createIntent(libraryItem))
            }
            13 -> {
                // If the item is not an Assignment, the safe cast gives null, so title and
                // description are null and the invalid-assignment dialog opens.
                val assignment: Assignment? = libraryItem.item as? Assignment
                val title = assignment?.title
                val description = assignment?.description

                if (title.isNullOrEmpty() || description.isNullOrEmpty()) {
                    InvalidAssignmentDialog.newInstance().showOnResume(this)
                } else {
                    ActivityUtil.startActivity(getFragment(), AssignAssignmentActivity.createIntent(libraryItem))
                }
            }
            14 -> {
                // Reloads the list through refreshData when the dialog's callback fires, so an
                // edited media item shows its new values.
                EditMediaDialog.newInstance(libraryItem) {
                    refreshData()
                }.showOnResume(this)
            }

            15 -> {
                // The composer is opened with this one item and class-and-group recipients.
                ActivityUtil.startActivity(getFragment(), ComposerActivity.createIntent(
                    ComposerData(type = ShareType.CLASS_AND_GROUP,
                        attachments = listOf(libraryItem)),
                    "library_page"
                ))
            }

            16 -> {
                // A missing activity, or one that is not a BaseActivity, leaves the download
                // option doing nothing.
                getActivity()?.let {
                    if (it is BaseActivity<*>) {
                        if (PermissionsUtil.hasWriteExternalStoragePermission(it)) {
                            AttachmentsUtil.downloadFile(
                                Edmodo.getInstance(),
                                libraryItem,
                                null
                            )
                        } else {
                            // The callback is set before the permission request so that a grant
                            // can reach it; a declined permission ends the action quietly.
                            it.setPermissionCallback(object : PermissionCallback {
                                override fun onAllPermissionGranted() {
                                    AttachmentsUtil.downloadFile(
                                        Edmodo.getInstance(),
                                        libraryItem,
                                        null
                                    )
                                }

                                override fun onPermissionDeclined(permission: String) {}
                            })
                            PermissionsUtil.checkAndRequestPermissions(
                                it,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Runs addToLibraryTask for the item in launchUI, together with this fragment.
     */
    private fun addToLibrary(libraryItem: EdmodoLibraryItem) {
        launchUI(getFragment()) { addToLibraryTask(libraryItem) }
    }

    // Builds the bottom-sheet options for a library item, depending on the item's type,
    // the viewer's role and whether the viewer owns the item.
    private fun buildMoreOptions(libraryItem: EdmodoLibraryItem): List<BottomSheetOption> {
        // Options are appended in the order they should appear; wherever delete (id 7) is offered
        // it ends up last, which the index-based insert in the DISCOVER branch relies on.
        val list = mutableListOf<BottomSheetOption>()
        // The branch below is chosen by the runtime type of this wrapped value, checked in order:
        // Folder, QuizContent, Assignment, a nested EdmodoLibraryItem, then every other type,
        // including Link.
        val item = libraryItem.item
        if (item is Folder) {
            // Prefers the embedded creator's id and falls back to the plain creatorId field; both
            // ownership checks for folders compare against this combined value.
            val creatorId = libraryItem.creator?.id ?: libraryItem.creatorId
            // Group context: students get only the backpack option, while non-students get options
            // based on folder depth and ownership.
            if (isGroupType() || isFromGroup) {
                if (AppSession.isStudent()) {
                    list.add(
                        BottomSheetOption(
                            id = 4,
                            drawableLeft = R.drawable.svg_ic_backpack,
                            text = getString(R.string.add_to_backpack)
                        )
                    )
                } else {
                    // Top level of the group library, with no folder pushed. For example, a
                    // creator who is not the group owner gets only unshare, a non-creator group
                    // owner gets unshare plus add to library, and any other non-creator gets only
                    // add to library.
                    if (folderStack.isEmpty()) {
                        // Unshare is granted to either the group owner or the folder's creator.
                        if (AppSession.getCurrentUserId() == groupOwnerId || AppSession.getCurrentUserId() == creatorId) {
                            list.add(
                                BottomSheetOption(
                                    id = 6,
                                    text = getString(R.string.unshare)
                                )
                            )
                        }
                        // Creators are not offered adding their own folder to the library.
                        if (AppSession.getCurrentUserId() != creatorId) {
                            list.add(
                                BottomSheetOption(
                                    id = 5,
                                    text = getString(R.string.add_to_library)
                                )
                            )
                        }
                    } else {
                        // Inside a folder, a non-creator can only copy, while the creator gets the
                        // full edit/move/copy/share/delete set using the same ids (0, 1, 2, 3, 7)
                        // as the personal folder case.
                        if (AppSession.getCurrentUserId() != creatorId) {
                            list.add(
                                BottomSheetOption(
                                    id = 2,
                                    drawableLeft = R.drawable.svg_ic_copy_purple,
                                    text = getString(R.string.copy)
                                )
                            )
                        } else {
                            list.addAll(
                                listOf(
                                    BottomSheetOption(
                                        id = 0,
                                        drawableLeft = R.drawable.svg_ic_edit_purple,
                                        text = getString(R.string.edit)
                                    ),
                                    BottomSheetOption(
                                        id = 1,
                                        drawableLeft = R.drawable.svg_ic_move_purple,
                                        text = getString(R.string.move)
                                    ),
                                    BottomSheetOption(
                                        id = 2,
                                        drawableLeft = R.drawable.svg_ic_copy_purple,
                                        text = getString(R.string.copy)
                                    ),
                                    BottomSheetOption(
                                        id = 3,
                                        drawableLeft = R.drawable.svg_ic_share_purple,
                                        text = getString(R.string.share)
                                    ),
                                    BottomSheetOption(
                                        id = 7,
                                        drawableLeft = R.drawable.svg_ic_delete_purple,
                                        text = getString(R.string.delete)
                                    )
                                )
                            )
                        }
                    }
                }
            } else {
                // Personal library folder: edit, move and copy are always offered, share only to
                // teachers, and delete last. So a teacher sees five options and any other role
                // sees four.
                list.add(
                    BottomSheetOption(
                        id = 0,
                        drawableLeft = R.drawable.svg_ic_edit_purple,
                        text = getString(R.string.edit)
                    )
                )
                list.add(
                    BottomSheetOption(
                        id = 1,
                        drawableLeft = R.drawable.svg_ic_move_purple,
                        text = getString(R.string.move)
                    )
                )
                list.add(
                    BottomSheetOption(
                        id = 2,
                        drawableLeft = R.drawable.svg_ic_copy_purple,
                        text = getString(R.string.copy)
                    )
                )
                // Roles are checked by isTeacher here, not by !isStudent, so any role that is not
                // a teacher also loses share.
                if (AppSession.isTeacher()) {
                    list.add(
                        BottomSheetOption(
                            id = 3,
                            drawableLeft = R.drawable.svg_ic_share_purple,
                            text = getString(R.string.share)
                        )
                    )
                }
                list.add(
                    BottomSheetOption(
                        id = 7,
                        drawableLeft = R.drawable.svg_ic_delete_purple,
                        text = getString(R.string.delete)
                    )
                )
            }
        } else if (item is QuizContent) {
            // Quizzes use their own edit and assign ids (8, 9), separate from folders (0) and
            // assignments (12, 13), so a handler can tell the item kinds apart by option id alone.
            if (isGroupType() || isFromGroup) {
                // Ownership here uses only the embedded creator; unlike folders there is no
                // creatorId fallback, so a null creator always counts as not owned.
                var isOwner = false
                val creator = libraryItem.creator
                if (creator != null) {
                    if (AppSession.getCurrentUserId() == creator.id) {
                        isOwner = true
                    }
                }
                // An owner gets edit, assign, copy, make public copy and delete, in that order.
                if (isOwner) {
                    list.addAll(
                        listOf(
                            BottomSheetOption(
                                id = 8,
                                drawableLeft = R.drawable.svg_ic_edit_purple,
                                text = getString(R.string.edit)
                            ),
                            BottomSheetOption(
                                id = 9,
                                drawableLeft = R.drawable.svg_ic_assign_purple,
                                text = getString(R.string.assign)
                            ),
                            BottomSheetOption(
                                id = 2,
                                drawableLeft = R.drawable.svg_ic_copy_purple,
                                text = getString(R.string.copy)
                            ),
                            BottomSheetOption(
                                id = 10,
                                drawableLeft = R.drawable.svg_ic_copy_purple,
                                text = getString(R.string.make_public_copy)
                            ),
                            BottomSheetOption(
                                id = 7,
                                drawableLeft = R.drawable.svg_ic_delete_purple,
                                text = getString(R.string.delete)
                            )
                        )
                    )
                } else {
                    // A non-owner in a group gets assign, copy and make public copy, with no edit
                    // or delete.
                    list.add(
                        BottomSheetOption(
                            id = 9,
                            drawableLeft = R.drawable.svg_ic_assign_purple,
                            text = getString(R.string.assign)
                        )
                    )
                    list.add(
                        BottomSheetOption(
                            id = 2,
                            drawableLeft = R.drawable.svg_ic_copy_purple,
                            text = getString(R.string.copy)
                        )
                    )
                    list.add(
                        BottomSheetOption(
                            id = 10,
                            drawableLeft = R.drawable.svg_ic_copy_purple,
                            text = getString(R.string.make_public_copy)
                        )
                    )
                }
            } else {
                // Personal quiz: seven options. Direct message (id 11) and move (id 1) appear only
                // here and not in the group quiz lists.
                list.add(
                    BottomSheetOption(
                        id = 8,
                        drawableLeft = R.drawable.svg_ic_edit_purple,
                        text = getString(R.string.edit)
                    )
                )
                list.add(
                    BottomSheetOption(
                        id = 9,
                        drawableLeft = R.drawable.svg_ic_assign_purple,
                        text = getString(R.string.assign)
                    )
                )
                list.add(
                    BottomSheetOption(
                        id = 11,
                        drawableLeft = R.drawable.svg_ic_share_purple,
                        text = getString(R.string.direct_message_2)
                    )
                )
                list.add(
                    BottomSheetOption(
                        id = 1,
                        drawableLeft = R.drawable.svg_ic_move_purple,
                        text = getString(R.string.move)
                    )
                )
                list.add(
                    BottomSheetOption(
                        id = 2,
                        drawableLeft = R.drawable.svg_ic_copy_purple,
                        text = getString(R.string.copy)
                    )
                )
                list.add(
                    BottomSheetOption(
                        id = 10,
                        drawableLeft = R.drawable.svg_ic_copy_purple,
                        text = getString(R.string.make_public_copy)
                    )
                )
                list.add(
                    BottomSheetOption(
                        id = 7,
                        drawableLeft = R.drawable.svg_ic_delete_purple,
                        text = getString(R.string.delete)
                    )
                )
            }
        } else if (item is Assignment) {
            // Assignments follow the quiz pattern with ids 12 and 13, but never get make public
            // copy.
            if (isGroupType() || isFromGroup) {
                // Same null-creator rule as quizzes: without an embedded creator the viewer is
                // treated as a non-owner.
                var isOwner = false
                val creator = libraryItem.creator
                if (creator != null) {
                    if (AppSession.getCurrentUserId() == creator.id) {
                        isOwner = true
                    }
                }
                // An owner gets edit, assign, copy and delete; a non-owner gets only assign and
                // copy.
                if (isOwner) {
                    list.addAll(
                        listOf(
                            BottomSheetOption(
                                id = 12,
                                drawableLeft = R.drawable.svg_ic_edit_purple,
                                text = getString(R.string.edit)
                            ),
                            BottomSheetOption(
                                id = 13,
                                drawableLeft = R.drawable.svg_ic_assign_purple,
                                text = getString(R.string.assign)
                            ),
                            BottomSheetOption(
                                id = 2,
                                drawableLeft = R.drawable.svg_ic_copy_purple,
                                text = getString(R.string.copy)
                            ),
                            BottomSheetOption(
                                id = 7,
                                drawableLeft = R.drawable.svg_ic_delete_purple,
                                text = getString(R.string.delete)
                            )
                        )
                    )
                } else {
                    list.add(
                        BottomSheetOption(
                            id = 13,
                            drawableLeft = R.drawable.svg_ic_assign_purple,
                            text = getString(R.string.assign)
                        )
                    )
                    list.add(
                        BottomSheetOption(
                            id = 2,
                            drawableLeft = R.drawable.svg_ic_copy_purple,
                            text = getString(R.string.copy)
                        )
                    )
                }
            } else {
                // Personal assignment: edit, assign, direct message, move, copy and delete, which
                // is six options.
                list.add(
                    BottomSheetOption(
                        id = 12,
                        drawableLeft = R.drawable.svg_ic_edit_purple,
                        text = getString(R.string.edit)
                    )
                )
                list.add(
                    BottomSheetOption(
                        id = 13,
                        drawableLeft = R.drawable.svg_ic_assign_purple,
                        text = getString(R.string.assign)
                    )
                )
                list.add(
                    BottomSheetOption(
                        id = 11,
                        drawableLeft = R.drawable.svg_ic_share_purple,
                        text = getString(R.string.direct_message_2)
                    )
                )
                list.add(
                    BottomSheetOption(
                        id = 1,
                        drawableLeft = R.drawable.svg_ic_move_purple,
                        text = getString(R.string.move)
                    )
                )
                list.add(
                    BottomSheetOption(
                        id = 2,
                        drawableLeft = R.drawable.svg_ic_copy_purple,
                        text = getString(R.string.copy)
                    )
                )
                list.add(
                    BottomSheetOption(
                        id = 7,
                        drawableLeft = R.drawable.svg_ic_delete_purple,
                        text = getString(R.string.delete)
                    )
                )
            }
        } else if (item is EdmodoLibraryItem) {
            // A library item wrapping another library item is resolved by recursing on the inner
            // one. The nested call reads the same fragment state, and its options are appended to
            // the otherwise empty list.
            list.addAll(buildMoreOptions(item))
        } else {
            // Catch-all for any other content type; Link is singled out below because it gets no
            // download option, and in some branches it gets copy instead.
            if (isGroupType() || isFromGroup) {
                // Students get the backpack option, and for non-Link items also share with and
                // download. For example, a student viewing a Link in a group sees only add to
                // backpack.
                if (AppSession.isStudent()) {
                    list.add(
                        BottomSheetOption(
                            id = 4,
                            drawableLeft = R.drawable.svg_ic_backpack,
                            text = getString(R.string.add_to_backpack)
                        )
                    )
                    if (item !is Link) {
                        list.add(
                            BottomSheetOption(
                                id = 15,
                                drawableLeft = R.drawable.svg_ic_share_with,
                                text = getString(R.string.share_with)
                            )
                        )
                        list.add(
                            BottomSheetOption(
                                id = 16,
                                drawableLeft = R.drawable.svg_ic_download,
                                text = getString(R.string.download)
                            )
                        )
                    }
                } else {
                    // Non-students use the same null-creator ownership rule as quizzes and
                    // assignments.
                    var isOwner = false
                    val creator = libraryItem.creator
                    if (creator != null) {
                        if (AppSession.getCurrentUserId() == creator.id) {
                            isOwner = true
                        }
                    }
                    // An owner gets edit (id 14), direct message, share with and copy, then
                    // download unless the item is a Link, and always delete last.
                    if (isOwner) {
                        list.addAll(
                            listOf(
                                BottomSheetOption(
                                    id = 14,
                                    drawableLeft = R.drawable.svg_ic_edit_purple,
                                    text = getString(R.string.edit)
                                ),
                                BottomSheetOption(
                                    id = 11,
                                    drawableLeft = R.drawable.svg_ic_share_purple,
                                    text = getString(R.string.direct_message_2)
                                ),
                                BottomSheetOption(
                                    id = 15,
                                    drawableLeft = R.drawable.svg_ic_share_with,
                                    text = getString(R.string.share_with)
                                ),
                                BottomSheetOption(
                                    id = 2,
                                    drawableLeft = R.drawable.svg_ic_copy_purple,
                                    text = getString(R.string.copy)
                                )
                            )
                        )
                        if (item !is Link) {
                            list.add(
                                BottomSheetOption(
                                    id = 16,
                                    drawableLeft = R.drawable.svg_ic_download,
                                    text = getString(R.string.download)
                                )
                            )
                        }
                        list.add(
                            BottomSheetOption(
                                id = 7,
                                drawableLeft = R.drawable.svg_ic_delete_purple,
                                text = getString(R.string.delete)
                            )
                        )
                    } else {
                        // A non-owner always gets direct message and share with.
                        list.addAll(
                            listOf(
                                BottomSheetOption(
                                    id = 11,
                                    drawableLeft = R.drawable.svg_ic_share_purple,
                                    text = getString(R.string.direct_message_2)
                                ),
                                BottomSheetOption(
                                    id = 15,
                                    drawableLeft = R.drawable.svg_ic_share_with,
                                    text = getString(R.string.share_with)
                                )
                            )
                        )
                        // A non-owner viewing a Link gets copy, while any other non-Link item gets
                        // download and add to library instead. The add to library entry reuses id
                        // 5 from the folder case, here with an icon.
                        if (item is Link) {
                            list.add(
                                BottomSheetOption(
                                    id = 2,
                                    drawableLeft = R.drawable.svg_ic_copy_purple,
                                    text = getString(R.string.copy)
                                )
                            )
                        } else {
                            list.add(
                                BottomSheetOption(
                                    id = 16,
                                    drawableLeft = R.drawable.svg_ic_download,
                                    text = getString(R.string.download)
                                )
                            )
                            list.add(
                                BottomSheetOption(
                                    id = 5,
                                    drawableLeft = R.drawable.svg_ic_library_small,
                                    text = getString(R.string.add_to_library)
                                )
                            )
                        }
                    }
                }
            } else {
                // Outside a group, edit (id 14) is always first for these items.
                list.add(
                    BottomSheetOption(
                        id = 14,
                        drawableLeft = R.drawable.svg_ic_edit_purple,
                        text = getString(R.string.edit)
                    )
                )
                // Non-teachers viewing the DISCOVER media type get a shorter list without direct
                // message or share with.
                if (!AppSession.isTeacher()) {
                    if (mediaType == LibraryMediaType.DISCOVER) {
                        list.addAll(
                            listOf(
                                BottomSheetOption(
                                    id = 1,
                                    drawableLeft = R.drawable.svg_ic_move_purple,
                                    text = getString(R.string.move)
                                ),
                                BottomSheetOption(
                                    id = 2,
                                    drawableLeft = R.drawable.svg_ic_copy_purple,
                                    text = getString(R.string.copy)
                                ),
                                BottomSheetOption(
                                    id = 7,
                                    drawableLeft = R.drawable.svg_ic_delete_purple,
                                    text = getString(R.string.delete)
                                )
                            )
                        )
                        if (item !is Link) {
                            // Before this insert the list is [edit, move, copy, delete], so index
                            // 3 places download just before delete. For a non-Link item the result
                            // is [edit, move, copy, download, delete], which keeps delete last.
                            list.add(
                                3,
                                BottomSheetOption(
                                    id = 16,
                                    drawableLeft = R.drawable.svg_ic_download,
                                    text = getString(R.string.download)
                                )
                            )
                        }
                        // The early return keeps the share options appended below out of the
                        // DISCOVER list for non-teachers.
                        return list
                    }
                }
                // Reached by teachers, or by non-teachers whose mediaType is not DISCOVER. For a
                // Link, the result is six options: edit, direct message, share with, move, copy,
                // delete.
                list.add(
                    BottomSheetOption(
                        id = 11,
                        drawableLeft = R.drawable.svg_ic_share_purple,
                        text = getString(R.string.direct_message_2)
                    )
                )
                list.add(
                    BottomSheetOption(
                        id = 15,
                        drawableLeft = R.drawable.svg_ic_share_with,
                        text = getString(R.string.share_with)
                    )
                )
                list.add(
                    BottomSheetOption(
                        id = 1,
                        drawableLeft = R.drawable.svg_ic_move_purple,
                        text = getString(R.string.move)
                    )
                )
                list.add(
                    BottomSheetOption(
                        id = 2,
                        drawableLeft = R.drawable.svg_ic_copy_purple,
                        text = getString(R.string.copy)
                    )
                )
                // Links skip download here, as they do in every other branch.
                if (item !is Link) {
                    list.add(
                        BottomSheetOption(
                            id = 16,
                            drawableLeft = R.drawable.svg_ic_download,
                            text = getString(R.string.download)
                        )
                    )
                }
                list.add(
                    BottomSheetOption(
                        id = 7,
                        drawableLeft = R.drawable.svg_ic_delete_purple,
                        text = getString(R.string.delete)
                    )
                )
            }
        }
        // Returns a fresh list on every call, so the caller may keep or change it without
        // affecting later calls.
        return list
    }

    /**
     * Works recursively: a library item that wraps another library item is unwrapped until a
     * Folder, QuizContent, Assignment or other payload picks the title.
     */
    private fun getMoreOptionsTitle(libraryItem: EdmodoLibraryItem): String {
        return when (val item = libraryItem.item) {
            is Folder -> getString(R.string.folder_management)
            is QuizContent -> getString(R.string.quiz_management)
            is Assignment -> getString(R.string.assignment_management)
            is EdmodoLibraryItem -> getMoreOptionsTitle(item)
            else -> getString(R.string.media_management)
        }
    }

    /**
     * Ignores rows that are not library items. The option listener keeps the tapped item so the
     * chosen option applies to it.
     */
    override fun onLibraryItemMoreClick(attachable: Attachable) {
        if (attachable !is EdmodoLibraryItem) {
            return
        }
        val options = buildMoreOptions(attachable)
        val bottomSheetTitle = getMoreOptionsTitle(attachable)
        val fragment = ListSelectionBottomSheetFragment2.newInstance(bottomSheetTitle, options)
        fragment.setListener { option ->
            onBottomSheetOptionSelected(option, attachable)
        }
        fragment.showOnResume(this)
    }

    /**
     * The "Public" folder and system folders never get the button. Any other row, including one
     * that is not a library item, gets it unless multi-select is on.
     */
    override fun shouldShowMoreButton(attachable: Attachable): Boolean {
        val libraryItem = attachable as? EdmodoLibraryItem
        val item = libraryItem?.item
        if (item is Folder) {
            if (libraryItem?.name == "Public") {
                return false
            }
            if (item.isSystemFolder()) {
                return false
            }
        }
        return !isMultipleSelectMode
    }

    override fun onS3UploadPercentageUpdated(localFile: LocalFile) {
        // Each entry the adapter's filter returns for this local file is passed back to update, so
        // only the matching rows are redrawn.
        val map = (adapter as NewLibraryItemsAdapter).filter(UploadFileFilter(localFile))
        for ((key, value) in map) {
            (adapter as NewLibraryItemsAdapter).update(key, value)
        }
    }

    override fun onS3UploadSuccess(localFile: LocalFile) {
        // If no placeholder matches the local file id, the success is ignored.
        val uploadItem = getLibraryUploadItem(localFile)
        if (uploadItem != null) {
            createFileLibraryItem(uploadItem)
        }
    }

    override fun onS3UploadFailure(localFile: LocalFile) {
        val uploadItem = getLibraryUploadItem(localFile)
        if (uploadItem != null) {
            // Sets status to 1 and redraws the whole list; onCreateItemFailure does the same after
            // a failed create step.
            uploadItem.status = 1
            (adapter as NewLibraryItemsAdapter).notifyDataSetChanged()
        }
    }

    override fun onLocalFileCreated(localFile: LocalFile) {
        queueFileToUpload(localFile)
    }

    override fun onNonMediaAttachmentAdded(attachableList: List<Attachable>) {
        // Only Link attachments are handled here; any other type in the list is skipped.
        for (item in attachableList) {
            when (item) {
                is Link -> {
                    onLinkCreated(item)
                }
            }
        }
    }

    override fun onOpenImageGalleryClick() {
        attachmentManager?.onOpenImageGalleryClick()
    }

    override fun onOpenVideoGalleryClick() {
        attachmentManager?.onOpenVideoGalleryClick()
    }

    override fun onTakeNewPhotoClick() {
        attachmentManager?.onTakePhotoClick()
    }

    override fun onTakeNewVideoClick() {
        attachmentManager?.onTakeVideoClick()
    }

    /**
     * A null or unlisted type is still stored, but the label keeps its old text.
     */
    internal fun setCurrentMediaType(mediaType: LibraryMediaType?) {
        this.mediaType = mediaType
        when (mediaType) {
            LibraryMediaType.MEDIA -> {
                binding.tvMediaType.text = Edmodo.getStringById(R.string.media)
            }
            LibraryMediaType.ASSIGNMENT -> {
                binding.tvMediaType.text = Edmodo.getStringById(R.string.assignment)
            }
            LibraryMediaType.QUIZ -> {
                binding.tvMediaType.text = Edmodo.getStringById(R.string.quiz)
            }
            LibraryMediaType.DISCOVER -> {
                binding.tvMediaType.text = Edmodo.getStringById(R.string.discover)
            }
            else -> {
            }
        }
    }

    /**
     * Matches only placeholder upload items, by local file id. It is a linear scan that returns
     * the first match.
     */
    private fun getLibraryUploadItem(localFile: LocalFile): EdmodoLibraryItem? {
        for (item in (adapter as NewLibraryItemsAdapter).list) {
            if (item != null && item.isUploadItem && item.localFile?.id == localFile.id) {
                return item
            }
        }
        return null
    }

    private fun createFileLibraryItem(uploadItem: EdmodoLibraryItem) {
        // The new File is built from the uploaded file's name, S3 name, size and thumbnail, and it
        // keeps the placeholder's folderId.
        val localFile = uploadItem.localFile ?: return
        val file = File(
            localFile.originalFilename,
            localFile.s3Filename,
            localFile.size,
            localFile.thumbUrl
        )

        val libraryItem = EdmodoLibraryItem(
            uploadItem.folderId,
            "file",
            file
        )

        // Insert before the first item that is neither an upload item, a header row nor a folder (shared folders included).
        var indexToInsert = 0
        for ((index, li) in (adapter as NewLibraryItemsAdapter).list.withIndex()) {
            li ?: continue
            val typeInt = li.typeInt
            if (li.isUploadItem || typeInt == 0 || typeInt == 9) {
                continue
            }
            if (typeInt == 7) {
                val sharedItem = li.item as? EdmodoLibraryItem ?: continue
                if (sharedItem.typeInt == 0) {
                    continue
                }
            }
            // The result is one before the first qualifying index. For example, with [upload,
            // folder, folder, file], the file is at 3 and indexToInsert is 2. If no item
            // qualifies, the value stays 0.
            indexToInsert = index - 1
            break
        }

        // The placeholder and the computed index are handed to the create action, which runs on
        // the UI coroutine.
        launchUI { createFileLibraryItemTask(uploadItem, indexToInsert, libraryItem) }
    }

    internal fun onCreateItemFailure(uploadItem: EdmodoLibraryItem) {
        uploadItem.status = 1
        (adapter as NewLibraryItemsAdapter).notifyDataSetChanged()
    }

    /**
     * scroll the recyclerView to a specified location.
     */
    internal fun scrollToPosition(position: Int) {
        // Aligns the item to the top edge with offset 0. Nothing happens if the view has no
        // LinearLayoutManager.
        val recyclerView: RecyclerView? = requireView().findViewById(R.id.recyclerView)
        (recyclerView?.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(position, 0)
    }

    /**
     * In a group, the parent is the top of the id stack. Otherwise it is the current folder's id.
     * Both fall back to 0.
     */
    internal fun getParentFolderId(): Long {
        return if (isGroupType()) {
            parentIdStack.lastOrNull() ?: 0L
        } else {
            currentFolder?.id ?: 0L
        }
    }

    private fun queueFileToUpload(localFile: LocalFile) {
        val uploadItem = EdmodoLibraryItem(localFile, getParentFolderId())
        val list = (adapter as NewLibraryItemsAdapter).list
        // If the first row has typeInt 9, the placeholder goes in at index 1 so that row stays
        // first; otherwise it goes in at 0. The list then scrolls to the top.
        val index = if (list.isNotEmpty() && list[0]?.typeInt == 9) 1 else 0
        (adapter as NewLibraryItemsAdapter).add(index, uploadItem)
        scrollToPosition(0)

        // The A/B flag picks between the library-specific upload and the plain upload. Both report
        // back through the S3 callbacks above.
        if (ABTestUtils.isLibraryStorageLimitationEnable()) {
            attachmentManager?.uploadLocalFile2Library(localFile)
        } else {
            attachmentManager?.uploadLocalFile(localFile)
        }
        showNormalView()
    }

    private fun onLinkCreated(link: Link) {
        // The link work runs on IO. The toast, list refresh and storage refresh wait until it
        // finishes, so the refreshed list includes the new link.
        launchUI {
            withIO {
                LinkItemCreator(this@NewEdmodoLibraryFragment, link).create()
            }
            ToastUtil.showShort(R.string.link_successfully_added)
            refreshData()
            fetchStorageInfo()
        }
    }

    private fun onLibraryItemClick(item: EdmodoLibraryItem) {
        // Dispatches on typeInt: 0 opens a folder, 1 previews the file, 5 opens the quiz editor,
        // and the other listed types are shown directly. Unknown types do nothing.
        when (item.typeInt) {
            0 -> {
                onFolderClicked(item)
            }
            1 -> {
                previewFile(item)
            }
            2,
            3,
            4,
            6,
            10 -> {
                AttachmentsUtil.showAttachment(activity, item, 1)
            }
            5 -> {
                ActivityUtil.startActivity(FragmentExtension.getFragment(this), EditQuizActivity.createIntent(item, true))
            }
            7,
            8 -> {
                // Types 7 and 8 wrap another library item, and the wrapped item's typeInt decides
                // what happens; a wrapper without one is ignored.
                var sharedItem = item.item as? EdmodoLibraryItem ?: return
                when (sharedItem.typeInt) {
                    0 -> {
                        // A shared folder without a creator takes its creator and
                        // classificationType from the wrapper before it is opened. A folder that
                        // has a creator is opened unchanged.
                        sharedItem = if (sharedItem.creator == null) {
                            sharedItem.copy(
                                creator = item.creator,
                                classificationType = item.classificationType
                            )
                        } else {
                            sharedItem
                        }
                        onFolderClicked(sharedItem)
                    }
                    1 -> {
                        // Previews the wrapper, not the wrapped item.
                        previewFile(item)
                    }
                    2,
                    3,
                    4,
                    5,
                    6,
                    10 -> {
                        // A shared type 5 is downloaded and shown here, not opened in the quiz
                        // editor as an unshared one is.
                        downloadAndShowSharedItem(item)
                    }
                }
            }
            else -> {
                // Do nothing
            }
        }
    }

    private fun previewFile(item: EdmodoLibraryItem) {
        // Same helper as the direct attachment case, but called with mode 5 instead of 1.
        AttachmentsUtil.showAttachment(activity, item, 5)
    }

    private fun downloadAndShowSharedItem(item: EdmodoLibraryItem) {
        val attachable = item.item

        // Does nothing unless the fragment is attached and the wrapped item is LongIdentifiable,
        // which is the type NestedItemCoroutine needs.
        if (isAdded && attachable is LongIdentifiable) {
            launchUI(this) {
                // The nested item is loaded off the main thread, and the attachment is shown back
                // on the UI coroutine.
                val nestedItem = withIO {
                    NestedItemCoroutine(attachable)()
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
                withIO { DeleteItemCoroutine(item)() }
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
            DeleteItemListCoroutine(itemList, this@NewEdmodoLibraryFragment)()
        }
    }

    private fun makePublicCopy(itemId: Long) {
        // The wait indicator is hidden in finally, so it is dismissed whether the copy succeeds or
        // fails.
        showWaitIndicator(false)
        launchUI {
            try {
                withIO { MakePublicCopyCoroutine(itemId)() }
                ToastUtil.showShort(R.string.make_public_copy_success)
            } catch (e: NetworkError) {
                LogUtil.e(e) { "Failed to make public copy" }
                NetworkErrorHandler.showToast(e)
            } finally {
                hideWaitIndicator()
            }
        }
    }

    private fun libraryItemDelete(itemId: Long) {
        val adapter = adapter
        // Removes only the first row with a matching id. When no row matches, storage info is not
        // fetched again.
        val item = adapter.list.firstOrNull { it?.id == itemId }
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
        val folderId = getParentFolderId()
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
        val existedMovedItemList = (adapter).list.filter { it != null && movedIdList.contains(it.id) }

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

    /**
     * A NetworkError raised while awaiting shows the general error toast instead of opening the
     * screen.
     */
    private fun startAssignQuiz(quizContent: QuizContent) {
        launchUI {
            showWaitIndicator(true)

            try {
                // A null deferred gives null content here, so the activity is not started.
                val content = getQuizContentDefAsync(quizContent.id)?.await()
                val grades = getGradesDefAsync()?.await()
                val subjects = getSubjectsDefAsync()?.await()
                val labels = getLabelsDefAsync()?.await()

                // Only the quiz content must be non-null; grades, subjects and labels are passed
                // along even when they are null.
                content?.run {
                    ActivityUtil.startActivity(
                        this@NewEdmodoLibraryFragment.getFragment(),
                        AssignQuizActivity.createIntent(
                            this,
                            grades,
                            subjects,
                            labels
                        )
                    )
                }
            } catch (e: NetworkError) {
                ToastUtil.showShort(R.string.error_general)
            } finally {
                hideWaitIndicator()
            }
        }
    }

    /**
     * A NetworkError caught here shows its own toast and returns null, which startAssignQuiz
     * treats as having no content.
     */
    private suspend fun getQuizContentDefAsync(quizContentId: Long): Deferred<QuizContent?>? {
        return try {
            asyncIO { QuizContentDefCoroutine(quizContentId)() }
        } catch (e: NetworkError) {
            NetworkErrorHandler.showToast(e)
            null
        }
    }

    /**
     * Returns null if a NetworkError is caught here, and the caller then passes null grades to the
     * screen.
     */
    private suspend fun getGradesDefAsync(): Deferred<List<QuizGrade>?>? {
        return try {
            asyncIO {
                // Grades are loaded once and then reused.
                if (quizGradeList == null) {
                    quizGradeList = OneAPI.service.getQuizGradeList()
                }
                quizGradeList
            }
        } catch (e: NetworkError) {
            null
        }
    }

    /**
     * Returns a Deferred that runs on the IO dispatcher and yields the cached subject list if
     * present, otherwise fetches it from OneAPI and stores it in quizSubjectList before returning
     * it.
     */
    private suspend fun getSubjectsDefAsync(): Deferred<List<QuizSubject>?>? {
        try {
            return asyncIO {
                quizSubjectList ?: OneAPI.getService().getQuizSubjectList().also { quizSubjectList = it }
            }
        } catch (e: NetworkError) {
            return null
        }
    }

    /**
     * Same pattern as getSubjectsDefAsync, backed by the quizLabelList cache.
     */
    private suspend fun getLabelsDefAsync(): Deferred<List<QuizLabel>?>? {
        try {
            return asyncIO {
                quizLabelList ?: OneAPI.getService().getQuizLabelList().also { quizLabelList = it }
            }
        } catch (e: NetworkError) {
            return null
        }
    }

    /**
     * Shows the wait indicator first, and the finally block hides it again on both success and
     * NetworkError, so the indicator is always dismissed.
     */
    private fun moveFolder(moveItemId: Long, targetFolderId: Long) {
        showWaitIndicator(false)
        launchUI {
            try {
                withIO {
                    OneAPI.getService().moveFolder(moveItemId, targetFolderId)
                }
                // Runs back on the UI coroutine after withIO returns, so the toast is shown only
                // when the server call completed without throwing.
                ToastUtil.showShort(R.string.content_moved_successfully)
            } catch (e: NetworkError) {
                // The move may have partly happened, so reload now or on the next resume.
                if (isResumed) {
                    refreshData()
                } else {
                    needRefresh = true
                }
                LogUtil.e(e) { "Failed to move library item" }
            } finally {
                hideWaitIndicator()
            }
        }
    }

    interface OnMultipleSelectAndDragListener {
        /**
         * To show Drag state for user to move files/folders
         * @param isDragging should drag state be enabled
         */
        fun onShowDragState(isDragging: Boolean)

        /**
         * To show the multiple selection state for library
         * @param isVisible whether the multiple selection state is visible
         *
         */
        fun onShowMultipleState(isVisible: Boolean)
    }

    /**
     * Returns true when the arguments held a non-null attachment list, even an empty one. The key
     * is removed first, so a second call sees nothing and returns false. Links are passed to
     * onLinkCreated, LocalFiles are queued for upload, and any other Attachable type is ignored.
     */
    private fun handleSharedItems(): Boolean {
        arguments?.run {
            if (containsKey(BUNDLE_KEY_ATTACHMENTS)) {
                val attachments: List<Attachable>? = getParcelableArrayList(BUNDLE_KEY_ATTACHMENTS)
                remove(BUNDLE_KEY_ATTACHMENTS)
                if (attachments != null) {
                    for (attachment in attachments) {
                        if (attachment is Link) {
                            onLinkCreated(attachment)
                        } else if (attachment is LocalFile) {
                            queueFileToUpload(attachment)
                        }

                    }
                    return true
                }
            }
        }

        return false
    }

    private fun isLibraryType(): Boolean {
        return libraryType == EdmodoLibraryType.TYPE_LIBRARY
    }

    internal fun isSearchType(): Boolean {
        return libraryType == EdmodoLibraryType.TYPE_SEARCH
    }

    private fun isFolderDetailType(): Boolean {
        return libraryType == EdmodoLibraryType.TYPE_FOLDER_DETAIL
    }

    private fun isGroupType(): Boolean {
        return libraryType == EdmodoLibraryType.TYPE_GROUP
    }

    private fun needShowLongPressGuide(): Boolean {
        // False when arguments are null or when the attachments key is present. Because
        // handleSharedItems removes that key, calling this afterwards no longer reflects whether
        // shared items arrived.
        return libraryType == EdmodoLibraryType.TYPE_LIBRARY && arguments?.run { !containsKey(BUNDLE_KEY_ATTACHMENTS) } ?: false
    }

    /**
     * Delivered on the main thread, so fields and the listener callback are touched from the UI
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGroupOwnerChanged(event: SubscribeEvent.GroupOwnerChanged) {
        // Admin status is always cleared on an owner change. The new owner id is null if any link
        // in the membership chain is null.
        isGroupAdmin = false
        groupOwnerId = event.membership?.group?.owner?.id
        // Tells the listener again, so it can recompute whatever depends on the updated owner and
        // admin fields.
        mVisibleToUserListener?.onFragmentVisibleToUser(this)
    }

    // Returns a fixed type string for every mode of this fragment.
    override val postType: String? get() = "library_item"

    /**
     * No-op: retry clicks on upload items trigger nothing here.
     */
    override fun onUploadRetryButtonClick(uploadItem: EdmodoLibraryItem) {
    }

    /**
     * No-op: the base class's request to show a loading view has no effect in this fragment.
     */
    override fun showLoadingView() {
    }

    /**
     * The sheet IDs are distinct, consecutive ints from 0 to 16. A new bottom-sheet action needs a
     * value that is not already taken.
     */
    companion object {
        const val ID_DEFAULT_FOLDER = 0L
        const val PUBLIC_FOLDER = "Public"
        private const val SHEET_ID_FOLDER_EDIT = 0
        private const val SHEET_ID_MOVE = 1
        private const val SHEET_ID_COPY = 2
        private const val SHEET_ID_FOLDER_SHARE = 3
        private const val SHEET_ID_ADD_TO_BACKPACK = 4
        private const val SHEET_ID_ADD_TO_LIBRARY = 5
        private const val SHEET_ID_FOLDER_UN_SHARE = 6
        private const val SHEET_ID_DELETE = 7
        private const val SHEET_ID_QUIZ_EDIT = 8
        private const val SHEET_ID_QUIZ_ASSIGN = 9
        private const val SHEET_ID_QUIZ_PUBLIC_COPY = 10
        private const val SHEET_ID_DIRECT_MESSAGE = 11
        private const val SHEET_ID_ASSIGNMENT_EDIT = 12
        private const val SHEET_ID_ASSIGNMENT_ASSIGN = 13
        private const val SHEET_ID_MEDIA_EDIT = 14
        private const val SHEET_ID_MEDIA_SHARE = 15
        private const val SHEET_ID_MEDIA_DOWNLOAD = 16

        private const val BUNDLE_KEY_ATTACHMENTS = "attachments"

        /**
         * Plain constructor for a mode. Only the type is stored, so every other field keeps its
         * default.
         */
        fun newInstance(type: EdmodoLibraryType): NewEdmodoLibraryFragment {
            return NewEdmodoLibraryFragment().applyArguments(LibraryTypeArguments(type))
        }

        /**
         * Create fragment instance for library search
         *
         * @param filterFileTypes  filter file types
         * @param filterOwnerType  filter owner
         * @param isFromGroup      isFromGroup
         */
        fun newInstance(type: EdmodoLibraryType, filterFileTypes: List<LibraryFilterFileType>?,
                        filterOwnerType: LibraryFilterOwnerType?, isFromGroup: Boolean, groupId: Long?,
                        folderId: Long?): NewEdmodoLibraryFragment {
            return NewEdmodoLibraryFragment().applyArguments(FilteredLibraryArguments(
                type, filterFileTypes, filterOwnerType, isFromGroup, groupId, folderId))
        }

        /**
         * Create fragment instance for library items
         *
         * @param folder           folder
         * @param mediaType        media type
         * @param filterFileTypes  filter file types
         * @param filterOwnerType  filter owner
         * @param sortType         sort type
         * @param isFromGroup      isFromGroup
         */
        fun newInstance(folder: EdmodoLibraryItem?, mediaType: LibraryMediaType?, filterFileTypes: List<LibraryFilterFileType>?,
                        filterOwnerType: LibraryFilterOwnerType?, sortType: LibrarySortType?, isFromGroup: Boolean, groupId: Long? = null): NewEdmodoLibraryFragment {
            return NewEdmodoLibraryFragment().applyArguments(FolderDetailArguments(
                folder, mediaType, filterFileTypes, filterOwnerType, sortType, isFromGroup, groupId))
        }

        /**
         * The library of media (TYPE_LIBRARY, MEDIA) with items shared into the app. This is
         * also the mode in which needShowLongPressGuide checks the attachments key.
         */
        fun newInstance(attachments: List<Attachable>?): NewEdmodoLibraryFragment {
            return NewEdmodoLibraryFragment().applyArguments(MediaLibraryArguments(attachments))
        }

        /**
         * Group entry point (TYPE_GROUP); the enterprise flag defaults to false.
         */
        fun newInstance(groupId: Long, matomoPath: String?, isGroupAdmin: Boolean, groupOwnerId: Long, isFromEnterpriseGroup: Boolean = false): NewEdmodoLibraryFragment {
            return NewEdmodoLibraryFragment().applyArguments(GroupLibraryArguments(
                matomoPath, groupId, isGroupAdmin, groupOwnerId, isFromEnterpriseGroup))
        }
    }

}
