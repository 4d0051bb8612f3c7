/*
 * Records a search page view with its screen context and query text.
 */
package com.edmodo.app.track

interface ActionSearchPageViewSender : ITrackingData {

    fun send(context: String, query: String) {
        send(this) {
            putString("context", context)
            putString("query", query)
        }
    }
}
