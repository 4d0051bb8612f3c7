/*
 * Keeps a list of birth-year strings and the index of the chosen one, and shows them in a
 * single-choice dialog. A pick is turned into a Date through DateUtil using a lazily built format.
 * initialSelectedYear should be set before the dialog so it opens with that year checked.
 */
package com.edmodo.app.util

import android.app.Activity
import com.edmodo.app.page.common.AlertDialogFactory
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class BirthYearRangeHelper {

    /**
     * List of available birth years.
     */
    private val range: List<String> by lazy { buildBirthYearRange() }

    /**
     * Current selected year index.
     */
    private var selected: Int = 0

    /**
     * [SimpleDateFormat] instance to be used as converter.
     */
    private val dateFormat: SimpleDateFormat by lazy { createBirthYearDateFormat() }

    /**
     * Set current selected item.
     * @param year - Selected year.
     */
    var initialSelectedYear: String? = null
        set(year) {
            field = year
            // A null or unlisted year makes indexOf return -1, and that value is passed to the
            // dialog as the checked position.
            selected = range.indexOf(year ?: "")
        }

    /**
     * Show alert dialog with available birth years as single choice items.
     */
    fun showBirthYearChoiceDialog(activity: Activity, callback: (Date) -> Unit) {
        AlertDialogFactory.showSingleChoiceItemsDialog(activity, range,
                { dialog, position ->
                    selected = position
                    val selectedYear = range[position]
                    val date = DateUtil.getDateFromString(selectedYear, dateFormat)
                    date?.let { callback.invoke(it) }
                    dialog?.dismiss()
                }, selected)
    }

    /**
     * The years a birth year can be picked from: this year back to 100 years ago, newest first.
     */
    private fun buildBirthYearRange(): List<String> {
        val currentYear = DateUtil.currentYear
        return (currentYear downTo currentYear - 100).map { it.toString() }
    }

    private fun createBirthYearDateFormat(): SimpleDateFormat = SimpleDateFormat("yyyy", Locale.US)
}
