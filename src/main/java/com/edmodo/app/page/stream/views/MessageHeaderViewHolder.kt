/*
 * Binds one stream message's header row: the avatar, a sender line with clickable names and
 * recipients, the sender title, the date or scheduled marker, a recipient-type icon with its
 * label, hashtag chips and an overflow menu button. setMessage is the single entry point and runs
 * the private binders in a fixed order. setMenu reads the hashtag container's visibility, so
 * setHashtags must run first. Every view lookup is nullable, so a layout lacking a view skips that
 * part. The companion holds static variants of the sender and title binders plus the span and
 * string builders both paths share, and every clickable span or listener sends taps to the
 * optional MessageCallback.
 */
package com.edmodo.app.page.stream.views

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R
import com.edmodo.app.model.datastructure.canRenderHashTag
import com.edmodo.app.model.datastructure.recipients.BaseRecipient
import com.edmodo.app.model.datastructure.recipients.Community
import com.edmodo.app.model.datastructure.recipients.Group
import com.edmodo.app.model.datastructure.recipients.RecipientList
import com.edmodo.app.model.datastructure.recipients.User
import com.edmodo.app.model.datastructure.stream.Message
import com.edmodo.app.page.group.isClass
import com.edmodo.app.page.stream.detail.MessageCallback
import com.edmodo.app.page.stream.hashtag.HashtagStreamActivity
import com.edmodo.app.util.DateUtil
import com.edmodo.app.util.HashtagUtil
import com.edmodo.app.util.LinkUtil
import com.edmodo.app.util.LinkifiedRule
import com.edmodo.app.util.MessageUtil
import com.edmodo.app.util.NameUtil
import com.edmodo.app.util.StringUtil
import com.edmodo.app.widget.tint.TintableImageView
import com.edmodo.library.core.kotlin.setOnClickListener
import com.edmodo.library.ui.adapter.getContext
import com.edmodo.library.ui.adapter.getString
import com.edmodo.library.ui.util.ImageUtil
import java.util.Date
import java.util.regex.Pattern

open class MessageHeaderViewHolder @JvmOverloads constructor(
    itemView: View,
    private val mIsPhotoDetailView: Boolean,
    protected val mCallback: MessageCallback?,
    private val mShowDateText: Boolean = true,
) : RecyclerView.ViewHolder(itemView), OnGetViewHolderRootView {
    /**
     * Hashtag views are a container, a pluralized title, up to two tag chips and a "more" label,
     * and any of them may be missing from the layout.
     */
    private val mHashtagsContainer = itemView.findViewById<ViewGroup>(R.id.hashtagsContainer)
    private val mTvTitleHashtags = itemView.findViewById<TextView>(R.id.tvTitleHashtags)
    private val mTvHashtags1 = itemView.findViewById<TextView>(R.id.tvHashtags1)
    private val mTvHashtags2 = itemView.findViewById<TextView>(R.id.tvHashtags2)
    private val mTvMoreHashtags = itemView.findViewById<TextView>(R.id.tvMoreHashtags)
    /**
     * A background color of 0 makes the header root transparent in photo detail view; getRootView
     * falls back to itemView when the layout has no such view.
     */
    private val mRootView: View? =
        itemView.findViewById<View>(R.id.headerRootView)?.apply {
            if (mIsPhotoDetailView) {
                setBackgroundColor(0)
            }
        }
    private val mAvatarImageView = itemView.findViewById<ImageView>(R.id.imageViewAvatar)
    /**
     * Declared internal rather than private, so code elsewhere in the same module can reach the
     * sender text view.
     */
    internal val mSenderTextView = itemView.findViewById<TextView>(R.id.textviewSenderRecipient)
    private val mSenderTitleTextView = itemView.findViewById<TextView>(R.id.textViewSenderTitle)
    private val mDateTextView = itemView.findViewById<TextView>(R.id.textviewDate)
    private val mRecipientSignImageView = itemView.findViewById<ImageView>(R.id.imageviewRecipientSign)
    /**
     * Two menu buttons in different positions; setMenu shows at most one of them, chosen by
     * whether the hashtag row is visible.
     */
    private val mMenuImageView = itemView.findViewById<TintableImageView>(R.id.imageViewMenu)
    private val mMenuImageView2 = itemView.findViewById<TintableImageView>(R.id.imageViewMenu2)
    private val mflScheduledDate = itemView.findViewById<FrameLayout>(R.id.flScheduledDate)
    private val mScheduledDate = itemView.findViewById<TextView>(R.id.tvScheduledDate)
    private val mDotDivider = itemView.findViewById<View>(R.id.dot_divider)
    private val mTvCommunity = itemView.findViewById<TextView>(R.id.tvCommunity)
    private val mIvCommunity = itemView.findViewById<AppCompatImageView>(R.id.ivCommunity)
    override fun getRootView(): View = mRootView ?: itemView
    /**
     * Relative time string for the creation date. setDateText calls it only for messages that are
     * not scheduled.
     */
    protected open fun getFormattedDateStr(date: Date?): String {
        return DateUtil.getTimeSinceString2(date, true)
    }

    /**
     * Shows chips only when the content text has tags and this is not photo detail view. The first
     * tag always gets a chip. A second chip appears only when there are exactly two tags. With
     * three or more, the second chip is hidden and a "more" label shows size - 1. For example, 5
     * tags show tag 1 plus a label built from 4, and tapping that label opens the sheet with all 5
     * tags.
     */
    private fun setHashtags(message: Message?) {
        val hashtags = HashtagUtil.findTags(message?.contentText)
        if (hashtags.isNotEmpty() && !mIsPhotoDetailView) {
            mHashtagsContainer?.visibility = View.VISIBLE
            val context = itemView.context
            mTvTitleHashtags?.text =
                context.resources.getQuantityText(R.plurals.x_topics, hashtags.size)
            mTvHashtags1?.text = hashtags[0]
            // Indexing [0] is valid here because this branch requires a non-empty list.
            mTvHashtags1?.setOnClickListener(2000L) {
                context.startActivity(
                    HashtagStreamActivity.createIntent(hashtags[0]),
                )
            }
            if (hashtags.size == 2) {
                mTvHashtags2?.visibility = View.VISIBLE
                mTvHashtags2?.text = hashtags[1]
                mTvHashtags2?.setOnClickListener(2000L) {
                    context.startActivity(
                        HashtagStreamActivity.createIntent(hashtags[1]),
                    )
                }
            } else {
                mTvHashtags2?.visibility = View.GONE
            }

            if (hashtags.size > 2) {
                mTvMoreHashtags?.visibility = View.VISIBLE
                // Counts every tag after the first; with 3 tags the label is built from 2.
                mTvMoreHashtags?.text =
                    context.getString(R.string.x_more, hashtags.size - 1)
                mTvMoreHashtags?.setOnClickListener(2000L) {
                    HashtagUtil.showHashtagsSheet(context, hashtags)
                }
            } else {
                mTvMoreHashtags?.visibility = View.GONE
            }
        } else {
            mHashtagsContainer?.visibility = View.GONE
        }
    }

    /**
     * Returns early when there is no creator, so the previous image and listener stay in place.
     * Taps are routed by creator userType. For 6, the message's first recipient goes to
     * onCommunityClick, but only when it is a Community. For 7, the creator itself goes to
     * onCommunityClick. Any other type goes to onAvatarClick.
     */
    private fun setAvatar(message: Message?) {
        if (message?.creator == null) {
            return
        }
        val creator = message.creator
        mAvatarImageView?.let {
            ImageUtil.loadUserAvatarImage(it.context, creator?.largeAvatar, it)
        }

        mAvatarImageView?.setOnClickListener(2000L) {
            // mCallback is read when the tap happens, so with a null callback the tap does
            // nothing.
            mCallback?.let {
                when (creator?.userType) {
                    6 -> {
                        val recipient = message.firstRecipient
                        if (recipient is Community) {
                            it.onCommunityClick(recipient)
                        }
                    }

                    7 -> {
                        it.onCommunityClick(creator)
                    }

                    else -> {
                        it.onAvatarClick(creator)
                    }
                }
            }
        }
    }

    /**
     * Order matters: setHashtags runs before setMenu, which places the menu button from the
     * hashtag container's visibility. setDateText also rebinds the recipient icon. The sender
     * title shows the school name only when itemView.tag equals TAG_SHOW_SCHOOL_NAME.
     */
    open fun setMessage(
        message: Message?,
        showMenu: Boolean,
    ) {
        // For a null message, or one that cannot render hashtags, setHashtags is skipped: the
        // container keeps its visibility, but a recycled row's chips and their taps are cleared.
        if (message != null && message.canRenderHashTag) {
            setHashtags(message)
        } else {
            for (chip in listOf(mTvTitleHashtags, mTvHashtags1, mTvHashtags2, mTvMoreHashtags)) {
                chip?.text = null
                chip?.setOnClickListener(null)
            }
        }
        setAvatar(message)
        setMenu(message, showMenu)
        setSenderText(message, mCallback, mIsPhotoDetailView)
        mSenderTitleTextView?.let {
            setSenderTitleText(
                message,
                mCallback, it,
                itemView.tag == TAG_SHOW_SCHOOL_NAME
            )
        }
        setDateText(message)
        setScheduledPostDate(message)
    }

    /**
     * Hook used by setSenderText. When it returns false, the sender line shows only the creator
     * part and drops the "posted to" text and the recipient names.
     */
    protected open fun shouldShowRecipient(): Boolean = true

    /**
     * Builds the sender line from up to three parts, appended in this order: creatorText, then
     * recipientText (x_posted_to_y formatted with two empty arguments), then dedmodoText (the
     * clickable recipient names). Each name is a linkified span built by getStyledSender. It
     * starts by resetting the text to "unknown", setting colors and hiding the community icon, so
     * a recycled row with no creator shows none of the previous message.
     */
    private fun setSenderText(
        message: Message?,
        callback: MessageCallback?,
        isPhotoDetailView: Boolean,
    ) {
        mSenderTextView?.setText(R.string.unknown)
        // The text color uses the field mIsPhotoDetailView, while the spans below use the
        // isPhotoDetailView parameter; setMessage passes the field for both.
        val colorId = if (mIsPhotoDetailView) R.color.edm_vibrant_purple else R.color.label_color
        mSenderTextView?.setTextColor(getContext().getColor(colorId))
        mSenderTextView?.setLinkTextColor(getContext().getColor(colorId))
        mIvCommunity?.visibility = View.GONE
        if (message?.creator == null) {
            return
        }
        val context = itemView.context
        val creator = message.creator
        var creatorText: CharSequence? = null
        var dedmodoText: CharSequence? = null
        var recipientText: CharSequence? = null
        when (creator?.userType) {
            // userType 6: the creator part is the first recipient's community name, shown with its
            // administrator icon, when that recipient is a named Community. Recipient names are
            // added whenever the message has recipients, without consulting shouldShowGroupNames.
            6 -> {
                val recipient = message.firstRecipient
                if (recipient is Community) {
                    val community = recipient
                    if (community.name != null) {
                        creatorText = getCommunityNameSpanned(
                            community,
                            isPhotoDetailView,
                        ) { _, _ ->
                            callback?.onCommunityClick(
                                community,
                            )
                        }
                        setAdministratorCommunityIcon(community.type, mIvCommunity)
                    }
                }
                val recipients = message.recipients
                if (recipients?.allRecipients?.isNotEmpty() == true) {
                    val builder = SpannableStringBuilder()
                    // getRecipientStrs chooses a formatter from the first recipient's
                    // recipientType. An empty result adds no recipient part and no "posted to"
                    // text.
                    val recipientNamesList = getRecipientStrs(itemView.context, message.recipients, creator)
                    if (recipientNamesList.isNotEmpty()) {
                        builder.append(
                            getStyledSender(recipientNamesList, isPhotoDetailView) { _, _ ->
                                callback?.onRecipientSignClick(mSenderTextView, context.getString(R.string.shared_with_someone, recipientNamesList))
                            }
                        )
                        dedmodoText = builder
                        recipientText = context.getString(R.string.x_posted_to_y, "", "")
                    }
                }
            }

            // userType 7: the line holds only the creator's first name, linked to onCommunityClick
            // with the creator, and never a recipient part.
            7 -> {
                val firstName = creator?.firstName
                if (firstName != null) {
                    creatorText = getStyledSender(
                        firstName,
                        isPhotoDetailView,
                    ) { _, _ -> callback?.onCommunityClick(creator) }
                }
            }

            else -> {
                // Any other userType: the formal name, with a representative icon inserted at the
                // end of the builder. Recipients are appended only when shouldShowGroupNames
                // allows it.
                val formalName = creator?.formalName
                val builder = SpannableStringBuilder()
                val spannedName = getStyledSender(
                    formalName,
                    isPhotoDetailView
                ) { _, _ -> callback?.onAvatarClick(creator) }
                builder.append(spannedName)
                StringUtil.insertRepresentativeIcon(builder, context, creator, builder.length)
                creatorText = builder
                if (shouldShowGroupNames(message)) {
                    // Assignments and quizzes always list user and group names through
                    // getTimelineMessageShowingRecipientNames. Other messages go through
                    // getRecipientStrs, which may produce a community or connections label
                    // instead.
                    if (message.isAssignment || message.isQuiz) {
                        val groupName = getTimelineMessageShowingRecipientNames(context, message.recipients)
                        if (groupName != null) {
                            val recServerTextBuilder = SpannableStringBuilder()
                            recServerTextBuilder.append(
                                getStyledSender(groupName, isPhotoDetailView) { _, _ ->
                                    callback?.onRecipientSignClick(mSenderTextView, context.getString(R.string.shared_with_someone, groupName))
                                }
                            )
                            dedmodoText = recServerTextBuilder
                            recipientText = context.getString(R.string.x_posted_to_y, "", "")
                        }
                    } else {
                        val recipientTextBuilder = SpannableStringBuilder()
                        if (message.recipients?.allRecipients?.isNotEmpty() == true) {
                            val recipientNamesList = getRecipientStrs(itemView.context, message.recipients, creator)
                            if (recipientNamesList.isNotEmpty()) {
                                recipientTextBuilder.append(
                                    getStyledSender(recipientNamesList, isPhotoDetailView) { _, _ ->
                                        callback?.onRecipientSignClick(mSenderTextView, context.getString(R.string.shared_with_someone, recipientNamesList))
                                    }
                                )
                                dedmodoText = recipientTextBuilder
                                recipientText = context.getString(R.string.x_posted_to_y, "", "")
                            }
                        }
                    }
                }
            }
        }
        // Required for the ClickableSpans in the text to receive taps; without it, the linkified
        // names would not respond.
        mSenderTextView?.movementMethod = LinkMovementMethod.getInstance()
        if (shouldShowRecipient()) {
            mSenderTextView?.text =
                SpannableStringBuilder()
                    .append(creatorText ?: "")
                    .append(recipientText ?: "")
                    .append(dedmodoText ?: "")
        } else {
            mSenderTextView?.text = creatorText
        }
    }

    /**
     * True only when dates are shown, a creator exists, the message is not public, the creator's
     * userType is not 7, and at least one recipient exists. setRecipientIcon applies the same
     * early checks before choosing an icon.
     */
    private fun shouldShowGroupNames(message: Message?): Boolean {
        if (!mShowDateText) {
            return false
        }

        if (message?.creator == null) {
            return false
        }

        val creator = message.creator
        if (message.isPublic) {
            return false
        }

        if (creator != null && creator.userType == 7) {
            return false
        }

        return message.recipients?.allRecipients?.isNotEmpty() == true
    }

    /**
     * A scheduled message shows the scheduled label instead of a time. With mShowDateText false,
     * or a null message, the date view is hidden. In every case it ends by rebinding the recipient
     * icon.
     */
    private fun setDateText(message: Message?) {
        if (mShowDateText && message != null) {
            if (MessageUtil.isScheduledMessage(message)) {
                mDateTextView?.text = getString(R.string.scheduled)
            } else {
                mDateTextView?.text = getFormattedDateStr(message.createdAt)
            }
            mDateTextView?.visibility = View.VISIBLE
        } else {
            mDateTextView?.visibility = View.GONE
        }
        setRecipientIcon(message)
    }

    /**
     * Does not depend on mShowDateText: any scheduled message shows the banner with its postAt
     * date and time, even when the date view itself is hidden.
     */
    private fun setScheduledPostDate(message: Message?) {
        if (MessageUtil.isScheduledMessage(message)) {
            mflScheduledDate?.visibility = View.VISIBLE
            mScheduledDate?.text = getString(R.string.scheduled_on_x, DateUtil.getDateTimeString(message?.postAt))
        } else {
            mflScheduledDate?.visibility = View.GONE
        }
    }

    /**
     * Hides the icon, community label and dot first, so every early return leaves them hidden. It
     * then decides from the message and its first recipient. Public messages get the globe.
     * recipientType 4 gets the collection icon. recipientType 1 that is not a parent group gets
     * the group icon with all recipient names. recipientType 2 that is a Community gets an icon by
     * community type. Anything else stays hidden.
     */
    private fun setRecipientIcon(message: Message?) {
        mRecipientSignImageView?.visibility = View.GONE
        mTvCommunity?.visibility = View.GONE
        mDotDivider?.visibility = View.GONE
        if (mShowDateText) {
            if (message?.creator == null) {
                return
            }
            val context = itemView.context
            val creator = message.creator
            // The public check comes before the userType 7 check, so a public message from such a
            // creator still shows the globe.
            if (message.isPublic) {
                setRecipientIcon(
                    R.drawable.ic_svg_globe_grey,
                    context.getString(R.string.teachers_on_edmodo),
                    context.getString(R.string.public_type)
                )
                return
            }
            if (creator != null && creator.userType == 7) {
                return
            }

            if (message.recipients?.allRecipients.isNullOrEmpty()) {
                return
            }

            // The list is known to be non-empty here; the elvis return only covers the nullable
            // call chain.
            val recipient =
                message.recipients?.allRecipients?.first() ?: return

            if (recipient.recipientType == 4) {
                val name = context.getString(R.string.someones_collections, creator?.formalName)
                setRecipientIcon(
                    R.drawable.ic_svg_collection_grey,
                    name,
                    context.getString(R.string.connection)
                )
                return
            }

            // A Group whose isParentGroup is true skips this branch. A recipient of type 1 that is
            // not a Group counts as "not a parent group" through the false default.
            if (recipient.recipientType == 1 &&
                !((recipient as? Group)?.isParentGroup ?: false)
            ) {
                // Names every recipient, not just the first. Users are written "first last", or
                // "last first" when NameUtil treats the last name as Chinese or Thai, and parent
                // groups get the parents suffix. Empty names are dropped before joining with the
                // default ", " separator.
                val users =
                    message.recipients?.allRecipients?.map {
                        when (it) {
                            is User -> {
                                if (NameUtil.isChineseOrThaiUsername(it.lastName)) {
                                    (it.lastName ?: "") + " " + (it.firstName ?: "")
                                } else {
                                    (it.firstName ?: "") + " " + (it.lastName ?: "")
                                }
                            }
                            is Group -> {
                                if (it.isParentGroup) {
                                    it.name + " " + context.getString(R.string.suffix_parents)
                                } else {
                                    it.name
                                }
                            }

                            else -> {
                                it.name
                            }
                        }
                    }?.filterNot {
                        it.isNullOrEmpty()
                    }
                val nameStr = users?.joinToString()
                val imageRes = R.drawable.ic_svg_group_grey
                // Whether the label reads "class" or "group" is decided by isClass on the first
                // recipient only.
                val hint = if (isClass(recipient as? Group)) {
                    context.getString(R.string.label_class)
                } else {
                    context.getString(
                        R.string.label_group
                    )
                }
                // The argument order is deliberate: the joined names go in as the hint shown only
                // on tap, and the class or group label becomes the visible text.
                setRecipientIcon(imageRes, nameStr!!, hint)
                return
            }

            if (recipient.recipientType == 2 && recipient is Community) {
                // Community types are grouped in threes, and each group has its own icon and
                // label. The name is the creator's formal name followed by the someone_s string
                // and the label, except when the creator's userType is 6, where the community's
                // own name replaces it. Community types outside 2 to 10 match no branch, so the
                // views stay hidden.
                when (recipient.type) {
                    2, 3, 4 -> {
                        var name = creator?.formalName ?: ""
                        if (creator == null || creator.userType != 6) {
                            name +=
                                (
                                    " " +
                                        context.getString(R.string.someone_s) + " " +
                                        context.getString(R.string.district)
                                )
                        } else {
                            name = recipient.name ?: ""
                        }
                        val imageRes = R.drawable.ic_svg_district_grey
                        setRecipientIcon(imageRes, name, context.getString(R.string.district))
                    }

                    5, 6, 7 -> {
                        var name = creator?.formalName ?: ""
                        if (creator == null || creator.userType != 6) {
                            name +=
                                (
                                    " " +
                                        context.getString(R.string.someone_s) + " " +
                                        context.getString(R.string.school)
                                )
                        } else {
                            name = recipient.name ?: ""
                        }
                        val imageRes = R.drawable.ic_svg_school_grey
                        setRecipientIcon(imageRes, name, context.getString(R.string.school))
                    }

                    8, 9, 10 -> {
                        var name = creator?.formalName ?: ""
                        if (creator == null || creator.userType != 6) {
                            name +=
                                (
                                    " " +
                                        context.getString(R.string.someone_s) + " " +
                                        context.getString(R.string.org)
                                )
                        } else {
                            name = recipient.name ?: ""
                        }
                        val imageRes = R.drawable.ic_svg_district_grey
                        setRecipientIcon(imageRes, name, context.getString(R.string.org))
                    }
                }
            }
        }
    }

    /**
     * Shows the icon and the dot. The hint is never displayed; it is wrapped in
     * shared_with_someone and reported when the icon is tapped. A non-empty communityName becomes
     * the visible label, white in photo detail view and black otherwise. A null or empty one hides
     * the label.
     */
    private fun setRecipientIcon(
        @DrawableRes imageRes: Int,
        hint: String,
        communityName: String? = null
    ) {
        mRecipientSignImageView?.setImageResource(imageRes)
        mRecipientSignImageView?.visibility =
            View.VISIBLE
        mDotDivider?.visibility = View.VISIBLE
        mRecipientSignImageView?.setOnClickListener(2000L) {
            mCallback?.onRecipientSignClick(mRecipientSignImageView, itemView.context.getString(R.string.shared_with_someone, hint))
        }

        if (communityName.isNullOrEmpty()) {
            mTvCommunity?.visibility = View.GONE
        } else {
            val color =
                if (mIsPhotoDetailView) {
                    R.color.white
                } else {
                    R.color.black
                }
            mTvCommunity?.setTextColor(getContext().getColor(color))
            mTvCommunity?.setVisibility(View.VISIBLE)
            mTvCommunity?.setText(communityName)
        }
    }

    /**
     * The menu button follows the hashtag row: while the hashtag container is visible the first
     * button is used, otherwise the second. Both are hidden when showMenu is false. The listener
     * passes the message through to onMenuClick, even when it is null.
     */
    private fun setMenu(
        message: Message?,
        showMenu: Boolean,
    ) {
        if (showMenu) {
            if (mHashtagsContainer?.visibility == View.VISIBLE) {
                mMenuImageView?.visibility = View.VISIBLE
                mMenuImageView2?.visibility = View.GONE
                mMenuImageView?.setOnClickListener(2000L) { mCallback?.onMenuClick(message) }
            } else {
                mMenuImageView?.visibility = View.GONE
                mMenuImageView2?.visibility = View.VISIBLE
                mMenuImageView2?.setOnClickListener(2000L) { mCallback?.onMenuClick(message) }
            }
        } else {
            mMenuImageView?.visibility = View.GONE
            mMenuImageView2?.visibility = View.GONE
        }
    }

    companion object {
        /**
         * Layout whose view ids the lookups above expect.
         */
        val LAYOUT_ID = R.layout.lib_message_header

        /**
         * Values compared against itemView.tag; within this class only TAG_SHOW_SCHOOL_NAME is
         * checked.
         */
        const val TAG_NONE = "NONE"
        const val TAG_SHOW_GROUPNAME = "SHOW_GROUP_NAME"
        const val TAG_SHOW_SCHOOL_NAME = "SHOW_SCHOOL_NAME"

        /**
         * First resets the view to "unknown" and hidden, then decides by userType. Type 1 shows a
         * type-and-school span or a type-and-location span, depending on isShowSchoolName. Types
         * 2, 6 and 7 stay hidden. Any other type shows the localized user-type string. sb collects
         * the plain text that onRecipientSignClick receives on tap, and it stays empty for hidden
         * types. The listener is set only when callback is non-null; otherwise any earlier
         * listener is left on the view.
         */
        @JvmStatic
        fun setSenderTitleText(
            message: Message?,
            callback: MessageCallback?,
            senderTitleTextView: TextView,
            isShowSchoolName: Boolean,
        ) {
            senderTitleTextView.setText(R.string.unknown)
            senderTitleTextView.visibility = View.GONE
            if (message?.creator == null) {
                return
            }
            val context = senderTitleTextView.context
            val creator = message.creator
            val sb = StringBuilder()
            when (creator?.userType) {
                6 -> {
                    // do nothing
                }

                1 -> {
                    if (isShowSchoolName) {
                        sb.append(creator?.schoolName ?: "")
                        senderTitleTextView.text = StringUtil.getTypeAndSchoolSpanNew(context, creator)
                    } else {
                        sb.append(creator?.location ?: "")
                        senderTitleTextView.text = StringUtil.getTypeAndLocationSpanned(context, creator)
                    }
                    senderTitleTextView.visibility = View.VISIBLE
                }

                2 -> {
                    senderTitleTextView.visibility = View.GONE
                }

                7 -> {
                    // do nothing
                }

                else -> {
                    if (creator != null) {
                        sb.append(User.getUserTypeLocalizedString(creator.userType))
                        senderTitleTextView.text = User.getUserTypeLocalizedString(creator.userType)
                    }
                    senderTitleTextView.visibility = View.VISIBLE
                }
            }
            if (callback != null) {
                senderTitleTextView.setOnClickListener(2000L) { callback.onRecipientSignClick(senderTitleTextView, sb.toString()) }
            }
        }

        /**
         * Simpler variant of the instance sender binder. It adds no recipient part and sets no
         * colors, and the whole TextView takes the click instead of a span, so spans are built
         * with a null listener. It clears the listener first, so early returns leave no old tap
         * handler. For userType 6 without a named Community recipient, the text stays "unknown".
         */
        @JvmStatic
        fun setSenderText(
            message: Message?,
            callback: MessageCallback?,
            senderTextView: TextView,
            communityImageView: AppCompatImageView?,
            isPhotoDetailView: Boolean,
        ) {
            senderTextView.setText(R.string.unknown)
            senderTextView.setOnClickListener(null)
            if (message?.creator == null) {
                return
            }
            val context = senderTextView.context
            val creator = message.creator

            when (creator?.userType) {
                6 -> {
                    val recipient = message.firstRecipient

                    if (recipient is Community) {
                        if (recipient.name != null) {
                            senderTextView.text =
                                getCommunityNameSpanned(
                                    recipient,
                                    isPhotoDetailView,
                                    null,
                                )
                            senderTextView.setOnClickListener(2000L) { callback?.onCommunityClick(recipient) }
                            setAdministratorCommunityIcon(recipient.type, communityImageView)
                        }
                    }
                }

                7 -> {
                    val firstName = creator?.firstName
                    if (firstName != null) {
                        senderTextView.text = getStyledSender(
                            firstName,
                            isPhotoDetailView,
                            null
                        )
                        senderTextView.setOnClickListener(2000L) { callback?.onCommunityClick(creator) }
                    }
                }

                else -> {
                    val formalName = creator?.formalName
                    val builder = SpannableStringBuilder()
                    val spannedName = getStyledSender(
                        formalName,
                        isPhotoDetailView,
                        null
                    )
                    builder.append(spannedName)
                    StringUtil.insertRepresentativeIcon(
                        builder,
                        context,
                        creator,
                        builder.length
                    )
                    senderTextView.text = builder
                    senderTextView.setOnClickListener(2000L) { callback?.onAvatarClick(creator) }
                }
            }
        }

        /**
         * Chooses by the first recipient's recipientType. Type 2 builds an audience label from the
         * community. Type 4 builds the creator's connections label. Anything else lists names, and
         * a null result becomes an empty string.
         */
        private fun getRecipientStrs(
            context: Context,
            recipients: RecipientList?,
            creator: User?
        ): String {
            return when (recipients?.allRecipients?.firstOrNull()?.recipientType) {
                2 ->
                    getCommunityRecipientStrs(
                        context,
                        recipients?.allRecipients,
                        creator
                    )

                4 ->
                    getConnectionRecipientStrs(context, creator)

                else -> getTimelineMessageShowingRecipientNames(context, recipients) ?: ""
            }
        }

        /**
         * Takes at most three users, then at most three groups with parent groups ahead of other
         * groups, so at most six names. The flag is set when either list has more than three
         * entries or more than four names were taken. Examples: 2 users and 3 groups give 5 names
         * and the flag, so the first four go into more_than_four_recipients. 1 user and 2 groups
         * give 3 names without the flag, which selects three_recipients.
         */
        fun getTimelineMessageShowingRecipientNames(context: Context, recipient: RecipientList?): String? {
            if (recipient == null) {
                return null
            }

            // Null entries are removed, and a missing list counts as empty.
            val allUsers = recipient.users?.filterNotNull() ?: emptyList()
            val allParentsClass = recipient.parentGroups?.filterNotNull() ?: emptyList()
            val allClass = recipient.groups?.filterNotNull() ?: emptyList()
            val allGroup = allParentsClass + allClass

            if (allUsers.isEmpty() && allGroup.isEmpty()) {
                return null
            }

            // Users always come before groups, so names[0] is a user whenever any user exists.
            val allRecipients: List<BaseRecipient> = allUsers.take(3) + allGroup.take(3)
            val hasMoreThanFour = allUsers.size > 3 || allGroup.size > 3 || allRecipients.size > 4

            val names =
                allRecipients.map {
                    when (it) {
                        is User -> {
                            if (NameUtil.isChineseOrThaiUsername(it.lastName)) {
                                (it.lastName ?: "") + " " + (it.firstName ?: "")
                            } else {
                                (it.firstName ?: "") + " " + (it.lastName ?: "")
                            }
                        }
                        is Group -> {
                            if (it.isParentGroup) {
                                it.name + " " + context.getString(R.string.suffix_parents)
                            } else {
                                it.name
                            }
                        }
                        else -> {
                            it.name
                        }
                    }
                }

            return when (names.size) {
                0 ->
                    null
                1 ->
                    names[0]
                2 ->
                    context.getString(R.string.two_recipients, names[0], names[1])
                3 ->
                    if (hasMoreThanFour) {
                        context.getString(R.string.more_than_three_recipients, names[0], names[1], names[2])
                    } else {
                        context.getString(R.string.three_recipients, names[0], names[1], names[2])
                    }
                else ->
                    if (hasMoreThanFour) {
                        context.getString(R.string.more_than_four_recipients, names[0], names[1], names[2], names[3])
                    } else {
                        context.getString(R.string.four_recipients, names[0], names[1], names[2], names[3])
                    }
            }
        }

        /**
         * Returns an empty builder when the community has no name; otherwise the name as one
         * linkified span.
         */
        private fun getCommunityNameSpanned(
            community: Community,
            isPhotoDetailView: Boolean,
            clickListener: LinkifiedRule.OnTextClickClickListener? = null,
        ): CharSequence {
            val builder = SpannableStringBuilder()
            if (community.name != null) {
                val spannedName =
                    getStyledSender(community.name, isPhotoDetailView, clickListener)
                builder.append(spannedName)
            }
            return builder
        }

        /**
         * Maps community type ranges 2 to 4, 5 to 7 and 8 to 10 to the district, school and org
         * icons. It always makes the view visible, whatever the type.
         */
        private fun setAdministratorCommunityIcon(
            communityType: Int,
            communityImageView: AppCompatImageView?,
        ) {
            @DrawableRes
            val icon: Int =
                when (communityType) {
                    2, 3, 4 -> R.drawable.ic_district_new
                    5, 6, 7 -> R.drawable.ic_school_new
                    8, 9, 10 -> R.drawable.ic_org_new
                    else -> -1
                }

            communityImageView?.setImageResource(icon)
            communityImageView?.visibility = View.VISIBLE
        }

        /**
         * Builds "name someone_s connections" using the same name-order rule as the other name
         * builders; missing name parts become empty strings.
         */
        private fun getConnectionRecipientStrs(context: Context, creator: User?): String {
            var base =
                if (NameUtil.isChineseOrThaiUsername(creator?.lastName)) {
                    (creator?.lastName ?: "") + " " + (creator?.firstName ?: "")
                } else {
                    (creator?.firstName ?: "") + " " + (creator?.lastName ?: "")
                }
            base += " " + context.getString(R.string.someone_s)
            base += " " + context.getString(R.string.connections)
            return base
        }

        /**
         * Called only when the first recipient exists, so first() has an element. The label is
         * chosen by community type: 2, 5 and 8 give staff; 4, 7 and 9 give parents; 3, 6 and 10
         * give staff, students and parents; any other type, or a non-Community recipient, gives an
         * empty string. The community name is prefixed except when the creator's userType is 6,
         * whose sender line already shows that name.
         */
        private fun getCommunityRecipientStrs(context: Context, allRecipients: List<BaseRecipient>?, creator: User?): String {
            val base: String
            val firstRecipient = allRecipients?.first()
            val community = firstRecipient as? Community
            base =
                if (creator?.userType ?: 0 == 6) {
                    ""
                } else {
                    (community?.name ?: "") + " "
                }
            return when (community?.type) {
                2, 5, 8 -> {
                    base + context.getString(R.string.staff)
                }
                4, 7, 9 -> {
                    base + context.getString(R.string.parents)
                }
                3, 6, 10 -> {
                    base + context.getString(R.string.staff_students_and_parents)
                }
                else -> ""
            }
        }

        /**
         * Linkifies the whole string with one rule: the ".*" pattern covers the entire sender
         * text, colored white in photo detail view and purple otherwise. The given click listener,
         * possibly null, is attached to that rule.
         */
        private fun getStyledSender(
            sender: String?,
            isPhotoDetailView: Boolean,
            clickListener: LinkifiedRule.OnTextClickClickListener?,
        ): CharSequence {
            val color = if (isPhotoDetailView) R.color.white else R.color.edm_vibrant_purple
            return LinkUtil.linkifyString(
                sender,
                *arrayOf(
                    LinkifiedRule(
                        Pattern.compile(".*"),
                        color,
                        true,
                        clickListener,
                        2000L,
                    ),
                ),
            ) ?: sender.orEmpty()
        }
    }
}
