/*
 * Hosts PrivacyFragment as the only content of a screen whose action bar shows a back button.
 */
package com.edmodo.app.page.profile.settings

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.edmodo.app.base.BaseSingleFragmentActivity
import com.edmodo.app.base.showBackButton

class PrivacyActivity : BaseSingleFragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.showBackButton()
    }
    override fun createMainContentFragment(): Fragment {
        return PrivacyFragment()
    }
}
