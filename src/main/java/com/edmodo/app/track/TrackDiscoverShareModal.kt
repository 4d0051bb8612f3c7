/*
 * Events of the modal that shares a Discover resource or collection to a post: its display, the
 * share button and the close (x) button, for shares started from the home page, a resource, a
 * collection or a see-all page. Context "discover_share_modal".
 */
package com.edmodo.app.track

open class TrackDiscoverShareModal(
    productGroup: String,
    element: String,
    action: String,
    name: String = toName(productGroup, element, action)
) : TrackDiscoverData(productGroup, element, action, name) {

    init {
        putString("context", "discover_share_modal")
    }

    class DiscoverShareModalDisplay :
        TrackDiscoverShareModal("discover_share_modal", "share_modal", "display"), DiscoverShareModalSender

    class DiscoverResourceShareModalDisplay :
        TrackDiscoverShareModal("discover_share_modal", "resource_share_modal", "display"), DiscoverShareModalSender

    class DiscoverCollectionShareModalDisplay :
        TrackDiscoverShareModal("discover_share_modal", "collection_share_modal", "display"), DiscoverShareModalSender

    class DiscoverShareModalBtnClick :
        TrackDiscoverShareModal("discover_share_modal", "share_button", "click"), DiscoverShareModalSender

    class DiscoverResourceShareModalBtnClick :
        TrackDiscoverShareModal("discover_share_modal", "resource_share_button", "click"), DiscoverShareModalSender

    class DiscoverSeeAllShareModalBtnClick :
        TrackDiscoverShareModal("discover_share_modal", "see_all_share_button", "click"), DiscoverShareModalSender

    class DiscoverModalShareModalBtnClick :
        TrackDiscoverShareModal("discover_share_modal", "collection_share_button", "click"), DiscoverShareModalSender

    class DiscoverShareModalXBtnClick :
        TrackDiscoverShareModal("discover_share_modal", "close_button", "click"), DiscoverShareModalSender

    class DiscoverCollectionShareModalXBtnClick :
        TrackDiscoverShareModal("discover_share_modal", "collection_close_button", "click"), DiscoverShareModalSender
}
