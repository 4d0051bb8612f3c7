/*
 * Backs a RecyclerView that lists a quiz's questions. QuizOverViewHolder binds each row in the
 * display mode given as type, and a row click sends the row position to the listener. The score
 * and grading helpers read the same item list.
 */
package com.edmodo.app.page.todo.quiz.overview

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.databinding.ListItemQuizQuestionBinding
import com.edmodo.app.page.todo.quiz.TransactionType
import com.edmodo.app.page.todo.quiz.submit.QuizOverViewData
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter

class QuizOverViewAdapter(
    private val type: TransactionType,
    private val listener: QuizOverViewAdapterListener
) : BaseRecyclerAdapter<QuizOverViewData>() {

    interface QuizOverViewAdapterListener {
        fun onQuestionItemClick(position: Int)
    }

    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return QuizOverViewHolder(ListItemQuizQuestionBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val data = getItem(position) ?: return
        // The position is captured at bind time, so the listener gets the index the row had when
        // it was last bound.
        holder.itemView.setOnClickListener { listener.onQuestionItemClick(position) }
        if (holder is QuizOverViewHolder) {
            holder.setData(position, type, data)
        }
    }

    /**
     * get total score in Quiz, sum up all the Question points
     */
    fun getTotalScore(): Float {
        // Returns 0f for an empty list; for example, questions worth 2 and 3.5 points give 5.5.
        return list.fold(0f) { total, data -> total + (data?.questionTotalPoints ?: 0) }
    }

    /**
     * get User score in Quiz, sum up the points the user obtained in all the Questions
     */
    fun getUserScore(): Float {
        // The user's points are converted to Float before being added, so the sum is a Float like
        // getTotalScore; an empty list gives 0f.
        return list.fold(0f) { total, data -> total + (data?.userObtainedPoints?.toFloat() ?: 0f) }
    }

    /**
     * return true if Quiz is fully graded
     */
    // user answer status 4: question not graded yet
    fun getGraded() = list.firstOrNull { it?.userAnswerStatus == 4 } == null
}
