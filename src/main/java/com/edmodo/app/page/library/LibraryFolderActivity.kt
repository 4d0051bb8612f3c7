/*
 * Opens one folder of the Edmodo, OneDrive or Google Drive library in a single-fragment screen.
 * Each companion factory fills the same three extras, library_type, library_mode and folder_id;
 * onCreate picks the title from the type and createMainContentFragment builds the matching
 * fragment from all three.
 */
package com.edmodo.app.page.library

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.base.ActivityExtension
import com.edmodo.app.base.BaseSingleFragmentActivity
import com.edmodo.app.page.library.fragment.EdmodoLibraryFragment
import com.edmodo.app.page.library.fragment.GoogleDriveLibraryFragment
import com.edmodo.app.page.library.fragment.OneDriveLibraryFragment

class LibraryFolderActivity : BaseSingleFragmentActivity() {

    // 0: Edmodo, 1: OneDrive, 2: Google Drive
    private val libraryType by lazy {
        // Lazy, so the intent is read on first use; a missing extra falls back to 0, the Edmodo
        // library.
        intent.getIntExtra("library_type", 0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityExtension.showBackButton(this)

        val title = when (libraryType) {
            0 -> getString(R.string.edmodo)
            1 -> getString(R.string.library_microsoft)
            2 -> getString(R.string.library_google)
            else -> getString(R.string.edmodo)
        }
        setTitle(title)
    }

    override fun createMainContentFragment(): Fragment? {
        // Mode 1 puts the Edmodo fragment in attach-item mode with drag turned off; any other
        // value keeps the normal library with drag enabled. The drive fragments receive the mode
        // unchanged.
        val mode = intent.getIntExtra("library_mode", 0)

        // An unknown type yields no fragment, while onCreate still titles the screen as Edmodo.
        return when (libraryType) {
            0 -> {
                var type = EdmodoLibraryFragment.Type.LIBRARY
                var enableDrag = true

                if (mode == 1) {
                    type = EdmodoLibraryFragment.Type.ATTACH_LIBRARY_ITEM
                    enableDrag = false
                }

                // folder_id is a Long for Edmodo but a String for the drives, matching how each
                // factory stores it; a missing Edmodo id reads as 0.
                val id = intent.getLongExtra("folder_id", 0L)

                EdmodoLibraryFragment.newInstance(type, null, enableDrag, id)
            }

            1 -> {
                OneDriveLibraryFragment.newInstance(
                    mode, null, intent.getStringExtra("folder_id")
                )
            }

            2 -> {
                GoogleDriveLibraryFragment.newInstance(
                    mode, intent.getStringExtra("folder_id")
                )
            }

            else -> null
        }
    }

    override fun getPath(): String = "library"

    companion object {

        /**
         * The type value written by each factory must match the cases in createMainContentFragment
         * and the title choice in onCreate.
         */
        fun createEdmodoIntent(mode: Int, folderId: Long): Intent {
            val intent = Intent(Edmodo.getInstance(), LibraryFolderActivity::class.java)
            intent.putExtra("library_type", 0)
            intent.putExtra("library_mode", mode)
            intent.putExtra("folder_id", folderId)
            return intent
        }

        fun createGoogleIntent(mode: Int, folderId: String?): Intent {
            val intent = Intent(Edmodo.getInstance(), LibraryFolderActivity::class.java)
            intent.putExtra("library_type", 2)
            intent.putExtra("library_mode", mode)
            intent.putExtra("folder_id", folderId)
            return intent
        }

        fun createOneDriveIntent(mode: Int, folderId: String?): Intent {
            val intent = Intent(Edmodo.getInstance(), LibraryFolderActivity::class.java)
            intent.putExtra("library_type", 1)
            intent.putExtra("library_mode", mode)
            intent.putExtra("folder_id", folderId)
            return intent
        }
    }
}
