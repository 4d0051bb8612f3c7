/*
 * Hosts EdmodoLibraryFragment in COPY_ITEM mode for the item passed under "library_item", with a
 * back button in the action bar. createIntent writes that key and createMainContentFragment reads
 * it, so the key must match on both sides. A missing or null item reaches the fragment as null,
 * because neither side checks it.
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

class CopyItemActivity : BaseSingleFragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        ActivityExtension.showBackButton(this)
    }
    
    override fun createMainContentFragment(): Fragment {
        return EdmodoLibraryFragment.newInstance(
            EdmodoLibraryFragment.Type.COPY_ITEM,
            intent.getParcelableExtra<EdmodoLibraryItem>("library_item")
        )
    }
    
    companion object {
        fun createIntent(item: EdmodoLibraryItem?): Intent {
            val intent = Intent(Edmodo.getInstance(), CopyItemActivity::class.java)
            intent.putExtra("library_item", item)
            return intent
        }
    }
}
