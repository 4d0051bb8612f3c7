/*
 * Wraps EnterpriseGroupsAndPagesTabsFragment in a single-fragment activity that shows a back
 * button, and is launched through createIntent, which sets no extras.
 */
package com.edmodo.app.page.community

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.edmodo.app.Edmodo
import com.edmodo.app.base.ActivityExtension
import com.edmodo.app.base.BaseSingleFragmentActivity

/**
 * Hosting activity to display [EnterpriseGroupsAndPagesTabsFragment]
 */
class EnterpriseGroupsAndPagesActivity : BaseSingleFragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        ActivityExtension.showBackButton(this)
    }

    override fun createMainContentFragment(): Fragment = EnterpriseGroupsAndPagesTabsFragment()

    companion object {

        // Built on the application instance rather than an activity context, and with no flags.
        fun createIntent(): Intent = Intent(
                Edmodo.getInstance(),
                EnterpriseGroupsAndPagesActivity::class.java
            )
    }
}
