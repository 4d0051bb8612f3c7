/*
 * Hosts a single BadgeListFragment behind a back button and passes it the user id and badge type
 * from its launch intent; createIntent builds that intent.
 */
package com.edmodo.app.page.profile

import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.Fragment

import com.edmodo.app.Edmodo
import com.edmodo.app.base.BaseSingleFragmentActivity
import com.edmodo.app.base.showBackButton

class BadgeListActivity : BaseSingleFragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        showBackButton()
    }

    override fun createMainContentFragment(): Fragment {
        // A missing "user_id" extra becomes 0L. A missing "type" stays null, and the fragment then
        // uses its default type.
        return BadgeListFragment.newInstance(
                intent?.getLongExtra("user_id", 0L) ?: 0L,
                intent?.getStringExtra("type"))
    }

    companion object {
        fun createIntent(userId: Long, badgeType: String): Intent {
            return Intent(Edmodo.getInstance(), BadgeListActivity::class.java).apply {
                putExtra("user_id", userId)
                putExtra("type", badgeType)
            }
        }
    }
}
