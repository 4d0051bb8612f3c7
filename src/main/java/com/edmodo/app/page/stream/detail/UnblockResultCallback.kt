/*
 * Reports the outcome of an unblock request as a long toast: a success message when the result is
 * true, otherwise a general error.
 */
package com.edmodo.app.page.stream.detail

import com.edmodo.androidlibrary.R
import com.edmodo.library.core.ToastUtil

object UnblockResultCallback : (Boolean) -> Unit {
    override fun invoke(result: Boolean) {
        if (result) {
            ToastUtil.showLong(R.string.unblock_success)
        } else {
            ToastUtil.showLong(R.string.error_general)
        }
    }
}
