/*
 * Sends a tracking event through ITrackingData that carries the source and operation values,
 * leaving out any argument that is null.
 */
package com.edmodo.app.track

interface AgendaSourceOperationSender : ITrackingData {
    fun send(source: String?, operation: String?) {
        send(this) {
            if (source != null) {
                putString("source", source)
            }
            if (operation != null) {
                putString("operation", operation)
            }
        }
    }
}
