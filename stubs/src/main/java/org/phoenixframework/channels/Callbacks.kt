/*
 * Stand-in for the Phoenix channels client (not served here): the callbacks it takes.
 */
package org.phoenixframework.channels

fun interface IMessageCallback {
    fun onMessage(envelope: Envelope)
}

fun interface IErrorCallback {
    fun onError(reason: String)
}
