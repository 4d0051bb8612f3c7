/*
 * Hosts DebugSettingsFragment as its single content fragment and shows a back button.
 */
package com.edmodo.app.page.common.debug

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.edmodo.app.Edmodo
import com.edmodo.app.base.BaseSingleFragmentActivity
import com.edmodo.app.base.showBackButton
import com.edmodo.network.http.Guest

@Guest
class DebugSettingsActivity : BaseSingleFragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showBackButton()
    }

    override fun createMainContentFragment(): Fragment {
        return DebugSettingsFragment()
    }

    companion object {

        /**
         * Uses the application instance as the context, so the intent can be built without an
         * Activity at hand.
         */
        fun createIntent(): Intent {
            return Intent(Edmodo.getInstance(), DebugSettingsActivity::class.java)
        }
    }

}
