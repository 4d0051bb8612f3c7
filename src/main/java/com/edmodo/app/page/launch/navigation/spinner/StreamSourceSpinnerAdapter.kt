/*
 * Adapts an array of ParentStreamSource objects for a navigation spinner, showing each source's
 * name as text and exposing the array itself as data. Rows are coloured by the base class's
 * selectedItemPosition and padded by their place in the array. getSelectedStreamSource returns the
 * source at the current selection.
 */
package com.edmodo.app.page.launch.navigation.spinner

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.edmodo.androidlibrary.R
import com.edmodo.app.model.datastructure.ParentStreamSource
import com.edmodo.app.page.common.NavigationSpinnerAdapter
import com.edmodo.app.util.UiUtil

class StreamSourceSpinnerAdapter(
        context: Context,
        val data: Array<ParentStreamSource>,
) : NavigationSpinnerAdapter<ParentStreamSource>(context, DROPDOWN_LAYOUT_ID, data, 0) {

    override fun getSpinnerText(position: Int): String {
        // An out-of-range position and a source with a null name both yield an empty string,
        // instead of throwing or showing null.
        return if (position in 0 until count) getItem(position)?.streamSourceName ?: "" else ""
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        return (super.getView(position, convertView, parent) as TextView).apply {
            text = getItem(position)?.streamSourceName ?: ""

            if (position == selectedItemPosition) {
                setTextColor(ContextCompat.getColor(this@StreamSourceSpinnerAdapter.context, R.color.edm_vibrant_purple))
            } else {
                setTextColor(ContextCompat.getColor(this@StreamSourceSpinnerAdapter.context, R.color.edm_body_text_color_1))
            }

            val horizontalPaddingPx = UiUtil.getDimenInPixels(this@StreamSourceSpinnerAdapter.context, R.dimen.guide_spacing_24)
            val topPaddingPx = UiUtil.getDimenInPixels(this@StreamSourceSpinnerAdapter.context, R.dimen.guide_spacing_12)
            // The edge checks here read data.size and data.lastIndex rather than count. A single
            // source gets guide_spacing_24 on all four sides.
            when {
                data.size == 1 ->
                    setPadding(horizontalPaddingPx, horizontalPaddingPx, horizontalPaddingPx, horizontalPaddingPx)
                position == data.lastIndex ->
                    setPadding(horizontalPaddingPx, topPaddingPx, horizontalPaddingPx, horizontalPaddingPx)
                position == 0 ->
                    setPadding(horizontalPaddingPx, horizontalPaddingPx, horizontalPaddingPx, topPaddingPx)
                else ->
                    setPadding(horizontalPaddingPx, topPaddingPx, horizontalPaddingPx, topPaddingPx)
            }
        }
    }

    fun getSelectedStreamSource(): ParentStreamSource? {
        // Returns null when the selection lies outside the items, such as a negative position.
        return if (selectedItemPosition in 0 until count) getItem(selectedItemPosition) else null
    }

    companion object {
        private val DROPDOWN_LAYOUT_ID = R.layout.stream_spinner_dropdown_item
    }
}
