/*
 * Supplies the loading-row layout and a placeholder User whose id is Int.MIN_VALUE widened to
 * Long, with all other fields null.
 */
package com.edmodo.app.page.stream.recipients.views

import com.edmodo.androidlibrary.R
import com.edmodo.app.model.datastructure.recipients.User

object RecipientDropDownLoadingViewHolder {
    val LAYOUT_ID = R.layout.recipient_drop_down_loading_item
    const val ID_LOADING_ITEM = Int.MIN_VALUE

    fun getLoadingUser(): User {
        return User(ID_LOADING_ITEM.toLong(), null, null, null, null)
    }
}
