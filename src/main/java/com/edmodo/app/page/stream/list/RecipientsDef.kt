/*
 * Collects numeric recipient IDs from the compact "chat_member" recipients list.
 */
package com.edmodo.app.page.stream.list

import com.edmodo.app.model.network.OneAPI

/**
 * Returns null when the service returns null, and otherwise a list that may be empty.
 */
internal suspend fun recipientsDef(): List<Long>? {
    val recipients = OneAPI.getService().getCompactRecipients("chat_member")
    var resultList: MutableList<Long>? = null

    if (recipients != null) {
        resultList = mutableListOf()

        for (item in recipients) {
            // Takes the element at index 1 of each row, so ["a","42"] gives 42; a null row, a
            // short row or non-numeric text is skipped.
            val id = item?.getOrNull(1)?.toLongOrNull()

            if (id != null) {
                resultList.add(id)
            }
        }
    }

    return resultList
}
