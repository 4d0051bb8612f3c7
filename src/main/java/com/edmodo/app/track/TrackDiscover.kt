/*
 * Defines the Discover tracking events, one class per fixed set of product group, element, action
 * and name, each paired with a sender interface. Every TrackDiscover subclass gets context
 * "discover_page" from the init block and inherits the extra internal top property that
 * TrackDiscoverData adds. The companion maps a numeric resource id to the matching web view event,
 * so callers need not pick the class themselves. The action events at the end extend TrackAction
 * instead, so this class's init block does not apply to them.
 */
package com.edmodo.app.track

import kotlin.jvm.JvmStatic

/**
 * Track event for student Discover.
 */
open class TrackDiscover(
        productGroup: String,
        element: String,
        action: String,
        name: String
) : TrackDiscoverData(productGroup, element, action, name) {

    // Resource ids: 23 HNP, 24 Schulte, 35 Survivor, 47 JumpStart, 53 Firewords
    companion object {
        /**
         * Builds a new page event for the given resource id and passes propertyValue to its send
         * method; for example, id 35 sends a SurvivorPageEvent. Any id other than 23, 24, 35, 47
         * and 53 falls through every branch, and nothing is sent.
         */
        @JvmStatic
        fun sendPageEvent(resourceId: Long, propertyValue: String) {
            if (resourceId == 23L) {
                // Each branch creates a fresh instance, so the init block puts the context again
                // for every event sent.
                HnpPageEvent().send(propertyValue)
            } else if (resourceId == 24L) {
                SchultePageEvent().send(propertyValue)
            } else if (resourceId == 35L) {
                SurvivorPageEvent().send(propertyValue)
            } else if (resourceId == 47L) {
                JumpStartPageEvent().send(propertyValue)
            } else if (resourceId == 53L) {
                FirewordsPageEvent().send(propertyValue)
            }
        }

        /**
         * Uses the same id mapping as sendPageEvent, but the dismiss events take no argument; an
         * unknown id again sends nothing.
         */
        @JvmStatic
        fun sendDismissPage(resourceId: Long) {
            if (resourceId == 23L) {
                // Only the HNP dismiss event uses LocalHourSender; the other four dismiss classes
                // use EmptySender.
                HnpDismissPage().send()
            } else if (resourceId == 24L) {
                SchulteDismissPage().send()
            } else if (resourceId == 35L) {
                SurvivorDismissPage().send()
            } else if (resourceId == 47L) {
                JumpStartDismissPage().send()
            } else if (resourceId == 53L) {
                FirewordsDismissPage().send()
            }
        }
    }

    /**
     * Runs after the TrackDiscoverData and Track constructors, so "context" is "discover_page" on
     * every subclass, including the collection and video events whose product group differs.
     */
    init {
        putString("context", "discover_page")
    }

    // For HNP

    class HnpLandingPage :
            TrackDiscover("hnp_webview", "landing_page", "display", "hnp_webview_landing_page_display"), DiscoverLandingPageSender

    class HnpDismissPage :
            TrackDiscover("hnp_webview", "close_button", "dismiss", "hnp_webview_close_button_dismiss"), LocalHourSender

    /**
     * The web view page events all use element "app" and action "display"; only the product group,
     * the name and the sender interface tell them apart.
     */
    class HnpPageEvent :
            TrackDiscover("hnp_webview", "app", "display", "hnp_webview_app_display"), DiscoverHnpEventSender

    // For Schulte

    class SchulteLandingPage :
            TrackDiscover("schulte_webview", "landing_page", "display", "schulte_webview_landing_page_display"), DiscoverLandingPageSender

    class SchulteDismissPage :
            TrackDiscover("schulte_webview", "close_button", "dismiss", "schulte_webview_close_button_dismiss"), EmptySender

    class SchultePageEvent :
            TrackDiscover("schulte_webview", "app", "display", "schulte_webview_app_display"), DiscoverSchulteEventSender

    // For Survivor

    class SurvivorLandingPage :
            TrackDiscover("survivor_webview", "landing_page", "display", "survivor_webview_landing_page_display"), DiscoverLandingPageSender

    class SurvivorDismissPage :
            TrackDiscover("survivor_webview", "close_button", "dismiss", "survivor_webview_close_button_dismiss"), EmptySender

    class SurvivorPageEvent :
            TrackDiscover("survivor_webview", "app", "display", "survivor_webview_app_display"), DiscoverSurvivorEventSender
    
    // For JumpStart

    class JumpStartLandingPage :
            TrackDiscover("jumpstart_webview", "landing_page", "display", "jumpstart_webview_landing_page_display"), DiscoverLandingPageSender

    class JumpStartDismissPage :
            TrackDiscover("jumpstart_webview", "close_button", "dismiss", "jumpstart_webview_close_button_dismiss"), EmptySender

    class JumpStartPageEvent :
            TrackDiscover("jumpstart_webview", "app", "display", "jumpstart_webview_app_display"), DiscoverJumpStartEventSender

    // For Firewords

    class FirewordsLandingPage :
            TrackDiscover("firewords_webview", "landing_page", "display", "firewords_webview_landing_page_display"), DiscoverLandingPageSender

    class FirewordsDismissPage :
            TrackDiscover("firewords_webview", "close_button", "dismiss", "firewords_webview_close_button_dismiss"), EmptySender

    class FirewordsPageEvent :
            TrackDiscover("firewords_webview", "app", "display", "firewords_webview_app_display"), DiscoverFirewordsEventSender

    /**
     * Track for resource content; the name defaults to one built from group, element and action.
     * */
    abstract class TrackResourceContentDiscover(
        productGroup: String,
        element: String,
        action: String,
        name: String = toName(productGroup, element, action)
    ) : TrackDiscover(productGroup, element, action, name)

    /**
     * No name argument is given, so the default group "as", element "landing_page" and action
     * "display" go to toName for the name; passing another group changes both the group and the
     * derived name.
     */
    class ResourceContentLandingPage(productGroup: String = "as") :
        TrackResourceContentDiscover(productGroup, "landing_page", "display"),
        DiscoverLandingPageSender

    /**
     * Element "close_button" and action "dismiss" match the per-game dismiss classes, but here the
     * name comes from toName rather than from a literal.
     */
    class ResourceContentDismissPage(productGroup: String = "as") :
        TrackResourceContentDiscover(productGroup, "close_button", "dismiss"),
        EmptySender

    /**
     * Uses DiscoverResourceContentEventSender, while each per-game page event has its own sender
     * interface.
     */
    class ResourceContentPageEvent(productGroup: String = "as") :
        TrackResourceContentDiscover(productGroup, "app", "display"),
        DiscoverResourceContentEventSender

    /**
     * Track for collection
     */
    class CollectionViewBtnEvent :
        TrackDiscover("discover_page", "cta_button", "display", "discover_page_cta_button_display"), DiscoverCollectionEventSender

    /**
     * Shares DiscoverCollectionEventSender with CollectionViewBtnEvent, even though the element
     * and action differ.
     */
    class CollectionShareBtnEvent :
        TrackDiscover("discover_page", "share_button", "click", "discover_page_share_button_click"), DiscoverCollectionEventSender

    /**
     * Unlike the two button events above, this one uses product group "discover_collection" and
     * the landing page sender.
     */
    class CollectionDetailEvent: TrackDiscover(
        "discover_collection",
        "landing_page",
        "display",
        "discover_collection_landing_page_display"), DiscoverLandingPageSender


    /**
     * Track for video
     */
    class VideoDisplay: TrackDiscover(
        "discover_page",
        "video_list",
        "display",
        "discover_page_video_list_display"), DiscoverVideoDisplaySender

    /**
     * The video item events (click, save, share and play) all use DiscoverVideoItemSender, while
     * display and view-all use DiscoverVideoDisplaySender.
     */
    class VideoClick: TrackDiscover(
        "video_list",
        "video",
        "click",
        "video_list_video_click"), DiscoverVideoItemSender

    class VideoSave: TrackDiscover(
        "video",
        "save_button",
        "click",
        "video_save_button_click"), DiscoverVideoItemSender

    class VideoShare: TrackDiscover(
        "resource_card",
        "share_button",
        "click",
        "resource_card_share_button_click"), DiscoverVideoItemSender

    class VideoViewAllClick: TrackDiscover(
        "video_list",
        "see_all_video",
        "click",
        "video_list_see_all_video_click"), DiscoverVideoDisplaySender

    /**
     * The only video event with DiscoverVideoLikeSender, and its product group "discover_video"
     * differs from the other video events.
     */
    class VideoLike: TrackDiscover(
        "discover_video",
        "like_button",
        "click",
        "discover_video_like_button_click"), DiscoverVideoLikeSender

    class VideoPlay: TrackDiscover(
        "discover_page",
        "video",
        "display",
        "discover_page_video_display"), DiscoverVideoItemSender

    /**
     * Track for popular video
     */
    class PopularVideoDisplay: TrackDiscover(
        "discover_page",
        "video_list",
        "display",
        "discover_page_video_list_display"), DiscoverPopularVideoListDisplaySender

    /**
     * Like PopularVideoDisplay, this repeats the strings of its plain video counterpart, here
     * VideoClick, exactly; only the sender interface differs.
     */
    class PopularVideoClick: TrackDiscover(
        "video_list",
        "video",
        "click",
        "video_list_video_click"), DiscoverPopularVideoListItemSender

    class PopularVideoSave: TrackDiscover(
        "video",
        "save_button",
        "click",
        "video_save_button_click"), DiscoverPopularVideoListItemSender

    class PopularVideoShare: TrackDiscover(
        "resource_card",
        "share_button",
        "click",
        "resource_card_share_button_click"), DiscoverPopularVideoListItemSender

    /**
     * Uses the list display sender, as PopularVideoDisplay does, rather than the item sender.
     */
    class PopularVideoViewAllClick: TrackDiscover(
        "video_list",
        "see_all_video",
        "click",
        "video_list_see_all_video_click"), DiscoverPopularVideoListDisplaySender

    /**
     * Action tracks for discover
     */
    class ActionHnpMeditationShareClick :
        TrackAction("hnp_webview", "share_button", "click", "hnp_webview_share_button_click"),
        ActionHnpMeditationShareClickSender

    /**
     * These extend TrackAction rather than TrackDiscover, so the init block that puts
     * "discover_page" never runs for them.
     */
    class ActionDiscoverAnnouncementDialogDisplay :
        TrackAction("discover_app_dialog", "dialog", "display", "discover_app_dialog_dialog_display"),
        EmptySender

    class ActionDiscoverAnnouncementDialogClick :
        TrackAction("discover_app_dialog", "cta_button", "click", "discover_app_dialog_cta_button_click"),
        EmptySender

    class ActionDiscoverStartNowClick :
        TrackAction("discover_tab", "start_now_button", "click", "discover_tab_start_now_button_click"),
        EmptySender

    class ActionDiscoverPlayNowClick :
        TrackAction("discover_tab", "play_now_button", "click", "discover_tab_play_now_button_click"),
        EmptySender

    class ActionDiscoverLearnMoreClick :
        TrackAction("discover_tab", "learn_more_button", "click", "discover_tab_learn_more_button_click"),
        EmptySender

    /**
     * The only action event here that uses LocalHourSender, which HnpDismissPage also uses.
     */
    class ActionDiscoverTabNavbarDisplay :
        TrackAction("discover_tab", "navbar", "display", "discover_tab_navbar_display"),
        LocalHourSender
}
