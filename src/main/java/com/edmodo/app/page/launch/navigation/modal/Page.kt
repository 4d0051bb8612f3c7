/*
 * Enumerates the navigation pages and reports whether this page is the main one for the current
 * user's type.
 */
package com.edmodo.app.page.launch.navigation.modal

import com.edmodo.app.application.env.AppSession

enum class Page {
    STREAM,
    CLASS,
    DISCOVER,
    MESSAGING,
    NOTIFICATION,
    WHATS_DUE,
    SETTINGS;

    /**
     * Return true if this page is the main page for the current user type.
     */
    fun isMainPage(): Boolean {
        // Every branch, including unknown user types, compares against STREAM, so only STREAM
        // returns true.
        return when (AppSession.getCurrentUserType()) {
            1 -> {
                this == STREAM
            }
            2 -> {
                this == STREAM
            }
            else -> {
                this == STREAM
            }
        }
    }
}
