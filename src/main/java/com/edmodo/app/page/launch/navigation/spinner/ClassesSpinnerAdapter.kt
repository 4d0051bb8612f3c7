/*
 * Supplies the classes navigation spinner with labels read from a string array resource, and
 * styles each dropdown row as the TextView built by the base NavigationSpinnerAdapter. getView
 * colours a row by comparing its position with the base class's selectedItemPosition, then pads it
 * so the list has larger spacing at its top and bottom edges.
 */
package com.edmodo.app.page.launch.navigation.spinner

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.edmodo.androidlibrary.R
import com.edmodo.app.page.common.NavigationSpinnerAdapter
import com.edmodo.app.util.UiUtil

class ClassesSpinnerAdapter(context: Context) : NavigationSpinnerAdapter<String>(
        context,
        R.layout.classes_spinner_dropdown_item,
        getClassesTabListTypes(context),
        0,
) {
    /**
     * The collapsed spinner text is the raw array entry, with no special case for any position.
     */
    override fun getSpinnerText(position: Int): String {
        return getItem(position)
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        return (super.getView(position, convertView, parent) as TextView).apply {
            text = getItem(position)
            if (position != selectedItemPosition) {
                setTextColor(ContextCompat.getColor(this@ClassesSpinnerAdapter.context, R.color.edm_body_text_color_1))
            } else {
                setTextColor(ContextCompat.getColor(this@ClassesSpinnerAdapter.context, R.color.edm_vibrant_purple))
            }
            val horizontalPaddingPx = UiUtil.getDimenInPixels(this@ClassesSpinnerAdapter.context, R.dimen.guide_spacing_24)
            val topPaddingPx = UiUtil.getDimenInPixels(this@ClassesSpinnerAdapter.context, R.dimen.guide_spacing_12)
            // The single-item case must come first, because position 0 is then also the last
            // index. For three rows, row 0 gets guide_spacing_24 on top and guide_spacing_12
            // below, row 1 gets guide_spacing_12 on both sides, and row 2 gets guide_spacing_12 on
            // top and guide_spacing_24 below.
            when {
                count == 1 ->
                    setPadding(horizontalPaddingPx, horizontalPaddingPx, horizontalPaddingPx, horizontalPaddingPx)
                position == count - 1 ->
                    setPadding(horizontalPaddingPx, topPaddingPx, horizontalPaddingPx, horizontalPaddingPx)
                position == 0 ->
                    setPadding(horizontalPaddingPx, horizontalPaddingPx, horizontalPaddingPx, topPaddingPx)
                else ->
                    setPadding(horizontalPaddingPx, topPaddingPx, horizontalPaddingPx, topPaddingPx)
            }
        }
    }

    companion object {
        private fun getClassesTabListTypes(context: Context): Array<String> {
            return context.resources.getStringArray(R.array.classes_tab_list_types)
        }
    }
}
