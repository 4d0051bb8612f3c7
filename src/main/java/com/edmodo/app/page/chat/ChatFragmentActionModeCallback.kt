/*
 * Drives the contextual action bar shown while chat messages are selected in ChatFragment. Each
 * time the mode is prepared, it rescans the adapter's selected messages and adds or removes the
 * copy, delete and report items so the menu matches the current selection. Item clicks call back
 * into the fragment. Ending the mode restores the status bar, clears the selection and drops the
 * fragment's mActionMode reference.
 */
package com.edmodo.app.page.chat

import android.app.Activity
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem

import androidx.core.content.ContextCompat

import com.edmodo.androidlibrary.R
import com.edmodo.app.application.env.AppSession
import com.edmodo.app.base.fragment
import com.edmodo.app.page.report.ReportReasonSelectDialogFragment
import com.edmodo.app.util.StatusBarCompat

internal class ChatFragmentActionModeCallback(
    private val activity: Activity,
    private val fragment: ChatFragment
) : ActionMode.Callback {
    /**
     * The status bar takes the action bar background colour while the mode is shown, and
     * onDestroyActionMode sets it back to white.
     */
    override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
        //修改ActionBar时同时修改状态栏颜色
        StatusBarCompat.setStatusBarStyle(
            activity,
            ContextCompat.getColor(activity, R.color.actionbar_background),
            false
        )
        return true
    }

    /**
     * Returns true only when it changed the menu, as the ActionMode.Callback contract expects. The
     * menu persists between calls, so each item is inflated only if it is missing and removed only
     * if it is present. Example: selecting one message of type 0 written by the current user
     * leaves copy and delete shown and adds no report item, because the creator is the current
     * user.
     */
    override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean {
        var needToProcessSelection = false
        val currentUserId = AppSession.getCurrentUserId()
        var containsSystemMessageInSelection = false
        var containsMessageWithoutAccessInSelection = false

        for (message in fragment.mChatAdapter.selectedMessages) {
            // A single selected message whose type is not 0 is enough to hide copy for the whole
            // selection.
            if (message.type != 0) {
                containsSystemMessageInSelection = true
            }

            // A single selected message created by someone else is enough to hide delete.
            if (message.creator?.id != currentUserId) {
                containsMessageWithoutAccessInSelection = true
            }
        }

        val deleteMenu = menu.findItem(R.id.actionDelete)
        val copyMenu = menu.findItem(R.id.actionCopy)
        val reportMenu = menu.findItem(R.id.actionReport)
        if (containsSystemMessageInSelection && copyMenu != null) {
            // Avoid displaying the copy message menu item if containsSystemMessageInSelection is true.
            // The previous state of the menu depends on the selection (did selecting of another
            // message removed the containsSystemMessageInSelection).
            menu.removeItem(R.id.actionCopy)
            needToProcessSelection = true
        } else if (!containsSystemMessageInSelection && copyMenu == null) {
            // Include the copy message option in the menu.
            // The previous state of the menu depends on the selection (did selecting of another
            // message removed the containsSystemMessageInSelection).
            mode.menuInflater.inflate(R.menu.menu_copy, menu)
            needToProcessSelection = true
        }
        if (containsMessageWithoutAccessInSelection && deleteMenu != null) {
            // Avoid displaying the delete message menu item if containsMessageWithoutAccessInSelection is true.
            // The previous state of the menu depends on the selection (did selecting of another
            // message removed the containsMessageWithoutAccessInSelection).
            menu.removeItem(R.id.actionDelete)
            needToProcessSelection = true
        } else if (!containsMessageWithoutAccessInSelection && deleteMenu == null) {
            // Include the delete message option in the menu.
            // The previous state of the menu depends on the selection (did selecting of another
            // message removed the containsMessageWithoutAccessInSelection).
            mode.menuInflater.inflate(R.menu.menu_delete, menu)
            needToProcessSelection = true
        }

        // Handle report action mode item
        if (fragment.mChatAdapter.selectedMessages.size == 1) {
            val singleMessageInSelection = fragment.mChatAdapter.selectedMessages.firstOrNull()
            if (reportMenu == null && singleMessageInSelection != null && singleMessageInSelection.creatorId != currentUserId && !fragment.isObservedUserId(singleMessageInSelection.creatorId)) {
                mode.menuInflater.inflate(R.menu.menu_report, menu)
                needToProcessSelection = true
            }
        } else if (reportMenu != null) {
            menu.removeItem(R.id.actionReport)
            needToProcessSelection = true
        }
        return needToProcessSelection
    }

    override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.actionDelete -> {
                fragment.showDeleteMessagesDialog()
                true
            }
            R.id.actionCopy -> {
                fragment.copyMessageContentToClipboard()
                true
            }
            R.id.actionReport -> {
                // Reports the first selected message, or id 0 if the selection is empty, with the
                // content type chat_message.
                ReportReasonSelectDialogFragment.newInstance(
                    fragment.mChatAdapter.selectedMessages.firstOrNull()?.id ?: 0L, null, "chat_message"
                ).showOnResume(fragment.fragment)
                true
            }
            else -> false
        }
    }

    override fun onDestroyActionMode(mode: ActionMode) {
        //修改ActionBar时同时修改状态栏颜色
        StatusBarCompat.setStatusBarStyle(
            activity,
            ContextCompat.getColor(activity, R.color.white),
            true
        )
        // Clearing the selection and the fragment's mActionMode reference means the fragment no
        // longer holds this finished mode.
        fragment.mChatAdapter.deselectAll()
        fragment.mActionMode = null
    }
}
