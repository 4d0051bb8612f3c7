/*
 * Invoked with a Bundle and fragment, it stores the whole Event as a Parcelable plus the nullable
 * source page in the Bundle; the fragment is not read.
 */
package com.edmodo.app.page.todo

import android.os.Bundle

import com.edmodo.app.model.datastructure.stream.Event

internal class PutEventArguments(
    private val event: Event,
    private val fromPage: String?,
) : (Bundle, EventDetailFragment) -> Unit {

    override fun invoke(applyArguments: Bundle, fragment: EventDetailFragment) {
        applyArguments.putParcelable("event", event)
        applyArguments.putString("from_page", fromPage)
    }
}
