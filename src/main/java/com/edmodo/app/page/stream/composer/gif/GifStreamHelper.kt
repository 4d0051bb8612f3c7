/*
 * Decides whether the composer may offer GIFs: only for a fixed set of source page names, and only
 * while the GIF picker AB test is on.
 */
package com.edmodo.app.page.stream.composer.gif

import com.edmodo.app.ab.ABTestUtils

object GifStreamHelper {
    const val FROM_PAGE_OTHERS = ""

    /**
     * check if it is available for GIF
     */
    fun isGifAttachable(fromPage: String): Boolean {
        // The page names must match exactly, including case. Because && short-circuits, the AB
        // flag is read only when the page name is in the list.
        return ("class_page" == fromPage ||
                "home_page" == fromPage ||
                "group_page" == fromPage ||
                "library_page" == fromPage ||
                "hashtag_page" == fromPage ||
                "community_page" == fromPage) &&
                ABTestUtils.isGifPickerEnable()
    }

    /**
     * true when the GIF picker AB test is enabled
     */
    fun isGifABEnable(): Boolean {
        return ABTestUtils.isGifPickerEnable()
    }
}
