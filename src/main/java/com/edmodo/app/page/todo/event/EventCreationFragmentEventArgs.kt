/*
 * Writes event-based arguments for an EventCreationFragment into a Bundle under the same keys the
 * activity's intent extras use.
 */
package com.edmodo.app.page.todo.event

import android.os.Bundle
import com.edmodo.app.model.datastructure.recipients.BaseRecipient
import com.edmodo.app.model.datastructure.stream.Event

internal class EventCreationFragmentEventArgs(
    private val eventType: Int,
    private val event: Event?,
    private val recipients: List<BaseRecipient>?,
    private val fromPage: String?
) : (Bundle, EventCreationFragment) -> Unit {
    override fun invoke(bundle: Bundle, fragment: EventCreationFragment) {
        bundle.putInt("event_type", eventType)
        bundle.putParcelable("event", event)
        // filterNotNullTo drops null recipients and yields the ArrayList that
        // putParcelableArrayList requires; a null list stays null.
        bundle.putParcelableArrayList("recipients", recipients?.filterNotNullTo(ArrayList<BaseRecipient>()))
        bundle.putString("from_page", fromPage)
    }
}
