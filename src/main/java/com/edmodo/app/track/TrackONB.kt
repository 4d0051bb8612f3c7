/*
 * Events of the onboarding screens: sign-up or login choice, user type, email registration,
 * profile completion, the intention picker and the first class. Submit events say whether the
 * request succeeded. Names are built from group, event and action; context "onboarding".
 */
package com.edmodo.app.track

/**
 * name defaults to toName of group, event and action, so two events with the same event string
 * differ only through action.
 */
open class TrackONB(
    group: String,
    event: String,
    action: String,
    name: String = toName(group, event, action)
) : Track(group, event, action, name) {

    init {
        // Added in init after Track's constructor, so every nested event carries this context
        // without a subclass setting it.
        putString("context", "onboarding")
    }

    class DisplaySignupOrLoginScreen :
        TrackONB("onboarding", "signup_or_login_screen", "display"), EmptySender

    /**
     * ChooseSignUpScreen tracks a click on sign_up_button, not a screen display; its action is
     * "click".
     */
    class ChooseSignUpScreen :
        TrackONB("onboarding", "sign_up_button", "click"), EmptySender

    class DisplayUserTypeScreen :
        TrackONB("onboarding", "user_type_screen", "display"), EmptySender

    class ChooseUserTypeScreenTeacher :
        TrackONB("onboarding", "user_type_teacher_button", "click"), EmptySender

    class ChooseUserTypeScreenStudent :
        TrackONB("onboarding", "user_type_student_button", "click"), EmptySender

    class DisplayEmailRegistrationScreen :
        TrackONB("onboarding", "email_registration_screen", "display"), EmptySender

    /**
     * complete_profile_screen, create_class_screen and customize_class_screen each have a display
     * event and a submit event; each pair shares group and event and differs only in action.
     */
    class DisplayCompleteProfile :
        TrackONB("onboarding", "complete_profile_screen", "display"), EmptySender

    /**
     * Submits implement SuccessSender: send(true) or send(false) adds success, and send(null)
     * sends the event without it.
     */
    class SubmitCompleteProfile :
        TrackONB("onboarding", "complete_profile_screen", "submit"), SuccessSender

    class DisplayIntentionPicker :
        TrackONB("onboarding", "intention_picker", "display"), EmptySender

    class ChooseIntentionClassBtn :
        TrackONB("onboarding", "intention_class_button", "click"), EmptySender

    class ChooseIntentionT2tBtn :
        TrackONB("onboarding", "intention_teacher_to_teacher_button", "click"), EmptySender

    class ChooseIntentionJoinLink :
        TrackONB("onboarding", "intention_join_link", "click"), EmptySender

    class DisplayCreateClass :
        TrackONB("onboarding", "create_class_screen", "display"), EmptySender

    class SubmitCreateClass :
        TrackONB("onboarding", "create_class_screen", "submit"), SuccessSender

    class DisplayCustomizeClassScreen :
        TrackONB("onboarding", "customize_class_screen", "display"), EmptySender

    class SubmitCustomizeClass :
        TrackONB("onboarding", "customize_class_screen", "submit"), SuccessSender
}
