/*
 * Defines the Teams events on the group page with a "context" of "group_page". The modal display
 * event uses FromSender, while the close-button click uses EmptySender.
 */
package com.edmodo.app.track

open class TrackTeamsGroupPage (
        g: String,
        e: String,
        a: String,
        name: String
) : Track(g, e, a, name) {
    init {
        putString("context", "group_page")
    }

    class TeamsCreateEventModalDisplay : TrackTeamsGroupPage(
        "teams",
        "create_event_modal",
        "display",
        "group_teams_event_modal_display"
    ), FromSender

    class TeamsCreateEventCloseBtnClick : TrackTeamsGroupPage(
        "teams",
        "create_event_close_button",
        "click",
        "group_teams_create_event_close_btn_click"
    ), EmptySender


}
