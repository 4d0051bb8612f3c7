/*
 * Turns the current user's school fields in AppSession into bit flags and answers yes-or-no
 * questions about them or about the session's next-action string. obtainSchoolStatus rebuilds the
 * flags from the session on each call, so the no-argument helpers always read current state. The
 * overloads that take a status let a caller test one snapshot several times. Each flag sets a
 * single distinct bit, and checkSchoolStatus tests one bit.
 */
package com.edmodo.app.model

import com.edmodo.app.application.env.AppSession
import com.edmodo.app.model.datastructure.recipients.User

private const val SCHOOL_INIT = 0x0000000

/**
 * School status bit flags.
 */
const val SCHOOL_EMPTY = 0x0000001
const val SCHOOL_PENDING = 0x0000010
const val SCHOOL_JOINED = 0x0000100
const val SCHOOL_REJECTED = 0x0001000
/**
 * Only the sign bit is set, so masking it with any other flag gives 0. Masking it with itself
 * gives a negative value, so checkSchoolStatus reports false for every flag here.
 */
const val SCHOOL_UNKNOWN = Int.MIN_VALUE

/**
 * Different next actions.
 */
const val SCHOOL_NEXT_ACTION_JOIN_SCHOOL = "join_school"
const val SCHOOL_NEXT_ACTION_SWITCH_SCHOOL = "switch_school"
const val SCHOOL_NEXT_ACTION_CANCEL_JOIN_SCHOOL_REQUEST = "cancel_join_school_request"
const val SCHOOL_NEXT_ACTION_DO_NOTHING = "can_do_nothing"

const val JOIN_SCHOOL_FROM_HOME_CARD_PAGE = "join_school_from_home_card"
const val JOIN_SCHOOL_FROM_PROFILE_PAGE = "join_school_from_profile"
const val JOIN_SCHOOL_FROM_SETTING_PAGE = "join_school_from_setting"

const val JOIN_CLASS = "join_class"
const val JOIN_SCHOOL = "join_school"
const val JOIN_PROCESS_DONE = "done"

fun obtainSchoolStatus(): Int {
    // Example: verified with school id 5 and pending id 0 gives 0x100; adding a pending id gives
    // 0x110; school id 0 and pending id 0 gives 0x1. REJECTED is not among the bits set here.
    var result = if (hasSchoolJoined()) SCHOOL_JOINED else SCHOOL_INIT

    if (hasSchoolPending()) {
        result = result or SCHOOL_PENDING
    }

    // EMPTY is added only when neither other bit is, so it never combines with JOINED or PENDING.
    if (!hasSchoolJoined() && !hasSchoolPending()) {
        result = result or SCHOOL_EMPTY
    }

    return result
}

fun isSchoolPendingOrReject(): Boolean {
    return checkSchoolStatus(obtainSchoolStatus(), SCHOOL_PENDING) ||
            checkSchoolStatus(obtainSchoolStatus(), SCHOOL_REJECTED)
}

fun isSchoolJoinedOrPending(): Boolean {
    val schoolStatus = obtainSchoolStatus()
    return checkSchoolStatus(schoolStatus, SCHOOL_JOINED) || checkSchoolStatus(
        schoolStatus,
        SCHOOL_PENDING
    )
}

fun isSchoolRejectedOrEmpty(): Boolean {
    val schoolStatus = obtainSchoolStatus()
    return checkSchoolStatus(schoolStatus, SCHOOL_REJECTED) || checkSchoolStatus(
        schoolStatus,
        SCHOOL_EMPTY
    )
}

fun isSchoolPending(schoolStatus: Int) = checkSchoolStatus(schoolStatus, SCHOOL_PENDING)
fun isSchoolPending() = isSchoolPending(obtainSchoolStatus())
fun isSchoolReject(schoolStatus: Int) = checkSchoolStatus(schoolStatus, SCHOOL_REJECTED)
fun isSchoolReject() = checkSchoolStatus(obtainSchoolStatus(), SCHOOL_REJECTED)
fun isSchoolJoined(schoolStatus: Int) = checkSchoolStatus(schoolStatus, SCHOOL_JOINED)
fun isSchoolJoined() = isSchoolJoined(obtainSchoolStatus())
fun isSchoolEmpty(schoolStatus: Int) = checkSchoolStatus(schoolStatus, SCHOOL_EMPTY)
fun isSchoolEmpty() = checkSchoolStatus(obtainSchoolStatus(), SCHOOL_EMPTY)

/**
 * These compare the session's next-action string with the constants above and do not depend on the
 * bit flags.
 */
fun isSchoolCanDoNothing() = AppSession.getCurrentUserSchoolNextAction() == SCHOOL_NEXT_ACTION_DO_NOTHING
fun isSchoolCanDoJoin() = AppSession.getCurrentUserSchoolNextAction() == SCHOOL_NEXT_ACTION_JOIN_SCHOOL
fun isSchoolCanDoSwitch() = AppSession.getCurrentUserSchoolNextAction() == SCHOOL_NEXT_ACTION_SWITCH_SCHOOL
fun isSchoolCanDoCancelJoinRequest() =
    AppSession.getCurrentUserSchoolNextAction() == SCHOOL_NEXT_ACTION_CANCEL_JOIN_SCHOOL_REQUEST

/**
 * School id 0 means no school. A negative id counts as home or higher education and as joined. A
 * positive id counts as joined only with a "verified" request status.
 */
fun hasNotJoinSchool() = AppSession.getCurrentUserSchoolId() == 0L
fun isSchoolHomeOrHigherEdu() = AppSession.getCurrentUserSchoolId() < 0L
fun hasJoinedNormalSchool() = AppSession.getCurrentUserSchoolJoinRequestStatus() == "verified"
        && AppSession.getCurrentUserSchoolId() > 0L
/**
 * Parents are judged by enterprise membership alone; other users need a verified join request and
 * an enterprise school.
 */
fun isOrgUser(): Boolean {
    return if (AppSession.isParent()) {
        AppSession.isParentEnterpriseMember()
    } else {
        AppSession.getCurrentUserSchoolJoinRequestStatus() == "verified"
                && AppSession.isCurrentUserSchoolEnterprise()
    }
}

private fun hasSchoolJoined() = hasJoinedNormalSchool() || isSchoolHomeOrHigherEdu()
fun hasSchoolPending() = AppSession.getCurrentUserPendingSchoolId() != 0L
/**
 * Example: a joined session with id 5 and a verified user with id 7 gives true; an unjoined
 * session with id 0 and an unverified user with id 0 gives false.
 */
fun hasSchoolChange(user: User): Boolean {
    val hasJoined = isSchoolJoined()
    val updatedUserJoinStatus = user.joinSchoolRequestStatus == "verified"
    return hasJoined != updatedUserJoinStatus
            || hasJoined == updatedUserJoinStatus && user.schoolId != AppSession.getCurrentUserSchoolId()
}

fun isFromHomePage(fromPage: String?): Boolean {
    return fromPage == JOIN_SCHOOL_FROM_HOME_CARD_PAGE
}

/** The receiver form some callers use: fromPage.isFromHomePage(). */
@JvmName("isFromHomePageOf")
fun String?.isFromHomePage(): Boolean = isFromHomePage(this)

/**
 * The infix and binds tighter than >, so this reads (status and statusToCheck) > 0; for example,
 * 0x110 and 0x10 gives 0x10, which is true.
 */
private fun checkSchoolStatus(status: Int, statusToCheck: Int): Boolean {
    return status and statusToCheck > 0
}
