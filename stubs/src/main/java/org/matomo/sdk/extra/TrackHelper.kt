/*
 * Stand-in for the Matomo analytics SDK (not served here): fluent builders for screen views and
 * searches that fill a TrackMe and hand it to a Tracker.
 */
package org.matomo.sdk.extra

import org.matomo.sdk.TrackMe
import org.matomo.sdk.Tracker

/**
 * Builds screen-view and search events: each copies the base TrackMe, chained setters fill query
 * parameters, and with hands the result to the tracker.
 */
class TrackHelper private constructor(private val baseTrackMe: TrackMe) {

    companion object {
        @JvmStatic
        @JvmOverloads
        fun track(base: TrackMe? = null): TrackHelper = TrackHelper(TrackMe(base))
    }

    fun screen(path: String?): Screen = Screen(TrackMe(baseTrackMe).set("url", path))

    fun search(keyword: String?): Search = Search(TrackMe(baseTrackMe).set("search", keyword))

    class Screen internal constructor(private val trackMe: TrackMe) {
        fun title(title: String?): Screen {
            trackMe.set("action_name", title)
            return this
        }

        fun dimension(index: Int, value: String?): Screen {
            trackMe.set("dimension$index", value)
            return this
        }

        fun campaign(name: String?, keyword: String?): Screen {
            trackMe.set("_rcn", name)
            trackMe.set("_rck", keyword)
            return this
        }

        fun with(tracker: Tracker) {
            tracker.track(trackMe)
        }
    }

    class Search internal constructor(private val trackMe: TrackMe) {
        fun count(count: Int?): Search {
            trackMe.set("search_count", count?.toString())
            return this
        }

        fun with(tracker: Tracker) {
            tracker.track(trackMe)
        }
    }
}
