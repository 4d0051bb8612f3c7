/*
 * Records a due-items page view with its context and originating screen.
 */
package com.edmodo.app.track

interface ActionWhatsDuePageViewSender : ITrackingData {

    fun send(context: String, from: String) {
        send(this) {
            putString("context", context)
            putString("from", from)
        }
    }
}
