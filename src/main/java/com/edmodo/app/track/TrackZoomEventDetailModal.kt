/*
 * Describes the Zoom button clicks in the event detail modal. Each nested class fixes its group,
 * element, action and event name, and the shared init puts the modal's context into the properties
 * before any caller adds more.
 */
package com.edmodo.app.track

open class TrackZoomEventDetailModal(
    g: String,
    e: String,
    a: String,
    name: String
) : Track(g, e, a, name) {

    init {
        putString("context", "event_detail_modal") // request your context name that user in this page
    }

    /**
     * Here the name equals toName(g, e, a), "zoom_join_button_click", and the same holds for the
     * edit and delete clicks.
     */
    class ZoomJoinBtnClick: TrackZoomEventDetailModal(
        g = "zoom",
        e = "join_button",
        a = "click",
        name = "zoom_join_button_click"
    ), FromSender

    class ZoomEditBtnClick: TrackZoomEventDetailModal(
        g = "zoom",
        e = "edit_button",
        a = "click",
        name = "zoom_edit_button_click"
    ), FromSender

    class ZoomDeleteBtnClick: TrackZoomEventDetailModal(
        g = "zoom",
        e = "delete_button",
        a = "click",
        name = "zoom_delete_button_click"
    ), FromSender

}
