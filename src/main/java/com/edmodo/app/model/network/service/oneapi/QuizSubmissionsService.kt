/*
 * Declares quiz submission endpoints: fetch one submission, page through them per user or per
 * group, create or update a submission's status, and download submissions as PDF. The download
 * methods stream into a caller-supplied File and can report progress through an optional listener.
 * The Kt extensions call them with a comma-joined id list and a path under the app's download
 * folder.
 */
package com.edmodo.app.model.network.service.oneapi

import com.edmodo.app.application.env.AppSession
import com.edmodo.app.application.env.AppSettings
import com.edmodo.app.model.datastructure.grades.Grade
import com.edmodo.app.model.datastructure.quizzes.CurrentTimeSyncClock
import com.edmodo.app.model.datastructure.quizzes.QuizSubmission
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.network.OnProgressListener
import com.edmodo.network.http.BodyField
import com.edmodo.network.http.Download
import com.edmodo.network.http.DownloadInto
import com.edmodo.network.http.GET
import com.edmodo.network.http.Guest
import com.edmodo.network.http.HEAD
import com.edmodo.network.http.POST
import com.edmodo.network.http.PUT
import com.edmodo.network.http.Path
import com.edmodo.network.http.Progress
import com.edmodo.network.http.Query
import com.edmodo.network.http.Url
import java.io.File

interface QuizSubmissionsService {

    @GET(url = "/quiz_submissions/{id}")
    fun getQuizSubmissionById(@Path id: Long): QuizSubmission

    /**
     * userIds defaults to the signed-in user's id as a string, read on each call. quizIds takes a
     * single id, and pages hold 10 items unless perPage is given.
     */
    @GET(url = "/quiz_submissions")
    fun getQuizSubmissionsByUser(@Query page: Int = 1,
                                 @Query quizIds: Long,
                                 @Query userIds: String = AppSession.getCurrentUserId().toString(),
                                 @Query perPage: Int = 10) : PageResult<QuizSubmission>

    /**
     * Same endpoint as getQuizSubmissionsByUser, but filtered by groupId instead of userIds.
     */
    @GET(url = "/quiz_submissions")
    fun getQuizSubmissionsByGroup(@Query page: Int = 1,
                                 @Query quizIds: Long,
                                 @Query groupId: Long,
                                 @Query perPage: Int = 10) : PageResult<QuizSubmission>

    @POST(url = "/quiz_submissions")
    fun createQuizSubmission(@BodyField quizId: Long,
                             @BodyField status: String): QuizSubmission

    @PUT(url = "/quiz_submissions/{quizSubmissionId}")
    fun updateQuizSubmission(@Path quizSubmissionId: Long,
                             @BodyField status: String): QuizSubmission

    /**
     * quizIds is a single comma-separated string, for example "3,7", and the response body is
     * written into file. listener may be null.
     */
    @Download
    @GET(url = "/quiz_submissions.pdf")
    fun downloadQuizSubmissions(@Query quizIds: String,
                                @DownloadInto file: File,
                                @Progress listener: OnProgressListener? = null)

    @Download
    @GET(url = "/quiz_submissions/{quizSubmissionId}.pdf")
    fun downloadQuizSubmissionById(@Path quizSubmissionId: Long,
                                   @DownloadInto file: File,
                                   @Progress listener: OnProgressListener? = null)

    @GET(url = "/quiz_submissions/{id}")
    fun getQuizSubmission(@Path id: Long): QuizSubmission

    /**
     * Hands in a started submission.
     */
    @PUT(url = "/quiz_submissions/{quizSubmissionId}")
    fun submitQuizSubmission(@Path quizSubmissionId: Long,
                             @BodyField status: String = "submitted"): QuizSubmission

    /**
     * The grades of one user for one quiz.
     */
    @GET(url = "/grades")
    fun getQuizSubmissionGrades(@Query quizIds: Long, @Query userIds: Long): PageResult<Grade>

    /**
     * The server's clock (its Date header) for timed quizzes, as S3Service.getCurrentTime reads it.
     */
    @HEAD
    @Guest
    fun getCurrentTime(@Url url: String = AppSettings.current.newWebPath): CurrentTimeSyncClock
}
