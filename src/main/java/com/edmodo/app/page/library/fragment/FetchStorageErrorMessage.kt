/*
 * Supplies the fixed log message for a failed library storage fetch.
 */
package com.edmodo.app.page.library.fragment

object FetchStorageErrorMessage : () -> String {
    override fun invoke(): String {
        return "Error getLibraryStorage"
    }
}
