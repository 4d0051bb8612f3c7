/*
 * Extension helpers and top-level functions that turn model objects into display data. Several of
 * them read global flags from ABTestUtils and UserPermissionUtil, so their results can change at
 * runtime for the same input. These helpers build discover links and embeds, choose sender names,
 * filter attachments, list library sources and tint views with a group's colour. None of them keep
 * state between calls.
 */
package com.edmodo.app.model.datastructure

import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.ImageView
import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.ab.ABTestUtils
import com.edmodo.app.application.env.AppSettings
import com.edmodo.app.model.isSchoolHomeOrHigherEdu
import com.edmodo.app.model.isSchoolJoined
import com.edmodo.app.model.isSchoolJoinedOrPending
import com.edmodo.app.model.datastructure.assignments.Assignment
import com.edmodo.app.model.datastructure.assignments.Worksheet
import com.edmodo.app.model.datastructure.discover.DiscoverSingleResource
import com.edmodo.app.model.datastructure.groups.GroupMembership
import com.edmodo.app.model.datastructure.quizzes.QuizContent
import com.edmodo.app.model.datastructure.recipients.Group
import com.edmodo.app.model.datastructure.stream.Announcement
import com.edmodo.app.model.datastructure.stream.Message
import com.edmodo.app.model.datastructure.stream.Reply
import com.edmodo.app.model.datastructure.stream.multimedia.MultiMedia
import com.edmodo.app.model.datastructure.stream.tours.TourItem
import com.edmodo.app.model.network.APIBuilder
import com.edmodo.app.page.library.data.LibraryType
import com.edmodo.app.page.stream.views.BaseMessageViewStatus
import com.edmodo.app.util.PublisherLinkUtil
import com.edmodo.app.util.UserPermissionUtil
import com.edmodo.app.util.VideoUtil
import com.edmodo.app.widget.ClassColorUtil
import com.fasterxml.jackson.annotation.JsonIgnore

/**
 * The self-join flag picks the rule: when it is on, only a joined school counts; when it is off, a
 * pending school counts as well. In both cases a home or higher-education school hides the
 * display.
 */
fun isSchoolDisplayEnable(): Boolean {
    return (if (ABTestUtils.isSelfJoinSchoolEnable()) isSchoolJoined() else isSchoolJoinedOrPending())
            && !isSchoolHomeOrHigherEdu()
}

/**
 * The link path is the current web base path, then "/discover/resource/", then the resource id, so
 * id 42 gives a path ending in "/discover/resource/42".
 */
fun DiscoverSingleResource.createDetailPageLink(): Link {
    return Link(title, AppSettings.current.newWebPath + "/discover/resource/" + id,
        thumbnailUrl, false)
}

fun DiscoverSingleResource.createNotAutoPlayEmbed(): Embed {
    // A null url is passed as an empty string. When a non-empty video id is found, a new embed url
    // is built with that id as a segment and autoplay and mute both set to "0". Otherwise the
    // original url is kept, and it may be null.
    val processedUrl = VideoUtil.getYouTubeVideoId(url ?: "")?.takeIf { it.isNotEmpty() }?.let {
        APIBuilder("https://www.youtube-nocookie.com/embed")
            .addSegment(it)
            .addParam("autoplay", "0")
            .addParam("mute", "0")
            .build()
    } ?: url

    // The embed is built only for display, so it uses id 0 and leaves size, html and provider
    // unset.
    return Embed(
        id = 0L,
        title = title,
        thumbUrl = thumbnailUrl,
        embededCode = null,
        originatingLinkUrl = processedUrl,
        embedType = null,
        isSavedToLibrary = false
    )
}

/**
 * For organisation posts, the organisation name is used, falling back to the creator's formal name
 * when that name is null. An unknown or null postAs uses the formal name, and a null creator gives
 * null.
 */
fun Announcement.getSenderText(): String? {
    return when (postAs) {
        "personal" -> creator?.formalName
        "school" -> creator?.schoolName ?: creator?.formalName
        "district" -> creator?.districtName ?: creator?.formalName
        "enterprise_account" -> creator?.enterpriseAccount?.name ?: creator?.formalName
        else -> creator?.formalName
    }
}

@JsonIgnore
fun Message.isPublisherLink(): Boolean {
    return PublisherLinkUtil.isPublisherLink(this)
}

@JsonIgnore
fun Message.getPublisherLink(): Link? {
    return PublisherLinkUtil.getPublisherLink(this)
}

/**
 * A null creator gives false, because null == false is false, so hashtags render only for a known
 * creator who is not a student and only when the permission is on.
 */
val Message.canRenderHashTag: Boolean
    get() = UserPermissionUtil.hasHashtag() && creator?.isStudent == false

val Reply.canRenderHashTag: Boolean
    get() = UserPermissionUtil.hasHashtag() && creator?.isStudent == false

/**
 * The original order is kept. Files are dropped when they belong in the gallery, and embeds are
 * kept only when they are inline videos. Quizzes, assignments and worksheets depend on the
 * viewStatus value. MultiMedia and Message are always dropped, and any other type is always kept.
 */
fun AttachmentsSet.getNonGalleryAndNonMessageAttachments(viewStatus: Int): List<Attachable> {
    val result = mutableListOf<Attachable>()
    this.allAttachments.forEach { attachment ->
        val needAdd = when (attachment) {
            is File -> !AttachmentsSet.isGalleryFile(attachment)
            is Embed -> AttachmentsSet.isInlineVideoAttachment(attachment)
            is QuizContent -> BaseMessageViewStatus.isShowNonMediaQuizContents(viewStatus)
            is Assignment -> BaseMessageViewStatus.isShowNonMediaAssignments(viewStatus)
            is Worksheet -> BaseMessageViewStatus.isShowNonMediaWorksheets(viewStatus)
            is MultiMedia -> false
            is Message -> false
            else -> true
        }
        if (needAdd) {
            result.add(attachment)
        }
    }
    return result
}

/**
 * Unknown or null tour keys return 0, which Android never assigns as a resource id, so callers can
 * treat it as "no icon".
 */
fun TourItem.getIconResId(): Int {
    return when (this.tourKey) {
        "homepage_tour" -> R.drawable.ic_tour_homepage
        "learn_class_tour" -> R.drawable.ic_tour_classroom
        "discover_tour" -> R.drawable.ic_tour_discover
        else -> 0
    }
}

/**
 * My Drive, with id 0, is always first. OneDrive (1) and Google Drive (2) are added only when
 * onlyEdmodoLibrary is false and their own flag is on. For example, with both flags on the default
 * gives ids [0, 1, 2], while passing true gives [0].
 */
fun buildLibraryType(onlyEdmodoLibrary: Boolean = false): List<LibraryType> {
    val types = ArrayList<LibraryType>().apply {
        add(
            LibraryType(
                0,
                R.drawable.ic_svg_library_gray,
                Edmodo.getStringById(R.string.library_my_drive)
            )
        )
        // If not EdModo library page
        if (!onlyEdmodoLibrary) {
            // Microsoft one drive
            if (ABTestUtils.isEnableMSSSO()) {
                add(
                    LibraryType(
                        1,
                        R.drawable.ic_svg_one_drive,
                        Edmodo.getStringById(R.string.microsoft_onedrive),
                        Edmodo.getStringById(R.string.library_microsoft)
                    )
                )
            }
            // Google drive
            if (ABTestUtils.isEnableGoogleSSO()) {
                add(
                    LibraryType(
                        2, R.drawable.ic_svg_google_drive,
                        Edmodo.getStringById(R.string.google_drive),
                        Edmodo.getStringById(R.string.library_google)
                    )
                )
            }
        }
    }
    return types
}

/**
 * Nothing happens for a null view or for a background that is not a GradientDrawable. Otherwise
 * the primary colour and the spacing dimension are passed along with the group's own colour data.
 */
fun GroupMembership.setColor(view: View?) {
    if (view != null && view.background is GradientDrawable) {
        val drawable = view.background as GradientDrawable
        ClassColorUtil.setColor(
            drawable, isSmallGroup, hexColor, view.resources.getColor(R.color.colorPrimary),
            view.resources.getDimensionPixelSize(R.dimen.guide_spacing_2)
        )
    }
}

fun GroupMembership.setColor(imageView: ImageView?) {
    imageView?.let {
        ClassColorUtil.setColor(
            it, hexColor, imageView.resources.getColor(R.color.colorPrimary)
        )
    }
}

/**
 * A null Group still tints the view, passing false for the small-group flag and a null hex colour.
 */
fun Group?.setColor(view: View?) {
    if (view != null && view.background is GradientDrawable) {
        val drawable = view.background as GradientDrawable
        ClassColorUtil.setColor(
            drawable, this?.isSmallGroup == true, this?.hexColor,
            view.resources.getColor(R.color.colorPrimary),
            view.resources.getDimensionPixelSize(R.dimen.guide_spacing_2)
        )
    }
}
