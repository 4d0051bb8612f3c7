/*
 * Declares quiz endpoints: fetch a quiz, optionally for a child, update its reviewed flag, and
 * create a quiz from existing content. Creation sends schedule, recipients and display settings in
 * one request.
 */
package com.edmodo.app.model.network.service.oneapi

import com.edmodo.app.model.datastructure.quizzes.Quiz
import com.edmodo.app.model.params.RecipientParams
import com.edmodo.network.http.BodyField
import com.edmodo.network.http.GET
import com.edmodo.network.http.POST
import com.edmodo.network.http.PUT
import com.edmodo.network.http.Path
import com.edmodo.network.http.Query

import java.util.Date

interface QuizzesService {

    /**
     * childId is null by default, and versionNumber defaults to 1.
     */
    @GET(url = "/quizzes/{quizId}")
    fun getQuiz(@Path quizId: Long,
                @Query childId: Long? = null,
                @Query versionNumber: Float = 1f): Quiz

    /**
     * reviewed is nullable and defaults to null, so a call can omit it.
     */
    @PUT(url = "/quizzes/{quizId}")
    fun updateQuiz(@Path quizId: Long,
                   @BodyField reviewed: Boolean? = null): Quiz

    /**
     * quizContentId refers to existing content. Dates, time limit, recipients and all six flags
     * are required, while grade, subject and label default to null.
     */
    @POST(url = "/quizzes")
    fun createQuiz(@BodyField quizContentId: Long,
                   @BodyField dueAt: Date?,
                   @BodyField postAt: Date?,
                   @BodyField timeLimit: Long,
                   @BodyField recipients: RecipientParams,
                   @BodyField lockAfterDue: Boolean,
                   @BodyField saveToGradebook: Boolean,
                   @BodyField randomOrder: Boolean,
                   @BodyField showResults: Boolean,
                   @BodyField showScore: Boolean,
                   @BodyField grade: String? = null,
                   @BodyField subject: String? = null,
                   @BodyField label: String? = null): Quiz
}
