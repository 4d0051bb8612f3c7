/*
 * Handles a dialog button press: it shows the fragment's wait indicator, then asks the fragment's
 * Google login to unlink Drive and report back through the Drive callback.
 */
package com.edmodo.app.page.library.fragment

import android.content.DialogInterface
import com.edmodo.app.base.getFragment
import com.edmodo.app.base.showWaitIndicator
import com.edmodo.app.page.auth.login.GoogleLogin

class UnlinkDriveClickListener(
        private val fragment: GoogleDriveLibraryFragment) : (DialogInterface?, Int) -> Unit {
    override fun invoke(dialog: DialogInterface?, which: Int) {
        fragment.showWaitIndicator(false)
        // The unlink call is skipped when googleLogin is null, and the cast throws unless
        // getFragment returns a GoogleDriveCallback.
        fragment.googleLogin?.unlinkDrive(fragment.getFragment() as GoogleLogin.GoogleDriveCallback)
    }
}
