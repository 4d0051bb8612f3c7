/*
 * Library mode for picking an item to attach. It either browses the folder tree from an optional
 * root folder or, when a type filter is given, lists matching items across the library. The filter
 * and root folder are read from the arguments, written back with saveStates and consulted on every
 * page fetch.
 */
package com.edmodo.app.page.library.mode

import android.os.Bundle

import com.edmodo.app.model.datastructure.library.EdmodoLibraryItem
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.app.model.network.service.oneapi.LibraryItemsService
import com.edmodo.app.page.library.fragment.EdmodoLibraryFragment
import com.edmodo.app.page.library.fragment.EdmodoLibraryFragment.Type

class ModeAttachLibraryItem(fragment: EdmodoLibraryFragment) : ModeEdmodoLibrary(fragment) {
    // File type
    private var specificTypes: String? = null
    /**
     * Null unless the arguments carried "folder_id".
     */
    private var rootFolderId: Long? = null

    override fun getType(): Type {
        return Type.ATTACH_LIBRARY_ITEM
    }

    /**
     * Returns the top of the parent-id stack when the user has stepped into folders, otherwise the
     * root folder, otherwise 0. For example, a stack of [12, 40] gives 40, and an empty stack with
     * no root gives 0.
     */
    override fun getCurrentFolderId(): Long {
        val index = mParentIdStack.size - 1
        return if (index >= 0) {
            mParentIdStack[index]
        } else this.rootFolderId ?: 0
    }

    override fun restoreStates(arguments: Bundle?) {
        super.restoreStates(arguments)
        // Null arguments leave both fields at their defaults.
        arguments ?: return
        specificTypes = arguments.getString("specific_types")
        // Checking the key keeps rootFolderId null when it is absent, because getLong would
        // otherwise return 0.
        if (arguments.containsKey("folder_id")) {
            rootFolderId = arguments.getLong("folder_id")
        }
    }

    override fun saveStates(outState: Bundle) {
        super.saveStates(outState)
        outState.putString("specific_types", specificTypes)
        // Written only when set, so restoreStates sees the same absent key again.
        rootFolderId?.let {
            outState.putLong("folder_id", it)
        }
    }

    override suspend fun getLibraryItems(page: Int): PageResult<EdmodoLibraryItem> {
        // A non-empty type filter queries by types with no folder id, so folder navigation does
        // not affect the results. Otherwise the current folder is listed.
        return if (!specificTypes.isNullOrEmpty()) {
            OneAPI.getService<LibraryItemsService>().getLibraryItems(
                null,
                types = specificTypes,
                page = page
            )
        } else {
            OneAPI.getService<LibraryItemsService>().getLibraryItems(
                getCurrentFolderId(),
                true,
                page = page
            )
        }
    }
}
