/*
 * Translates quiz submission statuses between the server's lowercase strings and integer codes, in
 * both directions. Implementers provide statusString. The status getter, marked JsonIgnore, parses
 * it again on every access and is not written out by Jackson.
 */
package com.edmodo.app.model.datastructure.quizzes

import com.edmodo.library.core.ExceptionLogUtil
import com.fasterxml.jackson.annotation.JsonIgnore

interface QuizSubmissionStatus {
    companion object {
        const val STATUS_ASSIGNED = 0
        const val STATUS_RUNNING = 1
        const val STATUS_FINISHED = 2
        const val STATUS_NOT_GRADED = 3
        const val STATUS_GRADED = 4

        const val STATUS_UNKNOWN = 400

        /**
         * Null or unlisted strings are logged as an IllegalArgumentException, not thrown, and map
         * to STATUS_UNKNOWN.
         */
        fun getStatusInt(status: String?): Int {
            return when (status) {
                "assigned" -> STATUS_ASSIGNED
                "running" -> STATUS_RUNNING
                "finished" -> STATUS_FINISHED
                "not_graded" -> STATUS_NOT_GRADED
                "graded" -> STATUS_GRADED
                else -> {
                    val exception = IllegalArgumentException("Invalid quiz submission status:" + status)
                    ExceptionLogUtil.log(exception)
                    STATUS_UNKNOWN
                }
            }
        }

        /**
         * The five known codes round-trip with getStatusInt. Any other code is logged and becomes
         * "unknown", which getStatusInt in turn maps to STATUS_UNKNOWN after logging again.
         */
        fun getStatusString(status: Int): String {
            return when (status) {
                STATUS_ASSIGNED -> "assigned"
                STATUS_RUNNING -> "running"
                STATUS_FINISHED -> "finished"
                STATUS_NOT_GRADED -> "not_graded"
                STATUS_GRADED -> "graded"
                else -> {
                    val exception = IllegalArgumentException("Invalid quiz submission status:" + status)
                    ExceptionLogUtil.log(exception)
                    "unknown"
                }
            }
        }
    }

    val statusString: String?

    @get:JsonIgnore
    val status: Int
        get() = getStatusInt(statusString)
}
