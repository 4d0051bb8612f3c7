/*
 * Defines the post-share button events as fixed-argument Track subclasses; with no init block, no
 * context entry is added here. The generic share button uses ShareSender, the Facebook and Twitter
 * buttons use ShareExternalAppSender, and the send button uses ShareInternalServerSender.
 */
package com.edmodo.app.track

open class TrackShare(
        g: String,
        e: String,
        a: String,
        name: String
): Track(g,e,a,name) {
    class SharePostButtonClick : TrackShare(
            "post_share",
            "reaction_btn",
            "click",
            "post_share_reaction_btn_click"
    ), ShareSender
    class SharePostToFacebookButtonClick: TrackShare(
            "post_share",
            "facebook_btn",
            "click",
            "post_share_facebook_btn_click"
    ), ShareExternalAppSender
    class SharePostToTwitterButtonClick: TrackShare(
            "post_share",
            "twitter_btn",
            "click",
            "post_share_twitter_btn_click"
    ), ShareExternalAppSender
    class SharePostToEdmodoButtonClick: TrackShare(
            "post_share",
            "send_btn",
            "submit",
            "post_share_send_btn_submit"
    ), ShareInternalServerSender
}
