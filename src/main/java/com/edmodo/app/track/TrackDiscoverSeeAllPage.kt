/*
 * Events of the Discover see-all pages (resources or publishers of one section): display, back
 * button and the resource card buttons, with context "discover_see_all_page".
 */
package com.edmodo.app.track

/**
 * name defaults to toName of group, element and action, evaluated when each nested event is
 * constructed.
 */
open class TrackDiscoverSeeAllPage(
    productGroup: String,
    element: String,
    action: String,
    name: String = toName(productGroup, element, action)
) : TrackDiscoverData(productGroup, element, action, name) {

    init {
        // Added in init after TrackDiscoverData's constructor, so each event built here carries
        // this context.
        putString("context", "discover_see_all_page")
    }

    class DiscoverSeeAllPageDisplay :
        TrackDiscoverSeeAllPage("discover_see_all_page", "see_all_page", "display"), DiscoverSeeAllPageSender

    /**
     * Qualify by TrackDiscoverSeeAllPage, because TrackDiscoverResourceDetailsPage has a
     * DiscoverBackBtnClick too.
     */
    class DiscoverBackBtnClick :
        TrackDiscoverSeeAllPage("discover_see_all_page", "back_button", "click"), DiscoverSeeAllPageSender

    /**
     * These card clicks reuse the home page's element and action strings; only group and context
     * tell a see-all card apart from a home page card, and they implement DiscoverSeeAllPageSender
     * instead of DiscoverPageSender.
     */
    class DiscoverResourceCardThumbnailClick :
        TrackDiscoverSeeAllPage("discover_see_all_page", "resource_card_thumbnail", "click"), DiscoverSeeAllPageSender

    class DiscoverResourceCardTitleClick :
        TrackDiscoverSeeAllPage("discover_see_all_page", "resource_card_title", "click"), DiscoverSeeAllPageSender

    class DiscoverResourceCardCtaClick :
        TrackDiscoverSeeAllPage("discover_see_all_page", "resource_card_cta_button", "click"), DiscoverSeeAllPageSender

    class DiscoverResourceCardSaveClick :
        TrackDiscoverSeeAllPage("discover_see_all_page", "resource_card_save_button", "click"), DiscoverSeeAllPageSender

    class DiscoverResourceCardShareClick :
        TrackDiscoverSeeAllPage("discover_see_all_page", "resource_card_share_button", "click"), DiscoverSeeAllPageSender
}
