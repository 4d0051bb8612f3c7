/*
 * Stores one Message in the argument Bundle under the "message" key when invoked with a Bundle and
 * the composer fragment.
 */
package com.edmodo.app.page.todo.assignment

import android.os.Bundle

import com.edmodo.app.model.datastructure.stream.Message

internal class MessageArgument(
    private val message: Message
) : (Bundle, AssignmentComposerFragment) -> Unit {

    override fun invoke(args: Bundle, fragment: AssignmentComposerFragment) {
        args.putParcelable("message", message)
    }
}
