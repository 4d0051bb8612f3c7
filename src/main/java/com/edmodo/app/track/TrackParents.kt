/*
 * Events of parents: the due counts on the dashboard, messaging a teacher about due work and the
 * profile nudge. Context "parents".
 */
package com.edmodo.app.track

open class TrackParents(
    group: String,
    event: String,
    action: String,
    name: String = toName(group, event, action)
) : Track(group, event, action, name) {

    init {
        putString("context", "parents")
    }

    class TrackDashboardLateClick :
        TrackParents("parents", "dashboard_late", "click"), EmptySender

    class TrackDashboardUpcomingClick :
        TrackParents("parents", "dashboard_upcoming", "click"), EmptySender

    class TrackDashboardCompletedClick :
        TrackParents("parents", "dashboard_completed", "click"), EmptySender

    class TrackDueTeacherClick :
        TrackParents("parents", "due_teacher_button", "click"), EmptySender

    class ParentViewsProfileNudgeButtonClick :
        TrackParents("parents", "profile_nudge_button", "click"), EmptySender
}
