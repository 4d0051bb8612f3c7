/*
 * Holds one RecyclerView header row whose text is set from a string resource.
 */
package com.edmodo.app.page.todo.quiz

import android.view.View
import android.widget.TextView

import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView

import com.edmodo.androidlibrary.R

class QuizSubmissionHeaderViewHolder(layout: View): RecyclerView.ViewHolder(layout) {
    /**
     * If the item view is not a TextView, the call does nothing.
     */
    fun setText(@StringRes header: Int) {
        (itemView as? TextView)?.setText(header)
    }

    companion object {
        val LAYOUT_ID = R.layout.quiz_submission_header_item
    }
}
