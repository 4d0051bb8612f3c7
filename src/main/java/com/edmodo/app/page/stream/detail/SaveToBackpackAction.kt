/*
 * Saves a link to the user's library with its title and description, sent as type "link". A long
 * success toast appears only when the service returns an attachment; a null result shows nothing.
 */
package com.edmodo.app.page.stream.detail

import com.edmodo.androidlibrary.R
import com.edmodo.app.model.network.OneAPI
import com.edmodo.library.core.ToastUtil

class SaveToBackpackAction(
    private val description: String,
    private val title: String,
    private val linkUrl: String
) {
    suspend operator fun invoke() {
        val attachment = OneAPI.getService()
            .saveToLibrary(description, "link", title, linkUrl)
        if (attachment != null) {
            ToastUtil.showLong(R.string.add_to_backpack_success)
        }
    }
}
