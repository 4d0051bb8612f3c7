/*
 * Hosts MessageRepliesFragment for a single reply thread. createIntent packs the reply and four
 * options into extras, and createMainContentFragment unpacks them with the same keys to build the
 * fragment. The activity receives bottom-sheet selections as the listener and passes them on to
 * the fragment.
 */
package com.edmodo.app.page.stream.detail

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.edmodo.app.Edmodo
import com.edmodo.app.base.BaseSingleFragmentActivity
import com.edmodo.app.base.showBackButton
import com.edmodo.app.model.datastructure.stream.Reply
import com.edmodo.app.widget.bottomsheet.BottomSheetOption
import com.edmodo.app.widget.bottomsheet.ListSelectionBottomSheetFragment

class MessageRepliesActivity: BaseSingleFragmentActivity(), ListSelectionBottomSheetFragment.ListSelectionBottomSheetFragmentListener {

    /**
     * Forwards the chosen option only when the hosted fragment is a BaseRepliesFragment; otherwise
     * the selection is dropped.
     */
    override fun onBottomSheetOptionSelected(option: BottomSheetOption) {
        (mainContentFragment as? BaseRepliesFragment<*, *>)?.onBottomSheetOptionSelected(option)
    }

    companion object {
        fun createIntent(comment: Reply?, replyButtonClicked: Boolean, fromPage: String?, isEnableGiphyAttachment: Boolean, isEnableGiphyEntrance: Boolean) =
                Intent(Edmodo.getInstance(), MessageRepliesActivity::class.java)
                        .apply {
                            // These key strings must match the ones read in
                            // createMainContentFragment; a renamed key silently yields the
                            // defaults.
                            putExtra("reply", comment)
                            putExtra("reply_button_clicked", replyButtonClicked)
                            putExtra("gif_from_page", fromPage)
                            putExtra("giphy_attachment", isEnableGiphyAttachment)
                            putExtra("giphy_entrance", isEnableGiphyEntrance)
                        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showBackButton()
    }

    override fun createMainContentFragment(): Fragment {
        val comment: Reply? = intent.getParcelableExtra("reply")
        // Absent boolean extras fall back to false, so an intent not built by createIntent opens
        // the thread with every option off.
        val replyButtonClicked = intent.getBooleanExtra("reply_button_clicked", false)
        val fromPageKey = intent.getStringExtra("gif_from_page")
        val isEnableGiphyAttachment= intent.getBooleanExtra("giphy_attachment", false)
        val isEnableGiphyEntrance = intent.getBooleanExtra("giphy_entrance", false)

        return MessageRepliesFragment.newInstance(comment, replyButtonClicked, fromPageKey, isEnableGiphyAttachment, isEnableGiphyEntrance)
    }
}
