/*
 * Events of a Discover resource's details page: its display, the save, share, call-to-action and
 * back buttons, and sharing it to a social network. Context "discover_resource_details".
 */
package com.edmodo.app.track

/**
 * As in the other Discover pages, name defaults to toName of group, element and action.
 */
open class TrackDiscoverResourceDetailsPage(
    productGroup: String,
    element: String,
    action: String,
    name: String = toName(productGroup, element, action)
) : TrackDiscoverData(productGroup, element, action, name) {

    init {
        // Set in init, after the parent constructor, so every nested event carries it without
        // passing it in.
        putString("context", "discover_resource_details")
    }

    class DiscoverResourceDetailsShareSocialMediaClick :
        TrackDiscoverResourceDetailsPage("discover_resource_details", "share_social_media_button", "click"), DiscoverResourceDetailsPageSender

    /**
     * The page display uses the plain element "page"; every event here implements
     * DiscoverResourceDetailsPageSender.
     */
    class DiscoverResourceDetailsPageDisplay :
        TrackDiscoverResourceDetailsPage("discover_resource_details", "page", "display"), DiscoverResourceDetailsPageSender

    class DiscoverResourceDetailsSaveClick :
        TrackDiscoverResourceDetailsPage("discover_resource_details", "save_button", "click"), DiscoverResourceDetailsPageSender

    class DiscoverResourceDetailsShareClick :
        TrackDiscoverResourceDetailsPage("discover_resource_details", "share_button", "click"), DiscoverResourceDetailsPageSender

    class DiscoverResourceDetailsCtaClick :
        TrackDiscoverResourceDetailsPage("discover_resource_details", "cta_button", "click"), DiscoverResourceDetailsPageSender

    /**
     * Shares its simple name with TrackDiscoverSeeAllPage.DiscoverBackBtnClick, so a call site
     * must name the outer class to pick this one.
     */
    class DiscoverBackBtnClick :
        TrackDiscoverResourceDetailsPage("discover_resource_details", "back_button", "click"), DiscoverResourceDetailsPageSender
}
