/*
 * Routes taps on stream posts, avatars, attachments and publisher links to the matching screens,
 * and builds the share menus for messages and discover resources. A share flow shows a bottom
 * sheet of options. "Post" opens the composer with the item quoted. "Class" attaches an invisible
 * callback fragment that receives the recipient picker's result. "More" builds an external share
 * chooser whose selection can be reported to ShareSelectionReceiver through a broadcast. The three
 * ID_SHARE_* constants tie the options built by buildShareOptions to the listeners in
 * onShareButtonClick and shareResource, so those places must agree on them.
 */
package com.edmodo.app.util

import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.LabeledIntent
import android.os.Build
import android.os.Parcelable
import android.text.Spannable
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.application.ShareSelectionReceiver
import com.edmodo.app.application.env.AppSession
import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.Link
import com.edmodo.app.model.datastructure.LinkAttachment
import com.edmodo.app.model.datastructure.createDetailPageLink
import com.edmodo.app.model.datastructure.discover.DiscoverCollection
import com.edmodo.app.model.datastructure.discover.DiscoverSingleResource
import com.edmodo.app.model.datastructure.shareTitle
import com.edmodo.app.model.datastructure.recipients.BaseRecipient
import com.edmodo.app.model.datastructure.recipients.Community
import com.edmodo.app.model.datastructure.recipients.User
import com.edmodo.app.model.datastructure.stream.BaseMessage
import com.edmodo.app.model.datastructure.stream.Message
import com.edmodo.app.model.datastructure.stream.TimelineItem
import com.edmodo.app.page.community.CommunityDetailsActivity
import com.edmodo.app.page.discover.publisher.PublisherDetailsActivity
import com.edmodo.app.page.discover.resource.VideoDetailFragment
import com.edmodo.app.page.discover2.DiscoverHomeFragment
import com.edmodo.app.page.discover2.detail.collection.CollectionDetailListFragment
import com.edmodo.app.page.discover2.viewall.DiscoverResourceListFragment
import com.edmodo.app.page.group.dispatchGroupClassDetailIntent
import com.edmodo.app.page.group.obtainMainType
import com.edmodo.app.page.launch.SharedItemActivity
import com.edmodo.app.page.profile.ProfileActivity
import com.edmodo.app.page.stream.PeopleWhoLikeActivity
import com.edmodo.app.page.stream.composer.ComposerActivity
import com.edmodo.app.page.stream.composer.ComposerData
import com.edmodo.app.page.stream.detail.PhotoDetailActivity
import com.edmodo.app.page.stream.recipients.SelectRecipientsActivity
import com.edmodo.app.page.stream.recipients.ShareType
import com.edmodo.app.page.todo.TimelineItemDetailActivity
import com.edmodo.app.track.TrackDiscoverCollectionDetailsPage
import com.edmodo.app.track.TrackShare
import com.edmodo.app.track.getPageName
import com.edmodo.app.widget.bottomsheet.BottomSheetOption
import com.edmodo.app.widget.bottomsheet.BottomSheetRoundFragment
import com.edmodo.app.widget.bottomsheet.ListSelectionBottomSheetFragment
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.service.oneapi.GroupMembershipsService
import com.edmodo.library.core.ExceptionLogUtil
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.toArrayList
import com.edmodo.library.core.kotlin.withIO
import com.edmodo.library.util.constant.Code
import com.google.android.material.snackbar.Snackbar
import java.lang.ref.WeakReference
import java.util.Locale
import java.util.regex.Pattern
import kotlin.jvm.JvmStatic

/**
 * Utility class for handling events of Messages.
 */
object MessageUtil {
    /**
     * Option ids for the share bottom sheet. Both buildShareOptions and the two share listeners
     * match on these exact values, so renumbering one side alone silently disables that option.
     */
    private const val ID_SHARE_POST = 100
    private const val ID_SHARE_CLASS = 101
    private const val ID_SHARE_TO = 102

    /**
     * Builds the key as type, item id and the current session user id joined by colons. For
     * example, type "post", id 42 and user 7 give "post:42:7", so the same item gets a different
     * id for each signed-in user.
     */
    fun getTimelineId(type : String, typeId : Long) =
        "$type:$typeId:${AppSession.currentUserId}"

    /**
     * Shows user's profile page unless the user is of type 7.
     * @param user clicked user info.
     */
    @JvmStatic
    fun onAvatarClick(activity: FragmentActivity?, user: User?) {
        // A null user or a user whose userType is 7 produces no navigation at all; every other
        // user opens the profile by id.
        if (user == null || user.userType == 7) {
            return
        }

        ActivityUtil.startActivity(activity, ProfileActivity.createIntent(user.id))
    }

    /**
     * Shows the list of users who liked the post.
     * @param activity
     * @param message the Message object.
     */
    @JvmStatic
    fun onLikeCountTextClick(activity: FragmentActivity?, message: Message?) {
        // The message is handed to the intent factory as is, including null.
        ActivityUtil.startActivity(activity, PeopleWhoLikeActivity.createIntent(message))
    }

    /**
     * Opens [PhotoDetailActivity].
     * @param fragment That this activity will invoke from.
     * @param message message that owns the attachments.
     * @param imagePosition position of the clicked photo.
     */
    @JvmStatic
    fun onMediaPreviewItemClick(fragment: Fragment?, message: Message?, imagePosition: Int) {
        // Launched for a result with request code 800 from the fragment, so the result comes back
        // to that fragment rather than to its activity.
        ActivityUtil.startActivityForResult(
            fragment,
            PhotoDetailActivity.createIntent(message, imagePosition),
            Code.MESSAGE_VIEW
        )
    }

    /**
     * Opens [TimelineItemDetailActivity]
     * @param activity
     * @param message the Message object.
     */
    @JvmStatic
    fun onEventActionButtonClick(activity: FragmentActivity?, message: BaseMessage?) {
        // Accepts either a message that is itself a TimelineItem or one whose content is. If
        // neither cast succeeds, item is null and is still passed on.
        val item = message as? TimelineItem ?: message?.content as? TimelineItem
        ActivityUtil.startActivity(
            activity,
            TimelineItemDetailActivity.createIntent(
                item, null, "post")
        )
    }

    @JvmStatic
    fun onAssignmentActionButtonClick(activity: FragmentActivity?, message: Message?) {
        val item = message?.content as? TimelineItem
        // Only an explicit true from isUserCanGrade takes the plain start. A null item or false
        // launches for a result with request code 900 instead, so only that path reports back to
        // the activity.
        if (item?.isUserCanGrade == true) {
            ActivityUtil.startActivity(activity, TimelineItemDetailActivity.createIntent(item))
        } else
            ActivityUtil.startActivityForResult(
                activity,
                TimelineItemDetailActivity.createIntent(item),
                Code.ASSIGNMENT_SUBMISSION
            )
    }

    /**
     * Opens [TimelineItemDetailActivity]
     * @param activity
     * @param message the Message object.
     */
    @JvmStatic
    fun onQuizActionButtonClick(activity: FragmentActivity?, message: BaseMessage?) {
        val item = message as? TimelineItem ?: message?.content as? TimelineItem
        ActivityUtil.startActivity(
            activity,
            TimelineItemDetailActivity.createIntent(item)
        )
    }

    /**
     * Shares the innermost quoted message of a post and reports the button click before the menu
     * appears. The "share more" option is offered only when that innermost message has a non-empty
     * shareUrl.
     */
    @JvmStatic
    fun onShareButtonClick(fragment: Fragment?, m: Message?) {
        fragment ?: return

        // Unwrap nested shared messages down to the innermost one.
        var message = m
        // For example, if A quotes B and B quotes C, the loop steps A to B to C. It stops once the
        // current message is null or has no nested messages, and a null result ends the method
        // before tracking.
        while (!message?.attachments?.messages.isNullOrEmpty()) {
            message = message?.attachments?.messages?.getOrNull(0)
        }
        message ?: return

        // Track it
        val previousPage = getPageName(fragment.context)
        // The click is reported with the innermost message's id, not the id of the post that was
        // tapped.
        TrackShare.SharePostButtonClick().send(message.id, previousPage)

        // Build Show-more menu
        val showTo = !message.shareUrl.isNullOrEmpty()
        // Post and class options are always shown here, so the sheet never has fewer than two
        // entries.
        val options = buildShareOptions(true, true, showTo)

        val bottomSheetRoundFragment = BottomSheetRoundFragment.newInstance(options)

        // The listener captures fragment, message and previousPage, so every branch acts on the
        // unwrapped message chosen above.
        bottomSheetRoundFragment.setListener { option ->
            when (option.id) {
                MessageUtil.ID_SHARE_POST -> {
                    // share to the stream.
                    val composerData = ComposerData(attachments = listOfNotNull(message), previousPage = previousPage)
                    // Request code 806 goes to the original fragment, which receives the
                    // composer's result directly.
                    ActivityUtil.startActivityForResult(
                        fragment,
                        ComposerActivity.createIntent(
                            composerData,
                            "home_page"
                        ),
                        Code.MESSAGE_COMPOSE
                    )
                }
                MessageUtil.ID_SHARE_CLASS -> {
                    // share to a class or class group, open SelectRecipientsActivity.

                    // create an intermediate(invisible) fragment to handle the result.
                    val callbackFragment = MessageUtilShareToClassFragment().apply {
                        // Only a weak reference to the sharing fragment is kept, so the callback
                        // fragment does not hold that fragment alive while the recipient picker is
                        // open.
                        fragmentWeakReference = WeakReference(fragment)
                        this.attachable = message
                        this.previousPage = previousPage
                    }

                    // commit immediately so the callback fragment is attached before the activity starts.
                    fragment.childFragmentManager
                        .beginTransaction()
                        .add(callbackFragment, "callback")
                        .commitNow()

                    // set the callbackFragment to be ActivityResult 's target.
                    ActivityUtil.startActivityForResult(
                        callbackFragment,
                        SelectRecipientsActivity.createIntent(
                            ShareType.CLASS_AND_GROUP,
                            null,
                            false, true, null
                        ),
                        Code.MESSAGE_COMPOSE
                    )
                }
                MessageUtil.ID_SHARE_TO -> {
                    // the broadcast intent carries the message's metadata to ShareSelectionReceiver
                    // once the user picks a share channel.
                    val context = fragment.context
                    if (context != null) {
                        // The chooser text is this link's linkUrl, which may be null; the subject
                        // falls back to the generic share string inside shareToExternal.
                        val link = AttachmentsUtil.getShareLink(message)
                        val intent = Intent(fragment.context, ShareSelectionReceiver::class.java)
                        intent.putExtra("message_id", message.id)
                        // Hashtags are attached only when the message has text, so the receiver
                        // sees no "hashtags" extra for text-less posts rather than an empty list.
                        if (!message.contentText.isNullOrEmpty()) {
                            val tags = HashtagUtil.findTags(message.contentText)
                            intent.putStringArrayListExtra("hashtags", tags.toArrayList())
                        }
                        shareToExternal(
                            context,
                            Edmodo.getStringById(R.string.share),
                            link?.linkUrl,
                            intent
                        )
                    }
                }
            }
        }
        // Showing is deferred through showOnResume so the sheet is shown with the fragment in a
        // resumed state.
        bottomSheetRoundFragment.showOnResume(fragment)
    }

    /**
     * Offers two actions for a publisher's link: open the publisher page by publisherUserId, or
     * open the generic share menu for the link with any preset recipients passed through.
     */
    @JvmStatic
    fun onAttachableShareButtonClick(fragmentActivity: FragmentActivity?, link: Link?, publisherUserId: Long, recipients: List<BaseRecipient>?) {
        fragmentActivity ?: return

        // The pattern matches the whole label, so linkifyString styles the entire option text
        // under this rule. Its result is cast to Spannable and would throw if it were anything
        // else.
        val rules = LinkifiedRule(
            Pattern.compile(".*"),
            R.color.black,
            false,
            null
        )

        // Ids 0 and 1 are local to this list sheet and unrelated to the ID_SHARE_* constants used
        // by the round share sheet.
        val options = mutableListOf(
            BottomSheetOption(
                0,
                R.drawable.ic_svg_view_page,
                LinkUtil.linkifyString(fragmentActivity.getString(R.string.view_page), rules) as Spannable
            ),
            BottomSheetOption(
                1,
                R.drawable.ic_svg_share_black,
                LinkUtil.linkifyString(fragmentActivity.getString(R.string.share_page), rules) as Spannable
            )
        )

        val sheet = ListSelectionBottomSheetFragment.newInstance(null, options)

        // Choosing share opens a second sheet through shareResource; the publisher page needs only
        // the id, not the link.
        sheet.setListener { option ->
            when (option.id) {
                0 -> ActivityUtil.startActivity(fragmentActivity, PublisherDetailsActivity.createIntent(publisherUserId))

                1 -> shareResource(link, null, fragmentActivity, recipients)
            }
        }
        sheet.showOnResume(fragmentActivity)
    }

    /**
     * Single-option sheet whose label is the link's share title. Picking it opens the regular
     * share menu for the link from the activity, with no fragment, so no previous-page name is
     * recorded.
     */
    private fun shareCollectionLinkShare(activity: FragmentActivity?, link: Link?) {
        activity ?: return

        val rules = LinkifiedRule(
            Pattern.compile(".*"),
            R.color.black,
            false,
            null
        )

        val options = mutableListOf(
            BottomSheetOption(
                0,
                R.drawable.ic_svg_share_black,
                LinkUtil.linkifyString(link?.shareTitle, rules) as Spannable
            )
        )

        // The sheet title comes from a fixed collection-share string, unlike
        // shareDiscoverCollection, where the caller supplies the title resource.
        val sheet = ListSelectionBottomSheetFragment.newInstance(activity.getString(R.string.collection_share), options)
        sheet.setListener { option ->
            when (option.id) {
                0 -> shareResource(link, null, activity)
            }
        }
        sheet.showOnResume(activity)
    }

    /**
     * Same single-option pattern as shareCollectionLinkShare, but the caller supplies the title,
     * and the fragment is passed to shareResource so the previous page can be derived from its
     * type.
     */
    fun shareDiscoverCollection(fragment: Fragment?, collection: DiscoverCollection?, titleId: Int) {
        fragment ?: return

        val rules = LinkifiedRule(
            Pattern.compile(".*"),
            R.color.black,
            false,
            null
        )

        val options = mutableListOf(
            BottomSheetOption(
                0,
                R.drawable.ic_svg_share_black,
                LinkUtil.linkifyString(collection?.shareTitle, rules) as Spannable
            )
        )

        val sheet = ListSelectionBottomSheetFragment.newInstance(fragment.getString(titleId), options)

        sheet.setListener { option ->
            when (option.id) {
                // Passed positionally: the collection is the resource and the fragment the second
                // argument; the activity then defaults to fragment.activity.
                0 -> shareResource(collection, fragment)
            }
        }

        sheet.showOnResume(fragment)
    }

    /**
     * Shows the share menu for any Attachable. The "more" option appears only when getShareText
     * yields a non-empty string, so unsupported types offer post and class only.
     */
    fun shareResource(
        resource: Attachable?,
        fragment: Fragment? = null, // one of fragment and activity must not be null
        activity: FragmentActivity? = fragment?.activity, recipients: List<BaseRecipient>? = null, subjectTitle: String? = null
    ) {
        // Because activity defaults to fragment?.activity, a call with neither argument, or with a
        // detached fragment, does nothing.
        activity ?: return
        resource ?: return

        // Build Show-more menu
        val shareText = resource.getShareText()
        // Nothing is shared externally without a link; an empty string counts as missing.
        val showTo = !shareText.isNullOrEmpty()
        val options = buildShareOptions(true, true, showTo)

        val bottomSheetRoundFragment = BottomSheetRoundFragment.newInstance(options)

        bottomSheetRoundFragment.setListener { option ->
            when (option.id) {
                MessageUtil.ID_SHARE_POST -> {
                    // share to the stream.
                    val composerData = ComposerData(
                        attachments = listOfNotNull(resource),
                        previousPage = getSharePreviousPage(fragment)
                    )
                    // Unlike onShareButtonClick, the composer is started without a request code,
                    // so no result is delivered back.
                    ActivityUtil.startActivity(
                        activity,
                        ComposerActivity.createIntent(composerData)
                    )
                }
                MessageUtil.ID_SHARE_CLASS -> {
                    // share to a class or class group, open SelectRecipientsActivity.
                    val fragmentManager = fragment?.childFragmentManager ?: activity.supportFragmentManager
                    // A fragment's child manager is preferred so the callback fragment lives and
                    // dies with that fragment; otherwise it attaches to the activity.
                    shareToClassAndGroup(activity, fragmentManager, resource, fragment, recipients)
                }
                MessageUtil.ID_SHARE_TO -> {
                    // for discover resources, the broadcast intent carries the resource's metadata
                    // to ShareSelectionReceiver once the user picks a share channel.
                    val broadcastIntent = if (resource is DiscoverSingleResource) {
                        Intent(activity, ShareSelectionReceiver::class.java).apply {
                            putExtra("resource_id", resource.id)
                            // Locale.US keeps the upper-casing independent of the device language.
                            // Without it, a Turkish locale would turn "i" into a dotted capital,
                            // and the value would no longer match the plain upper-case form.
                            putExtra("resource_type", resource.contentType?.uppercase(Locale.US))
                            putExtra("is_private", resource.isPrivate)
                        }
                    } else {
                        null
                    }

                    // Non-discover resources pass a null broadcast intent, so the chooser is
                    // created without a selection callback.
                    shareToExternal(activity, subjectTitle, shareText, broadcastIntent)
                }
            }
        }
        // The sheet is shown from the fragment when there is one, so it follows that fragment's
        // lifecycle; otherwise it is shown from the activity.
        if (fragment != null) {
            bottomSheetRoundFragment.showOnResume(fragment)
        } else {
            bottomSheetRoundFragment.showOnResume(activity)
        }
    }

    /**
     * Options are always added in post, class, "more" order, and any disabled flag simply omits
     * its entry. Both callers pass true for the first two.
     */
    private fun buildShareOptions(isSharePost: Boolean = true, isShareClass: Boolean = true, isShareTo: Boolean = true) : List<BottomSheetOption> {
        val options = ArrayList<BottomSheetOption>()
        if (isSharePost)
            options += BottomSheetOption(ID_SHARE_POST, Edmodo.getStringById(R.string.share_to_the_stream))
        if (isShareClass)
            // The class option's wording depends only on the current user type: type 2 gets the
            // class-only text, and every other type gets the class-or-group text. The id is the
            // same either way.
            when (AppSession.currentUserType) {
                2 ->
                    options += BottomSheetOption(ID_SHARE_CLASS, Edmodo.getStringById(R.string.share_to_a_class))
                else ->
                    options += BottomSheetOption(ID_SHARE_CLASS, Edmodo.getStringById(R.string.share_to_a_class_or_group))
            }
        if (isShareTo)
            options += BottomSheetOption(ID_SHARE_TO, Edmodo.getStringById(R.string.share_more_option))

        return options
    }
    /**
     * A single resource gets a freshly built detail-page link; collections and link attachments
     * use their own linkUrl. Any other type returns null, which hides the "more" option.
     */
    private fun Attachable.getShareText() = when(this) {
        is DiscoverSingleResource -> createDetailPageLink().linkUrl
        is DiscoverCollection -> linkUrl
        is LinkAttachment -> linkUrl
        else -> null
    }

    // give a Fragment, we use the Fragment's childFragmentManager
    fun shareToClassAndGroup(
        fragment: Fragment?,
        attachable: Attachable?
    ) {
        // The activity is taken from the fragment; if the fragment is detached, that is null and
        // the internal overload returns early. No preset recipients are passed.
        fragment ?: return
        shareToClassAndGroup(fragment.activity, fragment.childFragmentManager, attachable, fragment, null)
    }

    // give just an Activity, we use the Activity's fragmentManager
    fun shareToClassAndGroup(
        fragmentActivity: FragmentActivity?,
        attachable: Attachable?, recipients: List<BaseRecipient>?
    ) {
        fragmentActivity ?: return
        // No fragment is passed, so the callback fragment gets no weak reference and no
        // previous-page name.
        shareToClassAndGroup(fragmentActivity, fragmentActivity.supportFragmentManager, attachable, null, recipients)
    }

    /**
     * Attaches an invisible MessageUtilShareToClassFragment to the given manager and starts the
     * recipient picker for classes and groups with request code 0. The callback fragment is the
     * result target, so it alone receives the chosen recipients. Any missing context, manager or
     * attachable aborts before anything is added.
     */
    internal fun shareToClassAndGroup(
        context: Context?,
        fragmentManager: FragmentManager?,
        attachable: Attachable?,
        fragment: Fragment?,
        recipients: List<BaseRecipient>?
    ) {
        context ?: return
        fragmentManager ?: return

        attachable ?: return

        // create an intermediate(invisible) fragment to handle the result.
        val callbackFragment = MessageUtilShareToClassFragment().apply {
            // The weak reference is set only when a sharing fragment exists; activity-level shares
            // leave it unset.
            fragment?.let {
                fragmentWeakReference = WeakReference(fragment)
            }
            this.attachable = attachable
            // Page names mirror getSharePreviousPage. Any other fragment type leaves the previous
            // page unset, so the two mappings must be kept in step.
            when (fragment) {
                is DiscoverHomeFragment ->
                    this.previousPage = "discover_page"

                is CollectionDetailListFragment -> {
                    this.previousPage = "collection_details_page"

                    // The collection-details share event is sent at the moment the class option is
                    // picked, and only for a DiscoverCollection shared from
                    // CollectionDetailListFragment.
                    if (attachable is DiscoverCollection) {
                        TrackDiscoverCollectionDetailsPage.DiscoverCollectionDetailsShareClick().send(
                            resourceType = "COLLECTION",
                            collectionId = attachable.id
                        )
                    }
                }
                is DiscoverResourceListFragment ->
                    this.previousPage = "discover_see_all_page"

                is VideoDetailFragment ->
                    this.previousPage = "discover_resource_details_page"
            }
        }

        // commit immediately so the callback fragment is attached before the activity starts.
        fragmentManager
            .beginTransaction()
            .add(callbackFragment, "callback")
            .commitNow()

        // set the callbackFragment to be ActivityResult 's target.
        ActivityUtil.startActivityForResult(
            callbackFragment,
            SelectRecipientsActivity.createIntent(
                ShareType.CLASS_AND_GROUP,
                recipients,
                false, true, null
            ),
            0
        )
    }

    /**
     * Maps the hosting fragment's type to the page name recorded with a share. A null fragment or
     * any unlisted type gives null.
     */
    internal fun getSharePreviousPage(fragment: Fragment?) = when (fragment) {
        is DiscoverHomeFragment ->
            "discover_page"
        is CollectionDetailListFragment ->
            "collection_details_page"
        is DiscoverResourceListFragment ->
            "discover_see_all_page"
        is VideoDetailFragment ->
            "discover_resource_details_page"
        else ->
            null
    }
    /**
     * Shows a long "shared" snackbar in the container. Tapping it opens the first recipient group
     * only when both context and message are present; otherwise the snackbar is informational
     * only.
     */
    fun showShareSuccessSnackBar(
        context: Context?,
        containerView: View?,
        message: Message?
    ) {
        containerView ?: return

        val snackBar = Snackbar.make(containerView, R.string.shared, Snackbar.LENGTH_LONG)
        // Without a context or message there is no click listener, so a tap only dismisses the
        // snackbar.
        if (context != null && message != null) {
            snackBar.view.setOnClickListener {
                startGroupDetailActivity(context, message)
            }
        }
        snackBar.show()
    }

    /**
     * Opens the detail screen of the first group the message was sent to. It looks up the user's
     * membership first because the screen variant depends on the membership's main type.
     */
    private fun startGroupDetailActivity(
        context: Context,
        message: Message?
    ) {
        // Only the first group counts; a message with no group recipients makes the tap do
        // nothing.
        val groupId = message?.recipients?.groups?.getOrNull(0)?.id
        if (groupId != null) {
            // The coroutine starts on the UI thread. The request runs inside withIO, and the
            // activity start resumes back on the UI thread.
            launchUI {
                try {
                    // An empty or null membership list skips navigation silently. Only
                    // NetworkError is caught here, so other exceptions are not handled in this
                    // method.
                    withIO {
                        OneAPI.getService<GroupMembershipsService>().getUserGroupMemberships(
                            AppSession.currentUserId,
                            groupId
                        )
                    }?.data?.getOrNull(0)?.let { groupMembership ->
                        ActivityUtil.startActivity(
                            context,
                            dispatchGroupClassDetailIntent(
                                context,
                                obtainMainType(groupMembership),
                                groupId
                            )
                        )
                    }
                } catch (e: NetworkError) {
                    // Network failures are ignored; the snackbar just does nothing.
                }
            }
        }
    }

    /**
     * Starts an intent to open the given community's details.
     *
     * @param context
     * @param community the given Community object.
     */
    @JvmStatic
    fun showCommunityDetail(context: Context?, community: Community?) {
        ActivityUtil.startActivity(context, CommunityDetailsActivity.createIntent(community))
    }

    /**
     * Starts an intent to open the given publisher's details.
     *
     * @param context
     * @param user the given User is the Publisher account.
     */
    @JvmStatic
    fun showPublisherCommunityDetail(context: Context?, user: User?) {
        // A null user opens nothing; otherwise only the user's id is used to build the publisher
        // page intent.
        user ?: return

        ActivityUtil.startActivity(context, PublisherDetailsActivity.createIntent(user.id))
    }

    @JvmStatic
    fun showPublisherContent(context: Context?, link: Link?) {
        if (context == null || link == null) {
            return
        }

        // The link URL is routed through DeepLinkUtil with the activity found for this context,
        // rather than starting a screen directly.
        DeepLinkUtil.handleLink(ActivityUtil.getActivity(context), link.linkUrl)
    }

    @JvmStatic
    fun showPublisherDetail(context: Context?, link: Link?) {
        val publisherExtend = link?.publisherExtend

        if (context == null || publisherExtend == null) {
            return
        }

        // Each known deep-link name either opens a fixed publisher page id or, for "collections",
        // follows the link itself. Each case returns, so the id fallback below applies only to
        // unlisted names.
        when (publisherExtend.deepLinkName) {
            "jumpstart" -> {
                ActivityUtil.startActivity(context, PublisherDetailsActivity.createIntent(148295765))
                return
            }
            "collections" -> {
                showPublisherContent(context, link)
                return
            }
            "survivor" -> {
                ActivityUtil.startActivity(context, PublisherDetailsActivity.createIntent(158287561))
                return
            }
            "firewords" -> {
                ActivityUtil.startActivity(context, PublisherDetailsActivity.createIntent(162786880))
                return
            }
            "happynotperfect" -> {
                ActivityUtil.startActivity(context, PublisherDetailsActivity.createIntent(147746580))
                return
            }
            "schulte" -> {
                ActivityUtil.startActivity(context, PublisherDetailsActivity.createIntent(152582442))
                return
            }
        }

        // Unlisted names use the link's own publisher id; an id of zero or less opens nothing.
        if (publisherExtend.id > 0) {
            ActivityUtil.startActivity(context, PublisherDetailsActivity.createIntent(publisherExtend.id))
        }
    }

    /**
     * True only when postAt is set and lies after the current date. A message with no postAt is
     * never treated as scheduled.
     */
    fun isScheduledMessage(message: Message?) = message?.postAt != null && DateUtil.isAfterCurrentDate(message.postAt)

    @JvmStatic
    fun showLinkMore(context: Context?, link: Link?) {
        if (context == null || link == null) {
            return
        }

        val publisherExtend = link.publisherExtend

        // A "collections" link opens a share sheet only when the context is a FragmentActivity,
        // since the sheet needs one. Any other context falls through to showPublisherDetail, which
        // follows the collections link instead.
        if (publisherExtend?.deepLinkName == "collections" && context is FragmentActivity) {
            shareCollectionLinkShare(context, link)
        } else {
            showPublisherDetail(context, link)
        }
    }

    /**
     * Builds a plain-text ACTION_SEND with a subject and the share text, wraps it in a chooser
     * that leaves out this app, and starts it from the given context. When broadcastIntent is
     * given, the chooser also reports the picked target to it.
     */
    internal fun shareToExternal(context: Context, subjectTitle: String?, shareText: String?, broadcastIntent: Intent?) {
        var targetedShareIntents: MutableList<LabeledIntent>? = null
        val shareIntent = Intent(Intent.ACTION_SEND)
        shareIntent.type = "text/plain"

        // A null or empty subject is replaced by the generic share string, so the subject extra is
        // always set.
        if (subjectTitle.isNullOrEmpty()) {
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, Edmodo.getStringById(R.string.share))
        } else {
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, subjectTitle)
        }

        shareIntent.putExtra(Intent.EXTRA_TEXT, shareText)

        // EXTRA_EXCLUDE_COMPONENTS is honored by the chooser only from Android N onward. Older
        // versions instead build the target list by hand in the else branch.
        val sharingIntent: Intent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Keep this app's own share target out of the chooser.
            val intent = createChooserCompact(context, shareIntent, Edmodo.getStringById(R.string.share_via), broadcastIntent)
            // Only SharedItemActivity is excluded, so other share targets of this app still appear
            // in the chooser.
            val excludedComponentName = SharedItemActivity::class.java
            intent.putExtra(
                Intent.EXTRA_EXCLUDE_COMPONENTS,
                listOf(ComponentName(context, excludedComponentName)).toTypedArray<Parcelable>()
            )
            intent

        } else {
            try {
                // Lists every activity that can handle the plain-text send. A failure is logged
                // and leaves the list null, which leads to the plain chooser below.
                val resInfo = context.packageManager.queryIntentActivities(shareIntent, 0)

                // Targets from this app's own package are dropped; each remaining app gets its own
                // explicit copy of the send intent.
                targetedShareIntents = resInfo
                    .filter { it.activityInfo.packageName != context.packageName }
                    .map {
                        // create intent to be able to customize the chooser list
                        val intent = Intent(shareIntent)
                        // set package and activity to this specific app
                        intent.setPackage(it.activityInfo.packageName)
                        // An explicit component makes each copy open exactly that activity instead
                        // of being resolved again.
                        intent.component =
                            ComponentName(it.activityInfo.packageName, it.activityInfo.name)
                        // wrap it so the chooser shows the app's label and icon.
                        LabeledIntent(intent, it.activityInfo.packageName, it.labelRes, it.icon)
                    }
                    .toMutableList()
            } catch (e: Exception) {
                ExceptionLogUtil.log(e)
            }

            // Without other target apps, fall back to the plain chooser.
            if (targetedShareIntents.isNullOrEmpty()) {
                // The plain chooser still carries the broadcast callback when one was supplied.
                createChooserCompact(context, shareIntent, Edmodo.getStringById(R.string.share_via), broadcastIntent)
            } else {
                // The first targeted intent becomes the chooser's main target and is removed from
                // the list. For example, with apps A, B and C, A is the target and B and C are
                // added as initial intents, so each appears once.
                val chooserIntent = createChooserCompact(
                    context,
                    targetedShareIntents.removeAt(0),
                    Edmodo.getStringById(R.string.share_via),
                    broadcastIntent
                )
                // Offer the remaining apps as initial intents.
                chooserIntent.putExtra(
                    Intent.EXTRA_INITIAL_INTENTS,
                    targetedShareIntents.toTypedArray<Parcelable>()
                )
                chooserIntent
            }
        }

        // Started from the given context directly; no new-task flag is added here.
        context.startActivity(sharingIntent)
    }

    /**
     * Wraps the target in a chooser titled with the given text. With a broadcast intent, the
     * chooser delivers the chosen component to that broadcast through an IntentSender.
     */
    private fun createChooserCompact(context: Context, target: Intent, title: String, broadcastIntent: Intent?): Intent {
        return if (broadcastIntent != null) {
            // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent slot for this
            // receiver intent and replaces its extras. Each new share therefore reports its own
            // message or resource data, not those of an earlier share.
            val pendingIntent = PendingIntent.getBroadcast(
                context, 0, broadcastIntent,
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
                } else {
                    PendingIntent.FLAG_UPDATE_CURRENT
                }
            )
            // This three-argument createChooser overload is the one that calls back with the
            // user's chosen target.
            Intent.createChooser(target, title, pendingIntent.intentSender)
        } else {
            Intent.createChooser(target, title)
        }
    }
}
