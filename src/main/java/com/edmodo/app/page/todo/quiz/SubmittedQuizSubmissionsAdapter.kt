/*
 * Recycler adapter for quiz submission rows. Each row is a QuizSubmissionViewHolder inflated from
 * its layout and given the shared listener for clicks, and binding hands that holder the
 * submission at its position.
 */
package com.edmodo.app.page.todo.quiz

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.edmodo.app.model.datastructure.quizzes.QuizSubmission
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter

class SubmittedQuizSubmissionsAdapter(
    callback: BaseRecyclerAdapter.BaseRecyclerAdapterListener?,
    private val mQuizSubmissionViewHolderListener: QuizSubmissionViewHolder.QuizSubmissionViewHolderListener
) : BaseRecyclerAdapter<QuizSubmission>(callback) {

    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(QuizSubmissionViewHolder.LAYOUT_ID, parent, false)
        return QuizSubmissionViewHolder(view, mQuizSubmissionViewHolderListener)
    }

    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A position for which getItem returns null is left unbound; the cast relies on every
        // holder coming from onCreateItemViewHolder.
        getItem(position)?.let {
            (holder as QuizSubmissionViewHolder).setSubmission(it)
        }
    }
}
