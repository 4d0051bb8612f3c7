/*
 * Hosts an announcement detail fragment and builds it from intent extras. The two createIntent
 * factories either cache a whole Announcement through CacheHelper or pass only its id. Both also
 * carry a reply-clicked flag and a from-page string. Calls to the bottom-sheet selection listener
 * are implemented by a delegate from DelegateHandler, keyed "MainFragment".
 */
package com.edmodo.app.page.stream.detail

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.base.ActivityExtension
import com.edmodo.app.base.BaseSingleFragmentActivity
import com.edmodo.app.model.datastructure.stream.Announcement
import com.edmodo.app.util.cache.CacheHelper
import com.edmodo.app.widget.bottomsheet.ListSelectionBottomSheetFragment
import com.edmodo.library.core.kotlin.DelegateHandler
import kotlin.jvm.JvmStatic

/**
 * Shows the detail of an announcement in a single fragment.
 */
class AnnouncementDetailActivity : BaseSingleFragmentActivity(), ListSelectionBottomSheetFragment.ListSelectionBottomSheetFragmentListener by DelegateHandler.delegate(ListSelectionBottomSheetFragment.ListSelectionBottomSheetFragmentListener::class.java, "MainFragment") {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityExtension.showBackButton(this)
        setTitle(R.string.announcement)
    }

    override fun createMainContentFragment(): Fragment {
        // This is null when the intent came from the id-only factory.
        val announcement: Announcement? = CacheHelper.getParcelCache(this.intent, "announcement")
        // An explicit id extra wins. Otherwise the cached announcement's id is used, and 0 if
        // there is neither. For example, an object-based intent with id 42 and no id extra gives
        // 42.
        val id = this.intent.getLongExtra("announcement_id", announcement?.id ?: 0L)
        // This may be null if the intent was not built by the factories.
        val fromPage = this.intent.getStringExtra("gif_from_page")
        val isReplyButtonClicked = this.intent.getBooleanExtra("reply_button_clicked", false)
        return AnnouncementDetailFragment.newInstance(id, announcement, isReplyButtonClicked, fromPage)
    }

    companion object {
        @JvmStatic
        fun createIntent(
                announcement: Announcement?,
                replyButtonClicked: Boolean = false,
                fromPage: String = ""
        ): Intent {
            return Intent(Edmodo.getInstance(), AnnouncementDetailActivity::class.java).apply {
                // The announcement goes into CacheHelper rather than directly into the extras;
                // createMainContentFragment reads it back under the same key.
                CacheHelper.putParcelCache(this, this, "announcement", announcement)
                putExtra("reply_button_clicked", replyButtonClicked)
                putExtra("gif_from_page", fromPage)
            }
        }

        @JvmStatic
        @JvmOverloads
        fun createIntent(
                announcementId: Long,
                replyButtonClicked: Boolean = false,
                fromPage: String = ""
        ): Intent {
            // Only the id is stored, so the fragment receives a null announcement.
            return Intent(Edmodo.getInstance(), AnnouncementDetailActivity::class.java).apply {
                putExtra("announcement_id", announcementId)
                putExtra("reply_button_clicked", replyButtonClicked)
                putExtra("gif_from_page", fromPage)
            }
        }
    }
}
