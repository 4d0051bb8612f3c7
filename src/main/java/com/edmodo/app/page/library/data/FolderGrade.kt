/*
 * Maps each grade level to a key string and a display label, and looks up the label for a given
 * key.
 */
package com.edmodo.app.page.library.data

enum class FolderGrade(val key: String, val value: String) {
    PRE_KINDERGARTEN("pre_kindergarten", "Pre kindergarten"),
    KINDERGARTEN("kindergarten", "Kindergarten"),
    FIRST("first", "1st"),
    SECOND("second", "2nd"),
    THIRD("third", "3rd"),
    FOURTH("fourth", "4th"),
    FIFTH("fifth", "5th"),
    SIXTH("sixth", "6th"),
    SEVENTH("seventh", "7th"),
    EIGHTH("eighth", "8th"),
    NINTH("ninth", "9th"),
    TENTH("tenth", "10th"),
    ELEVENTH("eleventh", "11th"),
    TWELFTH("twelfth", "12th"),
    HIGHER_EDUCATION("higher_education", "Higher education"),
    ADULT_EDUCATION("adult", "Adult education");

    companion object {
        /**
         * Scans every constant and compares against key, not the constant name, so "adult" matches
         * ADULT_EDUCATION; a null or unknown key yields null.
         */
        fun getGradeName(key: String?): String? {
            return values().firstOrNull { it.key == key }?.value
        }
    }
}
