/*
 * Adapts a plain callback into a LiveData observer of Event wrappers, so the callback receives
 * only the content that getContentIfNotHandled hands out.
 */
package com.edmodo.app.util

import androidx.lifecycle.Observer

/**
 * This is a simple observer helper class for Event class
 * No need to handle the Event directly, an extra [EventObserver] makes things cleaner
 *
 * Usage:
 *  eventLiveData.observe(this@ParentActivity, EventObserver {
 * 	    doSomething(it)
 *  })
 *
 */
class EventObserver<T>(private val onEventUnhandledContent: (T) -> Unit) : Observer<Event<T>> {

    /**
     * A null event, or a null from getContentIfNotHandled, skips the callback.
     */
    override fun onChanged(event: Event<T>?) {
        event?.getContentIfNotHandled()?.let {
            onEventUnhandledContent(it)
        }
    }
}
