/*
 * Hosts EditBirthdayFragment as its single content fragment and shows a back button. It picks the
 * title from the session's user type when the activity is created.
 */
package com.edmodo.app.page.profile.settings

import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.Fragment

import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.application.env.AppSession
import com.edmodo.app.base.BaseSingleFragmentActivity
import com.edmodo.app.base.showBackButton

class EditBirthdayActivity : BaseSingleFragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showBackButton()
        // User type 1 only picks a birth year
        if (AppSession.getCurrentUserType() == 1) {
            title = getString(R.string.settings_birth_year)
        } else {
            // Every other user type, including unrecognized ones, gets the full birthday title.
            title = getString(R.string.settings_birthday)
        }
    }

    override fun createMainContentFragment(): Fragment? {
        return EditBirthdayFragment.newInstance()
    }

    companion object {

        @JvmStatic
        fun createIntent(): Intent {
            // The intent is built from the application instance, so callers need no Context of
            // their own.
            return Intent(Edmodo.getInstance(), EditBirthdayActivity::class.java)
        }
    }
}
