/*
 * Fetches the first page of announcements for one district, ten per page.
 */
package com.edmodo.app.page.stream.list

import com.edmodo.app.model.datastructure.stream.Announcement
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.app.model.network.service.oneapi.AnnouncementsService
import com.edmodo.app.model.network.service.oneapi.getDistrictAnnouncements

/**
 * Asks for page 1 with a page size of 10 for the given districtId; the cast throws if the service
 * is not an AnnouncementsService.
 */
internal suspend fun districtAnnouncementsDef(districtId: Long): PageResult<Announcement>? =
    (OneAPI.getService() as AnnouncementsService).getDistrictAnnouncements(1, districtId, 10)
