/*
 * Holds one container's auto-play decision, its state code, view and attachments, for PlayRunnable
 * to act on.
 */
package com.edmodo.library.ui.videoplayer.autoplay

import android.view.ViewGroup
import com.edmodo.app.model.datastructure.VideoAttachment

internal class AutoPlayableInfo(
        val playableState: Int, // 0 is Playing, 1 is Ready and 2 is Prepare
        val parentView: ViewGroup?, val videoAttachments: List<VideoAttachment>)
