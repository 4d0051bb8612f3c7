/*
 * Hosts the classmates list for one user. The user id goes into the intent as the long extra
 * "user_id" in createIntent. createMainContentFragment reads it back and passes it to the fragment
 * it creates.
 */
package com.edmodo.app.page.profile.student

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.edmodo.app.Edmodo
import com.edmodo.app.base.BaseSingleFragmentActivity
import com.edmodo.app.base.showBackButton

class ClassmatesListActivity : BaseSingleFragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        showBackButton()
    }

    override fun createMainContentFragment(): Fragment {
        // Falls back to 0L when the intent carries no user_id extra.
        val userId = intent.getLongExtra("user_id", 0L)
        return ClassmatesListFragment.newInstance(userId)
    }

    companion object {

        /**
         * Creates the intent for starting this activity.
         *
         * @param userId Id of user.
         * @return The intent.
         */
        @JvmStatic
        fun createIntent(userId: Long): Intent {
            val intent = Intent(Edmodo.instance, ClassmatesListActivity::class.java)
            intent.putExtra("user_id", userId)

            return intent
        }
    }
}
