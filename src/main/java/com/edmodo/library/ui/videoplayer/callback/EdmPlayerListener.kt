/*
 * Player events, as delegates report them to the player manager and the manager passes them on:
 * state changes, errors, the playback position, the buffered length and the duration, in seconds.
 */
package com.edmodo.library.ui.videoplayer.callback

import com.edmodo.library.ui.videoplayer.constants.EdmPlayerError
import com.edmodo.library.ui.videoplayer.constants.EdmPlayerState

interface EdmPlayerListener {
    fun onStateChanged(state: EdmPlayerState)

    fun onError(error: EdmPlayerError)

    fun onCurrentSecond(second: Double)

    /**
     * Players that count in Float seconds report through this form.
     */
    fun onCurrentSecond(second: Float) = onCurrentSecond(second.toDouble())

    fun onBufferChanged(buffered: Double)

    fun onVideoDuration(duration: Double)
}
