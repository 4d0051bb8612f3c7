/*
 * Reads string values from Firebase Remote Config, either pulling fresh values from the cloud or
 * only activating values fetched earlier, with defaults from an XML resource as fallback. Every
 * access goes through the remoteConfig getter, so callbacks read from the same shared instance.
 */
package com.edmodo.app.util

import com.edmodo.androidlibrary.R
import com.edmodo.library.core.LogUtil
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

object RemoteConfigUtil {

    private val remoteConfig: FirebaseRemoteConfig
        get() {
            // Defaults are registered again on every read, and the instance is returned without
            // waiting for that task to finish.
            val remoteConfig = FirebaseRemoteConfig.getInstance()
            remoteConfig.setDefaultsAsync(R.xml.firebase_default_remote_configs)
            return remoteConfig
        }

    /**
     * @param isFetch if it is true, will fetch from cloud, otherwise activate
     * */
    private fun fetchOrActivate(frc: FirebaseRemoteConfig, isFetch: Boolean): Task<Boolean> {
        return if (isFetch) {
            frc.fetchAndActivate()
        } else {
            frc.activate()
        }
    }

    fun fetchString(key: String, fetchIfNeeded: Boolean = true, onFail: (() -> Unit)? = null, onSuccess: (String) -> Unit) {
        fetchOrActivate(remoteConfig, fetchIfNeeded)
                .addOnSuccessListener {
                    // The read happens only after fetch or activate succeeds, so activated values
                    // are visible here.
                    val value = remoteConfig.getString(key)
                    LogUtil.d { "cache ${!fetchIfNeeded}, value is $value" }
                    onSuccess(value)
                }
                .addOnFailureListener {
                    LogUtil.e(it)
                    onFail?.invoke()
                }
    }

    fun getString(key: String):String {
        return remoteConfig.getString(key)
    }

}
