/*
 * Events of a student inviting a parent: the screen, the SMS and email buttons and the submits.
 * Context "parent_invite".
 */
package com.edmodo.app.track

/**
 * name defaults to toName of group, event and action; every nested event implements
 * ParentInviteSender.
 */
open class TrackParentInvite(
    group: String,
    event: String,
    action: String,
    name: String = toName(group, event, action)
) : Track(group, event, action, name) {

    init {
        // Set in init after Track's constructor so each invite event carries it.
        putString("context", "parent_invite")
    }

    class TrackParentInviteScreenDisplay :
        TrackParentInvite("parent_invite", "invite_screen", "display"), ParentInviteSender

    class TrackParentInviteSmsButtonClick :
        TrackParentInvite("parent_invite", "sms_button", "click"), ParentInviteSender

    class TrackParentInviteEmailButtonClick :
        TrackParentInvite("parent_invite", "email_button", "click"), ParentInviteSender

    class TrackParentInviteConfirmSmsSubmit :
        TrackParentInvite("parent_invite", "confirm_sms", "submit"), ParentInviteSender

    /**
     * Shares the event email_button with TrackParentInviteEmailButtonClick; only the action,
     * submit versus click, separates the two.
     */
    class TrackParentInviteSubmitEmailButtonSubmit :
        TrackParentInvite("parent_invite", "email_button", "submit"), ParentInviteSender
}
