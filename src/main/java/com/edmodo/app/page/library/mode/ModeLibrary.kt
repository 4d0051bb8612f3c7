/*
 * Adapts the library screen to the user's own library, which always shows the floating menu and
 * may open at a given root folder.
 */
package com.edmodo.app.page.library.mode

import android.os.Bundle
import com.edmodo.app.page.library.fragment.EdmodoLibraryFragment

class ModeLibrary(fragment: EdmodoLibraryFragment) : ModeEdmodoLibrary(fragment) {

    private var rootFolderId: Long? = null

    override fun getType() = EdmodoLibraryFragment.Type.LIBRARY

    /**
     * Falls back from the stack top, to rootFolderId, to 0. For example, with "folder_id" 42 and
     * an empty stack this returns 42, so isCurrentRootFolder is true while isCurrentDefaultFolder
     * is false.
     */
    override fun getCurrentFolderId(): Long {
        return mParentIdStack.lastOrNull() ?: rootFolderId ?: ID_DEFAULT_FOLDER
    }

    override fun toggleFloatingActionMenu() {
        fragment.showFloatingActionMenu()
    }

    override fun restoreStates(arguments: Bundle?) {
        super.restoreStates(arguments)
        // The key is checked first so that an absent key leaves rootFolderId null instead of 0.
        if (arguments?.containsKey("folder_id") == true) {
            rootFolderId = arguments.getLong("folder_id", 0L)
        }
    }

    override fun saveStates(outState: Bundle) {
        super.saveStates(outState)
        rootFolderId?.let {
            outState.putLong("folder_id", it)
        }
    }
}
