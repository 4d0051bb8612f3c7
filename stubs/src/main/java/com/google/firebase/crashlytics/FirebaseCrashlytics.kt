/*
 * Stand-in for Firebase Crashlytics (not served here): no crash reports are sent; the custom keys
 * that would go with the next report are kept in memory.
 */
package com.google.firebase.crashlytics

class FirebaseCrashlytics private constructor() {

    companion object {
        private val instance = FirebaseCrashlytics()

        @JvmStatic
        fun getInstance(): FirebaseCrashlytics = instance
    }

    val customKeys: MutableMap<String, Any> = LinkedHashMap()

    @Synchronized
    fun setCustomKey(key: String, value: String) {
        customKeys[key] = value
    }

    @Synchronized
    fun setCustomKey(key: String, value: Int) {
        customKeys[key] = value
    }

    @Synchronized
    fun setCustomKey(key: String, value: Boolean) {
        customKeys[key] = value
    }
}
