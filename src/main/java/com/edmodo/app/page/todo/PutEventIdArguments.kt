/*
 * Invoked with a Bundle and fragment, it stores the event id and nullable source page in the
 * Bundle; the fragment argument is not read.
 */
package com.edmodo.app.page.todo

import android.os.Bundle

internal class PutEventIdArguments(
    private val eventId: Long,
    private val fromPage: String?,
) : (Bundle, EventDetailFragment) -> Unit {

    override fun invoke(applyArguments: Bundle, fragment: EventDetailFragment) {
        applyArguments.putLong("event_id", eventId)
        applyArguments.putString("from_page", fromPage)
    }
}
