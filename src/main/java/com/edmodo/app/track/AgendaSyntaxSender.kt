/*
 * Sends a tracking event carrying the rich-text syntax, which is left out when null.
 */
package com.edmodo.app.track

interface AgendaSyntaxSender : ITrackingData {
    fun send(syntax: String?) {
        send(this) {
            if (syntax != null) {
                putString("rich_text_syntax", syntax)
            }
        }
    }
}
