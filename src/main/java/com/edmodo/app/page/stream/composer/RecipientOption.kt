/*
 * Builds the "who can see this post" choices for the post composer and its filter, and maps
 * between option ids, share types, community type codes, labels and icons. buildOption picks one
 * of three private builders by ShareType. Each builder reads the current session (school and
 * district names, the admin institution string, posting permission) on every call, so a list
 * reflects the session at the moment it is built. The option ids are the shared key:
 * getCommunityType turns an id into a community code, while getRecipientOptionId and getSeenByIcon
 * map a community code back to the district (2..4) or school (5..7) group.
 */
package com.edmodo.app.page.stream.composer

import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.application.env.AppSession
import com.edmodo.app.model.datastructure.recipients.Community
import com.edmodo.app.model.hasJoinedNormalSchool
import com.edmodo.app.page.stream.recipients.ShareType
import com.edmodo.app.util.isDistrictAdmin
import com.edmodo.app.util.isOrgAdmin
import com.edmodo.app.util.isSchoolAdmin
import com.edmodo.app.util.UserPermissionUtil
import com.edmodo.app.widget.bottomsheet.BottomSheetOption
import com.edmodo.library.core.ExceptionLogUtil

/**
 * Util to build options WHO can see the post on post composer and filter
 */
object RecipientOption {

    /**
     * Ids are grouped by range: 100x are profile-wide choices from buildProfile, 101x are school
     * sub-scopes from buildSchool, and 102x are district sub-scopes from buildDistrict.
     */
    const val TYPE_ALL_EDMODO = 1001
    const val TYPE_ALL_SCHOOL = 1002
    const val TYPE_ALL_DISTRICT = 1003
    const val TYPE_ALL_CONNECTION = 1004

    const val TYPE_SCHOOL_STAFF = 1011
    const val TYPE_SCHOOL_PUBLIC = 1012
    const val TYPE_SCHOOL_PARENT = 1013

    const val TYPE_DISTRICT_STAFF = 1021
    const val TYPE_DISTRICT_PUBLIC = 1022
    const val TYPE_DISTRICT_PARENT = 1023

    /**
     * Build list of BottomSheetOption for Bottom sheet presentation
     * @param shareType, share type to build bottom sheet corresponds to
     * @param selectedOption, selected recipient option, if any
     */
    fun buildOption(shareType: ShareType, selectedOption: BottomSheetOption? = null): List<BottomSheetOption> {
        // ALL and PUBLIC both give the profile list; any other ShareType yields an empty list, so
        // the sheet has nothing to show.
        val options = when (shareType) {
            ShareType.ALL, ShareType.PUBLIC -> buildProfile()
            ShareType.SCHOOL -> buildSchool()
            ShareType.DISTRICT -> buildDistrict()
            else -> emptyList()
        }

        // return if no selected option specified
        if (selectedOption == null) {
            return options
        }

        // Matching is by id, not identity, so selectedOption can be an instance from an earlier
        // build; the builders create new option objects on every call, so the badge never carries
        // over between calls. If no id matches, the list is returned with nothing flagged.
        options.firstOrNull { it.id == selectedOption.id }?.let { option ->
            option.showHighlightBadge = true
        }
        return options
    }

    /**
     * Only the four profile-level ids map to a ShareType; school and district sub-scope ids, and
     * unknown ids, give null. TYPE_ALL_EDMODO maps to PUBLIC_ALL_EDMODO, which is not one of the
     * types buildOption branches on.
     */
    fun getShareTypeWithId(id: Int): ShareType? {
        return when (id) {
            TYPE_ALL_EDMODO -> ShareType.PUBLIC_ALL_EDMODO
            TYPE_ALL_SCHOOL -> ShareType.SCHOOL
            TYPE_ALL_DISTRICT -> ShareType.DISTRICT
            TYPE_ALL_CONNECTION -> ShareType.CONNECTIONS
            else -> null
        }
    }

    /**
     * Map a recipient option id to a community type
     * (2..4 are district communities, 5..7 are school communities)
     */
    fun getCommunityType(id: Int): Int {
        // The "all" id and the staff id of a scope share one code, e.g. TYPE_ALL_SCHOOL (1002) and
        // TYPE_SCHOOL_STAFF (1011) both give 5. An unknown id is logged, not thrown, and returns
        // -1, so callers get -1 rather than an exception.
        return when (id) {
            TYPE_ALL_SCHOOL, TYPE_SCHOOL_STAFF -> 5
            TYPE_SCHOOL_PUBLIC -> 6
            TYPE_SCHOOL_PARENT -> 7
            TYPE_ALL_DISTRICT, TYPE_DISTRICT_STAFF -> 2
            TYPE_DISTRICT_PUBLIC -> 3
            TYPE_DISTRICT_PARENT -> 4
            else -> {
                val error = IllegalArgumentException("Invalid share type: $id")
                ExceptionLogUtil.log(error)
                -1
            }
        }
    }

    /**
     * Maps back only at scope level: every district code returns TYPE_ALL_DISTRICT and every
     * school code returns TYPE_ALL_SCHOOL, e.g. type 6 gives 1002. Any other type gives 0, which
     * matches none of the option ids.
     */
    fun getRecipientOptionId(community: Community): Int {
        return when (community.type) {
            2, 3, 4 -> TYPE_ALL_DISTRICT
            5, 6, 7 -> TYPE_ALL_SCHOOL
            else -> 0
        }
    }

    fun getSeenByLabel(optionId: Int?): String {
        // A null or unknown optionId falls through to the prompt asking the user to choose who
        // sees the post.
        return when (optionId) {
            // Post all option
            RecipientOption.TYPE_ALL_EDMODO -> Edmodo.getStringById(R.string.seen_by_any_teacher_on_edmodo)
            RecipientOption.TYPE_ALL_SCHOOL -> {
                // An empty school name is replaced by the generic "my school" string before it
                // goes into the same template the district branch uses.
                val schoolName = AppSession.getCurrentUserSchoolName().orEmpty().let {
                    if (it.isEmpty()) Edmodo.getStringById(R.string.my_school) else it
                }
                Edmodo.getStringById(R.string.seen_by_any_teacher_at, schoolName)
            }
            RecipientOption.TYPE_ALL_DISTRICT -> {
                val districtName = AppSession.getCurrentUserDistrictName().orEmpty().let {
                    if (it.isEmpty()) Edmodo.getStringById(R.string.my_district) else it
                }
                Edmodo.getStringById(R.string.seen_by_any_teacher_at, districtName)
            }
            RecipientOption.TYPE_ALL_CONNECTION -> Edmodo.getStringById(R.string.my_connections)
            // School scope option
            RecipientOption.TYPE_SCHOOL_STAFF -> Edmodo.getStringById(R.string.seen_by_school_staff_teacher)
            RecipientOption.TYPE_SCHOOL_PUBLIC -> Edmodo.getStringById(R.string.seen_by_school_staff_student_parent)
            RecipientOption.TYPE_SCHOOL_PARENT -> Edmodo.getStringById(R.string.seen_by_school_parent_only)
            // District scope options
            RecipientOption.TYPE_DISTRICT_STAFF -> Edmodo.getStringById(R.string.seen_by_district_staff_teacher)
            RecipientOption.TYPE_DISTRICT_PUBLIC -> Edmodo.getStringById(R.string.seen_by_district_staff_student_parent)
            RecipientOption.TYPE_DISTRICT_PARENT -> Edmodo.getStringById(R.string.seen_by_district_parent_only)
            else -> Edmodo.getStringById(R.string.select_who_see_this_post)
        }
    }

    fun getSeenByLabel(community: Community): String {
        return when (community.type) {
            // Only community types 2..7 produce a label, and a null name becomes an empty string.
            2, 3, 4, 5, 6, 7 -> community.name ?: ""
            else -> ""
        }
    }

    fun getSeenByIcon(community: Community): Int {
        // Types outside 2..7 return 0 rather than a drawable id.
        return when (community.type) {
            2, 3, 4 -> R.drawable.ic_svg_district_purple
            5, 6, 7 -> R.drawable.ic_svg_school_purple
            else -> 0
        }
    }

    /****************************************
     * Private Helper Methods
     ****************************************/

    /**
     * Build bottom sheet option corresponds to user profile
     * 1. My school, which is available when user joined to normal school
     * 2. My district, which is available when user's admin institution is a district or enterprise
     * 3. My connections, which is available for everyone
     * 4. EvleNo, which is available when user can post to the global community
     */
    private fun buildProfile(): List<BottomSheetOption> {
        // Insertion order is display order: school, district, connections, then EvleNo.
        val options: MutableList<BottomSheetOption> = ArrayList()

        if (hasJoinedNormalSchool()) {
            val schoolName = AppSession.getCurrentUserSchoolName().orEmpty().let {
                if (it.isEmpty()) Edmodo.getStringById(R.string.my_school) else it
            }
            // The label is built by joining the prefix and the name, whereas getSeenByLabel
            // formats the name into a template, so any separator between them has to come from the
            // prefix string.
            val text = Edmodo.getStringById(R.string.any_teacher_at) + schoolName
            options.add(BottomSheetOption(
                    id = TYPE_ALL_SCHOOL,
                    text = text,
                    icon = R.drawable.ic_svg_school_purple,
                    highlightIcon = R.drawable.svg_ic_tick
            ))
        }

        val adminInstitution = AppSession.getCurrentUserAdminInstitution()
        // This uses a substring check, so a value containing "district" or "enterprise" anywhere
        // qualifies; buildSchool and buildDistrict use prefix checks instead.
        if (adminInstitution.contains("district") || adminInstitution.contains("enterprise")) {
            val districtName = AppSession.getCurrentUserDistrictName().orEmpty().let {
                if (it.isEmpty()) Edmodo.getStringById(R.string.my_district) else it
            }
            val text = Edmodo.getStringById(R.string.any_teacher_at) + districtName
            options.add(BottomSheetOption(
                    id = TYPE_ALL_DISTRICT,
                    text = text,
                    icon = R.drawable.ic_svg_district_purple,
                    highlightIcon = R.drawable.svg_ic_tick
            ))
        }

        // The connections option is added unconditionally, so the profile list is never empty.
        options.add(BottomSheetOption(
                id = TYPE_ALL_CONNECTION,
                text = Edmodo.getStringById(R.string.my_connections),
                icon = R.drawable.ic_svg_your_connection_purple,
                highlightIcon = R.drawable.svg_ic_tick
        ))

        // The flag passed in is true when the user is an organisation, district or school admin.
        val currentUserCanPostToGlobalCommunity: Boolean = UserPermissionUtil
                .getCurrentUserCanPostToGlobalCommunity(isOrgAdmin() || isDistrictAdmin() || isSchoolAdmin())
        if (currentUserCanPostToGlobalCommunity) {
            options.add(BottomSheetOption(
                    id = TYPE_ALL_EDMODO,
                    text = Edmodo.getStringById(R.string.any_teacher_on_evleno),
                    icon = R.drawable.ic_svg_connection_globe_purple,
                    highlightIcon = R.drawable.svg_ic_tick
            ))
        }
        return options
    }

    /**
     * Build bottom sheet option corresponds to district
     * 1. Teachers only, which is available for everyone
     * 2. Staff/student & parent, which is available for enterprise or district admins
     * 3. Parents only, which is available for enterprise or district admins
     */
    private fun buildDistrict(): List<BottomSheetOption> {
        val options: MutableList<BottomSheetOption> = ArrayList()

        // None of the district or school options set an icon, unlike the profile options. The
        // staff option is always added first, so this list always has at least one entry.
        options.add(BottomSheetOption(
                id = TYPE_DISTRICT_STAFF,
                text = Edmodo.getStringById(R.string.district_staff_teacher),
                highlightIcon = R.drawable.svg_ic_tick
        ))

        val adminInstitution = AppSession.getCurrentUserAdminInstitution()
        // Only admin institutions starting with "enterprise_accounts/" or "districts/" unlock the
        // two wider options; a value starting with "schools/" gets only the staff option here.
        if (adminInstitution.startsWith("enterprise_accounts/") || adminInstitution.startsWith("districts/")) {
            options.add(BottomSheetOption(
                    id = TYPE_DISTRICT_PUBLIC,
                    text = Edmodo.getStringById(R.string.district_staff_student_parent),
                    highlightIcon = R.drawable.svg_ic_tick
            ))

            options.add(BottomSheetOption(
                    id = TYPE_DISTRICT_PARENT,
                    text = Edmodo.getStringById(R.string.district_parent_only),
                    highlightIcon = R.drawable.svg_ic_tick
            ))
        }
        return options
    }

    /**
     * Build bottom sheet option corresponds to school
     * 1. Teachers only, which is available for everyone
     * 2. Staff/student & parent, which is available for enterprise, district or school admins
     * 3. Parents only, which is available for enterprise, district or school admins
     */
    private fun buildSchool(): List<BottomSheetOption> {
        val options: MutableList<BottomSheetOption> = ArrayList()


        options.add(BottomSheetOption(
                id = TYPE_SCHOOL_STAFF,
                text = Edmodo.getStringById(R.string.school_staff_teacher),
                highlightIcon = R.drawable.svg_ic_tick
        ))


        val adminInstitution = AppSession.getCurrentUserAdminInstitution()
        // This check also accepts the "schools/" prefix, so a school admin gets all three school
        // options but only one district option.
        if (adminInstitution.startsWith("enterprise_accounts/") || adminInstitution.startsWith("districts/") || adminInstitution.startsWith("schools/")) {
            options.add(BottomSheetOption(
                    id = TYPE_SCHOOL_PUBLIC,
                    text = Edmodo.getStringById(R.string.school_staff_student_parent),
                    highlightIcon = R.drawable.svg_ic_tick
            ))

            options.add(BottomSheetOption(
                    id = TYPE_SCHOOL_PARENT,
                    text = Edmodo.getStringById(R.string.school_parent_only),
                    highlightIcon = R.drawable.svg_ic_tick
            ))
        }
        return options
    }

}
