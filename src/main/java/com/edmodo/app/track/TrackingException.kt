/*
 * Wraps another throwable as its cause, visible only inside this file.
 */
package com.edmodo.app.track

internal class TrackingException(cause: Throwable) : Exception(cause)
