/*
 * Records a page view carrying only the screen context string.
 */
package com.edmodo.app.track

interface ActionPageViewsSender : ITrackingData {

    fun send(context: String) {
        send(this) {
            putString("context", context)
        }
    }
}
