/*
 * Carries out a posted auto-play decision on the main thread. State 1 resumes the current player.
 * Any other state prepares the player in the stored container with its attachments and that view's
 * play tag, and does nothing when the container is null.
 */
package com.edmodo.library.ui.videoplayer.autoplay

import com.edmodo.library.ui.videoplayer.core.IEdmPlayerManager
import com.edmodo.library.ui.videoplayer.core.getPlayTag

internal class PlayRunnable(private val autoPlayableInfo: AutoPlayableInfo,
                   private val playerManager: IEdmPlayerManager) : Runnable {

    override fun run() {
        if (autoPlayableInfo.playableState == 1) {
            playerManager.play()
        } else {
            autoPlayableInfo.parentView?.let {
                playerManager.prepare(it,
                        autoPlayableInfo.videoAttachments, it.getPlayTag())
            }
        }

    }
}
