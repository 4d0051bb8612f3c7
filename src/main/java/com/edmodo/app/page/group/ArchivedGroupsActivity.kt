/*
 * Hosts the archived-groups list as the only content fragment of a base single-fragment activity.
 * It adds a back button once the base onCreate has run, and createIntent builds the launching
 * intent from the application instance.
 */
package com.edmodo.app.page.group

import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.Fragment

import com.edmodo.app.Edmodo
import com.edmodo.app.base.ActivityExtension
import com.edmodo.app.base.BaseSingleFragmentActivity

class ArchivedGroupsActivity : BaseSingleFragmentActivity() {

    companion object {
        fun createIntent(): Intent {
            return Intent(Edmodo.instance, ArchivedGroupsActivity::class.java)
        }
    }

    override fun createMainContentFragment(): Fragment {
        return ArchivedGroupsFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityExtension.showBackButton(this)
    }
}
