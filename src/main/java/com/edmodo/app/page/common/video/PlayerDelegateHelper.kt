/*
 * Builds the delegate set for EdmPlayerManager: a YouTube delegate plus EdmPlayerDelegate, which
 * declines YouTube URLs.
 */
package com.edmodo.app.page.common.video

import androidx.fragment.app.FragmentActivity
import com.edmodo.library.ui.videoplayer.core.IEdmPlayerDelegate

object PlayerDelegateHelper {

    fun withFullPlayer(activity: FragmentActivity): Set<IEdmPlayerDelegate> = mutableSetOf(
            YouTubePlayerDelegate(activity),
            EdmPlayerDelegate(activity)
    )
}
