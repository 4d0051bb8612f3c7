/*
 * Finds hashtags in text with one shared regex, turns a matched tag into a topic name, and shows a
 * bottom sheet listing tags. The sheet is shown at once with blank subtitles. A background request
 * then fetches the topics named by the tags, and the list is rebuilt with follower counts. Tapping
 * an option opens the hashtag stream page for that option's text.
 */
package com.edmodo.app.util

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.widget.bottomsheet.BottomSheetOption
import com.edmodo.app.widget.bottomsheet.ListSelectionBottomSheetFragment
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.withIO
import java.util.regex.Pattern

object HashtagUtil {

    /**
     * Every "W" in the template becomes one character class of letters, digits, underscore and
     * further code-point ranges. A tag therefore must not follow such a character, must contain at
     * least one ASCII letter, and must not be followed by '#' or such a character: "a#b" and
     * "#123" do not match, while "#math1" does.
     */
    @get:JvmName("hashtagPatternProp")
    val hashtagPattern: Pattern = Pattern.compile(
        "(?<![W])#([W]*[A-Za-z]+[W]*)(?![#W])".replace(
            oldValue = "W",
            newValue = "[A-Za-z0-9_\u00c0-\u024f\u0370-\u1cdf\u1e00-\u1fff\u2160-\u218b\u2800-\u28ff\u2c00-\u2ddf\u2e80-\u2fdf\u3040-\ud7af\uf900-\ufdff\ufe70-\ufeff]"
        )
    )

    @JvmStatic
    fun getHashtagPattern(): Pattern = hashtagPattern

    @JvmStatic
    fun findTags(text: String?): List<String> {
        val tags = mutableListOf<String>()
        text?.let {
            val matcher = hashtagPattern.matcher(it)
            while (matcher.find()) {
                // group() is the whole match, so tags keep their leading '#'; repeats are dropped
                // by an exact, case-sensitive check that keeps first-seen order, and null text
                // gives an empty list.
                val tag = matcher.group()
                if (!tags.contains(tag)) {
                    tags.add(tag)
                }
            }
        }
        return tags
    }

    fun isHashtag(text: String?): Boolean {
        // matches() needs the whole string to be one tag, so "#math class" gives false.
        return if (text == null) false else hashtagPattern.matcher(text).matches()
    }

    /**
     * Use this method to convert the hashtag text to the actual topic name. It handles removing
     * the leading '#', and any following '#' for unsupported text.
     *
     * @param hashtag hashtag
     * @return name of topic
     */
    fun hashtagToTopicName(hashtag: String?): String? {
        return if (hashtag?.startsWith("#") == true) {
            // Only tags longer than three characters lose a trailing '#': "#ab#" becomes "ab",
            // while "#a#" becomes "a#".
            if (hashtag.length > 3 && hashtag.endsWith("#")) {
                hashtag.substring(1, hashtag.length - 1)
            } else {
                hashtag.substring(1)
            }
        } else {
            hashtag
        }
    }

    @JvmStatic
    fun showHashtagsSheet(context: Context?, tags: List<String>) {
        ActivityUtil.getActivity(context)?.let { activity: FragmentActivity ->
            val options = mutableListOf<BottomSheetOption>()
            // The catch-all pattern makes the whole tag text take the hashtag colour.
            val linkifiedRule = LinkifiedRule(Pattern.compile(".*"), R.color.hashtag_color, false, null)
            for ((index, tag) in tags.withIndex()) {
                val text = LinkUtil.linkifyString(tag, linkifiedRule) ?: ""
                // The option id is the tag's index, and the single-space subtitle is a placeholder
                // that is replaced once follower counts arrive.
                options.add(BottomSheetOption(index, text, " "))
            }

            /**
             * Show initial list without extra info
             */
            val listSelectionFragment = ListSelectionBottomSheetFragment.newInstance(
                activity.getString(R.string.post_tags),
                options
            ).setListener {
                Edmodo.getInstance().startHashtagStreamPage(activity, it.text.toString())
            }
            listSelectionFragment.showOnResume(activity)

            /**
             * Update list to add follower count
             */
            launchUI {
                val result = withIO {
                    // Topic names are sent as one comma-separated query, so "#math" and "#art"
                    // give "math,art".
                    OneAPI.service.getTopics(tags.map {
                        hashtagToTopicName(it)
                    }.joinToString(","))
                }

                var changingItem: BottomSheetOption
                options.indices.forEach { index ->
                    changingItem = options[index]
                    val text = changingItem.text.toString()
                    // Each option's text is matched case-insensitively against the returned
                    // hashtag names; a null result, a missing topic or a null count gives 0
                    // followers.
                    val followerCount = result?.data?.find { text.equals(it?.hashtagName, true) }?.followerCount ?: 0
                    options[index] = changingItem.copy(
                        secondaryText = activity.resources.getQuantityString(
                            R.plurals.x_follower_plural,
                            followerCount,
                            followerCount
                        )
                    )
                }

                // options was changed in place, so the sheet gets the same tags in the same order
                // with new subtitles.
                listSelectionFragment.updateOptions(options)
            }
        }
    }
}
