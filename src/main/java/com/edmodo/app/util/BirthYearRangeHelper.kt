/*
 * Keeps a list of birth-year strings and the index of the chosen one, and shows them in a
 * single-choice dialog. A pick is turned into a Date through DateUtil using a lazily built format.
 * setInitialSelectedYear should run before the dialog so it opens with that year checked.
 */
package com.edmodo.app.util

import android.app.Activity
import com.edmodo.app.page.common.AlertDialogFactory
import java.text.SimpleDateFormat
import java.util.Date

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
    fun setInitialSelectedYear(year: String?) {
        // A null or unlisted year makes indexOf return -1, and that value is passed to the dialog
        // as the checked position.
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
                    callback.invoke(date)
                    dialog.dismiss()
                }, selected)
    }

}
