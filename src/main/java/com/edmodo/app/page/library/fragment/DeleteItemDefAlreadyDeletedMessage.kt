/*
 * Supplies the fixed message logged when a delete request returns status 404.
 */
package com.edmodo.app.page.library.fragment

object DeleteItemDefAlreadyDeletedMessage : () -> String {
    override fun invoke(): String {
        return "File already deleted."
    }
}
