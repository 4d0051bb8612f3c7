/*
 * Builds a launch-timing log message on demand, so the text is only made when the logger calls it.
 */
package com.edmodo.app.page.stream.list

import com.edmodo.app.Edmodo

internal class DataAvailableLogMessage(private val page: Int, private val isCache: Boolean) : () -> String {

    /**
     * The time from app start is read when the message is invoked; page 2 from cache gives
     * "Launch(t): page 2 cache loaded".
     */
    override fun invoke(): String =
        "Launch(${Edmodo.getTimeFromAppStart()}): page $page ${if (isCache) "cache" else "data"} loaded"
}
