/*
 * Declares endpoints to record a student's answer to a quiz question and to grade that answer.
 * When grading, the status and correctness flags are derived from the awarded and total points
 * unless given explicitly.
 */
package com.edmodo.app.model.network.service.oneapi

import com.edmodo.app.model.datastructure.quizzes.QuizGradeAnswer
import com.edmodo.network.http.BodyField
import com.edmodo.network.http.POST
import com.edmodo.network.http.PUT
import com.edmodo.network.http.Path

interface QuizUserAnswersService {

    @POST(url = "/quiz_user_answers")
    fun createQuizUserAnswer(@BodyField quizId: Long,
                             @BodyField quizQuestionId: Long,
                             @BodyField simplifiedAnswer: Any? = null,
                             @BodyField version: Int)

    /**
     * totalPoints has no annotation and only feeds the defaults below. Points 0 gives "incorrect"
     * and false. Points 3 of 5 gives "partially_correct" and null. Points 5 of 5, or more, gives
     * "correct" and true.
     */
    @PUT(url = "/quiz_user_answers/{quizQuestionId}")
    fun updateQuizQuestionGrade(@Path quizQuestionId: Long,
                                @BodyField points: Double,
                                @BodyField version: Int,
                                totalPoints: Double,
                                @BodyField status: String? = if (points <= 0) "incorrect"
                                else if (points < totalPoints) "partially_correct"
                                else "correct",
                                @BodyField isCorrect: Boolean? = if (points <= 0) false
                                else if (points < totalPoints) null
                                else true): QuizGradeAnswer
}
