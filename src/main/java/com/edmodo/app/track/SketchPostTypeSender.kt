/*
 * Sends a sketchpad event with the type of post the sketch is for.
 */
package com.edmodo.app.track

import com.edmodo.app.track.PROPERTY.KEY_POST_TYPE

interface SketchPostTypeSender : ITrackingData {
    fun send(postType: String?) {
        send(this) {
            putString(KEY_POST_TYPE, postType)
            putString("p3", postType)
        }
    }
}
