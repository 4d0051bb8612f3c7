/*
 * Keeps the developer setting that turns memory-leak detection on or off. This build carries no
 * leak detector, so configure only reports the stored choice.
 */
package com.edmodo.app.util.leakcanary

import com.edmodo.app.model.pref.SharedPref
import com.edmodo.app.model.pref.SharedPrefKey
import com.edmodo.library.core.LogUtil

object LeakCanaryHelper {

    /**
     * Stored in preferences, so the choice from the debug settings survives a restart.
     */
    var enabled: Boolean
        get() = SharedPref.get(SharedPrefKey.LEAK_CANARY_ENABLED)
        set(value) = SharedPref.set(SharedPrefKey.LEAK_CANARY_ENABLED, value)

    fun configure() {
        LogUtil.d { "leak detection requested: $enabled (no leak detector in this build)" }
    }
}
