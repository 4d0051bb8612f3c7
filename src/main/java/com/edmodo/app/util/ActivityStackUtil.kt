/*
 * Keeps a process-wide, creation-ordered record of live activities, filled by lifecycle callbacks
 * once init has been called. Entries are weak references, and a shared prune step drops collected
 * or finishing activities before each lookup or change. Every read and write locks on the list
 * itself. Lookups scan from the newest entry back to the oldest.
 */
package com.edmodo.app.util

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.edmodo.app.util.lifecycle.StubActivityLifecycleCallbacks
import com.edmodo.library.core.LogUtil
import java.lang.ref.WeakReference

/**
 * ActivityStackUtil is used for manage current activities.
 */
object ActivityStackUtil {

    /**
     * Weak references let tracked activities be garbage collected. The newest activity is always
     * the last element.
     */
    private val activityStack
            = mutableListOf<WeakReference<Activity>>()

    private fun checkActivityStack() {
        synchronized(activityStack) {
            activityStack.removeAll {
                // takeUnless turns a finishing activity into null, so this single null check
                // removes both collected and finishing entries.
                it.get()?.takeUnless { activity -> activity.isFinishing } == null
            }
        }
    }

    /**
     * Init, start to record activity
     */
    fun init(application: Application) {
        // Callbacks is a single object, so unregistering first stops a repeated init from
        // registering it twice.
        application.unregisterActivityLifecycleCallbacks(Callbacks)
        application.registerActivityLifecycleCallbacks(Callbacks)
    }

    private object Callbacks : StubActivityLifecycleCallbacks() {

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            checkActivityStack()
            synchronized(activityStack) {
                activityStack.add(WeakReference(activity))
                LogUtil.d { "Add: $activity" }
            }
        }

        override fun onActivityDestroyed(activity: Activity) {
            checkActivityStack()
            synchronized(activityStack) {
                // Removes every entry that refers to this activity, not just the first one.
                activityStack.removeAll { it.get() == activity }
                LogUtil.d { "Remove: $activity" }
            }
        }
    }

    @JvmStatic
    fun clearAllActivities() {
        synchronized(activityStack) {
            // finish only requests destruction. When onActivityDestroyed runs later, its removal
            // finds nothing, because the list has already been cleared.
            activityStack.forEach { it.get()?.finish() }
            activityStack.clear()
        }
    }

    /**
     * Find activity instance in stack.
     *
     * Get first activity that is instance of activity class(Support super class).
     */
    fun <T> findActivity(superClass: Class<T>): T? {
        checkActivityStack()
        synchronized(activityStack) {
            // Going newest-first means the most recently created matching activity wins, not the
            // oldest one.
            for (i in activityStack.indices.reversed()) {
                val activity = activityStack[i].get()
                if (activity != null
                    && superClass.isAssignableFrom(activity.javaClass)
                ) {
                    return superClass.cast(activity)
                }
            }
            return null
        }
    }

    fun firstOrNull(predicate: (Activity) -> Boolean): Activity?{
        checkActivityStack()
        synchronized(activityStack){
            for (i in activityStack.indices.reversed()){
                val activity = activityStack[i].get()
                if(null != activity && predicate(activity))
                    return activity
            }
            return null
        }
    }

    /**
     * List all activities.
     */
    fun listAllActivity(): List<Activity> {
        val list = mutableListOf<Activity>()
        checkActivityStack()
        synchronized(activityStack) {
            // The returned list is ordered newest-first, the reverse of the stack's internal
            // order.
            for (i in activityStack.indices.reversed()) {
                activityStack[i].get()?.let { list.add(it) }
            }
        }
        return list
    }

}
