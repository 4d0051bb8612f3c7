/*
 * Holds a single action button for a list row and rebinds its label, background, text color and
 * click handler on each setViews call.
 */
package com.edmodo.app.page.group.view

import android.view.View
import android.widget.Button
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R
import com.edmodo.library.core.kotlin.setOnClickListener

class ButtonViewHolder : RecyclerView.ViewHolder {
    private val mActionButton: Button

    /**
     * Set view click listeners and data
     */
    fun setViews(
        buttonTextResId: Int,
        @DrawableRes buttonBgResId: Int,
        @ColorRes buttonTextColorResId: Int,
        buttonOnClickListener: View.OnClickListener,
    ) {
        // A zero text resource clears the label, so a recycled row does not show the previous
        // text.
        if (buttonTextResId != 0) {
            mActionButton.setText(buttonTextResId)
        } else {
            mActionButton.text = ""
        }

        // A zero background or color resource leaves the earlier value in place, so a recycled
        // holder keeps whatever the last bind set.
        if (buttonBgResId != 0) {
            mActionButton.setBackgroundResource(buttonBgResId)
        }

        if (buttonTextColorResId != 0) {
            mActionButton.setTextColor(
                ContextCompat.getColor(
                    mActionButton.context,
                    buttonTextColorResId,
                ),
            )
        }

        // The click handler is replaced on every bind and forwards the clicked view to
        // buttonOnClickListener.
        mActionButton.setOnClickListener(2000L) { buttonOnClickListener.onClick(it) }
    }

    constructor(itemView: View) : super(itemView) {
        // Bind views
        mActionButton = itemView.findViewById(R.id.buttonAction)
    }

    companion object {
        val LAYOUT_ID: Int = R.layout.list_item_button
    }
}
