/*
 * Fetches the first page of announcements for one school, ten per page.
 */
package com.edmodo.app.page.stream.list

import com.edmodo.app.model.datastructure.stream.Announcement
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.app.model.network.service.oneapi.AnnouncementsService
import com.edmodo.app.model.network.service.oneapi.getSchoolAnnouncements

/**
 * Uses page 1 and a page size of 10; the cast throws if the service is not an
 * AnnouncementsService.
 */
internal suspend fun schoolAnnouncementsDef(schoolId: Long): PageResult<Announcement>? =
    (OneAPI.getService() as AnnouncementsService).getSchoolAnnouncements(1, schoolId, 10)
