/*
 * Supplies one page per quiz question to a pager, choosing the fragment class from each question's
 * numeric questionType. Every page gets the same submitter, quiz and status data plus its own
 * position, packed into QuizQuestionBaseFragment.BaseData. The adapter keeps no state beyond its
 * constructor values and the derived creator id.
 */
package com.edmodo.app.page.todo.quiz

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import com.edmodo.app.model.datastructure.quizzes.QuizContent
import com.edmodo.app.page.common.view.UnknownDetailFragment
import com.edmodo.app.page.todo.quiz.base.QuizQuestionBaseFragment
import com.edmodo.app.page.todo.quiz.question.fillin.FillInTheBlankQuestionFragment
import com.edmodo.app.page.todo.quiz.question.matching.MatchingQuestionV1Fragment
import com.edmodo.app.page.todo.quiz.question.matching.MatchingQuestionV2Fragment
import com.edmodo.app.page.todo.quiz.question.multianswer.MultipleAnswerQuestionFragment
import com.edmodo.app.page.todo.quiz.question.shortanswer.ShortAnswerQuestionFragment
import com.edmodo.app.page.todo.quiz.question.singlechoice.SingleChoiceQuestionFragment
import com.edmodo.app.page.todo.quiz.question.truefalse.TrueFalseQuestionFragment
import com.edmodo.app.widget.adapter.RegisteredFragmentStatePagerAdapter

class QuizQuestionsAdapter(fm: FragmentManager,
                           private val transactionType: TransactionType,
                           private val quizId: Long,
                           private val submitterId: Long,
                           private val submitterName: String?,
                           private val showFullResult: Boolean,
                           private val quizSubmissionStatus: Int,
                           private val quizContent: QuizContent?):
        RegisteredFragmentStatePagerAdapter(fm, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * The creator id defaults to 0 when the content or its creator is null.
     */
    private val quizCreatorId = quizContent?.creator?.id ?: 0L

    /**
     * A null quizContent or null question list yields zero pages.
     */
    override fun getCount() =
        quizContent?.questions?.size ?: 0

    override fun getItem(position: Int): Fragment {
        // The position inside BaseData is the only value that differs between pages.
        val baseData = QuizQuestionBaseFragment.BaseData(transactionType,
                submitterId, submitterName, quizId, quizCreatorId,
                showFullResult, quizSubmissionStatus, position)

        // show each question type fragment
        return when(quizContent?.questions?.getOrNull(position)?.questionType) {
            // An out-of-range position, a null content object or an unlisted type code all fall to
            // the else branch and get UnknownDetailFragment.
            0 ->
                SingleChoiceQuestionFragment.newInstance(baseData)
            6 ->
                MultipleAnswerQuestionFragment.newInstance(baseData)
            1 ->
                ShortAnswerQuestionFragment.newInstance(baseData)
            3 ->
                TrueFalseQuestionFragment.newInstance(baseData)
            2 ->
                FillInTheBlankQuestionFragment.newInstance(baseData)
            4 ->
                MatchingQuestionV1Fragment.newInstance(baseData)
            5 ->
                MatchingQuestionV2Fragment.newInstance(baseData)
            else -> UnknownDetailFragment.newInstance()
        }
    }
}
