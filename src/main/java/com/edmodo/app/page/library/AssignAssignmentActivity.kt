/*
 * Opens the assignment-assigning screen for one library item. createIntent stores the item under
 * "library_item", and createMainContentFragment reads that same key back and passes it to
 * AssignAssignmentFragment, so the key must match on both sides. The item may be null at either
 * step, because neither one checks it.
 */
package com.edmodo.app.page.library

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.edmodo.androidlibrary.databinding.AssignAssignmentActivityBinding
import com.edmodo.app.Edmodo
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.model.datastructure.library.EdmodoLibraryItem
import com.edmodo.app.page.library.fragment.AssignAssignmentFragment

class AssignAssignmentActivity : BaseActivity<AssignAssignmentActivityBinding>() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        // The title is set to an empty string so the action bar shows no label for this screen.
        title = ""
    }
    
    override fun createMainContentFragment(): Fragment {
        val item = intent.getParcelableExtra<EdmodoLibraryItem>("library_item")
        return AssignAssignmentFragment.newInstance(item)
    }
    
    override fun createBinding(): AssignAssignmentActivityBinding {
        return AssignAssignmentActivityBinding.inflate(layoutInflater)
    }
    
    companion object {
        fun createIntent(item: EdmodoLibraryItem?): Intent {
            val intent = Intent(Edmodo.getInstance(), AssignAssignmentActivity::class.java)
            intent.putExtra("library_item", item)
            return intent
        }
    }
}
