/*
 * Chooses which institution filters of EventsService.getCommunityEvents carry a community's entity
 * id. The choice depends on the community type and on the current user's role, admin institution
 * and verified membership, all read from AppSession. Types 2 and 5 may fill up to three filters at
 * once, while the other known types fill exactly one. A null community returns null, and an
 * unknown type is logged as an IllegalArgumentException and also returns null.
 */
package com.edmodo.app.model.network.service.oneapi

import com.edmodo.app.application.env.AppSession
import com.edmodo.app.model.datastructure.recipients.Community
import com.edmodo.app.model.datastructure.stream.Event
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.library.core.ExceptionLogUtil

/**
 * Gets a PageResult of events for a specified community.
 *
 * @param community The community whose events are to be loaded.
 * @return A parsed PageResult of events.
 */
fun EventsService.getCommunityEvents(page: Int, community: Community?, minTime: String? = null, sortDirection: String = "descending", perPage: Int = 5): PageResult<Event>? {

    // Returning here, before any AppSession reads, keeps a missing community from starting a
    // request.
    if (community == null) return null

    val entityId = community.entityId
    val adminInstitutionId = AppSession.getCurrentUserAdminInstitution()
    val hasVerifiedMembership = AppSession.isCurrentUserVerifiedInstitutionMember()

    var result: PageResult<Event>? = null

    // The community type decides which institution filter carries the entity id
    when (community.type) {
        2 -> {
            // Always request for the scope's corresponding district
            // For teachers with district membership, check for district membership
            val districtId: Long? = if (AppSession.isTeacher() && hasVerifiedMembership) entityId else null
            // Retrieve district events for the scope, and for users with district admin privileges.
            // District admin user can be a teacher or an EA admin
            val districtAdmin: Long? = if (AppSession.isTeacher() && (adminInstitutionId == "districts/$entityId" || adminInstitutionId.startsWith("enterprise_accounts/"))) entityId else null
            // Member functions take precedence over extensions, and these argument types only fit
            // the interface method, so the three positional values bind to districts,
            // parentDistricts and publicDistricts. For example, a teacher with verified membership
            // whose admin institution is "districts/42" viewing entityId 42 sends 42 in all three.
            // Without membership or admin rights, only publicDistricts=42 is sent.
            result = getCommunityEvents(page, districtId, districtAdmin, entityId, sortDirection = sortDirection, minTime = minTime, perPage = perPage)
        }
        5 -> {
            // Always request for the scope's corresponding school
            // For teachers with school membership, check for school membership
            val schoolId: Long? = if (AppSession.isTeacher() && hasVerifiedMembership) entityId else null
            // Retrieve school events for the scope, and for users with school admin privileges.
            // School admin user can be a teacher, an EA admin from same school, or a DA admin from parent district
            val schoolAdmin: Long? = if (AppSession.isTeacher() && (adminInstitutionId == "schools/$entityId"
                            || adminInstitutionId.startsWith("districts/")
                            || adminInstitutionId.startsWith("enterprise_accounts/") && entityId == AppSession.getCurrentUserSchoolId()))
                entityId else null
            result = getCommunityEvents(page, schools = schoolId, parentSchools = schoolAdmin, publicSchools = entityId, minTime = minTime, sortDirection = sortDirection, perPage = perPage)
        }
        3 -> result = getCommunityEvents(page, minTime = minTime, publicDistricts = entityId, sortDirection = sortDirection, perPage = perPage)
        6 -> result = getCommunityEvents(page, minTime = minTime, publicSchools = entityId, sortDirection = sortDirection, perPage = perPage)
        4 -> result = getCommunityEvents(page, minTime = minTime, parentDistricts = entityId, sortDirection = sortDirection, perPage = perPage)
        7 -> result = getCommunityEvents(page, minTime = minTime, parentSchools = entityId, sortDirection = sortDirection, perPage = perPage)
        else -> ExceptionLogUtil.log(IllegalArgumentException("Attempted to access an unknown community stream of type: " + community.type))
    }

    return result
}
