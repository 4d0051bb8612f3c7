/*
 * Maps a Context to a tracking page name by its class simple name: some known screens get fixed
 * page names, any other class gets its own simple name, and a null context gets "".
 */
package com.edmodo.app.track

import android.content.Context

fun getPageName(context: Context?): String {
    return when (context?.javaClass?.simpleName) {
        "HashtagStreamActivity", "RecentHashtagPostActivity" -> {
            "hashtag_page"
        }

        "PhotoDetailActivity", "MessageDetailActivity" -> {
            "single_post_page"
        }

        "NexxGenNewsVideoDetailActivity" -> {
            "discover_page"
        }

        "SearchableActivity" -> {
            "search_page"
        }

        "NavigationTabActivity" -> {
            "home_page"
        }

        else -> {
            context?.javaClass?.simpleName ?: ""
        }
    }
}
