/*
 * Steps the assignment and quiz tests share: a teacher pressing a class page's button (new
 * assignment, assign quiz) from the program's start, and answering the date-time picker.
 */
package com.edmodo.app.page.todo

import android.app.Activity
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.DialogInterface
import android.view.View
import com.edmodo.androidlibrary.R
import com.edmodo.app.page.common.DateTimePickerActivity
import com.edmodo.app.page.group.GroupDetailActivity
import com.edmodo.app.testing.Account
import com.edmodo.app.testing.AppRule
import org.robolectric.shadows.ShadowDialog
import java.util.Calendar

/** [teacher] starts the app, opens the class [classTitle] from the classes tab and presses its button [buttonId]; returns the class page. */
internal fun AppRule.pressOnClassPage(teacher: Account, classTitle: String, buttonId: Int): GroupDetailActivity {
    val tabs = openTab(teacher, R.string.classes)
    click(tabs, classTitle)
    val page = next<GroupDetailActivity>()
    waitUntil("the class page's button") { page.findViewById<View>(buttonId) != null }
    clickFloatingAction(page.findViewById<View>(buttonId))
    return page
}

/** Answers the date-time picker [from] started with [date] (OK on both dialogs) and hands its result back. */
internal fun AppRule.pickDate(from: Activity, date: Calendar) {
    val picker = next<DateTimePickerActivity>()
    (ShadowDialog.getLatestDialog() as DatePickerDialog).apply {
        updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH))
        click(getButton(DialogInterface.BUTTON_POSITIVE))
    }
    idle()
    (ShadowDialog.getLatestDialog() as TimePickerDialog).apply {
        updateTime(date.get(Calendar.HOUR_OF_DAY), date.get(Calendar.MINUTE))
        click(getButton(DialogInterface.BUTTON_POSITIVE))
    }
    idle()
    returnResult(from, picker)
}
