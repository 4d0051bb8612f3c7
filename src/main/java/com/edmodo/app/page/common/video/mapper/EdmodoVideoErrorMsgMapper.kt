/*
 * Maps a video player error to the string resource ID of the message shown to the user.
 */
package com.edmodo.app.page.common.video.mapper

import com.edmodo.androidlibrary.R
import com.edmodo.library.ui.videoplayer.constants.EdmErrorMsgMapper
import com.edmodo.library.ui.videoplayer.constants.EdmPlayerError

/**
 * Mapper for [EdmPlayerError]
 */
class EdmodoVideoErrorMsgMapper: EdmErrorMsgMapper {
    override fun mapError(error: EdmPlayerError): Int {
        return when (error) {
            // Only NOT_SUPPORT gets its own message; every other error value falls through to the
            // general error text.
            EdmPlayerError.NOT_SUPPORT -> R.string.cannot_play_this_video
            else -> R.string.error_general
        }
    }
}
