/*
 * Shows a long toast after an unblock attempt: the success string when the result is true, the
 * general error string otherwise.
 */
package com.edmodo.app.page.stream.detail

import com.edmodo.androidlibrary.R
import com.edmodo.library.core.ToastUtil

internal val UnblockResultToast: (Boolean) -> Unit = { result ->
    if (result) ToastUtil.showLong(R.string.unblock_success) else ToastUtil.showLong(
        R.string.error_general
    )
}
