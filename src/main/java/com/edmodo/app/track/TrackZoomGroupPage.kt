/*
 * Describes the Zoom create-event modal events on the group page. Each nested class fixes its
 * identifiers, and the shared init tags them with the group page context.
 */
package com.edmodo.app.track

open class TrackZoomGroupPage(
    g: String,
    e: String,
    a: String,
    name: String
) : Track(g, e, a, name) {

    init {
        putString("context", "group_page") // request your context name that user in this page
    }

    /**
     * The event name starts with "group_" and is not the toName join of g, e and a.
     */
    class ZoomCreateEventModalDisplay : TrackZoomGroupPage(
        g = "zoom",
        e = "create_event_modal",
        a = "display",
        name = "group_zoom_event_modal_display"
    ), FromSender

    //在zoom create conference/meeting view時按x
    class ZoomCreateEventCloseBtnClick : TrackZoomGroupPage(
        g = "zoom",
        e = "create_event_close_button",
        a = "click",
        name = "group_zoom_create_event_close_btn_click"
    ), EmptySender
}
