/*
 * Defines the tracking events for the discover video list. Each one is a subclass that fixes the
 * group, event, action and name strings handed to TrackDiscoverData and mixes in one sender
 * interface. The outer init block runs for every subclass instance, so all of them carry the same
 * context value. The regular and popular variants share identical strings and differ only in the
 * sender they implement, so the two lists are told apart by sender, not by name.
 */
package com.edmodo.app.track

open class TrackDiscoverVideoList(group: String, event: String, action: String, name: String):
        TrackDiscoverData(group, event, action, name) {
    class VideoDisplay:TrackDiscoverVideoList("discover_video_list_page", "discover_video_list_page",
            "display", "disc_video_list_page_display"), DiscoverVideoDisplaySender

    class VideoClick: TrackDiscoverVideoList("video_list",
            "video", "click", "video_list_video_click"), DiscoverVideoItemSender

    class VideoSave: TrackDiscoverVideoList("video",
            "save_button", "click", "video_save_button_click"), DiscoverVideoItemSender

    class VideoLoadMore: TrackDiscoverVideoList("discover_video_list_content_btn",
            "load_more_btn", "click", "disc_video_list_load_more_btn_click"), DiscoverVideoDisplaySender

    class FollowBtn: TrackDiscoverVideoList("disc_video_head",
            "follow_btn", "click", "disc_video_head_follow_btn_click"), PublisherIdSender

    class UnFollowBtn: TrackDiscoverVideoList("disc_video_head",
            "unfollow_btn", "click", "disc_video_head_unfollow_btn_click"), PublisherIdSender

    /**
     * Same four strings as VideoDisplay; only the sender interface differs.
     */
    class PopularVideoDisplay:TrackDiscoverVideoList("discover_video_list_page", "discover_video_list_page",
            "display", "disc_video_list_page_display"), DiscoverPopularVideoListDisplaySender

    class PopularVideoLoadMore: TrackDiscoverVideoList("discover_video_list_content_btn",
            "load_more_btn", "click", "disc_video_list_load_more_btn_click"), DiscoverPopularVideoListDisplaySender

    class PopularVideoClick: TrackDiscoverVideoList("video_list",
            "video", "click", "video_list_video_click"), DiscoverPopularVideoListItemSender

    class PopularVideoSave: TrackDiscoverVideoList("video",
            "save_button", "click", "video_save_button_click"), DiscoverPopularVideoListItemSender

    /**
     * Only the popular list has a share event; there is no regular-list counterpart here.
     */
    class PopularVideoShare: TrackDiscoverVideoList("resource_card",
            "share_button", "click", "resource_card_share_button_click"), DiscoverPopularVideoListItemSender
    init {
        putString("context", "discover_video_list_page")
    }
}
