/*
 * Opens a search screen for one of three libraries, choosing the search fragment from the
 * library_type extra and passing the library_mode extra to it. createIntent writes the extras that
 * createMainContentFragment reads, under plain string keys that both must keep in step.
 */
package com.edmodo.app.page.library

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.edmodo.app.Edmodo
import com.edmodo.app.base.ActivityExtension
import com.edmodo.app.base.BaseSingleFragmentActivity
import com.edmodo.app.page.library.fragment.EdmodoSearchFragment
import com.edmodo.app.page.library.fragment.GoogleDriveSearchFragment
import com.edmodo.app.page.library.fragment.OneDriveSearchFragment

class LibrarySearchActivity : BaseSingleFragmentActivity() {
    companion object {
        fun createIntent(
            type: Int,
            mode: Int,
            specificTypes: String? = null
        ): Intent {
            val intent = Intent(Edmodo.getInstance(), LibrarySearchActivity::class.java)
            intent.putExtra("library_type", type)
            intent.putExtra("library_mode", mode)
            intent.putExtra("specific_types", specificTypes)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        ActivityExtension.showBackButton(this)
    }

    override fun createMainContentFragment(): Fragment? {
        var fragment: Fragment? = null
        // A missing mode extra defaults to 0, and so does a missing type below.
        val mode = intent.getIntExtra("library_mode", 0)
        // Library type: 0 = Edmodo, 1 = OneDrive, 2 = Google Drive
        when (
            intent.getIntExtra(
                "library_type",
                0
            )
        ) {
            // A type outside 0 to 2 matches no branch, so the method returns null. Only the Edmodo
            // search receives specific_types, which may be null.
            0 -> {
                fragment = EdmodoSearchFragment.newInstance(
                    mode,
                    intent.getStringExtra("specific_types")
                )
            }
            1 -> {
                fragment = OneDriveSearchFragment.newInstance(mode)
            }
            2 -> {
                fragment = GoogleDriveSearchFragment.newInstance(mode)
            }
        }
        return fragment
    }
}
