/*
 * Builds the attachable to share for a discover card, and also recognises discover cards in
 * messages by parsing the deep link of a single link attachment. For sharing, a card becomes an
 * embed that does not autoplay, a detail-page link, or an app or game deep link. App and game ids
 * go through a fixed table, with remote config consulted for any other id. For recognition, the
 * Message, Link and attachment-list overloads all lead to two URL parsers that return a resource
 * or collection id, where 0 means the link is not a discover card. The fixed ids the parser
 * returns for named paths are the same ids the share side maps back to deep-link settings.
 */
package com.edmodo.app.page.discover2

import com.edmodo.app.application.env.AppSettings
import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.Link
import com.edmodo.app.model.datastructure.createDetailPageLink
import com.edmodo.app.model.datastructure.createNotAutoPlayEmbed
import com.edmodo.app.model.datastructure.discover.DiscoverCollection
import com.edmodo.app.model.datastructure.discover.DiscoverSingleResource
import com.edmodo.app.model.datastructure.discover2.IDiscoverCard
import com.edmodo.app.model.datastructure.stream.Message
import com.edmodo.app.util.FirebaseRemoteConfigHelper
import com.edmodo.app.util.UrlUtil

object DiscoverShareHelper {

    /**
     * JvmOverloads lets Java callers omit isVideoInlinePlay; it then defaults to false, so YouTube
     * cards share a detail-page link.
     */
    @JvmOverloads
    fun getShareAttachable(discoverCard: IDiscoverCard?, isVideoInlinePlay: Boolean = false): Attachable? = when (discoverCard) {
        is DiscoverSingleResource -> if (!discoverCard.isApp() && !discoverCard.isGame()) {
            // The no-autoplay embed is chosen only when inline play is requested and the card is a
            // YouTube video; either condition alone gives the detail-page link.
            if (isVideoInlinePlay && discoverCard.isYoutubeVideo) {
                // When discoverCard is youtube video, the shared link need to be disable autoplay.
                discoverCard.createNotAutoPlayEmbed()
            } else {
                discoverCard.createDetailPageLink()
            }
        } else {
            // Apps and games go through the id table, which uses the plain detail-page link only
            // when remote config has no entry for the id.
            getAppAndGameDeepLink(discoverCard)
        }
        is DiscoverCollection -> discoverCard.link
        else -> null
    }

    /**
     * Every branch builds a Link from the creator name, the thumbnail, false and the creator id;
     * only the URL varies by id.
     */
    private fun getAppAndGameDeepLink(singleResource: DiscoverSingleResource?): Link? = if (singleResource == null) null else when (singleResource.id) {
        23L -> Link(
                singleResource.creator?.name,
                singleResource.targetLink?.linkUrl ?: AppSettings.current.hnpDeepLink,
                singleResource.thumbnailUrl,
                false,
                singleResource.creatorId)
        35L -> Link(
                singleResource.creator?.name,
                AppSettings.current.survivorDeepLinkUrl,
                singleResource.thumbnailUrl,
                false,
                singleResource.creatorId)
        24L -> Link(
                singleResource.creator?.name,
                AppSettings.current.schulteDeepLinkUrl,
                singleResource.thumbnailUrl,
                false,
                singleResource.creatorId)
        47L -> Link(
                singleResource.creator?.name,
                AppSettings.current.jumpStartDeepLinkUrl,
                singleResource.thumbnailUrl,
                false,
                singleResource.creatorId)
        53L -> Link(
                singleResource.creator?.name,
                AppSettings.current.firewordsDeepLinkUrl,
                singleResource.thumbnailUrl,
                false,
                singleResource.creatorId)
        else -> {
            // For ids outside the table, the URL is newWebPath with the config's deepLinkPath
            // appended by plain concatenation, so any separator must already be in one of the two
            // strings.
            val config = FirebaseRemoteConfigHelper.getDiscoverResourceConfig(singleResource.id)
            if (config != null) {
                Link(
                        singleResource.creator?.name,
                        AppSettings.current.newWebPath + config.deepLinkPath,
                        singleResource.thumbnailUrl,
                        false,
                        singleResource.creatorId)
            } else {
                singleResource.createDetailPageLink()
            }
        }
    }

    /**
     * A message counts as a discover card when either parser gives a positive id; every failed
     * check along the way returns 0.
     */
    fun isDiscoverCard(message: Message?): Boolean = getDiscoverSingleResourceId(message) > 0 || getDiscoverCollectionId(message) > 0

    fun isDiscoverCard(attachmentList: List<Attachable>?) = getDiscoverSingleResourceId(attachmentList) > 0 || getDiscoverCollectionId(attachmentList) > 0

    fun getDiscoverLink(message: Message?): Link? {
        val attachments = message?.attachments?.allAttachments
        // Only a message with exactly one attachment, and that attachment a Link, yields a link;
        // no attachments or several give null.
        if (attachments != null && attachments.size == 1) {
            val attachment = attachments[0]
            if (attachment is Link) {
                return attachment
            }
        }
        return null
    }

    fun getDiscoverSingleResourceId(message: Message?): Long = getDiscoverSingleResourceId(message?.attachments?.allAttachments)

    /**
     * A null link gives 0 without any parsing.
     */
    fun getDiscoverSingleResourceId(link: Link?): Long = if (link == null) 0L else getDiscoverSingleResourceId(link.linkUrl)

    fun getDiscoverCollectionId(message: Message?): Long = getDiscoverCollectionId(message?.attachments?.allAttachments)

    fun getDiscoverCollectionId(link: Link?): Long = if (link == null) 0L else getDiscoverCollectionId(link.linkUrl)

    private fun getDiscoverSingleResourceId(attachmentList: List<Attachable>?): Long {
        // Same single-Link rule as getDiscoverLink, so a message holding a link plus a file yields
        // 0.
        if (attachmentList != null && attachmentList.size == 1) {
            val attachment = attachmentList[0]
            if (attachment is Link) {
                return getDiscoverSingleResourceId(attachment.linkUrl)
            }
        }
        return 0
    }

    private fun getDiscoverCollectionId(attachmentList: List<Attachable>?): Long {
        if (attachmentList != null && attachmentList.size == 1) {
            val attachment = attachmentList[0]
            if (attachment is Link) {
                return getDiscoverCollectionId(attachment.linkUrl)
            }
        }
        return 0
    }

    private fun getDiscoverSingleResourceId(deepLink: String?): Long {

        val uri = UrlUtil.parse(deepLink)
        val host = uri?.host

        // only deep links on the platform domain are supported
        if (uri == null || host == null || !host.contains(AppSettings.current.platformDomain)) {
            return 0
        }

        // check deep link: /discover/resource/{resource id}
        // check deep link: /discover/survivor
        // check deep link: /discover/firewords
        // check deep link: /discover/jumpstart
        // check deep link: /discover/happynotperfect
        // check deep link: /discover/schulte
        return when (UrlUtil.getSegmentString(uri, 0)) {
            "discover" -> {
                // For example, /discover/resource/812 has exactly three segments and yields 812
                // from segment 2, while /discover/resource or /discover/resource/812/x give 0. The
                // named segments return fixed ids that match the share table. Any other path under
                // /discover is looked up whole in remote config and gives its resourceId, or 0
                // when there is no entry.
                when (UrlUtil.getSegmentString(uri, 1)) {
                    "resource" -> if (uri.pathSegments.size == 3) UrlUtil.getSegmentLong(uri, 2) else 0
                    "survivor" -> 35L
                    "firewords" -> 53L
                    "jumpstart" -> 47L
                    "happynotperfect" -> 23L
                    "schulte" -> 24L
                    // Checking Discover landing page, need to convert to discoverResourceId.
                    else -> FirebaseRemoteConfigHelper.getDiscoverResourceConfig(uri.path)?.resourceId ?: 0
                }
            }
            else -> 0
        }
    }

    /**
     * Mirrors the resource parser with a single path form: /discover/collections/15 gives 15, and
     * any other segment count or second segment gives 0.
     */
    private fun getDiscoverCollectionId(deepLink: String?): Long {

        val uri = UrlUtil.parse(deepLink)
        val host = uri?.host

        // only deep links on the platform domain are supported
        if (uri == null || host == null || !host.contains(AppSettings.current.platformDomain)) {
            // An unparsable link, a missing host or a host outside the platform domain all end
            // here with 0.
            return 0
        }

        // check deep link: /discover/collections/{collection id}
        return when (UrlUtil.getSegmentString(uri, 0)) {
            "discover" -> when (UrlUtil.getSegmentString(uri, 1)) {
                "collections" -> if (uri.pathSegments.size == 3) UrlUtil.getSegmentLong(uri, 2) else 0
                else -> 0
            }
            else -> 0
        }
    }
}
