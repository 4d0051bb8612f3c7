/*
 * Sends tracking events to the internal tracking API and to Firebase on one shared background
 * thread. Callers pass a build lambda that fills the event's properties, and it runs before any
 * payload is made from them.
 */
package com.edmodo.app.track

import com.edmodo.app.analytics.Firebase
import com.edmodo.app.application.env.AppSession
import com.edmodo.app.model.datastructure.recipients.User
import com.edmodo.app.model.network.OneAPI
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicInteger

const val SKETCH_FILE_NAME_PREFIX = "Sketchpad"

fun setAnonymousPropertiesIfNeeded() {
    // A current user ID of zero or less stores user properties with the user type for 0.
    if (AppSession.getCurrentUserId() <= 0) {
        Firebase.saveUserProperties(
            AppSession.getCurrentUserId(),
            User.getUserTypeString(0)
        )
    }
}

/**
 * A background thread for sending tracking requests.
 */
private val trackingThread: Executor by lazy {
    // The counter only numbers thread names; since the executor is single-threaded, normally only
    // "Tracking-1" appears.
    val threadNumber = AtomicInteger(1)
    val group = Thread.currentThread().threadGroup
    // One worker runs the tasks in the order they are queued, so the internal request runs before
    // the Firebase logs of the same event.
    Executors.newSingleThreadExecutor { runnable ->
        val thread = Thread(group, runnable, "Tracking-${threadNumber.getAndIncrement()}", 0)
        if (thread.isDaemon) {
            thread.isDaemon = false
        }
        if (thread.priority != Thread.NORM_PRIORITY) {
            thread.priority = Thread.NORM_PRIORITY
        }
        thread
    }
}


/**
 * Payloads are built on the caller's thread right after build; only the network and Firebase calls
 * are queued.
 */
internal fun ITrackingData.send(build: () -> Unit) {
    build()

    if (trackInternal) {
        val data = toInternalMap()

        trackingThread.execute(
                CatchExceptionRunnable {
                    OneAPI.getService().tracking(data)
                }
        )
    }

    val (eventName, bundles) = toFirebaseBundles()
    for (b in bundles) {
        trackingThread.execute(
                CatchExceptionRunnable {
                    Firebase.logEvent(eventName, b)
                }
        )
    }
}

/**
 * Unlike send, the internal request runs on the caller's thread, so a failure there propagates and
 * stops the Firebase logging below.
 */
internal fun ITrackingData.sendWithIO(build: () -> Unit) {
    build()

    if (trackInternal) {
        val data = toInternalMap()

        OneAPI.getService().tracking(data)
    }

    val (eventName, bundles) = toFirebaseBundles()
    for (b in bundles) {
        trackingThread.execute(
            CatchExceptionRunnable {
                Firebase.logEvent(eventName, b)
            }
        )
    }
}

/**
 * [send] and [sendWithIO] in the form senders call them: send(this) { ... }.
 */
@JvmName("sendData")
internal fun send(data: ITrackingData, build: () -> Unit) = data.send(build)

@JvmName("sendDataWithIO")
internal fun sendWithIO(data: ITrackingData, build: () -> Unit) = data.sendWithIO(build)
