/*
 * Shows an AnnouncementMessageRepliesFragment inside a single-fragment activity. Callers build the
 * launching Intent with createIntent, which stores the reply, whether the reply button was
 * clicked, the reply permission and the source page under private extra keys.
 * createMainContentFragment reads the same keys back and hands the values to the fragment. The
 * activity acts as the bottom-sheet listener and passes each selection on to that fragment.
 */
package com.edmodo.app.page.stream.detail

import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.Fragment

import com.edmodo.app.Edmodo
import com.edmodo.app.base.ActivityExtension
import com.edmodo.app.base.BaseSingleFragmentActivity
import com.edmodo.app.model.datastructure.stream.Reply
import com.edmodo.app.widget.bottomsheet.BottomSheetOption
import com.edmodo.app.widget.bottomsheet.ListSelectionBottomSheetFragment

class AnnouncementMessageRepliesActivity : BaseSingleFragmentActivity(), ListSelectionBottomSheetFragment.ListSelectionBottomSheetFragmentListener {

    /**
     * If an extra is missing, the booleans default to false and the reply and page values arrive
     * as null.
     */
    override fun createMainContentFragment(): Fragment {
        return AnnouncementMessageRepliesFragment.newInstance(
            intent.getParcelableExtra(EXTRA_COMMENT),
            intent.getBooleanExtra(EXTRA_REPLY_BTN_CLICKED, false),
            intent.getBooleanExtra(EXTRA_REPLYABLE, false),
            intent.getStringExtra(EXTRA_FROM_PAGE)
        )
    }

    override fun onBottomSheetOptionSelected(option: BottomSheetOption) {
        // If no content fragment exists yet, the selection is dropped. It is also ignored unless
        // the fragment is a BaseRepliesFragment.
        val mainContentFragment = mainContentFragment ?: return
        if (mainContentFragment is BaseRepliesFragment<*, *>) {
            mainContentFragment.onBottomSheetOptionSelected(option)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The back button is set up after super.onCreate has run.
        ActivityExtension.showBackButton(this)
    }

    /**
     * The keys are private, so other classes can fill these extras correctly only through
     * createIntent.
     */
    companion object {
        private const val EXTRA_COMMENT = "reply"
        private const val EXTRA_REPLY_BTN_CLICKED = "reply_button_clicked"
        private const val EXTRA_REPLYABLE = "replyable"
        private const val EXTRA_FROM_PAGE = "gif_from_page"

        /**
         * comment and fromPage may be null and are stored as given; createMainContentFragment
         * reads them back under the same keys.
         */
        fun createIntent(comment: Reply?, replyButtonClicked: Boolean, canReply: Boolean, fromPage: String?): Intent {
            val intent = Intent(Edmodo.instance, AnnouncementMessageRepliesActivity::class.java)
            intent.putExtra(EXTRA_COMMENT, comment)
            intent.putExtra(EXTRA_REPLY_BTN_CLICKED, replyButtonClicked)
            intent.putExtra(EXTRA_REPLYABLE, canReply)
            intent.putExtra(EXTRA_FROM_PAGE, fromPage)
            return intent
        }
    }
}
