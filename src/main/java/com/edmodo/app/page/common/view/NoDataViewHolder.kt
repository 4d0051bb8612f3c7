/*
 * Shows an empty-state block inside a RecyclerView, made of a heading, a body text and one
 * call-to-action button. Each part is hidden when its text is null. The three layout IDs in the
 * companion are alternative layouts a caller can inflate for this holder. Each layout is expected
 * to contain the three views looked up in init.
 */
package com.edmodo.app.page.common.view

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R

/**
 * View holder that displays a headline, body text and a call to action button. This is
 * used for empty states of views.
 */
class NoDataViewHolder(layout: View) : RecyclerView.ViewHolder(layout) {

    /**
     * Layout resources this holder can be built from; each is expected to hold the heading, body
     * and button IDs used in init.
     */
    companion object {
        val LAYOUT_ID = R.layout.no_data_view
        val NO_REFRESH_LAYOUT_ID = R.layout.no_data_no_refresh_view
        val PARENT_NO_DATA_LAYOUT_ID = R.layout.parent_no_data_view
    }

    /**
     * Headline text view
     */
    private val mHeadingTextView: TextView

    /**
     * Body text view
     */
    private val mBodyTextView: TextView

    /**
     * CTA button
     */
    private val mCallToActionButton: Button

    init {
        // Get the views
        mHeadingTextView = layout.findViewById(R.id.textviewNoData)
        mBodyTextView = layout.findViewById(R.id.textviewNoDataDescription)
        mCallToActionButton = layout.findViewById(R.id.buttonNoDataCta)
    }

    /**
     * Sets the state of the object.
     *
     * @param headingString = The heading loading view text.
     * @param bodyString = The body loading view text.
     * @param callToActionString = The button CTA text.
     * @param callToActionOnClickListener = The button CTA click listener.
     */
    fun setEmptyState(headingString: String?, bodyString: String?, callToActionString: String?,
                      callToActionOnClickListener: View.OnClickListener?) {
        // Each of the three parts follows the same rule: non-null text shows the view, and null
        // hides it with GONE so it takes no space. An empty string still counts as present and
        // leaves a visible, empty view.
        if (headingString != null) {
            mHeadingTextView.text = headingString
            mHeadingTextView.visibility = View.VISIBLE
        } else {
            // The text is cleared as well, so a recycled holder keeps no old text in a hidden
            // view.
            mHeadingTextView.text = null
            mHeadingTextView.visibility = View.GONE
        }
        if (bodyString != null) {
            mBodyTextView.text = bodyString
            mBodyTextView.visibility = View.VISIBLE
        } else {
            mBodyTextView.text = null
            mBodyTextView.visibility = View.GONE
        }
        if (callToActionString != null) {
            mCallToActionButton.text = callToActionString
            mCallToActionButton.visibility = View.VISIBLE
        } else {
            mCallToActionButton.text = null
            mCallToActionButton.visibility = View.GONE
        }
        // The listener is set even when the button is hidden. A null listener replaces any
        // listener from an earlier bind.
        mCallToActionButton.setOnClickListener(callToActionOnClickListener)
    }
}
