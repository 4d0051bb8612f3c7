/*
 * Hosts the list of communities the user follows in a single-fragment activity that shows a back
 * button. The base activity gets its content from createMainContentFragment, and other screens
 * open this one through createIntent.
 */
package com.edmodo.app.page.community

import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.Fragment

import com.edmodo.app.Edmodo
import com.edmodo.app.base.ActivityExtension
import com.edmodo.app.base.BaseSingleFragmentActivity
import com.edmodo.app.page.community.fragment.FollowingCommunitiesFragment

class EnterprisePagesActivity : BaseSingleFragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityExtension.showBackButton(this)
    }

    override fun createMainContentFragment(): Fragment? {
        return FollowingCommunitiesFragment()

    }

    companion object {

        /**
         * Create intent to start [EnterprisePagesActivity] activity.
         */
        fun createIntent(): Intent {
            return Intent(Edmodo.getInstance(), EnterprisePagesActivity::class.java)
        }
    }

}
