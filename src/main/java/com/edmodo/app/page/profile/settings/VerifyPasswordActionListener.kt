/*
 * Adapts a plain callback to the password dialog listener, running it whenever the dialog reports
 * a verified password.
 */
package com.edmodo.app.page.profile.settings

import com.edmodo.app.page.common.VerifyPasswordDialog

internal class VerifyPasswordActionListener(private val action: () -> Unit) : VerifyPasswordDialog.VerifyPasswordListener {
    override fun onPasswordVerified() {
        action.invoke()
    }
}
