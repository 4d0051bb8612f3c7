/*
 * Reports each activity resume as a module-in event, named by the activity's simple class name and
 * keyed by its hash code. Start is only logged.
 */
package com.edmodo.app.timespent.lifecycle

import android.app.Activity
import com.edmodo.app.timespent.dispatch.ModuleEventDispatcher
import com.edmodo.app.timespent.entity.ModuleEvent
import com.edmodo.app.util.lifecycle.StubActivityLifecycleCallbacks
import com.edmodo.library.core.LogUtil

class ModuleLifeObserver(private val dispatcher: ModuleEventDispatcher) :
    StubActivityLifecycleCallbacks() {

    override fun onActivityStarted(activity: Activity) {
        LogUtil.d { "${activity.javaClass.simpleName} onActivityStarted" }
    }

    override fun onActivityResumed(activity: Activity) {
        LogUtil.d { "${activity.javaClass.simpleName} onActivityResumed" }
        // Resume, not start, triggers the event. Returning to an activity after another one
        // covered it therefore dispatches module-in again.
        dispatcher.dispatch(ModuleEvent.moduleIn(activity.javaClass.simpleName, activity.hashCode()))
    }

}
