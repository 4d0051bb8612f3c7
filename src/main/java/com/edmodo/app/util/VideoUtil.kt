/*
 * Recognises YouTube and direct video-file links, extracts YouTube ids and formats durations as
 * clock strings. All matching uses find, so a pattern may occur anywhere in the string, not only
 * across its whole length.
 */
package com.edmodo.app.util

import kotlin.jvm.JvmStatic
import java.util.Locale

object VideoUtil {
    /**
     * Group 1 captures the 11-character id of word characters or hyphens; the trailing class
     * consumes query characters that follow it.
     */
    private const val YOUTUBE_PATTERN = "(?:youtu\\.be\\/|youtube(?:-nocookie)?\\.com(?:\\/embed\\/|\\/v\\/|\\/watch\\?v=|\\/ytscreeningroom\\?v=\n|\\/feeds\\/api\\/videos\\/|\\/user\\S*[^\\w\\-\\s]|\\S*[^\\w\\-\\s]))([\\w\\-]{11})[?=&+%\\w-]*"
    private val YOUTUBE_REGEX = Regex(YOUTUBE_PATTERN)
    /**
     * Matches an extension anywhere, so "clip.mp4?x=1" counts as a video URL.
     */
    private val VIDEO_URL_REGEX = Regex("\\.(3gp|avi|flv|mkv|ogg|swf|mp4|mpeg|webm|wmv|mpg|mov|m4v|vob)")

    /**
     * Check whether a video url is from Youtube
     */
    @JvmStatic
    fun isYouTubeVideo(url: String): Boolean {
        return YOUTUBE_REGEX.find(url) != null
    }

    /**
     * Extract unique video id from Youtube video url
     */
    @JvmStatic
    fun getYouTubeVideoId(url: String): String? {
        val matchResult: MatchResult? = YOUTUBE_REGEX.find(url)
        return matchResult?.groupValues?.get(1)
    }

    /**
     * Format time based on seconds
     */
    @JvmStatic
    fun formatVideoTime(timeInSeconds: Double): String {
        // Fractions are truncated: 3725.9 gives 1 hour, 125 % 60 giving 2 minutes, and 5 seconds,
        // formatted as "1:02:05"; 125.0 gives "02:05".
        val hours = (timeInSeconds / 3600).toInt()
        val minutes = (timeInSeconds % 3600 / 60).toInt()
        val seconds = (timeInSeconds % 60).toInt()

        return if (hours == 0) {
            // Locale.ENGLISH keeps the digits Western Arabic whatever the device locale.
            String.format(Locale.ENGLISH, "%02d:%02d",
                    minutes, seconds)
        } else {
            String.format(Locale.ENGLISH, "%d:%02d:%02d",
                    hours, minutes, seconds)
        }
    }

    fun isVideoUrl(url: String?): Boolean {
        return url != null && VIDEO_URL_REGEX.find(url) != null
    }

    fun urlWithoutParams(rowUrl: String?): String? {
        // Keeps the text before the first "?": "a.mp4?x=1" becomes "a.mp4", a URL without "?" is
        // returned whole and null stays null.
        return rowUrl?.split("?")?.firstOrNull();
    }
}
