/*
 * Events of the Discover home page: its display, the see-all button, the resource card buttons
 * and the collection card buttons. Every event carries context "discover_page"; names are built
 * from group, element and action.
 */
package com.edmodo.app.track

/**
 * name defaults to toName of the three values passed in; no nested event here passes its own.
 */
open class TrackDiscoverHomePage(
    productGroup: String,
    element: String,
    action: String,
    name: String = toName(productGroup, element, action)
) : TrackDiscoverData(productGroup, element, action, name) {

    init {
        // Runs after the TrackDiscoverData constructor has finished, so this property is added on
        // top of whatever the parent set up.
        putString("context", "discover_page")
    }

    class DiscoverPageDisplay :
        TrackDiscoverHomePage("discover_page", "discover_page", "display"), DiscoverPageSender

    class DiscoverPageSeeAllBtnClick :
        TrackDiscoverHomePage("discover_page", "see_all_button", "click"), DiscoverPageSender

    /**
     * The five resource card clicks differ only in element; TrackDiscoverSeeAllPage declares
     * classes with the same simple names, so callers qualify them by the outer class.
     */
    class DiscoverResourceCardThumbnailClick :
        TrackDiscoverHomePage("discover_page", "resource_card_thumbnail", "click"), DiscoverPageSender

    class DiscoverResourceCardTitleClick :
        TrackDiscoverHomePage("discover_page", "resource_card_title", "click"), DiscoverPageSender

    class DiscoverResourceCardCtaClick :
        TrackDiscoverHomePage("discover_page", "resource_card_cta_button", "click"), DiscoverPageSender

    class DiscoverResourceCardSaveClick :
        TrackDiscoverHomePage("discover_page", "resource_card_save_button", "click"), DiscoverPageSender

    class DiscoverResourceCardShareClick :
        TrackDiscoverHomePage("discover_page", "resource_card_share_button", "click"), DiscoverPageSender

    /**
     * Collection clicks implement DiscoverPageCollectionSender instead of DiscoverPageSender, so
     * their send follows that interface.
     */
    class DiscoverPageCollectionCtaClick :
        TrackDiscoverHomePage("discover_page", "collection_cta_button", "click"), DiscoverPageCollectionSender

    class DiscoverPageCollectionShareClick :
        TrackDiscoverHomePage("discover_page", "collection_share_button", "click"), DiscoverPageCollectionSender
}
