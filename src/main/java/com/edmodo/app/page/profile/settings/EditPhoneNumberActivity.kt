/*
 * Hosts EditPhoneNumberFragment as its only content fragment, under a back button and a
 * phone-number title. createIntent builds the launch Intent from the application instance, so
 * callers need no Context of their own.
 */
package com.edmodo.app.page.profile.settings

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.base.BaseSingleFragmentActivity
import com.edmodo.app.base.showBackButton

class EditPhoneNumberActivity : BaseSingleFragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showBackButton()
        title = getString(R.string.phone_number)
    }

    override fun createMainContentFragment(): Fragment {
        return EditPhoneNumberFragment.newInstance()
    }

    companion object {
        @JvmStatic
        fun createIntent(): Intent {
            return Intent(Edmodo.getInstance(), EditPhoneNumberActivity::class.java)
        }
    }
}
