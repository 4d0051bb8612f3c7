/*
 * Defines new-features modal events, which all get context new_features_modal from the base init
 * and mix in EmptySender.
 */
package com.edmodo.app.track

open class TrackAnnouncementModal internal constructor(
        group: String,
        @Event event: String,
        action: String,
        name: String
) : Track(group, event, action, name) {

    init {
        putString("context", "new_features_modal")
    }

    class ModalDisplay : TrackAnnouncementModal(
            "new_features",
            "new_features_modal",
            "display",
            "new_features_new_features_modal_display"
    ), EmptySender

    class LearnMoreClick : TrackAnnouncementModal(
            "new_features",
            "learn_more_btn",
            "click",
            "new_features_learn_more_btn_click"
    ), EmptySender

    class WhatsNewClick : TrackAnnouncementModal(
            "new_features",
            "whats_new_btn",
            "click",
            "new_features_whats_new_btn_click"
    ), EmptySender {
        /**
         * Runs after the base init, so this putString call comes second with the same key,
         * profile_dropdown_menu following new_features_modal.
         */
        init {
            putString("context", "profile_dropdown_menu")
        }
    }
}
