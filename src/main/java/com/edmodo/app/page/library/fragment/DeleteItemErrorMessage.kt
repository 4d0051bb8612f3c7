/*
 * Supplies a fixed log message for a failed library item delete.
 */
package com.edmodo.app.page.library.fragment

object DeleteItemErrorMessage : () -> String {
    override fun invoke(): String {
        return "Error deleting item."
    }
}
