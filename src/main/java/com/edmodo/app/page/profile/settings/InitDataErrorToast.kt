/*
 * Shows the general error message as a long toast whenever called.
 */
package com.edmodo.app.page.profile.settings

import com.edmodo.androidlibrary.R
import com.edmodo.library.core.ToastUtil

internal class InitDataErrorToast {
    suspend fun show() {
        ToastUtil.showLong(R.string.error_general)
    }
}
