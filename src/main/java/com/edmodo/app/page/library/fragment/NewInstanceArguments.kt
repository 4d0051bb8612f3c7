/*
 * Writes the library mode into a fragment's argument Bundle, and the folder id only when one is
 * given.
 */
package com.edmodo.app.page.library.fragment

import android.os.Bundle

class NewInstanceArguments(
    private val mode: Int,
    private val folderId: String?) : (Bundle, GoogleDriveLibraryFragment) -> Unit {
    override fun invoke(args: Bundle, fragment: GoogleDriveLibraryFragment) {
        args.putInt("library_mode", mode)
        // A null folder id leaves the "folder_id" key absent from the Bundle.
        folderId?.let {
            args.putString("folder_id", folderId)
        }
    }
}
