/*
 * Stand-in for the Matomo analytics SDK (not served here). Nothing is sent to a server: every
 * TrackMe handed to track is completed with the site id, user id and URL base and kept, in order,
 * in sent.
 */
package org.matomo.sdk

class Tracker internal constructor(
    val matomo: Matomo,
    val apiUrl: String,
    val siteId: Int,
    val applicationBaseUrl: String?
) {
    @Volatile
    var userId: String? = null
        private set

    private val sentList = mutableListOf<TrackMe>()

    /**
     * Everything tracked so far, oldest first.
     */
    val sent: List<TrackMe>
        get() = synchronized(sentList) { sentList.toList() }

    fun setUserId(userId: String?): Tracker {
        this.userId = userId
        return this
    }

    fun track(trackMe: TrackMe): Tracker {
        val completed = TrackMe(trackMe)
            .set("idsite", siteId.toString())
            .set("uid", userId)
        // Screen paths are relative to the application's base URL.
        trackMe.get("url")?.takeIf { !it.contains("://") }?.let { path ->
            completed.set("url", (applicationBaseUrl ?: "").trimEnd('/') + "/" + path.trimStart('/'))
        }
        synchronized(sentList) { sentList.add(completed) }
        return this
    }
}
