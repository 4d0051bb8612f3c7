/*
 * Click handler for a reminder span: it logs the click at debug level, then asks the fragment to
 * start sending reminders, ignoring the clicked view.
 */
package com.edmodo.app.page.todo.assignment

import android.view.View
import com.edmodo.library.core.LogUtil

/**
 * 提醒监听
 */
internal class ReminderSpanClickListener(private val fragment: AssignmentViewFragment) :
    (View) -> Unit {

    override fun invoke(view: View) {
        LogUtil.d(SendReminderClickLogMessage)
        fragment.startSendReminder()
    }

}
