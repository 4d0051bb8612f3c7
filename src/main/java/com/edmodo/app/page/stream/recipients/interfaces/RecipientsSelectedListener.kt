/*
 * Lets a recipients list adapter ask its owner whether a recipient is in the current selection.
 */
package com.edmodo.app.page.stream.recipients.interfaces

import com.edmodo.app.model.datastructure.recipients.BaseRecipient

interface RecipientsSelectedListener {
    fun isRecipientSelected(recipient: BaseRecipient): Boolean
}
