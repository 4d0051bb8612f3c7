/*
 * Defines the community stream tracking events. Each nested class fixes the product group,
 * element, action and name it passes to Track, and adds the EmptySender interface. School and
 * district variants differ only in the product group and the name prefix. Together they cover
 * stream display, post composer display and post composer submit.
 */
package com.edmodo.app.track

/**
 * Track event for student Community.
 */
open class TrackCommunity(
        productGroup: String,
        element: String,
        action: String,
        name: String) : Track(productGroup, element, action, name) {

        /**
         * Runs after the Track constructor for every instance, so each community event carries
         * context "android".
         */
        init {
                putString("context", "android")

        }

        class TrackSchoolStreamDisplay
                : TrackCommunity("school_stream", "stream", "display", "school_stream_stream_display"), EmptySender

        class TrackDistrictStreamDisplay
                : TrackCommunity("district_stream", "stream", "display", "district_stream_stream_display"), EmptySender

        class TrackSchoolStreamPostComposerDisplay
                : TrackCommunity("school_stream", "post_composer", "display", "school_stream_post_composer_display"), EmptySender

        class TrackDistrictStreamPostComposerDisplay
                : TrackCommunity("district_stream", "post_composer", "display", "district_stream_post_composer_display"), EmptySender

        class TrackSchoolStreamPostComposterSubmit
                : TrackCommunity("school_stream", "post_composer", "submit", "school_stream_post_composer_submit"), EmptySender

        class TrackDistrictStreamPostComposerSubmit
                : TrackCommunity("district_stream", "post_composer", "submit", "district_stream_post_composer_submit"), EmptySender
}
