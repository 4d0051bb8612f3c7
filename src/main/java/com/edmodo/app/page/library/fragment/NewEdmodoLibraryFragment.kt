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

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.activity.OnBackPressedCallback
import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.databinding.NewEdmodoLibraryFragmentBinding
import com.edmodo.app.Edmodo
import com.edmodo.app.application.env.AppSession
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.base.BasePagedFragment2
import com.edmodo.app.base.FragmentVisibleToUserListener
import com.edmodo.app.model.datastructure.library.EdmodoLibraryItem
import com.edmodo.app.model.datastructure.library.LibraryFilterParam
import com.edmodo.app.model.datastructure.quizzes.QuizGrade
import com.edmodo.app.model.datastructure.quizzes.QuizLabel
import com.edmodo.app.model.datastructure.quizzes.QuizSubject
import com.edmodo.app.page.attachment.AttachOperationCallback
import com.edmodo.app.page.attachment.AttachmentManager
import com.edmodo.app.page.attachment.ClassroomAttachmentManager
import com.edmodo.app.page.attachment.EdmodoAttachmentManager
import com.edmodo.app.page.group.fragment.GroupInitFABListener
import com.edmodo.app.page.library.data.EdmodoLibraryType
import com.edmodo.app.page.library.data.LibraryFilterFileType
import com.edmodo.app.page.library.data.LibraryFilterOwnerType
import com.edmodo.app.page.library.data.LibraryMediaType
import com.edmodo.app.page.library.data.LibrarySortType
import com.edmodo.app.page.library.drag.DragTouchCallback
import com.edmodo.app.page.library.view.NewLibraryItemViewHolder
import com.edmodo.app.page.library.view.NewLibraryItemsAdapter
import com.edmodo.app.page.stream.composer.SketchTrackingUtil
import com.edmodo.app.util.EventBusUtil
import com.edmodo.library.core.kotlin.getParcelableList
import com.edmodo.ui.button.EdmFloatButton
import com.github.clans.fab.FloatingActionMenu
import java.util.ArrayList

/**
 * Acts as the listener for the add-file bottom sheet, the item view holders, the attachment
 * manager and sketch tracking, so all of those call back into this one instance.
 */
class NewEdmodoLibraryFragment : BasePagedFragment2<NewEdmodoLibraryFragmentBinding, NewLibraryItemsAdapter>(),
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

        (activity as? BaseActivity)?.let {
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
     * Only the attachment manager state, the library type and the search key are written here. On
     * recreation, onCreate reads every other key from this same bundle.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        attachmentManager?.onSaveInstanceState(outState)
        outState.putSerializable("edmodo_library_type", libraryType)
        outState.putString("edmodo_search_key", searchKey)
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
            editText.hint = if (AppSession.isTeacher()) {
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
                binding.contentSearchView.editText.requestFocus()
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
    }

}
