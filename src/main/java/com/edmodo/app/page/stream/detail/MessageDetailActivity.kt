/*
 * Hosts one message-detail fragment and builds it from the launching intent. The companion's
 * createIntent methods write the extras that createMainContentFragment reads: either a parcelled
 * message with reply and recipient options, or just an id. An intent whose data holds a post link
 * is also accepted. The checks run in order: message, then id, then link, and each branch yields a
 * fragment only from valid input.
 */
package com.edmodo.app.page.stream.detail

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.edmodo.app.Edmodo
import com.edmodo.app.base.BaseSingleFragmentActivity
import com.edmodo.app.base.showBackButton
import com.edmodo.app.model.datastructure.stream.Message
import com.edmodo.app.util.Util
import com.edmodo.app.widget.bottomsheet.ListSelectionBottomSheetFragment.ListSelectionBottomSheetFragmentListener
import com.edmodo.library.core.kotlin.DelegateHandler

/**
 * Every bottom-sheet selection callback is forwarded through DelegateHandler under the key
 * "MainFragment".
 */
class MessageDetailActivity : BaseSingleFragmentActivity(),
    ListSelectionBottomSheetFragmentListener by DelegateHandler.delegate(
        ListSelectionBottomSheetFragmentListener::class.java,
        "MainFragment"
    ) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        showBackButton()
    }

    /**
     * The branches exclude each other. For example, an intent that has "message" but whose parcel
     * reads as null returns null, even if "id" is also present.
     */
    override fun createMainContentFragment(): Fragment? {
        if (intent.hasExtra("message")) {
            // Get the message, if specified, from the intent parameters.
            intent.getParcelableExtra<Message>("message")?.let { message ->
                val fromPage = intent.getStringExtra("gif_from_page")
                // This is false when the extra is absent.
                val openKeyboard = intent.getBooleanExtra("reply_button_clicked", false)
                // This is null when createIntent received no recipients list.
                val recipients = intent.getLongArrayExtra("compact_recipients")
                return MessageDetailFragment.newInstance(message, openKeyboard, fromPage, recipients)
            }
        } else if (intent.hasExtra("id")) {
            // Get the ID, if specified, from the intent parameters.
            val id = intent.getLongExtra("id", -1)
            val fromPage = intent.getStringExtra("gif_from_page")
            // An absent extra reads as -1, and 0 is also rejected.
            if (id > 0) {
                return MessageDetailFragment.newInstance(id, fromPage)
            }
        } else if (intent.data != null) {
            // Look for links to specific posts.
            val postId = Util.getEdmodoPostIdFromLink(intent.data.toString())
            // Post ids parsed from the link must be positive too.
            if (postId > 0) {
                return MessageDetailFragment.newInstance(postId)
            }
        }

        return null
    }

    companion object {

        /**
         * Java callers get overloads that drop trailing defaults, such as a call with only a
         * message.
         */
        @JvmStatic
        @JvmOverloads
        fun createIntent(message: Message?,
                         replyButtonClicked: Boolean = false,
                         fromPage: String? = "",
                         compactRecipients: MutableList<Long>? = null): Intent {
            val intent = Intent(Edmodo.getInstance(), MessageDetailActivity::class.java)
            intent.putExtra("message", message)
            intent.putExtra("reply_button_clicked", replyButtonClicked)
            intent.putExtra("gif_from_page", fromPage)
            // The list becomes a LongArray to match getLongArrayExtra, and a null list stores
            // null.
            intent.putExtra("compact_recipients", compactRecipients?.toLongArray())
            return intent
        }

        /**
         * Without JvmOverloads, Java callers must pass fromPage explicitly.
         */
        @JvmStatic
        fun createIntent(messageId: Long, fromPage: String? = ""): Intent {
            val intent = Intent(Edmodo.getInstance(), MessageDetailActivity::class.java)
            intent.putExtra("id", messageId)
            intent.putExtra("gif_from_page", fromPage)
            return intent
        }
    }
}
