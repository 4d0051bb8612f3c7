/*
 * Holds the views of an empty-state card, which are a heading, a body, a call-to-action button and
 * a list of checked lines, and fills them from the caller's strings. Each null string hides its
 * view and clears its text, so a recycled holder never shows stale content. The checked lines
 * reuse the existing child views when their count matches the list size and otherwise rebuild them
 * from a layout.
 */
package com.edmodo.app.page.group.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckedTextView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R

class EducationalContentViewHolder(layout: View) : RecyclerView.ViewHolder(
    layout
) {
    private val mHeadingTextView: TextView = layout.findViewById<TextView>(R.id.textviewNoData)
    private val mBodyTextView: TextView = layout.findViewById<TextView>(R.id.textviewNoDataDescription)
    private val mCallToActionButton: Button = layout.findViewById<Button>(R.id.buttonNoDataCta)
    private val mCheckedContainer: LinearLayout = layout.findViewById<LinearLayout>(R.id.noDataCheckedContainer)

    fun setEmptyState(
        headingString: String?,
        bodyString: String?,
        callToActionString: String?,
        callToActionOnClickListener: View.OnClickListener?
    ) {
        if (headingString != null) {
            this.mHeadingTextView.text = headingString
            this.mHeadingTextView.visibility = View.VISIBLE
        } else {
            this.mHeadingTextView.text = null
            this.mHeadingTextView.visibility = View.GONE
        }
        if (bodyString != null) {
            this.mBodyTextView.text = bodyString
            this.mBodyTextView.visibility = View.VISIBLE
        } else {
            this.mBodyTextView.text = null
            this.mBodyTextView.visibility = View.GONE
        }
        if (callToActionString != null) {
            this.mCallToActionButton.text = callToActionString
            this.mCallToActionButton.visibility = View.VISIBLE
        } else {
            this.mCallToActionButton.text = null
            this.mCallToActionButton.visibility = View.GONE
        }
        // This is set whether or not the button is shown, so a null listener removes any listener
        // from an earlier bind.
        this.mCallToActionButton.setOnClickListener(callToActionOnClickListener)
    }

    fun setCheckedText(checkedTextList: MutableList<String>?) {
        // Both null and empty lists clear the children, so a later non-empty list always inflates
        // fresh views.
        if (null == checkedTextList || checkedTextList.isEmpty()) {
            this.mCheckedContainer.removeAllViews()
            this.mCheckedContainer.visibility = View.GONE
            return
        }
        this.mCheckedContainer.visibility = View.VISIBLE
        // For example, a list of three strings with three existing children only replaces the
        // text, while two strings with three children rebuilds everything.
        if (checkedTextList.size == this.mCheckedContainer.childCount) {
            for (i in checkedTextList.indices) {
                // The cast relies on every child coming from the checked-text layout inflated
                // below.
                val checkedTextView = this.mCheckedContainer.getChildAt(i) as CheckedTextView
                checkedTextView.text = checkedTextList.get(i)
                checkedTextView.visibility = View.VISIBLE
            }
        } else {
            this.mCheckedContainer.removeAllViews()
            for (text in checkedTextList) {
                // Inflates with attachToRoot set to false so that the parent's layout params
                // apply, then adds the view explicitly.
                val checkedTextView = LayoutInflater.from(this.mCheckedContainer.context).inflate(
                    R.layout.educational_content_checked_textview,
                    mCheckedContainer,
                    false
                ) as CheckedTextView
                checkedTextView.text = text
                checkedTextView.visibility = View.VISIBLE
                this.mCheckedContainer.addView(checkedTextView)
            }
        }
    }

    companion object {
        /**
         * Layout that callers inflate to produce the view passed to this holder.
         */
        @LayoutRes
        val LAYOUT_ID: Int = R.layout.educational_content_no_refresh_view
    }
}
