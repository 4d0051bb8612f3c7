/*
 * Hosts EditTimeZoneFragment as its only content fragment, under a back button and the time-zone
 * settings title. createIntent builds the launch Intent from the application instance, so callers
 * need no Context of their own.
 */
package com.edmodo.app.page.profile.settings

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.base.BaseSingleFragmentActivity
import com.edmodo.app.base.showBackButton

class EditTimeZoneActivity : BaseSingleFragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showBackButton()
        title = getString(R.string.settings_time_zone)
    }

    override fun createMainContentFragment(): Fragment {
        return EditTimeZoneFragment.newInstance()
    }

    companion object {
        fun createIntent(): Intent {
            return Intent(Edmodo.getInstance(), EditTimeZoneActivity::class.java)
        }
    }
}
