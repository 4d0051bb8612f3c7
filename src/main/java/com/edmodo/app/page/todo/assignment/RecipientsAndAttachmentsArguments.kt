/*
 * Writes the recipient list and attachment list into the composer fragment's argument Bundle under
 * "recipients" and "attachments" when invoked with that Bundle and fragment.
 */
package com.edmodo.app.page.todo.assignment

import android.os.Bundle

import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.recipients.BaseRecipient

internal class RecipientsAndAttachmentsArguments(
    private val recipients: List<BaseRecipient>,
    private val attachments: List<Attachable>?
) : (Bundle, AssignmentComposerFragment) -> Unit {

    override fun invoke(args: Bundle, fragment: AssignmentComposerFragment) {
        args.putParcelableArrayList("recipients", recipients as ArrayList<BaseRecipient>)
        // A null attachment list is stored as an empty list, so the "attachments" key is always
        // written.
        args.putParcelableArrayList("attachments", if (attachments == null) ArrayList<Attachable>() else attachments as ArrayList<Attachable>)
    }
}
