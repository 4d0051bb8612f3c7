/*
 * Hosts DiscoverTabFragment as the single content fragment, titled Discover, with a close icon as
 * its back button.
 */
package com.edmodo.app.page.discover

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.edmodo.androidlibrary.R
import com.edmodo.app.base.ActivityExtension
import com.edmodo.app.base.BaseSingleFragmentActivity
import com.edmodo.app.page.discover2.DiscoverTabFragment

class DiscoverTabActivity : BaseSingleFragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = getString(R.string.discover)
        ActivityExtension.showBackButton(this, R.drawable.svg_ic_close_purple)
    }

    override fun createMainContentFragment(): Fragment {
        // A new fragment instance is built each time the base class asks for one.
        return DiscoverTabFragment.newInstance()
    }
}
