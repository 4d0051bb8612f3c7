/*
 * Supplies the fixed log message for a failed batch delete of library items.
 */
package com.edmodo.app.page.library.fragment

object DeleteItemListErrorMessage : () -> String {
    override fun invoke(): String {
        return "Error deleting item."
    }
}
