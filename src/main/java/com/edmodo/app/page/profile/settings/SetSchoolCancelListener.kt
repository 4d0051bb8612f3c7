/*
 * Dialog button callback that closes the dialog first, then cancels the pending school join
 * request on the settings fragment.
 */
package com.edmodo.app.page.profile.settings

import android.content.DialogInterface

internal class SetSchoolCancelListener(private val fragment: SettingsFragment) : (DialogInterface, Int) -> Unit {

    override fun invoke(dialog: DialogInterface, which: Int) {
        dialog.cancel()
        fragment.cancelRequestJoinSchool()
    }
}
