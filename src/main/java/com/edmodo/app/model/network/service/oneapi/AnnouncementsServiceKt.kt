/*
 * Wraps getAnnouncements once for each institution kind, setting institutionType to "school",
 * "district" or "enterprise_account". The institution id defaults to the matching AppSession
 * value. These defaults are evaluated on every call, so they follow whatever session is current at
 * that moment. The remaining parameters mirror the defaults of getAnnouncements, and a caller can
 * override any of them.
 */
@file:JvmName("AnnouncementsServiceKt")

package com.edmodo.app.model.network.service.oneapi

import com.edmodo.app.application.env.AppSession
import com.edmodo.app.model.datastructure.stream.Announcement
import com.edmodo.app.model.network.base.PageResult

fun AnnouncementsService.getSchoolAnnouncements(
    page: Int,
    schoolId: Long = AppSession.currentUserSchoolId,
    perPage: Int = 10,
    withoutHide: Boolean = true,
    filterRole: String = "auto"
): PageResult<Announcement>? {
    // A non-positive id returns null without sending any request. With schoolId 0 the caller gets
    // null rather than an empty page, and the district and enterprise variants below apply the
    // same guard.
    if (schoolId <= 0) return null
    return getAnnouncements(
        page = page,
        institutionType = "school",
        institutionId = schoolId,
        perPage = perPage,
        withoutHide = withoutHide,
        filterRole = filterRole)
}

fun AnnouncementsService.getDistrictAnnouncements(
    page: Int,
    districtId: Long = AppSession.currentUserDistrictId,
    perPage: Int = 10,
    withoutHide: Boolean = true,
    filterRole: String = "auto"
): PageResult<Announcement>? {
    if (districtId <= 0) return null
    return getAnnouncements(
        page = page,
        institutionType = "district",
        institutionId = districtId,
        perPage = perPage,
        withoutHide = withoutHide,
        filterRole = filterRole)
}

fun AnnouncementsService.getEnterpriseAnnouncements(
    page: Int,
    enterpriseId: Long = AppSession.enterpriseAccountId,
    perPage: Int = 10,
    withoutHide: Boolean = true,
    filterRole: String = "auto"
): PageResult<Announcement>? {
    if (enterpriseId <= 0) return null
    return getAnnouncements(
        page = page,
        institutionType = "enterprise_account",
        institutionId = enterpriseId,
        perPage = perPage,
        withoutHide = withoutHide,
        filterRole = filterRole)
}
