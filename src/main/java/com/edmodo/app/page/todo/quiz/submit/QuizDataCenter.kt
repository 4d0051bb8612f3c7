/*
 * Keeps a quiz's questions in display order and the user's answers keyed by question position,
 * then derives overview rows, answer-status counts and point totals from both. Questions come in
 * through addAllQuizQuestions. Answers are attached by position with saveQuizUserAnswer or matched
 * by question id in updateQuizUserAnswer. The state moves between components through a
 * hand-written Parcel layout whose write and read sides must keep the same order.
 */
package com.edmodo.app.page.todo.quiz.submit

import android.os.Parcel
import android.os.Parcelable
import com.edmodo.app.model.datastructure.quizzes.AnswerStatus
import com.edmodo.app.model.datastructure.quizzes.QuizQuestion
import com.edmodo.app.model.datastructure.quizzes.QuizUserAnswer
import com.edmodo.app.model.datastructure.quizzes.toAnswerStatus

data class QuizDataCenter(
    private val quizQuestions: MutableList<QuizQuestion?> = mutableListOf(),
    private val quizUserAnswerMap: MutableMap<Int, QuizUserAnswer?> = mutableMapOf(),
) : Parcelable {

    // Counts questions whose answer status is not "fully answered" (2).
    fun getNoFullAnsweredCount(): Int = quizQuestions.indices.count {
        getAnswerStatus(it).status != 2
    }

    private fun getQuizUserAnswers() = quizQuestions.indices.map { quizUserAnswerMap[it] }

    /**
     * Stores each question's first answer under its id at that question's position; a null
     * question, unknown id or empty list stores null, replacing any earlier answer.
     */
    fun updateQuizUserAnswer(userAnswerMap: Map<Long?, List<QuizUserAnswer?>>) {
        quizQuestions.forEachIndexed { index, quizQuestion ->
            saveQuizUserAnswer(index, userAnswerMap[quizQuestion?.id]?.getOrNull(0))
        }
    }

    /**
     * Only the question list is emptied; saved answers stay in the map under their old positions.
     */
    fun clearQuestions() {
        quizQuestions.clear()
    }

    /**
     * A null list is ignored, and new questions are appended, so their positions continue after
     * existing ones.
     */
    fun addAllQuizQuestions(questions: List<QuizQuestion?>?) {
        questions?.let { quizQuestions.addAll(it) }
    }

    fun quizQuestionSize() = quizQuestions.size

    fun saveQuizUserAnswer(position: Int, quizUserAnswer: QuizUserAnswer?) {
        quizUserAnswerMap[position] = quizUserAnswer
    }

    fun getQuizUserAnswer(position: Int): QuizUserAnswer? {
        return quizUserAnswerMap[position]
    }

    fun getQuizQuestion(position: Int): QuizQuestion? {
        return quizQuestions.getOrNull(position)
    }

    /**
     * getOrNull gives a null question for an out-of-range position instead of throwing.
     */
    private fun getAnswerStatus(position: Int): AnswerStatus {
        val quizQuestion = quizQuestions.getOrNull(position)
        return getQuizUserAnswer(position).toAnswerStatus(quizQuestion)
    }

    /**
     * Builds one row per question; a missing answer gives user status 3, and absent values fall
     * back to empty text and zero points. Example: an answer with statusInt 4 and points 5.0 shows
     * 0.0 obtained, while statusInt 1 shows 5.0.
     */
    fun obtainOverviewData(): List<QuizOverViewData> {
        return quizQuestions.mapIndexed { index, quizQuestion ->
            val quizUserAnswer = getQuizUserAnswer(index)
            QuizOverViewData(
                questionTypeString = quizQuestion?.questionTypeLocalizedString
                    ?: "",
                questionText = quizQuestion?.text ?: "",
                questionAnswerStatus = quizUserAnswer.toAnswerStatus(quizQuestion).status,
                userAnswerStatus = quizUserAnswer?.statusInt
                    ?: 3,
                questionTotalPoints = quizQuestion?.totalPoints ?: 0,
                userObtainedPoints = quizUserAnswer?.takeIf {
                    it.statusInt != 4
                }?.points ?: 0.0
            )
        }
    }

    /**
     * Obtained totals read each question's own userAnswer rather than the position map; null
     * questions or values add 0.0.
     */
    fun sumQuizGrade(
        isObtainedGrade: Boolean
    ): Double {
        return quizQuestions.sumOf { quizQuestion: QuizQuestion? ->
            if (isObtainedGrade) quizQuestion?.userAnswer?.points ?: 0.0
            else quizQuestion?.totalPoints?.toDouble() ?: 0.0
        }
    }

    /**
     * Counts every saved answer at current indices regardless of statusInt, so a statusInt 4
     * answer adds its points here but shows 0.0 in the overview.
     */
    fun sumQuizUserObtainedGrade(): Double = getQuizUserAnswers().sumOf { it?.points ?: 0.0 }

    override fun describeContents(): Int = 0

    /**
     * Layout: question count, then a 0/1 presence flag before each question's data; then map size,
     * then key, flag and answer data per entry.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(quizQuestions.size)
        quizQuestions.forEach {
            if (it == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                it.writeToParcel(dest, flags)
            }
        }
        dest.writeInt(quizUserAnswerMap.size)
        quizUserAnswerMap.forEach {
            dest.writeInt(it.key)
            val value = it.value
            if (value == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                value.writeToParcel(dest, flags)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<QuizDataCenter> {
            override fun createFromParcel(source: Parcel): QuizDataCenter {
                // The 0 flags are rebuilt as null slots, so positions and map keys line up with
                // the written list.
                val readQuestionSize = source.readInt()
                val quizQuestions = mutableListOf<QuizQuestion?>()
                repeat(readQuestionSize) {
                    val hasQuestion = source.readInt()
                    quizQuestions.add(
                        if (hasQuestion == 0) null
                        else QuizQuestion.CREATOR.createFromParcel(source)
                    )
                }
                val readUserAnswerSize = source.readInt()
                val quizUserAnswerMap = mutableMapOf<Int, QuizUserAnswer?>()
                repeat(readUserAnswerSize) {
                    val position = source.readInt()
                    val hasAnswer = source.readInt()
                    quizUserAnswerMap[position] = if (hasAnswer == 0) null
                    else QuizUserAnswer.CREATOR.createFromParcel(source)
                }
                return QuizDataCenter(quizQuestions, quizUserAnswerMap)
            }

            override fun newArray(size: Int): Array<QuizDataCenter?> = arrayOfNulls(size)

        }
    }
}
