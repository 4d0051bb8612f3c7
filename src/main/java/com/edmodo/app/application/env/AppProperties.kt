/*
 * Supplies per-app settings: HTTP and WebView user agents, a file provider authority and a
 * persistent instance id. create picks the classroom or the parents implementation by comparing
 * the running package name.
 */
package com.edmodo.app.application.env

import com.edmodo.app.model.pref.APP_INSTANCE_ID
import com.edmodo.app.model.pref.SharedPref
import com.edmodo.library.core.AppCore
import com.edmodo.library.core.VersionUtil
import java.util.UUID

interface AppProperties {

    val userAgent : String

    val fileProvider : String

    fun webViewUserAgent(ua : String?) : String

    val appUniqueId : String
        /**
         * On first use the stored value is empty, so a random UUID is generated, saved and
         * returned. Later calls return that same saved id.
         */
        get () = SharedPref[APP_INSTANCE_ID].run{
            if (isEmpty()) {
                generateUniqueUUID().also {
                    SharedPref[APP_INSTANCE_ID]=it}
            } else
                this
        }

    companion object {
        val isClassroomApp : Boolean get() = "com.evleno.app" == AppCore.instance.packageName

        fun create(): AppProperties {
            return if (isClassroomApp)
                AppProperties.EdmodoApp
            else
                AppProperties.ParentsApp

        }

        fun generateUniqueUUID() = UUID.randomUUID().toString()
    }

    object EdmodoApp : AppProperties {

        /**
         * Appends a client tag and the version name to the platform http.agent property, which is
         * read again on each access.
         */
        override val userAgent get() = System.getProperty("http.agent") + " EdmodoAndroid/" + VersionUtil.fixedVersionName

        override fun webViewUserAgent(ua: String?): String {
            // Null or empty input yields the app agent alone. Otherwise the result is the app
            // agent, a space, then the given string.
            return if (ua.isNullOrEmpty()) {
                userAgent
            } else {
                "$userAgent $ua"
            }
        }

        override val fileProvider get() = "com.evleno.fileprovider"

    }

    object ParentsApp : AppProperties {

        /**
         * Same format as the classroom agent, but with a parents client tag.
         */
        override val userAgent
            get() = System.getProperty("http.agent") + " EdmodoParentsAndroid/" + VersionUtil.fixedVersionName

        override fun webViewUserAgent(ua: String?): String {
            return if (ua.isNullOrEmpty()) {
                userAgent
            } else {
               "$userAgent $ua"
            }
        }

        override val fileProvider get() = "com.evleno.parents.fileprovider"

    }

}
