/*
 * Turns a flat list of QuizSubmissionWrapperData into recycler rows. getItemViewType reads each
 * wrapper's type. onCreateItemViewHolder inflates a header holder for the two header types and a
 * QuizSubmissionViewHolder for user and group rows. onBindItemViewHolder then fills the holder
 * from the wrapper's fields. The listener given at construction is handed to every row holder, so
 * submission and group clicks reach the caller, and the list's order alone decides where headers
 * appear.
 */
package com.edmodo.app.page.todo.quiz

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.edmodo.androidlibrary.R
import com.edmodo.app.page.common.view.UnknownTypeViewHolder
import com.edmodo.app.util.ViewUtil
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter

/**
 * An adapter which manages a set of quiz submissions given by the user and groups.
 */
class QuizSubmissionRecipientsAdapter(
    private val mListener: QuizSubmissionViewHolder.QuizSubmissionViewHolderListener
) : BaseRecyclerAdapter<QuizSubmissionWrapperData>() {

    /**
     * Both header types share one layout and both row types share another; any other type,
     * including the fallback from getItemViewType, gets an UnknownTypeViewHolder.
     */
    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder
        when (viewType) {
            QuizSubmissionWrapperData.WRAPPER_USER_HEADER, QuizSubmissionWrapperData.WRAPPER_GROUP_HEADER -> holder =
                QuizSubmissionHeaderViewHolder(
                    ViewUtil.inflateView(QuizSubmissionHeaderViewHolder.LAYOUT_ID, parent)
                )

            QuizSubmissionWrapperData.WRAPPER_USER, QuizSubmissionWrapperData.WRAPPER_GROUP -> holder = QuizSubmissionViewHolder(
                ViewUtil.inflateView(QuizSubmissionViewHolder.LAYOUT_ID, parent),
                mListener
            )

            else -> holder = UnknownTypeViewHolder(
                ViewUtil.inflateView(UnknownTypeViewHolder.LAYOUT_ID, parent)
            )
        }
        return holder
    }

    /**
     * The casts rely on the holder having been created for the same type as the item at this
     * position; a null item or an unmatched type binds nothing.
     */
    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val data = getItem(position)
        if (data != null) {
            when (data.type) {
                QuizSubmissionWrapperData.WRAPPER_USER_HEADER ->
                    (holder as QuizSubmissionHeaderViewHolder).setText(R.string.label_user)
                QuizSubmissionWrapperData.WRAPPER_GROUP_HEADER ->
                    (holder as QuizSubmissionHeaderViewHolder).setText(R.string.label_class)
                // Submitted user rows show the submission and its status, others show the user as
                // not turned in; a wrapper built with both a user and a submission has isSubmitted
                // false, so it takes the setUser branch.
                QuizSubmissionWrapperData.WRAPPER_USER -> if (data.isSubmitted) {
                    if (data.quizSubmission != null) {
                        (holder as QuizSubmissionViewHolder).setSubmission(data.quizSubmission)
                    }
                } else {
                    if (data.user != null) {
                        (holder as QuizSubmissionViewHolder).setUser(data.user)
                    }
                }
                QuizSubmissionWrapperData.WRAPPER_GROUP ->
                    if (data.group != null) {
                        (holder as QuizSubmissionViewHolder).setRecipient(data.group)
                    }
            }
        }
    }

    /**
     * A null item yields 404, which matches no wrapper constant, so creation falls through to the
     * else branch.
     */
    override fun getItemViewType(position: Int, item: QuizSubmissionWrapperData?): Int {
        return item?.type ?: 404
    }
}
