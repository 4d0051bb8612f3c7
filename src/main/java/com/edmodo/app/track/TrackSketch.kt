/*
 * Defines the sketchpad events. The base init sets "context" to "android", p0 to "sketchpad" and
 * p1 to the current user's role, and each subclass init then sets p2 to its stage.
 */
package com.edmodo.app.track

import com.edmodo.app.application.env.AppSession
import com.edmodo.app.model.datastructure.recipients.User

open class TrackSketch(
        g: String,
        e: String,
        a: String,
        name: String
): Track(g, e, a, name) {

    init {
        putString("context", "android")
        // The role is looked up from AppSession while the object is being built, so each event
        // carries the user type current at the moment it is constructed.
        val role: String = User.getUserTypeString(AppSession.getCurrentUserType())
        putString("p0", "sketchpad")
        putString("p1", role)
    }

    class SketchOnPadOpened: TrackSketch(
            "sketchpad",
            "sketch_page",
            "display",
            "sketchpad_sketch_page_display"
    ), SketchAttachableSender, SketchPostTypeSender {
        /**
         * Kotlin runs this after the TrackSketch init, so p2 is added after p0 and p1.
         */
        init {
            putString("p2", "started")
        }
    }
    class SketchAttached: TrackSketch(
            "sketchpad",
            "sketch_attached",
            "submit",
            "sketchpad_sketch_attached_submit"
    ), SketchPostTypeSender {
        init {
            putString("p2", "attached")
        }
    }
    class SketchOnItemPosted: TrackSketch(
            "sketchpad",
            "sketch_posted",
            "submit",
            "sketchpad_sketch_posted_submit"
    ), SketchAttachableSender {
        init {
            putString("p2", "posted")
        }
    }
}
