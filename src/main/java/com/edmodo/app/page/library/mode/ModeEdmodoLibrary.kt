/*
 * Holds the folder-navigation and display state for one library screen, and supplies the per-kind
 * hooks that the owning fragment calls. Navigation keeps two parallel stacks. downOneLevel pushes
 * an item and its id, upOneLevel pops both, and getCurrentFolderId reads the top id, which
 * getLibraryItems sends with the page number. restoreStates and saveStates round-trip the state
 * through a Bundle under fixed keys. Only the id stack is written, so folderStack starts empty
 * after a restore. Subclasses override the should*, toggle and menu hooks to decide what the
 * fragment shows.
 */
package com.edmodo.app.page.library.mode

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import com.edmodo.app.model.datastructure.Folder
import com.edmodo.app.model.datastructure.library.EdmodoLibraryItem
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.app.page.library.fragment.EdmodoLibraryFragment

/**
 * Base class for defining specialties of different kinds of Edmodo Library. Subclasses such as
 * [ModeLibrary] and [ModeGroup] goes here for their specialties of
 * using [EdmodoLibraryFragment].
 */
abstract class ModeEdmodoLibrary(val fragment: EdmodoLibraryFragment) {

    companion object {
        /**
         * Returned as the current folder id whenever the id stack is empty, so
         * isCurrentDefaultFolder is true at the root.
         */
        const val ID_DEFAULT_FOLDER = 0L

        /**
         * getNoDataType picks one of these two values; the base class answers NO_DATA_TYPE_LIBRARY
         * and ModeGroup answers NO_DATA_TYPE_GROUP.
         */
        const val NO_DATA_TYPE_GROUP = 0
        const val NO_DATA_TYPE_LIBRARY = 1
    }

    // ID of segmentation in the request of fetching library items
    // Not all types of library will use this identityId.
    // -1 is the default value for not being used state.
    var identityId = -1L

    // The flag to notify the children Edmodo library fragments that they are editable for user
    // so that they can decide whether to provide interactions or not.
    @get:JvmName("isEditingEnabledProp")
    var isEditingEnabled = false
        private set

    // The path for Matomo tracking.
    var matomoPath: String? = null

    // The ID stack of visiting folders.
    // When the stack is empty, we are in the root of edmodo library.
    protected val mParentIdStack = mutableListOf<Long>()

    // The EdmodoLibraryItem stack of visiting folders.
    // When the stack is empty, we are in the root of edmodo library.
    protected val folderStack = mutableListOf<EdmodoLibraryItem>()

    /**
     * saveStates writes this value under "edmodo_library_type".
     */
    abstract fun getType(): EdmodoLibraryFragment.Type
    val type: EdmodoLibraryFragment.Type @JvmName("typeProp") get() = getType()

    /**
     * A null bundle leaves every field unchanged. With a bundle, missing keys give false, null, an
     * empty stack and -1.
     */
    open fun restoreStates(arguments: Bundle?) {
        arguments ?: return

        isEditingEnabled = arguments.getBoolean("editing_enabled")
        matomoPath = arguments.getString("matomo_path")

        // The stack is cleared first, so a second restore replaces its contents rather than
        // appending to them.
        with(mParentIdStack) {
            clear()
            arguments.getLongArray("parent_id_stack")?.let {
                addAll(it.toList())
            }
        }

        identityId = arguments.getLong("identity_id", -1L)
    }

    /**
     * These keys must match the ones restoreStates reads. folderStack is not written, so only the
     * ids survive.
     */
    open fun saveStates(outState: Bundle) {
        outState.apply {
            putSerializable("edmodo_library_type", getType())
            putString("matomo_path", matomoPath)
            putBoolean("editing_enabled", isEditingEnabled)
            putLongArray("parent_id_stack", mParentIdStack.toLongArray())
            putLong("identity_id", identityId)
        }
    }

    fun isEditingEnabled() = isEditingEnabled

    /**
     * The top of the id stack is the open folder. For example, after downOneLevel with ids 5 then
     * 9 this returns 9, and after one upOneLevel it returns 5.
     */
    open fun getCurrentFolderId(): Long {
        return mParentIdStack.lastOrNull() ?: ID_DEFAULT_FOLDER
    }
    val currentFolderId: Long @JvmName("currentFolderIdProp") get() = getCurrentFolderId()

    /**
     * The root is defined by an empty stack, not by the id, which ModeLibrary can redirect to
     * another root folder.
     */
    fun isCurrentRootFolder(): Boolean {
        return mParentIdStack.isEmpty()
    }
    val isCurrentRootFolder: Boolean @JvmName("isCurrentRootFolderProp") get() = isCurrentRootFolder()

    val isCurrentDefaultFolder: Boolean get() {
        return getCurrentFolderId() == ID_DEFAULT_FOLDER
    }

    open fun getNoDataType() = NO_DATA_TYPE_LIBRARY

    val isNoDataTypeLibrary get() = getNoDataType() == NO_DATA_TYPE_LIBRARY

    val isNoDataTypeGroup get() = getNoDataType() == NO_DATA_TYPE_GROUP

    /**
     * Whether or not the Floating Action Button should display all buttons for users to perform
     * various actions.
     */
    open fun toggleFloatingActionMenu() {
        // By default the menu is always hidden; subclasses decide when to show it.
        fragment.hideFloatingActionMenu()
    }

    /**
     * Called when up to one level above.
     */
    open fun onUpOneLevel() { }

    /**
     * Called when down to one level depth further.
     */
    open fun onDownOneLevel() { }

    /**
     * Pop up to one level above, called when navigating up.
     */
    fun upOneLevel() {
        // At the root both stacks are empty, so nothing is popped, but onUpOneLevel still runs.
        if (folderStack.isNotEmpty()) {
            folderStack.removeAt(folderStack.size - 1)
        }
        if (mParentIdStack.isNotEmpty()) {
            mParentIdStack.removeAt(mParentIdStack.size - 1)
        }

        onUpOneLevel()
    }

    /**
     * Push a new folder into stack, called when navigating down.
     */
    fun downOneLevel(parent: EdmodoLibraryItem) {
        // Both stacks are pushed together so that their tops describe the same folder, and the
        // hook runs after the push so it already sees the new current id.
        folderStack.add(parent)
        mParentIdStack.add(parent.id)

        onDownOneLevel()
    }

    open fun shouldDisplayEditOptions(libraryItem: EdmodoLibraryItem): Boolean {
        return true
    }

    open fun shouldShowCopyButton(libraryItem: EdmodoLibraryItem): Boolean {
        // Items that are not folders always qualify; a folder qualifies unless it is flagged as
        // one of the default recordings folders.
        return (libraryItem.item as? Folder)?.let { folder ->
            // The copy doesn't apply to the default folder, like zoom recordings folder
            !folder.isDefaultZoomRecordingsForGroupFolder() &&
                    !folder.isDefaultZoomRecordingsForIndividualFolder()
        } ?: true
    }

    open fun shouldShowMoveButton(libraryItem: EdmodoLibraryItem): Boolean {
        return (libraryItem.item as? Folder)?.let { folder ->
            // The move doesn't apply to the default folder, like zoom recordings folder
            !folder.isDefaultZoomRecordingsForGroupFolder() &&
                    !folder.isDefaultZoomRecordingsForIndividualFolder()
        } ?: true
    }

    open fun shouldShowDeleteButton(libraryItem: EdmodoLibraryItem): Boolean {
        return true
    }

    /**
     * Whether a folder can be opened or not.
     */
    open fun allowStepIntoFolder(folder: EdmodoLibraryItem): Boolean {
        return true
    }

    open fun createOptionsMenu(menu: Menu, inflater: MenuInflater) { }

    open fun optionsItemSelected(item: MenuItem): Boolean {
        return false
    }

    /**
     * The request is scoped only by the current folder id and the page number.
     */
    open suspend fun getLibraryItems(page: Int): PageResult<EdmodoLibraryItem> {
        return OneAPI.getService().getLibraryItems(
            getCurrentFolderId(),
            page = page
        )
    }
}
