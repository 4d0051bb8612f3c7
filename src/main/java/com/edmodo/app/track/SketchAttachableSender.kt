/*
 * Gives tracking data a send() that records post fields only for sketch attachments.
 */
package com.edmodo.app.track

import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.File
import com.edmodo.app.model.datastructure.LocalFile

interface SketchAttachableSender : ITrackingData {
    fun send(postType: String, postId: Long, attachable: Attachable) {
        send(this) {
            if (attachable is LocalFile || attachable is File) {
                // Only a LocalFile or File whose title starts with "Sketchpad" gets fields. A null
                // title fails the check, and then the block puts nothing.
                if (attachable.title?.startsWith("Sketchpad") == true) {
                    putString("post_type", postType)
                    putLong("post_id", postId)
                    putString("p3", postType)
                }
            }
        }
    }
}
