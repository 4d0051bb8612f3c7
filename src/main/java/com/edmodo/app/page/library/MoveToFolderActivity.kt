/*
 * Hosts an EdmodoLibraryFragment in its move-to-folder mode so the user can choose where to move a
 * library item. The item travels from createIntent to createMainContentFragment under the
 * library_item key.
 */
package com.edmodo.app.page.library

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.edmodo.app.Edmodo
import com.edmodo.app.base.ActivityExtension
import com.edmodo.app.base.BaseSingleFragmentActivity
import com.edmodo.app.model.datastructure.library.EdmodoLibraryItem
import com.edmodo.app.page.library.fragment.EdmodoLibraryFragment

class MoveToFolderActivity : BaseSingleFragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityExtension.showBackButton(this)
    }

    override fun createMainContentFragment(): Fragment {
        // The item is read straight from the intent, so the result does not depend on when the
        // base class asks for the fragment. A missing extra gives null.
        val libraryItem =
            intent.getParcelableExtra<EdmodoLibraryItem>("library_item")
        return EdmodoLibraryFragment.newInstance(
            EdmodoLibraryFragment.Type.MOVE_TO_FOLDER,
            libraryItem
        )
    }

    companion object {
        fun createIntent(item: EdmodoLibraryItem?): Intent {
            val intent = Intent(Edmodo.getInstance(), MoveToFolderActivity::class.java)
            intent.putExtra("library_item", item)
            return intent
        }
    }
}
