/*
 * Inflates the event detail menu and decides which items show. More-info is visible when the event
 * can be edited or deleted. Message-teacher is kept only for parents.
 */
package com.edmodo.app.page.todo

import android.view.Menu
import android.view.MenuInflater

import com.edmodo.androidlibrary.R
import com.edmodo.app.application.env.AppSession
import com.edmodo.library.core.kotlin.withIO

internal suspend fun OnCreateOptionsMenuItems(
    fragment: EventDetailFragment,
    inflater: MenuInflater,
    menu: Menu
) {
    inflater.inflate(R.menu.menu_event_or_task_detail, menu)
    fragment.moreInfoMenu = menu.findItem(R.id.actionMoreInfo)
    fragment.moreInfoMenu?.isVisible = fragment.canEditEvent() || fragment.canDeleteEvent()

    if (withIO { AppSession.isParent() }) {
        fragment.messageTeacherMenu = menu.findItem(R.id.actionMessageTeacher)
        // This is false when there is no event or creator, because the null chain falls back to
        // false.
        fragment.messageTeacherMenu?.isVisible =
            fragment.mEvent?.creator?.isTeacher ?: false
    } else {
        menu.removeItem(R.id.actionMessageTeacher)
    }
}
