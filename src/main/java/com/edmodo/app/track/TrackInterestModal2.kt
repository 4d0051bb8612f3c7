/*
 * Defines events for the second interest modal and its nag bar, all under group interest_modal_2
 * and context home_stream. The four personalize_your_experience events differ only by action
 * (input, submit, display, dismiss) and by sender: location updates, selected interests, or
 * location on dismiss.
 */
package com.edmodo.app.track

open class TrackInterestModal2(group: String, event: String, action: String, name: String): Track(group, event, action, name) {
    class UpdateLocation: TrackInterestModal2("interest_modal_2", "personalize_your_experience",
            "input", "interest_modal_2_personalize_input"), UpdateLocationSender

    class Save: TrackInterestModal2("interest_modal_2", "personalize_your_experience",
            "submit", "interest_modal_2_personalize_submit"), InterestsSelectedSender

    class Display: TrackInterestModal2("interest_modal_2", "personalize_your_experience",
            "display", "interest_modal_2_personalize_display"), InterestsSelectedSender

    class Dismiss: TrackInterestModal2("interest_modal_2", "personalize_your_experience",
            "dismiss", "interest_modal_2_personalize_dismiss"), LocationSender

    /**
     * The nag bar events implement EmptySender, unlike the modal events above.
     */
    class NagBarDisplay: TrackInterestModal2("interest_modal_2", "nag_bar_add_interest",
            "display", "interest_modal_2_nag_bar_display"), EmptySender

    class NagBarAddBtnClick: TrackInterestModal2("interest_modal_2", "nag_bar_add_interest",
            "click", "interest_modal_2_nag_bar_click"), EmptySender

    init {
        putString("context", "home_stream")
    }
}
