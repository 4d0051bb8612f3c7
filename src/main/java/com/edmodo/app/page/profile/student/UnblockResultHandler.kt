/*
 * Handles the outcome of an unblock request for the fragment it holds: either way it shows a long
 * toast, and only on success does it refresh the block status.
 */
package com.edmodo.app.page.profile.student

import com.edmodo.androidlibrary.R
import com.edmodo.library.core.ToastUtil

private class UnblockResultHandler(private val fragment: StudentProfileSectionsFragment) :
    ((Boolean) -> Unit) {
    override fun invoke(success: Boolean) {
        if (success) {
            ToastUtil.showLong(R.string.unblock_success)
            // The status is refreshed for the fragment's own userId, so the handler needs no user
            // id of its own.
            fragment.updateBlockStatus(fragment.userId)
            // The listener is optional; when it is null, the notification is skipped.
            fragment.blockListener?.onBlockChanged(false)
        } else {
            ToastUtil.showLong(R.string.unblock_failed)
        }
    }
}
