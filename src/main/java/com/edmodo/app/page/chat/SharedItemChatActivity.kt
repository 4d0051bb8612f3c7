/*
 * Hosts one shared-item chat fragment for an attachment passed in the launch intent. createIntent
 * writes the attachment under the same extra key that createMainContentFragment reads back. The
 * activity also serves as the recipients listener for its fragments, but it reports no preset
 * recipient ids and ignores recipient changes.
 */
package com.edmodo.app.page.chat

import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.Fragment

import com.edmodo.app.Edmodo
import com.edmodo.app.base.BaseSingleFragmentActivity
import com.edmodo.app.base.showBackButton
import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.recipients.BaseRecipient
import com.edmodo.app.page.chat.fragment.ChatPreviewFragment
import com.edmodo.app.page.stream.recipients.interfaces.SelectRecipientsListener

/**
 * A host activity showing a [SharedItemChatFragment] for a shared attachment.
 */
class SharedItemChatActivity
    : BaseSingleFragmentActivity(), SelectRecipientsListener, ChatPreviewFragment.ChatPreviewFragmentListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showBackButton()
        // Runs after showBackButton so the up indicator is changed once the back button is
        // enabled.
        setClearHomeAsUpIndicator()
    }

    override fun createMainContentFragment(): Fragment {
        // If the extra is absent, newInstance receives null.
        return SharedItemChatFragment.newInstance(intent.getParcelableExtra("attachment"))
    }

    // Null signals that no recipients are preselected.
    override fun getRecipientIds(): List<Long>? {
        return null
    }

    override fun onRecipientsChanged(recipients: List<BaseRecipient>) {
        // no op
    }

    companion object {

        /**
         * Creates a new intent for starting [SharedItemChatActivity]
         * @param attachment the attachment shared.
         * @return an intent
         */
        @JvmStatic
        fun createIntent(attachment: Attachable): Intent {
            // The intent is built with the application instance as its context, so it can be
            // created without an activity at hand.
            return Intent(Edmodo.getInstance(), SharedItemChatActivity::class.java).apply {
                putExtra("attachment", attachment)
            }
        }
    }
}
