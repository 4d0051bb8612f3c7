/*
 * Fetches the current time from ThirdPartyAPI's service, which must be an S3Service or the cast
 * throws.
 */
package com.edmodo.app.page.todo.quiz

import com.edmodo.app.model.datastructure.quizzes.CurrentTimeSyncClock
import com.edmodo.app.model.network.ThirdPartyAPI
import com.edmodo.app.model.network.service.S3Service

suspend fun QuizFragment.fetchCurrentTime(): CurrentTimeSyncClock =
    (ThirdPartyAPI.service as S3Service).getCurrentTime()
