/*
 * Ties each media type to its string value and maps a string back, returning null for null or
 * unrecognised input.
 */
package com.edmodo.app.page.library.data

enum class LibraryMediaType(val value: String) {
    MEDIA("media"),
    ASSIGNMENT("assignment"),
    QUIZ("quiz"),
    DISCOVER("discover");

    companion object {
        fun fromValue(value: String?) = when(value) {
            MEDIA.value -> MEDIA
            ASSIGNMENT.value -> ASSIGNMENT
            QUIZ.value -> QUIZ
            DISCOVER.value -> DISCOVER
            else -> null
        }
    }
}
