/*
 * Feeds a spinner with the calendar list type labels read from a string array and styles each
 * dropdown row. The selected entry is purple and the others use the body text color. Each row's
 * padding depends on where the row sits in the list.
 */
package com.edmodo.app.page.todo.calendar.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.edmodo.androidlibrary.R
import com.edmodo.app.page.common.NavigationSpinnerAdapter
import com.edmodo.app.util.UiUtil

class CalendarSpinnerAdapter(context: Context) :
    NavigationSpinnerAdapter<String>(context, R.layout.calendar_spinner_dropdown_item, getPlannerListTypes(context), 0) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val textView = super.getView(position, convertView, parent) as TextView
        textView.text = getItem(position) ?: ""
        if (position == selectedItemPosition) {
            textView.setTextColor(ContextCompat.getColor(context, R.color.edm_vibrant_purple))
        } else {
            textView.setTextColor(ContextCompat.getColor(context, R.color.edm_body_text_color_1))
        }

        val padding24 = UiUtil.getDimenInPixels(context, R.dimen.guide_spacing_24)
        val padding12 = UiUtil.getDimenInPixels(context, R.dimen.guide_spacing_12)
        when {
            // A lone row gets 24 on every side. Otherwise the first row has 24 on top and 12
            // below, the last row has 12 on top and 24 below, and middle rows have 12 on both. Two
            // neighbouring rows therefore leave a 24 gap, matching the outer edges.
            count == 1 -> textView.setPadding(padding24, padding24, padding24, padding24)
            position == count - 1 -> textView.setPadding(padding24, padding12, padding24, padding24)
            position == 0 -> textView.setPadding(padding24, padding24, padding24, padding12)
            else -> textView.setPadding(padding24, padding12, padding24, padding12)
        }
        return textView
    }

    /**
     * Returns null for every position, so no per-position text is supplied for the collapsed
     * spinner.
     */
    override fun getSpinnerText(position: Int): String? = null

    companion object {
        private fun getPlannerListTypes(context: Context): Array<String> =
                context.resources.getStringArray(R.array.calendar_list_types)
    }
}
