/*
 * Binds a BottomSheetOption to one row view and forwards clicks on that row to a listener. The row
 * shows primary text, plus an optional highlight badge, optional secondary text and optional left
 * icon. The init block looks up the child views once and installs a click handler that reads the
 * most recently bound option. A click before setOption has run, or with no listener, is dropped.
 */
package com.edmodo.app.widget.bottomsheet

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R

/**
 * Represents one option item in the list of options presented
 */
class BottomSheetListItemViewHolder(
        itemView: View,
        listener: BottomSheetListItemViewHolderListener?
) : RecyclerView.ViewHolder(itemView) {
    private val mleftImageView: ImageView
    private val mOptionTextView: TextView
    private val mHighlightBadgeImageView: ImageView
    private val mSecondaryTextView: TextView
    private val mDefaultHighlightBadge: Drawable?
    private var mOption: BottomSheetOption? = null

    /**
     * Sets the option that this item represents
     */
    fun setOption(option: BottomSheetOption) {
        mOption = option
        mOptionTextView.text = option.text
        // change the visibility of the highlight badge as the text is set
        mHighlightBadgeImageView.visibility = if (option.shouldShowHighlightBadge()) View.VISIBLE else View.GONE

        // If there is a custom highlight badge that is set, make sure to set that
        if (option.highlightBadge > 0) {
            // A value of 0 or less restores the badge drawable that the layout provided.
            mHighlightBadgeImageView.setImageResource(option.highlightBadge)
        } else {
            mHighlightBadgeImageView.setImageDrawable(mDefaultHighlightBadge)
        }
        val secondaryText = option.secondaryText
        // Each branch sets visibility explicitly because one holder is reused for different
        // options. An option built from only an id and text has the empty default secondary text,
        // so that line is hidden.
        if (secondaryText.isEmpty()) {
            mSecondaryTextView.visibility = View.GONE
        } else {
            mSecondaryTextView.visibility = View.VISIBLE
            mSecondaryTextView.text = secondaryText
        }
        // drawableLeft 0 means no icon. AppCompatResources loads vector drawables against the
        // view's own context.
        if (option.drawableLeft == 0) {
            mleftImageView.visibility = View.GONE
        } else {
            mleftImageView.setImageDrawable(AppCompatResources.getDrawable(
                            mleftImageView.context,
                            option.drawableLeft
                    )
            )
            mleftImageView.visibility = View.VISIBLE
        }
    }

    /**
     * This interface allows the parent view to listen to click events on the options presented.
     */
    interface BottomSheetListItemViewHolderListener {
        /**
         * This method gets called to indicate that this option was selected.
         *
         * @param option the option that was selected
         */
        fun onOptionSelected(option: BottomSheetOption)
    }

    companion object {
        /**
         * Layout to inflate for this holder; it must contain the four views looked up in init.
         */
        val LAYOUT_ID = R.layout.list_selection_bottom_sheet_item
    }

    init {
        mleftImageView = itemView.findViewById(R.id.ivLeft)
        mOptionTextView = itemView.findViewById(R.id.textViewOption)
        mHighlightBadgeImageView = itemView.findViewById(R.id.imageviewHighlightBadge)
        mDefaultHighlightBadge = mHighlightBadgeImageView.drawable
        itemView.setOnClickListener(View.OnClickListener {
            // Copied to a local so the null check holds for the mutable property when the listener
            // is called.
            val option = mOption
            if (option != null && listener != null) {
                listener.onOptionSelected(option)
            }
        })
        mSecondaryTextView = itemView.findViewById(R.id.textViewSecondaryText)
    }
}
