/*
 * Events of a new registration: the sign-up result, profile completion and email verification
 * steps, and finding or entering a school code. Context "new_registration".
 */
package com.edmodo.app.track

/**
 * name defaults to toName of group, event and action; the parent is Track, not TrackDiscoverData.
 */
open class TrackNewRegistration(
    group: String,
    event: String,
    action: String,
    name: String = toName(group, event, action)
) : Track(group, event, action, name) {

    init {
        putString("context", "new_registration")
    }

    /**
     * SuccessSender puts success only when send gets a non-null value, so send(null) reports the
     * submit without a result.
     */
    class TeacherSignUp :
        TrackNewRegistration("new_registration", "sign_up", "submit"), SuccessSender

    /**
     * StepSender passes the step string to putString unchecked, null included, unlike the success
     * flag.
     */
    class CompleteProfile :
        TrackNewRegistration("new_registration", "complete_profile", "submit"), StepSender

    class TeacherCompleteVerification :
        TrackNewRegistration("new_registration", "complete_verification", "submit"), StepSender

    class TeacherResendEmail :
        TrackNewRegistration("new_registration", "resend_email_button", "click"), StepSender

    /**
     * Unlike the steps above, these three implement EmptySender rather than StepSender or
     * SuccessSender.
     */
    class SchoolSearch :
        TrackNewRegistration("new_registration", "school_search", "input"), EmptySender

    class InputSchoolCode :
        TrackNewRegistration("new_registration", "school_code", "input"), EmptySender

    class NoSchoolCodeLink :
        TrackNewRegistration("new_registration", "no_school_code_link", "click"), EmptySender
}
