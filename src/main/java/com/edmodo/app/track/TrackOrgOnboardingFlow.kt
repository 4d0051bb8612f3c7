/*
 * Events of moving a personal account into an organisation's account: the email and password
 * pages, their buttons and the conflict pages. Context "org_onboarding".
 */
package com.edmodo.app.track

open class TrackOrgOnboardingFlow(
    group: String,
    event: String,
    action: String,
    name: String = toName(group, event, action)
) : Track(group, event, action, name) {

    init {
        putString("context", "org_onboarding")
    }

    class EmailInputPageDisplay :
        TrackOrgOnboardingFlow("org_onboarding", "email_input_page", "display"), EmptySender

    class EmailGlobalBtnClick :
        TrackOrgOnboardingFlow("org_onboarding", "email_global_button", "click"), EmptySender

    class PasswordInputPageDisplay :
        TrackOrgOnboardingFlow("org_onboarding", "password_input_page", "display"), EmptySender

    class RequestConflictBtnClick :
        TrackOrgOnboardingFlow("org_onboarding", "request_conflict_button", "click"), EmptySender

    class ResolveConflictPageDisplay :
        TrackOrgOnboardingFlow("org_onboarding", "resolve_conflict_page", "display"), EmptySender

    class AlreadyResolveConflictPageDisplay :
        TrackOrgOnboardingFlow("org_onboarding", "already_resolve_conflict_page", "display"), EmptySender
}
