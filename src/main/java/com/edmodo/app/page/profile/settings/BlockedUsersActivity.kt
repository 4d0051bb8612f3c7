/*
 * Single-fragment activity that hosts BlockedUsersFragment, with a back button and the
 * blocked-users title.
 */
package com.edmodo.app.page.profile.settings

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.base.BaseSingleFragmentActivity
import com.edmodo.app.base.showBackButton

class BlockedUsersActivity : BaseSingleFragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showBackButton()
        title = getString(R.string.settings_blocked_users)
    }

    override fun createMainContentFragment(): Fragment = BlockedUsersFragment.newInstance()

    companion object {
        // Builds the launch intent from the application instance, so callers need no Context;
        // @JvmStatic lets Java call it as a static method.
        @JvmStatic
        fun createIntent(): Intent = Intent(Edmodo.instance, BlockedUsersActivity::class.java)
    }
}
