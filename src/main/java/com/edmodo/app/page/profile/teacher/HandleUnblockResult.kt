/*
 * Shows a long toast for an unblock outcome; only on success does it refresh block status and
 * notify the listener.
 */
package com.edmodo.app.page.profile.teacher

import com.edmodo.androidlibrary.R
import com.edmodo.library.core.ToastUtil

fun handleUnblockResult(
    fragment: TeacherProfileSectionsFragment,
    success: Boolean
) {
    if (success) {
        ToastUtil.showLong(R.string.unblock_success)
        fragment.apply {
            updateBlockStatus(userId)
            // false means unblocked; skipped if no listener is set.
            blockListener?.onBlockChanged(false)
        }
    } else {
        ToastUtil.showLong(R.string.error_general)
    }
}
