/*
 * Reuses the message header layout for search results. It never shows the recipient and formats
 * dates with the library date format.
 */
package com.edmodo.app.page.search.view

import android.view.View
import com.edmodo.app.page.stream.detail.MessageCallback
import com.edmodo.app.page.stream.views.MessageHeaderViewHolder
import com.edmodo.app.util.DateUtil
import java.util.Date

class SearchResultHeaderViewHolder(view: View, callback: MessageCallback?)
    : MessageHeaderViewHolder(view, false, callback) {

    override fun shouldShowRecipient(): Boolean {
        return false
    }

    override fun getFormattedDateStr(date: Date?): String {
        // A null from getLibraryDateString becomes an empty string, so the header never receives
        // null.
        return DateUtil.getLibraryDateString(date) ?: ""
    }
}
