/*
 * Describes clicks on the Zoom settings dropdown and the waiting-room checkbox, each tagged with
 * the zoom settings context.
 */
package com.edmodo.app.track

open class TrackZoomSettings(
    g: String,
    e: String,
    a: String,
    name: String
) : Track(g, e, a, name) {

    init {
        putString("context", "zoom_settings") // request your context name that user in this page
    }

    class ZoomSettingsChangeClick : TrackZoomSettings(
        g = "zoom",
        e = "zoom_settings_dropdown",
        a = "click",
        name = "zoom_settings_change_click"
    ), EmptySender

    /**
     * The event name says "disable" while the element is "enable_waiting_room_checkbox"; both
     * strings are sent exactly as written.
     */
    class ZoomSettingsWatingRoomDisabledClick : TrackZoomSettings(
        g = "zoom",
        e = "enable_waiting_room_checkbox",
        a = "click",
        name = "disable_waiting_room_checkbox_click"
    ), EmptySender
}
