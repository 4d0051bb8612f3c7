/*
 * Defines the Teams event detail modal events. The base init gives every one a "context" of
 * "event_detail_modal", and each join, edit or delete click class fixes the Track strings and
 * mixes in FromSender.
 */
package com.edmodo.app.track

open class TrackTeamsEventDetailModal(
        g: String,
        e: String,
        a: String,
        name: String
) : Track(g, e, a, name) {
    init {
        putString("context", "event_detail_modal")
    }

    class TeamsJoinBtnClick : TrackTeamsEventDetailModal(
            "teams",
            "join_button",
            "click",
            "teams_join_button_click"
    ), FromSender

    class TeamsEditBtnClick : TrackTeamsEventDetailModal(
            "teams",
            "edit_button",
            "click",
            "teams_edit_button_click"
    ), FromSender

    class TeamsDeleteBtnClick : TrackTeamsEventDetailModal(
            "teams",
            "delete_button",
            "click",
            "teams_delete_button_click"
    ), FromSender

}
