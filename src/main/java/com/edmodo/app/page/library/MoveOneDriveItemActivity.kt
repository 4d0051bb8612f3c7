/*
 * Lets the user pick a destination folder for a OneDrive item by hosting a OneDriveLibraryFragment
 * in its move mode. The item to move is carried in through the intent that createIntent builds.
 */
package com.edmodo.app.page.library

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.edmodo.app.Edmodo
import com.edmodo.app.base.ActivityExtension
import com.edmodo.app.base.BaseSingleFragmentActivity
import com.edmodo.app.model.datastructure.library.OneDriveLibraryItem
import com.edmodo.app.page.library.fragment.OneDriveLibraryFragment

class MoveOneDriveItemActivity : BaseSingleFragmentActivity() {

    private var mItemToMove: OneDriveLibraryItem? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // The item is read before super.onCreate, so the field is already set if the base class
        // requests the fragment during that call. createMainContentFragment reads this field, not
        // the intent.
        mItemToMove = intent.getParcelableExtra(ONE_DRIVE_LIBRARY_ITEM)
        super.onCreate(savedInstanceState)

        ActivityExtension.showBackButton(this)
    }

    override fun onResume() {
        super.onResume()

        // Setting the title in onResume applies it again each time the screen returns to the
        // foreground.
        setTitle(com.edmodo.androidlibrary.R.string.select_destination_folder)
    }

    override fun createMainContentFragment(): Fragment {
        // Type 2: the fragment is opened to move a OneDrive item
        return OneDriveLibraryFragment.newInstance(
            2,
            mItemToMove
        )
    }

    companion object {
        private const val ONE_DRIVE_LIBRARY_ITEM = "onedrive_library_item"

        /**
         * A null item is stored as a null extra and reaches the fragment as null.
         */
        fun createIntent(itemToMove: OneDriveLibraryItem?): Intent {
            val intent = Intent(Edmodo.getInstance(), MoveOneDriveItemActivity::class.java)
            intent.putExtra(ONE_DRIVE_LIBRARY_ITEM, itemToMove)
            return intent
        }
    }
}
