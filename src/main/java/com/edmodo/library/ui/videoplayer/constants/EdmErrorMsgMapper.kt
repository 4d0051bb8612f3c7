/*
 * Maps each player error to an Int message value; Default returns 0 for every error.
 */
package com.edmodo.library.ui.videoplayer.constants

/**
 * 定义EdmPlayer在播放时遇到的错误和实际用户看到的文案之间的关系。
 *
 */
interface EdmErrorMsgMapper {
    fun mapError(error: EdmPlayerError): Int

    class Default : EdmErrorMsgMapper {
        override fun mapError(error: EdmPlayerError): Int {
            return 0
        }
    }

}
