/*
 * Shows a quiz's title, a summary line with the question count and time limit, and a preview
 * button that passes the quiz to the listener when tapped.
 */
package com.edmodo.app.page.discover2.detail.resource

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.model.datastructure.quizzes.QuizContent
import com.edmodo.app.page.discover.DiscoverResourceViewHolderListener

class ResourceQuizPreviewViewHolder(itemView : View, private val mViewHolderListener : DiscoverResourceViewHolderListener?) : RecyclerView.ViewHolder(itemView) {

    private val mTvQuizTitle : TextView?

    private val mTvPreviewQuiz : TextView?

    private val mTvQuizInfo : TextView?

    init {
        mTvQuizTitle = itemView.findViewById<TextView>(R.id.tvQuizTitle)
        mTvQuizInfo = itemView.findViewById<TextView>(R.id.tvQuizInfo)
        mTvPreviewQuiz = itemView.findViewById<TextView>(R.id.tvPreviewQuiz)
    }

    fun setItem(quizContent: QuizContent?) {
        // A null quiz returns early and leaves the title, the summary and the button's earlier
        // listener as they were.
        if (quizContent == null) return
        mTvQuizTitle?.text = quizContent.title
        mTvPreviewQuiz?.setOnClickListener {
            mViewHolderListener?.onPreviewQuizClick(quizContent)
        }
        val numOfQuestions = quizContent.numOfQuestions
        // timeLimit is divided by 60 and cut to whole minutes, so 150 gives 2 and anything under
        // 60 gives 0.
        val mins = (quizContent.timeLimit / 60).toInt()
        // Each count picks its own plural form, and the two parts are joined by a bullet with a
        // space on each side.
        val info = Edmodo.getQuantityString(R.plurals.n_questions, numOfQuestions, numOfQuestions) +
                " \u2022 " + Edmodo.getQuantityString(R.plurals.x_minutes, mins, mins)
        mTvQuizInfo?.text = info
    }
}
