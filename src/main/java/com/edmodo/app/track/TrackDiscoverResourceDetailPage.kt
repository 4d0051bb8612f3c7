/*
 * Events of a Discover resource's detail page: saving a resource, and the display, save, share to
 * a post and back of a popular video's detail page. Context "discover_resource_detail".
 */
package com.edmodo.app.track

open class TrackDiscoverResourceDetailPage(
    productGroup: String,
    element: String,
    action: String,
    name: String = toName(productGroup, element, action)
) : TrackDiscoverData(productGroup, element, action, name) {

    init {
        putString("context", "discover_resource_detail")
    }

    class ResourceDetailPageSave :
        TrackDiscoverResourceDetailPage("discover_resource_detail", "save_button", "click"), DiscoverResourceDetailPageSender

    class PopularVideoDetailDisplay :
        TrackDiscoverResourceDetailPage("discover_resource_detail", "popular_video_detail", "display"), DiscoverPopularVideoDetailItemSender

    class PopularVideoDetailSave :
        TrackDiscoverResourceDetailPage("discover_resource_detail", "popular_video_save_button", "click"), DiscoverPopularVideoDetailItemSender

    class PopularVideoDetailShareInPost :
        TrackDiscoverResourceDetailPage("discover_resource_detail", "popular_video_share_in_post_button", "click"), DiscoverPopularVideoDetailItemSender

    class PopularVideoDetailBack :
        TrackDiscoverResourceDetailPage("discover_resource_detail", "popular_video_back_button", "click"), DiscoverPopularVideoDetailItemSender
}
