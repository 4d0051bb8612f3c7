/*
 * Pushes the user's identity and locale into Firebase Analytics once per user id, remembering the
 * last id written in SharedPref, and forwards events with names cut to Firebase's 40-character
 * limit.
 */
package com.edmodo.app.analytics

import android.os.Bundle
import com.edmodo.app.model.pref.FIREBASE_TRACK_USER_ID
import com.edmodo.app.model.pref.SharedPref
import com.edmodo.app.util.DeviceUtil
import com.edmodo.library.core.AppCore
import com.google.firebase.analytics.FirebaseAnalytics
import java.util.Locale

object Firebase {
    
    private val firebaseAnalytics by lazy { FirebaseAnalytics.getInstance(AppCore.instance) }
    
    /**
     * Save user properties for Firebase Analytics
     */
    fun saveUserProperties(userId: Long, userType: String) {
        // Properties were already saved for this user
        if (SharedPref.get(FIREBASE_TRACK_USER_ID) == userId) {
            return
        }
        
        with(firebaseAnalytics) {
            // Ids of zero or below clear the analytics user id and user_id property.
            if (userId > 0) {
                setUserId(userId.toString())
                setUserProperty("user_id", userId.toString())
            }
            else {
                setUserId(null)
                setUserProperty("user_id", null)
            }
            setUserProperty("user_type", userType)
            setUserProperty("language_code", (DeviceUtil.getDeviceLanguage() ?: "").lowercase(Locale.ENGLISH))
            setUserProperty("region_code", DeviceUtil.getCountry().uppercase(Locale.ENGLISH))
        }
        
        // Written only after every property is set, so the early return skips repeat calls for
        // this id.
        SharedPref.set(FIREBASE_TRACK_USER_ID, userId)
    }
    
    fun logEvent(eventName: String, data: Bundle) {
        // A 45-character name is sent as its first 40 characters; shorter names pass through
        // unchanged.
        if (eventName.length > 40) {
            firebaseAnalytics.logEvent(eventName.substring(0, 40), data)
        } else {
            firebaseAnalytics.logEvent(eventName, data)
        }
    }
}
