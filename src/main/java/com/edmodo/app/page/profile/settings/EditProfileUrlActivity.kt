/*
 * Hosts EditProfileUrlFragment as its only content fragment, under a back button and the
 * profile-URL settings title. createIntent builds the launch Intent from the application instance
 * rather than from a caller's Context.
 */
package com.edmodo.app.page.profile.settings

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.base.BaseSingleFragmentActivity
import com.edmodo.app.base.showBackButton

class EditProfileUrlActivity : BaseSingleFragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showBackButton()
        title = getString(R.string.settings_profile_url)
    }

    override fun createMainContentFragment(): Fragment {
        return EditProfileUrlFragment.newInstance()
    }

    companion object {
        fun createIntent(): Intent {
            return Intent(Edmodo.getInstance(), EditProfileUrlActivity::class.java)
        }
    }
}
