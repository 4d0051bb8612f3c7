/*
 * Describes the same Zoom create-event modal events as the group page, under planner page context
 * and planner-prefixed event names, so the two pages can be told apart.
 */
package com.edmodo.app.track

open class TrackZoomPlannerPage(
    g: String,
    e: String,
    a: String,
    name: String
) : Track(g, e, a, name) {

    init {
        putString("context", "planner_page") // request your context name that user in this page
    }

    /**
     * The g, e and a values match the group page's class; only the context and event name differ.
     */
    class ZoomCreateEventModalDisplay : TrackZoomPlannerPage(
        g = "zoom",
        e = "create_event_modal",
        a = "display",
        name = "planner_zoom_event_modal_display"
    ), EmptySender

    //在zoom create conference/meeting view時按x
    class ZoomCreateEventCloseBtnClick : TrackZoomPlannerPage(
        g = "zoom",
        e = "create_event_close_button",
        a = "click",
        name = "planner_zoom_create_close_btn_click"
    ), EmptySender
}
