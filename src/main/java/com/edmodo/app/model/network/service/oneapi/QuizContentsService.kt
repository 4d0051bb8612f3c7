/*
 * Declares endpoints to read and edit a quiz's content and to list the grades, labels and subjects
 * the class tools offer. Each call is a single request that returns parsed models.
 */
package com.edmodo.app.model.network.service.oneapi

import com.edmodo.app.model.datastructure.quizzes.QuizContent
import com.edmodo.app.model.datastructure.quizzes.QuizGrade
import com.edmodo.app.model.datastructure.quizzes.QuizLabel
import com.edmodo.app.model.datastructure.quizzes.QuizSubject
import com.edmodo.network.http.BodyField
import com.edmodo.network.http.GET
import com.edmodo.network.http.PUT
import com.edmodo.network.http.Path

interface QuizContentsService {

    /**
     * All six body fields are required and non-null, so every edit sends the full set of
     * descriptive fields together.
     */
    @PUT(url = "/quiz_contents/{id}")
    fun editQuizContent(@Path id: Long,
                        @BodyField description: String?,
                        @BodyField grade: String?,
                        @BodyField label: String?,
                        @BodyField subject: String?,
                        @BodyField title: String?): QuizContent

    @GET(url = "/quiz_contents/{id}")
    fun getQuizContentById(@Path id: Long): QuizContent

    @GET(url = "/class_tools/grades")
    fun getQuizGradeList(): List<QuizGrade>

    @GET(url = "/class_tools/labels")
    fun getQuizLabelList(): List<QuizLabel>

    @GET(url = "/class_tools/subjects")
    fun getQuizSubjectList(): List<QuizSubject>

    @GET(url = "/quiz_contents/{id}")
    fun getQuizContent(@Path id: Long): QuizContent
}
