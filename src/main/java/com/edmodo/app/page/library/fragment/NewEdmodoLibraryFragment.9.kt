/*
 * Shows and manages library items in one of several modes (the whole library, a search, a folder's
 * contents or a group's library), where the mode and its settings are written into the fragment's
 * arguments by the companion's factory methods and later read back into the fields. Predicates on
 * libraryType decide which behaviours apply. Quiz subjects and labels are fetched once on a
 * background coroutine and kept in fields for reuse. Moving an item calls the network from a UI
 * coroutine, and a failure there schedules a reload. Attachments shared into the fragment are
 * taken from the arguments once and dispatched by type, and an event bus subscriber updates group
 * ownership state.
 */
package com.edmodo.app.page.library.fragment

import com.edmodo.androidlibrary.R
import com.edmodo.app.base.BasePagedFragment2
import com.edmodo.app.base.FragmentVisibleToUserListener
import com.edmodo.app.base.hideWaitIndicator
import com.edmodo.app.base.showWaitIndicator
import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.Link
import com.edmodo.app.model.datastructure.LocalFile
import com.edmodo.app.model.datastructure.library.EdmodoLibraryItem
import com.edmodo.app.model.datastructure.quizzes.QuizLabel
import com.edmodo.app.model.datastructure.quizzes.QuizSubject
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.page.attachment.AttachOperationCallback
import com.edmodo.app.page.attachment.AttachmentManager
import com.edmodo.app.page.group.fragment.GroupInitFABListener
import com.edmodo.app.page.library.EdmodoLibraryActivity
import com.edmodo.app.page.library.data.EdmodoLibraryType
import com.edmodo.app.page.library.data.LibraryFilterFileType
import com.edmodo.app.page.library.data.LibraryFilterOwnerType
import com.edmodo.app.page.library.data.LibraryMediaType
import com.edmodo.app.page.library.data.LibrarySortType
import com.edmodo.app.page.library.view.NewLibraryItemViewHolder
import com.edmodo.app.page.stream.composer.SketchTrackingUtil
import com.edmodo.app.util.event.SubscribeEvent
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.ToastUtil
import com.edmodo.library.core.kotlin.applyArguments
import com.edmodo.library.core.kotlin.asyncIO
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.withIO
import kotlinx.coroutines.Deferred
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class NewEdmodoLibraryFragment : BasePagedFragment2(), GroupInitFABListener, LibraryAddFileBottomSheetFragment.LibraryAddFileListener,
        NewLibraryItemViewHolder.LibraryItemViewHolderListener, AttachmentManager.AttachmentManagerListener, AttachOperationCallback, SketchTrackingUtil.SketchInitiator {

    /**
     * Group path string, filled only through the group factory method's
     * BUNDLE_KEY_GROUP_MATOMO_PATH argument.
     */
    private var matomoPath: String? = null
    var mediaType: LibraryMediaType? = null
    var filterFileTypes: List<LibraryFilterFileType>? = null
    var filterOwnerType: LibraryFilterOwnerType? = null
    var sortType: LibrarySortType? = null
    private var isFromGroup = false
    private var groupId: Long? = null
    private var isGroupAdmin = false
    private var groupOwnerId: Long? = null
    private var folderId: Long? = null
    private var libraryType: EdmodoLibraryType = EdmodoLibraryType.TYPE_LIBRARY
    private var mVisibleToUserListener: FragmentVisibleToUserListener? = null
    /**
     * Cache for getSubjectsDefAsync. Once it is non-null, later calls skip the network.
     */
    private var quizSubjectList: List<QuizSubject>? = null
    private var quizLabelList: List<QuizLabel>? = null
    /**
     * Set when a failed move happens while the fragment is not resumed, so the list can be
     * reloaded later instead of immediately.
     */
    private var needRefresh = false
    private var isFromEnterpriseGroup: Boolean = false

    /**
     * Returns a Deferred that runs on the IO dispatcher and yields the cached subject list if
     * present, otherwise fetches it from OneAPI and stores it in quizSubjectList before returning
     * it.
     */
    private suspend fun getSubjectsDefAsync(): Deferred<List<QuizSubject>?>? {
        try {
            return asyncIO {
                quizSubjectList ?: OneAPI.getService().quizSubjectList.also { quizSubjectList = it }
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
                quizLabelList ?: OneAPI.getService().quizLabelList.also { quizLabelList = it }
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


    companion object {
        private const val ARG_INTERNAL_TYPE = "ARG_INTERNAL_TYPE"
        private const val BUNDLE_KEY_FOLDER = "BUNDLE_KEY_FOLDER"
        private const val BUNDLE_KEY_MEDIA_TYPE = "media_type"
        private const val BUNDLE_KEY_SORT_TYPE = "sort_type"
        private const val BUNDLE_KEY_FILTER_FILE_TYPE = "filter_file_type"
        private const val BUNDLE_KEY_FILTER_OWNER = "filter_owner"
        private const val BUNDLE_KEY_IS_FROM_GROUP = "BUNDLE_KEY_IS_FROM_GROUP"
        private const val BUNDLE_KEY_GROUP_MATOMO_PATH = "matomo_path_for_group"
        private const val BUNDLE_KEY_IS_GROUP_ADMIN = "admin"
        private const val BUNDLE_KEY_IS_FROM_ENTERPRISE_GROUP = "is_from_enterprise_group"
        private const val BUNDLE_KEY_FOLDER_ID = "folder_id"
        private const val BUNDLE_KEY_OWNER_ID = "owner_id"
        private const val BUNDLE_KEY_ATTACHMENTS = "attachments"

        /**
         * Plain constructor for a mode. Only the type is stored, so every other field keeps its
         * default.
         */
        fun newInstance(type: EdmodoLibraryType): NewEdmodoLibraryFragment {
            return NewEdmodoLibraryFragment().applyArguments {
                putSerializable(ARG_INTERNAL_TYPE, type)
            }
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
            return NewEdmodoLibraryFragment().applyArguments {
                putSerializable(ARG_INTERNAL_TYPE, type)
                // Only an ArrayList is stored as it is. Null or any other List implementation is
                // stored as an empty ArrayList, so those filters read back as empty.
                putSerializable(BUNDLE_KEY_FILTER_FILE_TYPE, filterFileTypes as? ArrayList<LibraryFilterFileType> ?: arrayListOf())
                putSerializable(BUNDLE_KEY_FILTER_OWNER, filterOwnerType)
                putBoolean(BUNDLE_KEY_IS_FROM_GROUP, isFromGroup)
                // Null group and folder ids are written as 0L, so a reader cannot tell a missing
                // id from an id of zero.
                putLong(EdmodoLibraryActivity.EXTRA_KEY_GROUP_ID, groupId ?: 0L)
                putLong(BUNDLE_KEY_FOLDER_ID, folderId ?: 0L)
            }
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
            return NewEdmodoLibraryFragment().applyArguments {
                // The mode is fixed to TYPE_FOLDER_DETAIL whatever the caller passes, and the
                // folder item travels as a Parcelable.
                putSerializable(ARG_INTERNAL_TYPE, EdmodoLibraryType.TYPE_FOLDER_DETAIL)
                putParcelable(BUNDLE_KEY_FOLDER, folder)
                putSerializable(BUNDLE_KEY_MEDIA_TYPE, mediaType)
                putSerializable(BUNDLE_KEY_FILTER_FILE_TYPE, filterFileTypes as? ArrayList<LibraryFilterFileType> ?: arrayListOf())
                putSerializable(BUNDLE_KEY_FILTER_OWNER, filterOwnerType)
                putSerializable(BUNDLE_KEY_SORT_TYPE, sortType)
                putBoolean(BUNDLE_KEY_IS_FROM_GROUP, isFromGroup)
                // Unlike the search factory, the group id key is written only when groupId is
                // non-null, so it is absent from the arguments rather than set to 0.
                groupId?.run { putLong(EdmodoLibraryActivity.EXTRA_KEY_GROUP_ID, this) }
            }
        }

        /**
         * No ARG_INTERNAL_TYPE is written, so libraryType keeps its TYPE_LIBRARY default. This is
         * also the mode in which needShowLongPressGuide checks the attachments key.
         */
        fun newInstance(attachments: List<Attachable>?): NewEdmodoLibraryFragment {
            return NewEdmodoLibraryFragment().applyArguments {
                // The list is copied into an ArrayList because putParcelableArrayList needs that
                // type. A null list is stored as a null value, which still counts as present to
                // containsKey.
                putParcelableArrayList(BUNDLE_KEY_ATTACHMENTS, attachments?.let { ArrayList(it) })
            }
        }

        /**
         * Group entry point. It also uses TYPE_FOLDER_DETAIL and always sets
         * BUNDLE_KEY_IS_FROM_GROUP to true, and the enterprise flag defaults to false.
         */
        fun newInstance(groupId: Long, matomoPath: String?, isGroupAdmin: Boolean, groupOwnerId: Long, isFromEnterpriseGroup: Boolean = false): NewEdmodoLibraryFragment {
            return NewEdmodoLibraryFragment().applyArguments {
                putSerializable(ARG_INTERNAL_TYPE, EdmodoLibraryType.TYPE_FOLDER_DETAIL)
                putBoolean(BUNDLE_KEY_IS_FROM_GROUP, true)
                putLong(EdmodoLibraryActivity.EXTRA_KEY_GROUP_ID, groupId)
                putString(BUNDLE_KEY_GROUP_MATOMO_PATH, matomoPath)
                putBoolean(BUNDLE_KEY_IS_GROUP_ADMIN, isGroupAdmin)
                putLong(BUNDLE_KEY_OWNER_ID, groupOwnerId)
                putBoolean(BUNDLE_KEY_IS_FROM_ENTERPRISE_GROUP, isFromEnterpriseGroup)
            }
        }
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

    override fun getPostType(): String? {
        // Returns a fixed type string for every mode of this fragment.
        return "library_item"
    }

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
}
