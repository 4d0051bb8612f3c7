/*
 * Hosts PeopleWhoLikeFragment for one stream message. The message travels as a Parcelable under
 * the "message" extra, which createIntent writes and createMainContentFragment reads back.
 */
package com.edmodo.app.page.stream

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.edmodo.app.Edmodo
import com.edmodo.app.base.BaseSingleFragmentActivity
import com.edmodo.app.base.showBackButton
import com.edmodo.app.model.datastructure.stream.Message
import kotlin.jvm.JvmStatic

class PeopleWhoLikeActivity : BaseSingleFragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showBackButton()
    }

    override fun createMainContentFragment(): Fragment {
        // This is null when the extra is absent, including when createIntent was given null.
        val message = intent.getParcelableExtra<Message>("message")
        return PeopleWhoLikeFragment.newInstance(message)
    }

    companion object {
        @JvmStatic
        fun createIntent(
                message: Message?): Intent {
            val intent = Intent(Edmodo.getInstance(), PeopleWhoLikeActivity::class.java)
            intent.putExtra("message", message)
            return intent
        }
    }
}
