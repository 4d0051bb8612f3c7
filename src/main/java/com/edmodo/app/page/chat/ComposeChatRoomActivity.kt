/*
 * Hosts the compose-chat screen as a single ComposeChatRoomFragment, built from recipients, an
 * attachment and a multi-choice flag read from the launch intent. Recipient-id queries and
 * bottom-sheet selections are forwarded to that fragment when it is the main content. Otherwise
 * ids come back empty and selections are dropped. The two createIntent builders fill different
 * extras, so an intent carries either recipients or attachment plus flag, and the unset ones read
 * back as null or false.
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
import com.edmodo.app.widget.bottomsheet.BottomSheetOption
import com.edmodo.app.widget.bottomsheet.ListSelectionBottomSheetFragment2

class ComposeChatRoomActivity : BaseSingleFragmentActivity(),
        SelectRecipientsListener,
        ChatPreviewFragment.ChatPreviewFragmentListener,
        ListSelectionBottomSheetFragment2.ListSelectionBottomSheetFragmentListener {

    /**
     * Written only in createMainContentFragment, from the intent extra; stays null when launched
     * through the attachment builder.
     */
    private var mRecipients: ArrayList<BaseRecipient>? = null

    /**
     * Yields an empty list if the main fragment is missing, of another type, or returns null ids.
     */
    override fun getRecipientIds(): List<Long> =
            (mainContentFragment as? ComposeChatRoomFragment)?.getRecipientIds().orEmpty()

    override fun onBottomSheetOptionSelected(option: BottomSheetOption) {
        (mainContentFragment as? ComposeChatRoomFragment)?.onAddItemClick(option)
    }

    override fun onRecipientsChanged(recipients: List<BaseRecipient>?) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        showBackButton()
    }

    override fun createMainContentFragment(): Fragment? {
        mRecipients = intent.getParcelableArrayListExtra(EXTRA_SELECTED_RECIPIENTS)

        return ComposeChatRoomFragment.newInstance(
                mRecipients,
                intent.getParcelableExtra(EXTRA_ATTACHMENT),
                intent.getBooleanExtra(EXTRA_MULTI_CHOICE, false)
        )
    }

    companion object {

        @JvmStatic
        fun createIntent(recipients: List<BaseRecipient>?): Intent =
                Intent(Edmodo.getInstance(), ComposeChatRoomActivity::class.java).apply {
                    // The extra needs an ArrayList, so nulls are filtered while copying; a null
                    // list leaves the extra null.
                    putParcelableArrayListExtra(EXTRA_SELECTED_RECIPIENTS, recipients?.filterNotNullTo(ArrayList()))
                }

        fun createIntent(attachment: Attachable? = null,
                         multiChoice: Boolean = false): Intent =
            Intent(Edmodo.getInstance(), ComposeChatRoomActivity::class.java).apply {
                putExtra(EXTRA_ATTACHMENT, attachment)
                putExtra(EXTRA_MULTI_CHOICE, multiChoice)
            }

        /**
         * Same strings as the argument keys in ComposeChatRoomArguments, so intent extras and
         * fragment arguments share names.
         */
        private const val EXTRA_ATTACHMENT = "attachment"
        private const val EXTRA_MULTI_CHOICE = "multi_choice"
        private const val EXTRA_SELECTED_RECIPIENTS = "recipients"
    }
}
