/*
 * Hosts NotificationsFragment as its single content fragment. After the base onCreate it shows a
 * back button, and it inflates the notifications menu into the options menu.
 */
package com.edmodo.app.page.notification

import android.content.Intent
import android.os.Bundle
import android.view.Menu

import androidx.fragment.app.Fragment

import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.base.ActivityExtension
import com.edmodo.app.base.BaseSingleFragmentActivity
import com.edmodo.app.page.notification.fragment.NotificationsFragment

class NotificationsActivity : BaseSingleFragmentActivity() {
    override fun createMainContentFragment(): Fragment {
        return NotificationsFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        ActivityExtension.showBackButton(this)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.notifications_menu, menu)
        // The base implementation's result decides whether the menu is displayed.
        return super.onCreateOptionsMenu(menu)
    }

    companion object {
        fun createIntent(): Intent {
            // The application instance is only the Context for this explicit component, so callers
            // need no context of their own to build the intent.
            return Intent(Edmodo.getInstance(), NotificationsActivity::class.java)
        }
    }
}
