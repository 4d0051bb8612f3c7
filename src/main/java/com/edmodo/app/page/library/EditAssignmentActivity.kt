/*
 * Opens EditAssignmentFragment for one library item, passed under the "library_item" key that
 * createIntent writes and createMainContentFragment reads. A null item passes through both steps
 * unchanged. The screen uses the empty single-fragment layout binding and blanks the title, so the
 * action bar shows no label.
 */
package com.edmodo.app.page.library

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.edmodo.androidlibrary.databinding.EmptySingleFragmentActivityBinding
import com.edmodo.app.Edmodo
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.model.datastructure.library.EdmodoLibraryItem
import com.edmodo.app.page.library.fragment.EditAssignmentFragment

class EditAssignmentActivity : BaseActivity<EmptySingleFragmentActivityBinding>() {
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        title = ""
    }
    
    override fun createMainContentFragment(): Fragment {
        val item = intent.getParcelableExtra<EdmodoLibraryItem>("library_item")
        return EditAssignmentFragment.newInstance(item)
    }
    
    override fun createBinding(): EmptySingleFragmentActivityBinding {
        return EmptySingleFragmentActivityBinding.inflate(layoutInflater)
    }
    
    companion object {
        /**
         * The trailing comma after the only parameter is valid Kotlin syntax and changes nothing.
         */
        fun createIntent(
            item: EdmodoLibraryItem?,
        ): Intent {
            val intent = Intent(Edmodo.getInstance(), EditAssignmentActivity::class.java)
            intent.putExtra("library_item", item)
            return intent
        }
    }
}
