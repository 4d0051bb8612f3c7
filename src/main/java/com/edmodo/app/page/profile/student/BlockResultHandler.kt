/*
 * Mirrors the unblock handler for a block request: each outcome shows a long toast, and success
 * refreshes the fragment's block status for its userId.
 */
package com.edmodo.app.page.profile.student

import com.edmodo.androidlibrary.R
import com.edmodo.library.core.ToastUtil

private class BlockResultHandler(private val fragment: StudentProfileSectionsFragment) :
    ((Boolean) -> Unit) {
    override fun invoke(success: Boolean) {
        if (success) {
            ToastUtil.showLong(R.string.block_success)
            fragment.updateBlockStatus(fragment.userId)
            // On success, any attached listener is told that the block is now on (true); with no
            // listener, nothing is told.
            fragment.blockListener?.onBlockChanged(true)
        } else {
            ToastUtil.showLong(R.string.block_failed)
        }
    }
}
