/*
 * Library mode for choosing a destination folder for an item passed in under "library_item", then
 * copying it there. Only folders are listed, and the item itself cannot be entered. The toolbar
 * copy action is enabled only when the current folder differs from the item's parent, and it is
 * rechecked after every step up or down. A successful copy updates the item's parentId, returns it
 * to the calling activity as an OK result and finishes that activity. Known server error messages
 * map to specific toasts.
 */
package com.edmodo.app.page.library.mode

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem

import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.model.datastructure.library.EdmodoLibraryItem
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.NetworkErrorHandler
import com.edmodo.app.model.network.NetworkErrorUtil
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.app.model.network.service.oneapi.LibraryItemsService
import com.edmodo.app.page.library.fragment.EdmodoLibraryFragment
import com.edmodo.app.page.library.fragment.EdmodoLibraryFragment.Type
import com.edmodo.app.util.MenuUtil
import com.edmodo.library.core.ToastUtil
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.withIO

class ModeCopyToFolder(fragment: EdmodoLibraryFragment) : ModeEdmodoLibrary(fragment) {
    /**
     * Restored from and saved under "library_item". While it is null, allowStepIntoFolder refuses
     * every folder.
     */
    var mItemToCopy: EdmodoLibraryItem? = null

    private var copyMenu: MenuItem? = null

    /**
     * Needed so that the fragment forwards menu creation and selection to createOptionsMenu and
     * optionsItemSelected.
     */
    init {
        fragment.setHasOptionsMenu(true)
    }

    override fun getType(): Type {
        return Type.COPY_ITEM
    }

    override fun restoreStates(arguments: Bundle?) {
        super.restoreStates(arguments)
        if (arguments != null) {
            mItemToCopy = arguments.getParcelable("library_item")
        }
    }

    override fun saveStates(outState: Bundle) {
        super.saveStates(outState)
        outState.putParcelable("library_item", mItemToCopy)
    }

    /* EdmodoLibraryFragment handlers */
    override fun createOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.createOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.copy_library_item_menu, menu)
        // Kept so that checkCopyMenuEnable can restyle the item later. It is null until the menu
        // has been created.
        copyMenu = menu.findItem(R.id.mnuCopy)
        checkCopyMenuEnable()
    }

    override fun optionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == R.id.mnuCopy) {
            copyLibraryItem()
            true
        } else {
            super.optionsItemSelected(item)
        }
    }

    /**
     * Moving changes getCurrentFolderId, so the copy action's enabled state must be re-evaluated.
     */
    override fun onUpOneLevel() {
        super.onUpOneLevel()
        checkCopyMenuEnable()
    }

    override fun onDownOneLevel() {
        super.onDownOneLevel()
        checkCopyMenuEnable()
    }

    /**
     * No item offers edit options while a destination is being chosen.
     */
    override fun shouldDisplayEditOptions(libraryItem: EdmodoLibraryItem): Boolean {
        return false
    }

    /* implement abstract methods. */
    override suspend fun getLibraryItems(page: Int): PageResult<EdmodoLibraryItem> {
        // Only folders of the current folder are fetched, since only a folder can be a
        // destination.
        return OneAPI.getService<LibraryItemsService>().getLibraryItems(
            getCurrentFolderId(),
            types = "folder",
            page = page)
    }

    /**
     * Stepping into the item being copied is blocked. This means a folder cannot be copied into
     * itself.
     */
    override fun allowStepIntoFolder(folder: EdmodoLibraryItem): Boolean {
        return mItemToCopy != null && mItemToCopy?.id != folder.id
    }

    /* custom methods. */
    private fun copyLibraryItem() {
        // The network call runs on the IO dispatcher inside withIO. The toast and activity result
        // happen afterwards on the UI side.
        fragment.launchUI {
            try {
                withIO {
                    OneAPI.getService<LibraryItemsService>().copyLibraryItem(
                        id = mItemToCopy?.id ?: 0,
                        parentId = when (getCurrentFolderId() > 0) {
                            true -> getCurrentFolderId()
                            else -> 0L
                        }
                    )
                }
                // The returned item reflects its new location only after the server call
                // succeeded.
                mItemToCopy?.parentId = getCurrentFolderId()

                ToastUtil.showShort(R.string.item_was_copied)

                // isAdded is checked first because the request may finish after the fragment has
                // been detached.
                if (fragment.isAdded) {
                    val intent = Intent()
                    intent.putExtra("library_item", mItemToCopy)

                    fragment.activity?.let {
                        it.setResult(Activity.RESULT_OK, intent)
                        it.finish()
                    }
                }
            } catch (e: NetworkError) {
                // The server's error text is matched against two known messages to choose a
                // specific toast. Any other NetworkError falls back to the generic handler.
                val errors = NetworkErrorUtil.getErrors(e)
                when {
                    errors?.contains("Cannot update an item with another user as the creator") == true -> {
                        ToastUtil.showShort(R.string.update_library_item_error_1)
                    }
                    errors?.contains("Remove folders or files to create more space") == true -> {
                        ToastUtil.showShort(R.string.update_library_item_error_4)
                    }
                    else -> {
                        NetworkErrorHandler.showToast(e)
                    }
                }
            }
        }
    }

    private fun checkCopyMenuEnable() {
        // Copying into the folder the item already sits in is disabled. For example, an item with
        // parentId 5 while viewing folder 5 gives false. With no item, the action is enabled.
        val enable = mItemToCopy?.let {
            getCurrentFolderId() != it.parentId
        } ?: true

        // A disabled item is tinted gray as well as disabled, so its state is visible.
        val color = when (enable) {
            true -> Edmodo.getColorById(R.color.black)
            else -> Color.GRAY
        }

        MenuUtil.setMenuItemColor(copyMenu, color)
        copyMenu?.isEnabled = enable
    }
}
