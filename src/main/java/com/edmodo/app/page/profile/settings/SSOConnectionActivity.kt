/*
 * Opens a screen with a back button, titled with the integrations string, whose only content is
 * SSOConnectionFragment.
 */
package com.edmodo.app.page.profile.settings

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.base.BaseSingleFragmentActivity
import com.edmodo.app.base.showBackButton

class SSOConnectionActivity : BaseSingleFragmentActivity() {

    companion object {
        /**
         * The intent is built from the application instance, so callers need no context of their
         * own.
         */
        fun createIntent(): Intent {
            return Intent(Edmodo.getInstance(), SSOConnectionActivity::class.java)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showBackButton()
        title = getString(R.string.integrations)
    }

    override fun createMainContentFragment(): Fragment {
        return SSOConnectionFragment()
    }
}
