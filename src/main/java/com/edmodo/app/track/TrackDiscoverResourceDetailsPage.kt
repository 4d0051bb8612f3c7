/*
 * Events of a Discover resource's details: sharing it to a social network. Context
 * "discover_resource_details".
 */
package com.edmodo.app.track

open class TrackDiscoverResourceDetailsPage(
    productGroup: String,
    element: String,
    action: String,
    name: String = toName(productGroup, element, action)
) : TrackDiscoverData(productGroup, element, action, name) {

    init {
        putString("context", "discover_resource_details")
    }

    class DiscoverResourceDetailsShareSocialMediaClick :
        TrackDiscoverResourceDetailsPage("discover_resource_details", "share_social_media_button", "click"), DiscoverResourceDetailsPageSender
}
