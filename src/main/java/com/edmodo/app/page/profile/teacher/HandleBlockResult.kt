/*
 * Matches the unblock handler: toasts on either outcome, and on success refreshes block status and
 * notifies the listener.
 */
package com.edmodo.app.page.profile.teacher

import com.edmodo.androidlibrary.R
import com.edmodo.library.core.ToastUtil

fun handleBlockResult(
    fragment: TeacherProfileSectionsFragment,
    success: Boolean
) {
    if (success) {
        ToastUtil.showLong(R.string.block_success)
        fragment.apply {
            updateBlockStatus(userId)
            // true means blocked.
            blockListener?.onBlockChanged(true)
        }
    } else {
        ToastUtil.showLong(R.string.error_general)
    }
}
