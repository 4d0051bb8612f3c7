/*
 * Asks OneAPI's service, cast to AbTestsService, about a fixed set of A/B test names and returns
 * the string-to-string map it gives back. The names go out as one comma-joined string with no
 * spaces. For example, listOf("opengroup", "enable-ms-sso") becomes "opengroup,enable-ms-sso".
 */
package com.edmodo.app.page.launch

import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.service.oneapi.AbTestsService

/**
 * To add a test, append its name to the list. The trailing comma after the last entry is legal
 * Kotlin and does not change the joined string, so each name is sent exactly once, in list order.
 */
internal suspend fun fetchAbTestGroups(): Map<String, String> =
    (OneAPI.service as AbTestsService).getMultiAbTests(
            listOf(
                    "new-group-updates-mobile",
                    "homepage_empty_state",
                    "remove-hashtags-from-homepage",
                    "gif-picker-official",
                    "search-page-filters",
                    "classgroup-image-feature",
                    "mobile_self_join_school",
                    "mobile-teacher-birth-input",
                    "mobile-student-birth-input",
                    "opengroup",
                    "library-storage-limitation",
                    "rich-text-input-rollout",
                    "new-assignment-grading",
                    "new-assignment-submission",
                    "disable-posts-search-results",
                    "assignment-image-annotation",
                    "open-group-invite-members",
                    "print-quiz-submissions",
                    "teacher-homepage-v2",
                    "search-discover-resource-v2",
                    "enable-google-sso",
                    "enable-ms-sso",
                    "disable-office-online",
                    "enable-non-org",
                    "quiz-unlimited-time",
                    "allow-resubmit-assignment-anytime",
                    "one-eye-upload-api",
                    "chat-exam-actions",
                    "connect-sso-in-setting",
                    "new-calendar-feature",
            ).joinToString(",")
    )
