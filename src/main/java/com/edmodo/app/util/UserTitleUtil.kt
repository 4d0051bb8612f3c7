/*
 * Turns a user title into the display string for the app's current language. It checks the title
 * first against the translated title strings, then against fixed English forms, and returns the
 * input unchanged if neither matches.
 */
package com.edmodo.app.util

import com.edmodo.androidlibrary.R
import com.edmodo.library.core.AppCore
import com.edmodo.library.core.getStringById
import com.edmodo.library.core.kotlin.equalsIgnoreCase

/**
 * Util to map a title given in English or in the current app language to its translated
 * display value.
 */
object UserTitleUtil {
    private const val TITLE_MR: String = "Mr."
    private const val TITLE_MS: String = "Ms."
    private const val TITLE_MRS: String = "Mrs."
    private const val TITLE_DR: String = "Dr."

    /**
     * Takes the title, and gets the translated title, based on the current app language
     * settings. Unknown titles are returned as is.
     *
     * @param value the String to display for the users title
     */
    fun toDisplay(value: String?): String {
        // Null and empty input both give an empty string, never null.
        if (value.isNullOrEmpty()) {
            return ""
        }

        // The translated list is tried first so that a title already in the app language is kept;
        // the English map then catches inputs such as "Mr." that fail the first check because of
        // the dot.
        val displayedTitle: String = value.let {
            // Get the translated value directly. If the value is already in the same language,
            // then just return as is.
            getTranslationalTitleValues()
                .firstOrNull {
                    // Dots are stripped only from the translated side, so input "Mr" matches a
                    // translated "Mr." and the translated form, dot included, is returned.
                    value.equalsIgnoreCase(it.replace(".", ""))
                }
                ?: getEnglishTitleMap()
                    .entries
                    .firstOrNull {
                        value.equalsIgnoreCase(it.key)
                    }?.value
                ?: value
        }

        return displayedTitle
    }

    /**
     * Strings are read from resources on every call, so the result follows the language in effect
     * when toDisplay runs.
     */
    private fun getTranslationalTitleValues() = listOf(
        AppCore.getStringById(R.string.title_mr),
        AppCore.getStringById(R.string.title_ms),
        AppCore.getStringById(R.string.title_mrs),
        AppCore.getStringById(R.string.title_dr)
    )

    private fun getEnglishTitleMap() = mapOf(
        TITLE_MR to AppCore.getStringById(R.string.title_mr),
        TITLE_MS to AppCore.getStringById(R.string.title_ms),
        TITLE_MRS to AppCore.getStringById(R.string.title_mrs),
        TITLE_DR to AppCore.getStringById(R.string.title_dr),
    )
}
