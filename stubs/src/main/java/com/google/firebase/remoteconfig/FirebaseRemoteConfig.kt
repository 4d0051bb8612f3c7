/*
 * Stand-in for Firebase Remote Config (not served here). There is no config server: the values
 * are the in-app defaults read from the XML resource given to setDefaultsAsync (the
 * <defaultsMap><entry><key/><value/></entry></defaultsMap> form). activate and fetchAndActivate
 * succeed with false, as when nothing new was fetched. Unknown keys read as "".
 */
package com.google.firebase.remoteconfig

import android.app.ActivityThread
import android.content.res.XmlResourceParser
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import org.xmlpull.v1.XmlPullParser

class FirebaseRemoteConfig private constructor() {

    companion object {
        private val instance = FirebaseRemoteConfig()

        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig = instance
    }

    private val values = HashMap<String, String>()

    fun setDefaultsAsync(resourceId: Int): Task<Void?> {
        // The application the defaults resource belongs to.
        val parser = ActivityThread.currentApplication().resources.getXml(resourceId)
        val defaults = try {
            readDefaults(parser)
        } finally {
            parser.close()
        }
        synchronized(values) { values.putAll(defaults) }
        return Tasks.forResult(null)
    }

    fun activate(): Task<Boolean> = Tasks.forResult(false)

    fun fetchAndActivate(): Task<Boolean> = Tasks.forResult(false)

    fun getString(key: String): String = synchronized(values) { values[key] } ?: ""

    private fun readDefaults(parser: XmlResourceParser): Map<String, String> {
        val defaults = HashMap<String, String>()
        var tag: String? = null
        var key: String? = null
        var value: String? = null
        var event = parser.eventType
        while (event != XmlPullParser.END_DOCUMENT) {
            when (event) {
                XmlPullParser.START_TAG -> tag = parser.name
                XmlPullParser.TEXT -> when (tag) {
                    "key" -> key = parser.text.trim()
                    "value" -> value = parser.text
                }
                XmlPullParser.END_TAG -> {
                    if (parser.name == "entry" && key != null) {
                        defaults[key] = value ?: ""
                        key = null
                        value = null
                    }
                    tag = null
                }
            }
            event = parser.next()
        }
        return defaults
    }
}
