/*
 * Describes the verify-email display events for new and existing users in onboarding. Each nested
 * class fixes its group, element, action and event name, and the shared init tags every event with
 * the onboarding context.
 */
package com.edmodo.app.track

open class TrackVerifyEmail(
    g: String,
    e: String,
    a: String,
    name: String
) : Track(g, e, a, name) {

    init {
        // When send or sendWithIO runs, a false trackInternal skips the internal tracking request,
        // so these events only go to Firebase.
        trackInternal = false
        putString("context", "onboarding_page") // request your context name that user in this page
    }

    class NewUser: TrackVerifyEmail("onb_new", "verify_email", "display", "onb_new_verify_email_display"), EmptySender

    class ExistUser: TrackVerifyEmail("onb_exist", "verify_email", "display", "onb_exist_verify_email_display"), EmptySender

    class NewUserComplete: TrackVerifyEmail("onb_new", "complete_verify_email", "display", "onb_new_complete_verify_email_display"), EmptySender

    class ExistUserComplete: TrackVerifyEmail("onb_exist", "complete_verify_email", "display", "onb_exist_complete_verify_email_display"), EmptySender
}
