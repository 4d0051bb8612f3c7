/*
 * Helpers that measure how much of a quiz question a user has answered. The question type decides
 * how the stored answer is read (text, text list, match list or boolean list) and what counts as
 * the total. Fill-in-the-blank totals come from splitting the question text and counting blank
 * markers. The resulting AnswerStatus turns the pair into a status code.
 */
package com.edmodo.app.model.datastructure.quizzes

import com.edmodo.app.model.datastructure.quizzes.answer.toBoolList
import com.edmodo.app.model.datastructure.quizzes.answer.toMatchList
import com.edmodo.app.model.datastructure.quizzes.answer.toText
import com.edmodo.app.model.datastructure.quizzes.answer.toTextList
import com.edmodo.library.core.kotlin.splitAndTransform

const val MATH_REG = "\\[math\\](.*?)\\[/math\\]"
const val QUESTION_BLANK = "_____"
const val QUESTION_NEW_LINE = "\n"

fun QuizQuestion.toFillInBlankWords(): List<String>? {
    // The math alternative comes first, so underscores inside a math span are taken as part of
    // that span rather than as a blank.
    return text?.splitAndTransform(Regex("$MATH_REG|_+|[,!;\\s.?]")) { word, _ ->
        when {
            // An underscore run of any length maps to the same marker, so each run counts as one
            // blank.
            word.matches(Regex("_+")) -> {
                QUESTION_BLANK
            }
            word in arrayOf("\r", "\n") -> {
                QUESTION_NEW_LINE
            }
            else -> {
                word.trim()
            }
        }
    }
}

fun QuizUserAnswer?.toAnswerStatus(quizQuestion: QuizQuestion? = null): AnswerStatus {
    if (quizQuestion == null) {
        // With no question, the result is 0 of 1, which reads as UNANSWERED whatever the answer
        // holds.
        return AnswerStatus(0, 1)
    }
    val answerCount: Int
    val questionCount: Int

    // Types 0 and 3 count any non-null answer, while type 1 needs non-blank text.
    when (quizQuestion.questionType) {
        0 -> {
            val isAnswered = this?.answer != null
            answerCount = if (isAnswered) 1 else 0
            questionCount = 1
        }
        1 -> {
            val isAnswered = this?.answer?.toText()?.isNotBlank() == true
            answerCount = if (isAnswered) 1 else 0
            questionCount = 1
        }
        2 -> {
            answerCount = this?.answer?.toTextList()?.count { text ->
                text.isNotBlank()
            } ?: 0
            // For "The _ sat on ___", there are 2 blanks, so one non-blank answer gives
            // PARTIALLY_ANSWERED.
            questionCount =
                quizQuestion.toFillInBlankWords()?.count { it == QUESTION_BLANK } ?: 0
        }
        3 -> {
            answerCount = if (this?.answer != null) 1 else 0
            questionCount = 1
        }
        4 -> {
            // Uses isNotEmpty, so a whitespace-only entry counts here, unlike the isNotBlank test
            // for blanks.
            answerCount = this?.answer?.toTextList()?.count { text ->
                text.isNotEmpty()
            } ?: 0
            questionCount = quizQuestion.choices?.size ?: 0
        }
        5 -> {
            answerCount = this?.answer?.toMatchList()?.count { item ->
                !item.right.isNullOrEmpty()
            } ?: 0
            // The total is the number of left-side items, and an item counts once its right side
            // is non-empty.
            questionCount = quizQuestion.answerText?.left?.size ?: 0
        }
        6 -> {
            // Answered once any box is true, so an all-false list counts as unanswered.
            val isAnswered = this?.toMultipleAnswerResult()?.any { it } ?: false
            answerCount = if (isAnswered) 1 else 0
            questionCount = 1
        }
        else -> {
            answerCount = 0
            questionCount = 1
        }
    }
    return AnswerStatus(answerCount, questionCount)
}

fun QuizUserAnswer.toMultipleAnswerResult(): List<Boolean>? {
    return answer?.toBoolList()
}
