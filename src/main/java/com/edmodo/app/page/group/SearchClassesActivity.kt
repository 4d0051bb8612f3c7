/*
 * Hosts a SearchClassesFragment as the screen's only content and shows a back button. createIntent
 * builds the intent that launches it.
 */
package com.edmodo.app.page.group

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.edmodo.app.Edmodo
import com.edmodo.app.base.BaseSingleFragmentActivity
import com.edmodo.app.base.showBackButton

class SearchClassesActivity : BaseSingleFragmentActivity() {

    companion object {

        fun createIntent(): Intent {
            // The intent is built on the application instance, so the caller does not need its own
            // Activity.
            return Intent(Edmodo.getInstance(), SearchClassesActivity::class.java)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        showBackButton()
    }

    override fun createMainContentFragment(): Fragment =
            SearchClassesFragment()
}
