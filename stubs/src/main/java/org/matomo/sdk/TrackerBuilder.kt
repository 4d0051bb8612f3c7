/*
 * Stand-in for the Matomo analytics SDK (not served here): builds a Tracker for a site.
 */
package org.matomo.sdk

class TrackerBuilder(private val apiUrl: String, private val siteId: Int) {

    private var applicationBaseUrl: String? = null

    companion object {
        @JvmStatic
        fun createDefault(apiUrl: String, siteId: Int): TrackerBuilder = TrackerBuilder(apiUrl, siteId)
    }

    fun setApplicationBaseUrl(applicationBaseUrl: String?): TrackerBuilder {
        this.applicationBaseUrl = applicationBaseUrl
        return this
    }

    fun build(matomo: Matomo): Tracker = Tracker(matomo, apiUrl, siteId, applicationBaseUrl)
}
