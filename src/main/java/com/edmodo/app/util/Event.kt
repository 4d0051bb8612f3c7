/*
 * Wraps a value published through LiveData so that it is handled once: getContentIfNotHandled
 * hands it out the first time and null afterwards, peekContent always.
 */
package com.edmodo.app.util

open class Event<out T>(private val content: T) {

    var hasBeenHandled = false
        private set

    fun getContentIfNotHandled(): T? {
        return if (hasBeenHandled) {
            null
        } else {
            hasBeenHandled = true
            content
        }
    }

    fun peekContent(): T = content
}
