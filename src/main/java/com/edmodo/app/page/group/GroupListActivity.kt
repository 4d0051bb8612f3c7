/*
 * Hosts a GroupListFragment as its single content fragment. On every resume it shows the back
 * button again and sets the title to the groups string, so both survive returning from other
 * screens.
 */
package com.edmodo.app.page.group

import android.content.Intent
import androidx.fragment.app.Fragment
import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.base.BaseSingleFragmentActivity
import com.edmodo.app.base.showBackButton

class GroupListActivity : BaseSingleFragmentActivity() {
    override fun createMainContentFragment(): Fragment {
        return GroupListFragment()
    }

    override fun onResume() {
        super.onResume()
        showBackButton()
        setTitle(R.string.groups)
    }
    
    companion object {
        /**
         * Built from the application instance, so callers need no context of their own.
         */
        fun createIntent(): Intent {
            return Intent(Edmodo.instance, GroupListActivity::class.java)
        }
    }

}
