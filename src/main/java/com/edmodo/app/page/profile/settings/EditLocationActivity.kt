/*
 * Hosts EditLocationFragment as its single content fragment, with a back button and the location
 * settings title. createIntent builds the launch intent from the application instance.
 */
package com.edmodo.app.page.profile.settings

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment

import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.base.BaseSingleFragmentActivity
import com.edmodo.app.base.showBackButton

class EditLocationActivity :  BaseSingleFragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showBackButton()
        title = getString(R.string.settings_location)
    }

    /**
     * The base activity calls this to get the one fragment it shows.
     */
    override fun createMainContentFragment(): Fragment {
        return EditLocationFragment.newInstance()
    }

    companion object {

        @JvmStatic
        fun createIntent() = Intent(Edmodo.getInstance(), EditLocationActivity::class.java)
    }
}
