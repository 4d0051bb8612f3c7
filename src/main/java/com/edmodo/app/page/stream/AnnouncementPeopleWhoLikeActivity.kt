/*
 * Hosts AnnouncementPeopleWhoLikeFragment for one announcement and passes it the message id from
 * the launching intent. createIntent and createMainContentFragment must use the same "message_id"
 * extra key.
 */
package com.edmodo.app.page.stream

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.edmodo.app.Edmodo
import com.edmodo.app.base.BaseSingleFragmentActivity
import com.edmodo.app.base.showBackButton

class AnnouncementPeopleWhoLikeActivity : BaseSingleFragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        showBackButton()
    }

    override fun createMainContentFragment(): Fragment {
        // If the extra is missing, this yields 0, and that 0 is passed on to the fragment as the
        // id.
        val messageId = intent.getLongExtra("message_id", 0)
        return AnnouncementPeopleWhoLikeFragment.newInstance(messageId)
    }

    companion object {
        fun createIntent(messageId: Long): Intent {
            val intent = Intent(Edmodo.getInstance(), AnnouncementPeopleWhoLikeActivity::class.java)
            intent.putExtra("message_id", messageId)
            return intent
        }
    }
}
