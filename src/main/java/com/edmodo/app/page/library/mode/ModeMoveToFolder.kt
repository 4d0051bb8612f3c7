/*
 * Runs the library browser in a folder-picking mode: the user walks through folders and taps a
 * Move menu item to place one chosen library item in the folder now shown. The item arrives in the
 * fragment arguments under "library_item" and is written back under the same key, so it survives
 * recreation. Only the folder listing is requested, the item itself cannot be entered, and every
 * level change rechecks whether Move is allowed. A successful move sets the item's parent, posts a
 * move event and closes the fragment.
 */
package com.edmodo.app.page.library.mode

import android.graphics.Color
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.base.FragmentExtension
import com.edmodo.app.model.datastructure.library.EdmodoLibraryItem
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.NetworkErrorHandler
import com.edmodo.app.model.network.NetworkErrorUtil
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.app.model.network.service.oneapi.LibraryItemsService
import com.edmodo.app.page.library.fragment.EdmodoLibraryFragment
import com.edmodo.app.util.EventBusUtil
import com.edmodo.app.util.MenuUtil
import com.edmodo.app.util.event.SubscribeEvent
import com.edmodo.library.core.ToastUtil
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.withIO

class ModeMoveToFolder(fragment: EdmodoLibraryFragment) : ModeEdmodoLibrary(fragment) {

    private var moveMenu: MenuItem? = null
    var mItemToMove: EdmodoLibraryItem? = null

    init {
        // Without this the fragment never calls createOptionsMenu, so the Move item would not
        // appear.
        this.fragment.setHasOptionsMenu(true)
    }

    override fun getType(): EdmodoLibraryFragment.Type {
        return EdmodoLibraryFragment.Type.MOVE_TO_FOLDER
    }

    override fun restoreStates(arguments: Bundle?) {
        super.restoreStates(arguments)
        arguments?.let {
            mItemToMove = it.getParcelable("library_item")
        }
    }

    override fun saveStates(outState: Bundle) {
        super.saveStates(outState)
        outState.putParcelable("library_item", mItemToMove)
    }

    override suspend fun getLibraryItems(page: Int): PageResult<EdmodoLibraryItem> {
        // Passes "folder" as a filter together with currentFolderId and the page number; every
        // other filter stays null.
        return (OneAPI.getService() as LibraryItemsService).getLibraryItems(currentFolderId, false, null, null, "folder", null, null, null, null, null, null, null, page)

    }

    /* Menus */
    override fun createOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.createOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.move_library_item_menu, menu)
        moveMenu = menu.findItem(R.id.mnuMove)
        // Runs right after inflating so Move starts enabled or gray for the folder already open.
        checkMoveMenuEnable()
    }

    override fun optionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.mnuMove) {
            moveLibraryItem()
            return true
        }
        return super.optionsItemSelected(item)
    }

    /* Events */
    override fun onUpOneLevel() {
        super.onUpOneLevel()
        // Changing level changes currentFolderId, so Move is rechecked against the item's parent.
        checkMoveMenuEnable()
    }

    override fun onDownOneLevel() {
        super.onDownOneLevel()
        checkMoveMenuEnable()
    }

    private fun moveLibraryItem() {
        val itemId = mItemToMove?.id ?: 0L
        fragment.launchUI {
            try {
                withIO {
                    // A currentFolderId of zero or less is sent as null: 0 goes out as null, while
                    // 42 goes out as 42.
                    OneAPI.getService().moveLibraryItem(itemId, if (currentFolderId > 0L) currentFolderId else null)
                }
                // Set only after the request returns without error, so a failed move leaves the
                // local parent as it was.
                mItemToMove?.parentId = currentFolderId
                ToastUtil.showShort(R.string.item_moved_to_folder)
                // Listeners receive the moved item's id before the fragment finishes.
                EventBusUtil.post(SubscribeEvent.EdmodoLibraryItemMove(itemId))
                FragmentExtension.finish(fragment)
            } catch (e: NetworkError) {
                val errors = NetworkErrorUtil.getErrors(e)
                // The server's error texts are matched by substring to choose a specific toast;
                // any other error falls back to the generic handler.
                if (errors != null && errors.contains("Cannot update an item with another user as the creator")) {
                    // 我们要更新的 item 是别人的资源时
                    ToastUtil.showShort(R.string.update_library_item_error_1)
                } else if (errors != null && errors.contains("Remove folders or files to create more space")) {
                    ToastUtil.showShort(R.string.update_library_item_error_4)
                } else {
                    NetworkErrorHandler.showToast(e)
                }
            }
        }
    }

    override fun allowStepIntoFolder(folder: EdmodoLibraryItem): Boolean {
        // should not step into current move-to folder
        val itemToMove = mItemToMove
        // This blocks entering the item being moved, and blocks every folder when no item is set.
        return itemToMove != null && itemToMove.id != folder.id
    }

    private fun checkMoveMenuEnable() {
        //If the current folder can't move_to, then disable the move menu and change the color to gray.
        val moveMenuShouldEnable: Boolean = !(mItemToMove != null && this.currentFolderId == mItemToMove!!.parentId)
        val color = if (moveMenuShouldEnable) Edmodo.getColorById(R.color.black) else Color.GRAY
        MenuUtil.setMenuItemColor(moveMenu, color)
        // moveMenu is null until the menu is created, and the safe call then skips the update.
        moveMenu?.isEnabled = moveMenuShouldEnable
    }

    override fun shouldDisplayEditOptions(libraryItem: EdmodoLibraryItem): Boolean {
        // Edit options are never shown in this mode, for any item.
        return false
    }

}
