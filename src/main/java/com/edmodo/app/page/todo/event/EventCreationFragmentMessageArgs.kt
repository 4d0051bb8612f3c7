/*
 * Writes message-based arguments for an EventCreationFragment into a Bundle, putting a message key
 * where the event variant puts event.
 */
package com.edmodo.app.page.todo.event

import android.os.Bundle
import com.edmodo.app.model.datastructure.recipients.BaseRecipient
import com.edmodo.app.model.datastructure.stream.Message

internal class EventCreationFragmentMessageArgs(
    private val eventType: Int,
    private val message: Message?,
    private val recipients: List<BaseRecipient>?,
    private val fromPage: String?
) : (Bundle, EventCreationFragment) -> Unit {
    override fun invoke(bundle: Bundle, fragment: EventCreationFragment) {
        bundle.putInt("event_type", eventType)
        bundle.putParcelable("message", message)
        // Null recipients are dropped while copying into a fresh ArrayList; a null list is stored
        // as null.
        bundle.putParcelableArrayList("recipients", recipients?.filterNotNullTo(ArrayList<BaseRecipient>()))
        bundle.putString("from_page", fromPage)
    }
}
