/*
 * Shows an event timeline item opened from a notification, reusing the shared content binder for
 * its body. On first creation the item comes from the fragment arguments. After recreation it
 * comes from saved state, and it is written back on every save. For parent accounts an options
 * menu entry lets the user message the item's creator, but only when that creator is a teacher.
 */
package com.edmodo.app.page.todo

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import com.edmodo.androidlibrary.R
import com.edmodo.app.application.env.AppSession
import com.edmodo.app.base.BaseFragment
import com.edmodo.app.base.fragment
import com.edmodo.app.model.datastructure.stream.TimelineItem
import com.edmodo.app.page.chat.ChatUtil
import com.edmodo.library.core.kotlin.applyArguments
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.withIO

class NotificationStudentEventDetailFragment : BaseFragment() {

    private var mTimelineItem: TimelineItem? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_event_detail_from_notification
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val sharedContent = TimelineItemSharedContent(view)
        // When no item was provided, the shared views are left unbound.
        mTimelineItem?.let {
            sharedContent.setTimelineItem(it)
        }
    }

    override fun getTitle(): String {
        return getString(R.string.event)
    }

    /**
     * A saved bundle takes priority over the arguments. Because onSaveInstanceState stores the
     * item under the same key, a recreated fragment keeps the item it last held.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        (savedInstanceState ?: arguments)?.let {
            mTimelineItem = it.getParcelable(KEY_TIMELINE_ITEM)
        }

        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)

        // The parent check is wrapped in withIO inside launchUI, so the message entry is added
        // only once that check completes, and only for parents.
        fragment.launchUI {
            if (withIO { AppSession.isParent() }) {
                inflater.inflate(R.menu.menu_message_teacher, menu)
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.actionMessageTeacher) {
            val teacher = mTimelineItem?.creator
            // The selection is reported as handled even when the creator is missing or is not a
            // teacher; in that case nothing else happens.
            if (teacher != null && teacher.isTeacher) {
                ChatUtil.messageTeacher(activity, teacher.id,
                        R.string.quiz_reply_message, mTimelineItem?.contentText)
            }
        } else {
            return super.onOptionsItemSelected(item)
        }

        return true
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The item is written under the same key that onCreate reads, so the saved copy takes
        // priority over the arguments when the fragment is recreated.
        outState.putParcelable(KEY_TIMELINE_ITEM, mTimelineItem)
        super.onSaveInstanceState(outState)
    }

    companion object {

        private const val KEY_TIMELINE_ITEM = "timeline_item"

        @JvmStatic
        fun newInstance(timelineItem: TimelineItem?) = NotificationStudentEventDetailFragment().applyArguments {
            putParcelable(KEY_TIMELINE_ITEM, timelineItem)
        }
    }
}
