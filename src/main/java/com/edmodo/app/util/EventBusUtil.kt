/*
 * Wraps EventBus so callers register, unregister and post through one object. Every call goes to
 * EventBus.getDefault(), so all callers share one bus and one sticky cache.
 */
package com.edmodo.app.util

import android.os.Handler
import android.os.Looper
import com.edmodo.app.util.event.SubscribeEvent
import org.greenrobot.eventbus.EventBus

/**
 * A simple Util class that encapsulates the process of event register/unregister and events
 * dispatching of EventBus.
 *
 * For dispatching, for example, you could call:
 *  post(SubscribeEvent.Event event)
 * you can only pass in events to subclasses of SubscribeEvent.Event.
 */
object EventBusUtil {
    fun register(subscriber: Any) {
        EventBus.getDefault().register(subscriber)
    }

    fun unregister(subscriber: Any) {
        EventBus.getDefault().unregister(subscriber)
    }

    /** Posts event to EventBus without any delay. */
    @JvmStatic
    fun post(event: SubscribeEvent.Event) {
        EventBus.getDefault().post(event)
    }

    /** Posts sticky event to EventBus without any delay. */
    fun postSticky(event: SubscribeEvent.Event) {
        // The bus keeps the latest sticky event of each class and delivers it to subscribers that
        // register later, until removeSticky clears it.
        EventBus.getDefault().postSticky(event)
    }

    /** Removes the event with the specified [eventType] Java class from the sticky events cache. */
    fun <T> removeSticky(eventType: Class<T>) {
        EventBus.getDefault().removeStickyEvent(eventType)
    }

    /** Posts event to event bus with a delay of [delayMillis] ms. */
    fun postDelayed(event: SubscribeEvent.Event, delayMillis: Long) {
        // The post runs on the main thread after the delay, whatever thread called this. The
        // Handler is not kept, so a scheduled post cannot be withdrawn.
        Handler(Looper.getMainLooper()).postDelayed({
            EventBus.getDefault().post(event)
        }, delayMillis)
    }
}
