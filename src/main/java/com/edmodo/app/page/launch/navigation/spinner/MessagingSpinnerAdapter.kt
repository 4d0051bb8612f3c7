/*
 * Drives the messaging navigation spinner. Labels come from a string array, and each dropdown row
 * is a LinearLayout holding an icon and a label. When the first entry is chosen, the collapsed
 * spinner shows a fixed messages string. getView tints the icon and label depending on whether the
 * row is the base class's selectedItemPosition, then applies the same edge-aware padding as the
 * other navigation spinners.
 */
package com.edmodo.app.page.launch.navigation.spinner

import android.content.Context
import android.graphics.PorterDuff
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.edmodo.androidlibrary.R
import com.edmodo.app.page.common.NavigationSpinnerAdapter
import com.edmodo.app.util.UiUtil

class MessagingSpinnerAdapter(context: Context) : NavigationSpinnerAdapter<String>(
        context,
        R.layout.messaging_spinner_dropdown_item,
        R.id.textviewLabel,
        getMessagingListTypes(context),
        0,
) {
    override fun getSpinnerText(position: Int): String {
        // Position 0 is replaced by the messages string, so the collapsed text differs from that
        // row's array entry. Every other position returns its array entry unchanged.
        return if (position == 0) context.getString(R.string.messages) else getItem(position)
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        return (super.getView(position, convertView, parent) as LinearLayout).apply {
            val imageviewIcon = this.findViewById<ImageView>(R.id.imageviewIcon)
            val textViewLabel = this.findViewById<TextView>(R.id.textviewLabel)
            textViewLabel?.text = getItem(position)
            // Only positions 0 and 1 are given an icon here. Any later position keeps whatever
            // image the inflated or reused row already holds.
            when (position) {
                0 -> {
                    imageviewIcon.setImageResource(R.drawable.svg_ic_message_purple)
                }
                1 -> {
                    imageviewIcon.setImageResource(R.drawable.svg_ic_ghost_purple)
                }
            }

            // Unselected rows darken the icon by multiplying its drawable with the scrim_black
            // colour. The selected row clears that filter, so the icon is drawn untinted.
            if (position != selectedItemPosition) {
                val color = ContextCompat.getColor(imageviewIcon.context, R.color.scrim_black)
                imageviewIcon.drawable.setColorFilter(color,  PorterDuff.Mode.MULTIPLY)
                textViewLabel.setTextColor(ContextCompat.getColor(this@MessagingSpinnerAdapter.context, R.color.edm_body_text_color_1))
            } else {
                imageviewIcon.drawable.clearColorFilter()
                textViewLabel.setTextColor(ContextCompat.getColor(this@MessagingSpinnerAdapter.context, R.color.edm_vibrant_purple))
            }
            val horizontalPaddingPx = UiUtil.getDimenInPixels(this@MessagingSpinnerAdapter.context, R.dimen.guide_spacing_24)
            val topPaddingPx = UiUtil.getDimenInPixels(this@MessagingSpinnerAdapter.context, R.dimen.guide_spacing_12)
            // count == 1 is tested first because a single row is both first and last. Otherwise
            // the first row gets the larger top padding and the last row gets the larger bottom
            // padding.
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
        private fun getMessagingListTypes(context: Context): Array<String> {
            return context.resources.getStringArray(R.array.messaging_list_types)
        }
    }
}
