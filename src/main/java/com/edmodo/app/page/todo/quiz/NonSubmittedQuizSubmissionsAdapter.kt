/*
 * Fills a list with quiz submission rows, inflating a QuizSubmissionViewHolder for every view
 * type. Each row shows an entry's user and quiz submission.
 */
package com.edmodo.app.page.todo.quiz

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.edmodo.app.widget.adapter.BaseRecyclerAdapter

class NonSubmittedQuizSubmissionsAdapter(callback: BaseRecyclerAdapter.BaseRecyclerAdapterListener) :
    BaseRecyclerAdapter<QuizSubmissionWrapperData>(callback) {

    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView =
            LayoutInflater.from(parent.context).inflate(QuizSubmissionViewHolder.LAYOUT_ID, parent, false)
        return QuizSubmissionViewHolder(itemView)
    }

    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val dataItem = getItem(position)
        // If the entry or its user is null, the holder is not bound and keeps its earlier content.
        if (dataItem?.user != null)
            (holder as QuizSubmissionViewHolder).setUserSubmission(dataItem.user, dataItem.quizSubmission)
    }
}
