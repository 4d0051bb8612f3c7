/*
 * Opens a single-fragment screen with a back button that lists one user's connections.
 * createIntent packs the user id and connection count into extras, and createMainContentFragment
 * reads them back and hands them to the list fragment.
 */
package com.edmodo.app.page.profile.teacher

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.edmodo.app.Edmodo
import com.edmodo.app.base.BaseSingleFragmentActivity
import com.edmodo.app.base.showBackButton

class ConnectionListActivity : BaseSingleFragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        showBackButton()
    }

    override fun createMainContentFragment(): Fragment {
        // Both keys must match the ones written in createIntent; a missing extra falls back to 0.
        val userId: Long = intent.getLongExtra("user_id", 0L)
        val numberOfConnections: Int = intent.getIntExtra(KEY_NUM_OF_CONNECTIONS, 0)

        return ConnectionListFragment.newInstance(userId, numberOfConnections)
    }

    companion object {

        private const val KEY_NUM_OF_CONNECTIONS = "num_of_connections"

        @JvmStatic
        fun createIntent(userId: Long, numOfConnections: Int): Intent {
            val intent: Intent = Intent(Edmodo.getInstance(), ConnectionListActivity::class.java)
            intent.putExtra("user_id", userId)
            intent.putExtra(KEY_NUM_OF_CONNECTIONS, numOfConnections)

            return intent
        }
    }
}
