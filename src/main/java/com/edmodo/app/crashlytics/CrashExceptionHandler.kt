/*
 * Installs a process-wide uncaught-exception handler that writes a snapshot of the UI into
 * Crashlytics custom keys before the crash moves on. init wraps whatever default handler already
 * exists, and uncaughtException records the snapshot and then hands the crash to that wrapped
 * handler. The snapshot holds the stack size and the first activity from ActivityStackUtil, with
 * its focused view and one key per fragment, plus recreate flags for ICrashInfo implementers.
 */
package com.edmodo.app.crashlytics

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import com.edmodo.app.util.ActivityStackUtil
import com.edmodo.library.core.LogUtil
import com.google.firebase.crashlytics.FirebaseCrashlytics

class CrashExceptionHandler private constructor(val parent: Thread.UncaughtExceptionHandler?) :
    Thread.UncaughtExceptionHandler {

    companion object {
        fun init() {
            val defaultHandler = Thread.getDefaultUncaughtExceptionHandler()
            // Returning early stops repeated init calls from wrapping this handler around itself,
            // which would record every crash twice.
            if (defaultHandler is CrashExceptionHandler) return

            LogUtil.d { "add crashlytics handler, now is $defaultHandler" }
            Thread.setDefaultUncaughtExceptionHandler(CrashExceptionHandler(defaultHandler))
        }

        const val ACTIVITY_SIZE = "activity_size"
        const val CURRENT_ACTIVITY = "activity"
        const val CURRENT_FRAGMENT = "fragment_"
        const val FOCUS_VIEW = "focus_view"
        const val RECREATE = "recreate"
    }

    override fun uncaughtException(thread: Thread, throwable: Throwable) {
        // A failure while recording is caught and logged, so it cannot keep the crash from
        // reaching parent.
        try {
            // record some custom data
            recordCustomData()
        } catch (ex: Exception) {
            LogUtil.e(ex) { "Record the crash logs failed" }
        }

        // When no handler existed before init, parent is null and nothing runs after recording.
        parent?.uncaughtException(thread, throwable)
    }

    private fun recordCustomData() {
        val crashlytics = FirebaseCrashlytics.getInstance()

        val activityStack = ActivityStackUtil.listAllActivity()
        val activity = activityStack.firstOrNull()
        val focusedView = activity?.currentFocus
        LogUtil.d { "current activity = $activity, focused view = $focusedView" }
        crashlytics.setCustomKey(ACTIVITY_SIZE, activityStack.size)

        crashlytics.setCustomKey(CURRENT_ACTIVITY, activity?.javaClass?.simpleName.toString())
        crashlytics.setCustomKey(FOCUS_VIEW, focusedView.toString())
        if (activity is ICrashInfo) {
            crashlytics.setCustomKey(RECREATE, activity.isRecreate())
        }

        if (activity is FragmentActivity) {
            // Keys follow list index, giving fragment_0, fragment_1 and so on; a null entry leaves
            // a gap at its index.
            activity.supportFragmentManager.fragments.toList().forEachIndexed { index, fragment ->
                if (fragment != null) {
                    crashlytics.setCustomKey("$CURRENT_FRAGMENT$index", buildFragment(fragment))
                }
            }
        }
    }

    private fun buildFragment(fragment: Fragment): String {
        val isRecreate = if (fragment is ICrashInfo) fragment.isRecreate() else false
        // Example: a resumed, visible, added HomeFragment that is not an ICrashInfo yields
        // HomeFragment#false#Rtrue#Hfalse#Dfalse#Atrue.
        return with(fragment) {
            "${javaClass.simpleName}#$isRecreate#R$isResumed#H$isHidden#D$isDetached#A$isAdded"
        }
    }

    interface ICrashInfo {
        fun isRecreate(): Boolean
    }
}
