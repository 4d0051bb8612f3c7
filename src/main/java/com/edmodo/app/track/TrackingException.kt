/*
 * Wraps another throwable as its cause, visible only inside this file.
 */
package com.edmodo.app.track

private class TrackingException(cause: Throwable) : Exception(cause)
