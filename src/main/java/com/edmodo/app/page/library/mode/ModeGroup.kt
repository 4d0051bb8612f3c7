/*
 * Adapts the library screen to a group's shared folders. It requests items with the group
 * segmentation and identityId, and it adds the group owner id to the saved state. It gates the
 * floating menu and the edit, move and delete buttons by comparing the current user with the
 * item's creator, the item's owner or the group owner. The rules differ between the root (an empty
 * id stack) and any subfolder.
 */
package com.edmodo.app.page.library.mode

import android.os.Bundle
import com.edmodo.app.application.env.AppSession
import com.edmodo.app.model.datastructure.library.EdmodoLibraryItem
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.app.page.library.fragment.EdmodoLibraryFragment

class ModeGroup(fragment: EdmodoLibraryFragment) : ModeEdmodoLibrary(fragment) {

    /**
     * Stays 0 until restoreStates reads "owner_id".
     */
    private var groupOwnerId = 0L

    override fun getType() = EdmodoLibraryFragment.Type.GROUP

    override fun restoreStates(arguments: Bundle?) {
        super.restoreStates(arguments)
        // A null bundle, or a missing key, sets the owner id to 0.
        groupOwnerId = arguments?.getLong("owner_id", 0L) ?: 0L
    }

    override fun saveStates(outState: Bundle) {
        super.saveStates(outState)
        outState.putLong("owner_id", groupOwnerId)
    }

    override fun getNoDataType() = NO_DATA_TYPE_GROUP

    override fun toggleFloatingActionMenu() {
        // Editing must be enabled and the user must not be a student before any further check is
        // made.
        if (!isEditingEnabled() || AppSession.isStudent()) {
            fragment.hideFloatingActionMenu()
            return
        }

        // At the root the menu is always shown. Inside a folder it is shown only when the creator
        // of the folder on top of folderStack is the current user.
        val shouldShowFabs = if (isCurrentRootFolder()) {
            true
        } else {
            val currentFolderCreatorId = folderStack.lastOrNull()?.creator?.id
            currentFolderCreatorId == AppSession.getCurrentUserId()
        }

        if (shouldShowFabs) {
            fragment.showFloatingActionMenu()
        } else {
            fragment.hideFloatingActionMenu()
        }
    }

    /**
     * identityId is sent as the segmentation id; it is -1 when no "identity_id" was restored.
     */
    override suspend fun getLibraryItems(page: Int): PageResult<EdmodoLibraryItem> {
        return OneAPI.getService().getLibraryItems(
            getCurrentFolderId(),
            false,
            "group",
            identityId,
            page = page
        )
    }

    /**
     * At the root, edit options need the current user to be the item's creator or the group owner;
     * inside subfolders they are always allowed.
     */
    override fun shouldDisplayEditOptions(libraryItem: EdmodoLibraryItem): Boolean {
        return if (isCurrentRootFolder()) {
            val isGroupFolderCreatorCurrentUser = libraryItem.creator?.id == AppSession.getCurrentUserId()
            val isGroupFolderOwnerCurrentUser = groupOwnerId == AppSession.getCurrentUserId()
            isGroupFolderCreatorCurrentUser || isGroupFolderOwnerCurrentUser
        } else {
            true
        }
    }

    /**
     * Moving is never offered at the root; inside a subfolder it is offered only for items owned
     * by the current user.
     */
    override fun shouldShowMoveButton(libraryItem: EdmodoLibraryItem): Boolean {
        return if (isCurrentRootFolder()) {
            false
        } else {
            libraryItem.ownerId == AppSession.getCurrentUserId()
        }
    }

    /**
     * This follows the edit rule at the root, but inside subfolders it requires item ownership, as
     * moving does.
     */
    override fun shouldShowDeleteButton(libraryItem: EdmodoLibraryItem): Boolean {
        return if (isCurrentRootFolder()) {
            val isCreatorCurrentUser = libraryItem.creator?.id == AppSession.getCurrentUserId()
            val isOwnerCurrentUser = groupOwnerId == AppSession.getCurrentUserId()
            isCreatorCurrentUser || isOwnerCurrentUser
        } else {
            libraryItem.ownerId == AppSession.getCurrentUserId()
        }
    }
}
