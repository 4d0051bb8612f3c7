/*
 * Shows CreateFolderFragment with a back button in the action bar. createIntent takes no arguments
 * and adds no extras, so the fragment gets nothing from the caller. Each call to
 * createMainContentFragment builds a fresh fragment instance.
 */
package com.edmodo.app.page.library

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.edmodo.app.Edmodo
import com.edmodo.app.base.ActivityExtension
import com.edmodo.app.base.BaseSingleFragmentActivity
import com.edmodo.app.page.library.fragment.CreateFolderFragment

class CreateFolderActivity : BaseSingleFragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        ActivityExtension.showBackButton(this)
    }
    
    override fun createMainContentFragment(): Fragment {
        return CreateFolderFragment()
    }
    
    companion object {
        fun createIntent(): Intent {
            return Intent(Edmodo.getInstance(), CreateFolderActivity::class.java)
        }
    }
}
