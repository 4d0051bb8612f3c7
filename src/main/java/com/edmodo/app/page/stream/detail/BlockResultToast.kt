/*
 * Shows a long toast after a block attempt: the success string when the result is true, the
 * general error string otherwise.
 */
package com.edmodo.app.page.stream.detail

import com.edmodo.androidlibrary.R
import com.edmodo.library.core.ToastUtil

internal val BlockResultToast: (Boolean) -> Unit = { result ->
    if (result) ToastUtil.showLong(R.string.block_success) else ToastUtil.showLong(
        R.string.error_general
    )
}
