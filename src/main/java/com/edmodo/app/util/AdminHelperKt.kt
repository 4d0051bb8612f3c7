/*
 * Builds web admin URLs on top of the current settings' newWebPath. It also picks the community
 * name that matches the user's admin role.
 */
@file:JvmName("AdminHelperKt")

package com.edmodo.app.util

import com.edmodo.app.application.env.AppSettings
import com.edmodo.app.model.datastructure.recipients.User
import java.net.URLEncoder

fun getPostAnnouncementUrl(communityName: String): String =
    buildString {
        append(AppSettings.current.newWebPath)
        // The checks run in the order school, then district, then org. With no admin role, no
        // segment is added and the result is newWebPath + "/" + the encoded name.
        when {
            isSchoolAdmin() -> {
                append("/school")
            }
            isDistrictAdmin() -> {
                append("/district")
            }
            isOrgAdmin() -> {
                append("/org")
            }
        }
        append("/")
        // URLEncoder uses form encoding, so "My School" becomes "My+School".
        append(URLEncoder.encode(communityName, "utf-8"))
    }

fun getManagerMemberUrl() =
    buildString {
        append(AppSettings.current.newWebPath)
        append("/admin/members/members")
    }

fun getManagerClassesAndGroupsUrl() =
    buildString {
        append(AppSettings.current.newWebPath)
        append("/admin/organization/groups-classes")
    }

fun getManagerSchoolUrl() =
    buildString {
        append(AppSettings.current.newWebPath)
        append("/admin/organization/schools")
    }

/**
 * Produces the same path as getManagerMemberUrl.
 */
fun getAdminToolPageUrl() =
    buildString {
        append(AppSettings.current.newWebPath)
        append("/admin/members/members")
    }

/**
 * Uses the same role priority as getPostAnnouncementUrl, so the name matches that URL's segment. A
 * null user or no admin role gives null.
 */
fun getCommunityNameByAdmin(user: User?): String? =
    when {
        isSchoolAdmin() -> {
            user?.school?.communityName
        }
        isDistrictAdmin() -> {
            user?.district?.communityName
        }
        isOrgAdmin() -> {
            user?.enterpriseAccount?.communityName
        }
        else -> null
    }
