/*
 * Shows ManualLocationFragment, for entering an address by hand, with a back button. The companion
 * supplies the launch intent and the keys and request code shared with other screens.
 */
package com.edmodo.app.page.profile.settings

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.edmodo.app.Edmodo
import com.edmodo.app.base.BaseSingleFragmentActivity
import com.edmodo.app.base.showBackButton

/**
 * The activity for inputting address manually
 */
class ManualLocationActivity() : BaseSingleFragmentActivity() {

    /**
     * Set in init, which runs at construction, before onCreate can ask createMainContentFragment
     * for it, so it is always set when read.
     */
    private val manualLocationFragment: ManualLocationFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showBackButton()
    }

    override fun createMainContentFragment(): Fragment {
        // Returns the same instance each time it is asked.
        return manualLocationFragment
    }

    companion object {
        const val FIELD_LOCATION_SEARCH = "location_search"
        const val FIELD_LOCATION_NAME = "location_name"
        const val REQUEST_CODE_MANUAL_LOCATION = 1

        fun createIntent(): Intent {
            return Intent(Edmodo.getInstance(), ManualLocationActivity::class.java)
        }
    }

    init {
        manualLocationFragment = ManualLocationFragment()
    }
}
