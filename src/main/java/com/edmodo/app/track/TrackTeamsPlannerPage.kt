/*
 * Mirrors the group-page Teams events with the same first three values, but uses a "context" of
 * "planner_page" and its own names; both classes here use EmptySender.
 */
package com.edmodo.app.track

open class TrackTeamsPlannerPage (
        g: String,
        e: String,
        a: String,
        name: String
) : Track(g, e, a, name) {
    init {
        putString("context", "planner_page")
    }

    class TeamsCreateEventModalDisplay : TrackTeamsPlannerPage(
            "teams",
            "create_event_modal",
            "display",
            "planner_teams_event_modal_display"
    ), EmptySender

    class TeamsCreateEventCloseBtnClick : TrackTeamsPlannerPage(
            "teams",
            "create_event_close_button",
            "click",
            "planner_teams_create_close_btn_click"
    ), EmptySender
}
