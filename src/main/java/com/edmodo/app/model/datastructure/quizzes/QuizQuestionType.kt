/*
 * Converts quiz question type strings from the server into integer codes, and those codes into
 * localized display labels. Implementers supply only questionTypeString. questionType parses it on
 * every read through getQuizQuestionTypeInt, and questionTypeLocalizedString passes that int to
 * getQuizQuestionTypeLocalizedString, so both derived values always follow the current string.
 * Both derived getters carry JsonIgnore, so Jackson does not serialize them alongside the raw
 * string.
 */
package com.edmodo.app.model.datastructure.quizzes

import com.edmodo.app.entity.R
import com.edmodo.library.core.AppCore
import com.edmodo.library.core.ExceptionLogUtil
import com.edmodo.library.core.getStringById
import com.fasterxml.jackson.annotation.JsonIgnore

interface QuizQuestionType {
    companion object {
        /**
         * Each type has a plain spelling and a "_2" spelling. Every pair collapses to one int
         * except matching, whose two spellings stay apart as V1 and V2.
         */
        private const val TYPE_STRING_MULTI_CHOICE = "multi_choice"
        private const val TYPE_STRING_MULTI_CHOICE_2 = "multi_choice_2"
        private const val TYPE_STRING_SHORT_ANSWER = "short_answer"
        private const val TYPE_STRING_SHORT_ANSWER_2 = "short_answer_2"
        private const val TYPE_STRING_TRUE_FALSE = "true_false"
        private const val TYPE_STRING_TRUE_FALSE_2 = "true_false_2"
        private const val TYPE_STRING_FILL_IN_BLANK = "fill_in_blank"
        private const val TYPE_STRING_FILL_IN_BLANK_2 = "fill_in_blank_2"
        private const val TYPE_STRING_MATCHING = "matching"
        private const val TYPE_STRING_MATCHING_2 = "matching_2"
        private const val TYPE_STRING_MULTI_ANSWER = "multi_answer"
        private const val TYPE_STRING_MULTI_ANSWER_2 = "multi_answer_2"

        const val TYPE_MULTI_CHOICE = 0
        const val TYPE_SHORT_ANSWER = 1
        const val TYPE_FILL_IN_BLANK = 2
        const val TYPE_TRUE_FALSE = 3
        const val TYPE_MATCHING_V1 = 4
        const val TYPE_MATCHING_V2 = 5
        const val TYPE_MULTI_ANSWER = 6

        const val TYPE_UNKNOWN = -1

        /**
         * Null, or any unlisted string (including a different case such as "Matching"), falls to
         * the else branch. That branch logs an IllegalArgumentException instead of throwing it and
         * returns TYPE_UNKNOWN, so callers must handle that value.
         */
        fun getQuizQuestionTypeInt(questionTypeString: String?): Int {
            return when (questionTypeString) {
                TYPE_STRING_MULTI_CHOICE, TYPE_STRING_MULTI_CHOICE_2 -> TYPE_MULTI_CHOICE
                TYPE_STRING_SHORT_ANSWER, TYPE_STRING_SHORT_ANSWER_2 -> TYPE_SHORT_ANSWER
                TYPE_STRING_FILL_IN_BLANK, TYPE_STRING_FILL_IN_BLANK_2 -> TYPE_FILL_IN_BLANK
                TYPE_STRING_TRUE_FALSE, TYPE_STRING_TRUE_FALSE_2 -> TYPE_TRUE_FALSE
                TYPE_STRING_MATCHING -> TYPE_MATCHING_V1
                TYPE_STRING_MATCHING_2 -> TYPE_MATCHING_V2
                TYPE_STRING_MULTI_ANSWER, TYPE_STRING_MULTI_ANSWER_2 -> TYPE_MULTI_ANSWER
                else -> {
                    val exception = IllegalArgumentException("Invalid quiz question type:" + questionTypeString)
                    ExceptionLogUtil.log(exception)
                    TYPE_UNKNOWN
                }
            }
        }

        /**
         * Any unlisted code, TYPE_UNKNOWN included, gets the generic unknown label. Both matching
         * versions share one label, so the V1/V2 split does not show in the displayed text.
         */
        fun getQuizQuestionTypeLocalizedString(userType: Int): String {
            return when (userType) {
                TYPE_MULTI_CHOICE -> AppCore.getStringById(R.string.multiple_choice)
                TYPE_SHORT_ANSWER -> AppCore.getStringById(R.string.short_answer)
                TYPE_FILL_IN_BLANK -> AppCore.getStringById(R.string.fill_in_the_blank)
                TYPE_TRUE_FALSE -> AppCore.getStringById(R.string.true_false)
                TYPE_MATCHING_V1, TYPE_MATCHING_V2 -> AppCore.getStringById(R.string.matching)
                TYPE_MULTI_ANSWER -> AppCore.getStringById(R.string.multiple_answer)
                else -> AppCore.getStringById(R.string.unknown)
            }
        }
    }

    val questionTypeString: String?

    @get:JsonIgnore
    val questionType: Int
        get() = getQuizQuestionTypeInt(questionTypeString)

    @get:JsonIgnore
    val questionTypeLocalizedString: String
        get() = getQuizQuestionTypeLocalizedString(questionType)
}
