/*
 * Maps a recipient to its display name, giving an empty string for a null recipient or name.
 */
package com.edmodo.app.page.todo.event

import com.edmodo.app.model.datastructure.recipients.BaseRecipient

internal object EventCreationFragmentRecipientNameFormatter : (BaseRecipient?) -> CharSequence {
    override fun invoke(recipient: BaseRecipient?): CharSequence {
        return recipient?.name ?: ""
    }
}
