/*
 * Defines the collection details page events on top of TrackDiscoverData, so they share its extra
 * internal top property. The init block gives every event context "collection_details_page", and
 * all four use DiscoverCollectionDetailsPageSender.
 */
package com.edmodo.app.track

open class TrackDiscoverCollectionDetailsPage(
    productGroup: String,
    element: String,
    action: String,
    name: String,
) : TrackDiscoverData(productGroup, element, action, name) {

    init {
        putString("context", "collection_details_page")
    }

    /**
     * Names are literals, not joined from the parts: group "collection_details_page", element
     * "collection_details_page" and action "display" give the name
     * "collection_details_page_display".
     */
    class DiscoverResourceDetailsPageDisplay :
        TrackDiscoverCollectionDetailsPage("collection_details_page", "collection_details_page", "display", "collection_details_page_display"),
        DiscoverCollectionDetailsPageSender

    class DiscoverCollectionDetailsShareClick :
        TrackDiscoverCollectionDetailsPage("collection_details_page", "collection_details_share", "click", "collection_details_share_click"),
        DiscoverCollectionDetailsPageSender

    class DiscoverCollectionDetailsFeedbackClick :
        TrackDiscoverCollectionDetailsPage("collection_details_page", "collection_details_feedback", "click", "collection_details_feedback_click"),
        DiscoverCollectionDetailsPageSender

    class DiscoverBackBtnClick :
        TrackDiscoverCollectionDetailsPage("collection_details_page", "back_btn", "click", "collection_details_back_btn_click"),
        DiscoverCollectionDetailsPageSender

}
