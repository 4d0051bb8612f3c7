/*
 * Supplies the fixed log message for a failed public copy request.
 */
package com.edmodo.app.page.library.fragment

object MakePublicCopyErrorMessage : () -> String {
    override fun invoke(): String {
        return "Error make public copy item"
    }
}
