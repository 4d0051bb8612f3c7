/*
 * Turns a mixed list of stream messages, header cards and a footer into RecyclerView rows.
 * getItemViewType maps each body item's nestedItemType to a view type constant, and
 * getHeaderItemViewType resolves the shared guide-card slot. onCreateItemViewHolder builds the
 * matching holder and tags it with the callback's streamFrom; onBindItemViewHolder works out the
 * type again for the position and pushes that position's object into the holder, hiding the row
 * when the object is missing or of the wrong kind. The show/hide methods add or remove header and
 * footer entries by type and store the listeners that holders pick up at creation or bind time.
 */
package com.edmodo.app.page.stream.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView

import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.databinding.AdminToolViewBinding
import com.edmodo.androidlibrary.databinding.AnnounceViewHereItemBinding
import com.edmodo.androidlibrary.databinding.CreateClassCardOnStreamBinding
import com.edmodo.androidlibrary.databinding.FeedCardOnStreamBinding
import com.edmodo.androidlibrary.databinding.LibStreamLayoutPublisherLinkBinding
import com.edmodo.androidlibrary.databinding.NameTitleViewHolderBinding
import com.edmodo.androidlibrary.databinding.RecommendationCardViewBinding
import com.edmodo.androidlibrary.databinding.StreamLayoutAssignmentBinding
import com.edmodo.androidlibrary.databinding.StreamLayoutComposerBinding
import com.edmodo.androidlibrary.databinding.StreamLayoutEmptyBinding
import com.edmodo.androidlibrary.databinding.StreamLayoutGroupsCardBinding
import com.edmodo.androidlibrary.databinding.StreamLayoutPollBinding
import com.edmodo.androidlibrary.databinding.StreamLayoutToursBinding
import com.edmodo.androidlibrary.databinding.StreamNewMessageHeaderItemBinding
import com.edmodo.androidlibrary.databinding.UserInterestsCardOnStreamBinding
import com.edmodo.app.application.env.AppSession
import com.edmodo.app.model.datastructure.DueCountStreamItem
import com.edmodo.app.model.datastructure.isPublisherLink
import com.edmodo.app.model.datastructure.groups.GroupMembership
import com.edmodo.app.model.datastructure.onboarding.OnboardingChecklists
import com.edmodo.app.model.datastructure.recipients.EnterpriseGroup
import com.edmodo.app.model.datastructure.recipients.Topic
import com.edmodo.app.model.datastructure.stream.CreateMessageItem
import com.edmodo.app.model.datastructure.stream.Event
import com.edmodo.app.model.datastructure.stream.FeedCard
import com.edmodo.app.model.datastructure.stream.Message
import com.edmodo.app.model.datastructure.stream.ModeratedPostsStreamItem
import com.edmodo.app.model.datastructure.stream.ScheduledPostsSwitchStreamItem
import com.edmodo.app.model.datastructure.stream.StreamItem
import com.edmodo.app.model.datastructure.stream.StreamMessage
import com.edmodo.app.model.datastructure.stream.TemplateMessage
import com.edmodo.app.model.datastructure.stream.TimelineItem
import com.edmodo.app.model.datastructure.stream.TrendingHashtags
import com.edmodo.app.model.datastructure.stream.tours.TourItem
import com.edmodo.app.page.common.view.NoDataViewHolder
import com.edmodo.app.page.common.view.RecommendationViewHolder
import com.edmodo.app.page.common.view.UnknownTypeViewHolder
import com.edmodo.app.page.discover2.DiscoverShareHelper
import com.edmodo.app.page.launch.navigation.tour.TourTool
import com.edmodo.app.page.stream.MessageStreamCallback
import com.edmodo.app.page.stream.MessagesConnectOtherStudentViewHolder
import com.edmodo.app.page.stream.ParentStreamBannerClickListener
import com.edmodo.app.page.stream.admin.AdminToolViewHolder
import com.edmodo.app.page.stream.admin.AdminToolViewHolder.AdminToolsListener
import com.edmodo.app.page.stream.annouce.AnnounceViewHereViewHolder
import com.edmodo.app.page.stream.detail.MessageCallback
import com.edmodo.app.page.stream.hashtag.HashtagDetailCardViewHolder
import com.edmodo.app.page.stream.list.views.CreateOrJoinClassCardViewHolder
import com.edmodo.app.page.stream.list.views.CreateOrJoinClassCardViewHolder.CreateOrJoinClassCardViewListener
import com.edmodo.app.page.stream.list.views.FeedCardViewHolder
import com.edmodo.app.page.stream.list.views.FeedCardViewHolder.FeedCardViewListener
import com.edmodo.app.page.stream.list.views.MessageDueCountViewHolder
import com.edmodo.app.page.stream.list.views.MessageDueCountViewHolder.DueCountClickListener
import com.edmodo.app.page.stream.list.views.MessageDueCountViewHolder.MessageDueCountListener
import com.edmodo.app.page.stream.list.views.MessageTitleViewHolder
import com.edmodo.app.page.stream.list.views.ModeratedPostsIndicatorViewHolder
import com.edmodo.app.page.stream.list.views.NameTitleViewHolder
import com.edmodo.app.page.stream.list.views.NewMessageHeaderViewHolder
import com.edmodo.app.page.stream.list.views.OnboardingChecklistsViewHolder
import com.edmodo.app.page.stream.list.views.ScheduledPostSwitchViewHolder
import com.edmodo.app.page.stream.list.views.StreamComposerViewHolder
import com.edmodo.app.page.stream.list.views.StreamEnterpriseGroupsCardViewHolder
import com.edmodo.app.page.stream.list.views.StreamGroupsCardViewHolder
import com.edmodo.app.page.stream.list.views.StreamPostEmptyViewHolder
import com.edmodo.app.page.stream.list.views.TemplateMessageViewHolder
import com.edmodo.app.page.stream.list.views.ToursViewHolder
import com.edmodo.app.page.stream.list.views.ToursViewHolder.OnTourViewHolderClick
import com.edmodo.app.page.stream.list.views.TrendingMessagesViewHolder
import com.edmodo.app.page.stream.list.views.UserInterestsCardViewHolder
import com.edmodo.app.page.stream.views.AssignmentViewHolder
import com.edmodo.app.page.stream.views.BaseMessageViewHolder
import com.edmodo.app.page.stream.views.DiscoverCardStreamViewHolder
import com.edmodo.app.page.stream.views.EventViewHolder
import com.edmodo.app.page.stream.views.NoteViewHolder
import com.edmodo.app.page.stream.views.PollViewHolder
import com.edmodo.app.page.stream.views.PublisherLinkStreamViewHolder
import com.edmodo.app.page.stream.views.QuizViewHolder
import com.edmodo.app.track.TrackAction
import com.edmodo.app.track.TrackInterestModal2
import com.edmodo.app.util.EdmodoLibraryItemUtil
import com.edmodo.app.util.LinkifiedRule
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter.BaseRecyclerAdapterListener
import com.edmodo.library.core.ExceptionLogUtil
import com.edmodo.library.core.kotlin.inflate
import com.edmodo.ui.marquee.MarqueeItem

import java.util.regex.Pattern

/**
 * Adapter to render stream items that it feed with. The items include message, assignment, quiz, poll, etc.
 *
 * Callers are responsible to fill the stream items.
 */
open class StreamAdapter : BaseRecyclerAdapter<StreamItem> {

    /**
     * Passed to every message holder and cast to MessageStreamCallback for the create-message,
     * scheduled-switch and pending-posts headers; that cast gives null when the callback is
     * another MessageCallback type. When non-null, its streamFrom becomes the itemView tag of
     * holders that reach the end of onCreateItemViewHolder.
     */
    protected val mCallback: MessageCallback?
    private var mCreateOrJoinClassCardViewListener: CreateOrJoinClassCardViewListener? = null
    /**
     * Read in onBindItemViewHolder rather than at creation, so a listener set by a later
     * showFeedCard call reaches the card on its next bind.
     */
    private var mFeedCardViewListener: FeedCardViewListener? = null
    /**
     * Like the feed card listener, read at bind time; showUserInterestsCard sets it before the
     * header is added.
     */
    private var mUserInterestsCardViewListener: UserInterestsCardViewHolder.UserInterestsCardViewListener? = null
    /**
     * Read only when the hashtag holder is created, so a holder keeps the listener that was
     * current at creation even if showHashtagDetailCard is called again.
     */
    protected var mHashtagDetailCardViewListener: HashtagDetailCardViewHolder.HashtagDetailCardViewListener? = null
    /**
     * Passed into the composer holder at creation; calling showStreamComposerCard again replaces
     * this field but not the callback inside a holder that already exists.
     */
    private var streamComposerCallback: StreamComposerViewHolder.Callback? = null
    /**
     * Set each time a composer holder is created, so it always points at the newest one; until
     * then it is null and showFilterConditionCount and refreshAvatarOnStreamComposer do nothing.
     */
    private var streamComposerViewHolder: StreamComposerViewHolder? = null
    /**
     * Shared by the classes card and the groups card, since both are built as
     * StreamGroupsCardViewHolder; whichever of showClassesCard or showGroupsCard ran last supplies
     * the callback to holders created afterwards.
     */
    private var streamGroupsCardCallback: StreamGroupsCardViewHolder.Callback? = null
    private var streamEnterpriseGroupsCardCallback: StreamEnterpriseGroupsCardViewHolder.Callback? = null
    /**
     * Handed to the tours holder on every bind; hideToursCard sets it back to null along with
     * removing the header.
     */
    private var onTourViewHolderClick: OnTourViewHolderClick? = null
    /**
     * Given to AdminToolViewHolder on each bind of the admin tools header; showAdminToolView sets
     * it first.
     */
    private var onAdminToolListener: AdminToolsListener? = null
    /**
     * Kept only to pass to the announcement holder at bind time together with the marquee items.
     */
    private var lifecycleOwner: LifecycleOwner? = null

    // View status passed to the message view holders; it differs for parent users.
    protected val mViewStatus: Int
    /**
     * A single rule instance, handed to every BaseMessageViewHolder at creation; setKeyword
     * changes its keyword in place and rebinds, so all message rows see the new keyword.
     */
    protected val mKeywordRule = SearchKeywordBoldRule()

    /**
     * Used when the connect-other-student holder is created, and read at click time by the invite
     * header's button lambda.
     */
    private var mParentStreamBannerClickListener: ParentStreamBannerClickListener? = null
    /**
     * Both due-count listeners are captured when MessageDueCountViewHolder is created, so
     * setParentsListeners must run before that row is first built.
     */
    private var mDueCountClickListener: DueCountClickListener? = null
    private var mMessageDueCountListener: MessageDueCountListener? = null

    /**
     * The view status is fixed here from the session role and is never recomputed, so this adapter
     * does not follow a role change made after construction.
     */
    constructor(adapterListener: BaseRecyclerAdapterListener?, streamMessageCallback: MessageCallback?) : super(adapterListener) {
        mCallback = streamMessageCallback
        // Runs in the constructor, so it comes before every header that the show methods add
        // later.
        showHeaderPlaceholder()
        mViewStatus = if (AppSession.isParent()) {
            64573
        } else {
            65469
        }
    }

    /**
     * Stores the three listeners used by the parent rows; the due-count and connect holders
     * capture theirs at creation, while the invite button looks up the banner listener only when
     * clicked.
     */
    fun setParentsListeners(listener: ParentStreamBannerClickListener?, dueListener: DueCountClickListener?, messageListener: MessageDueCountListener?) {
        mParentStreamBannerClickListener = listener
        mDueCountClickListener = dueListener
        mMessageDueCountListener = messageListener
    }

    /**
     * One header type, TYPE_GUIDE_CARD, holds the feed, user-interests and create-class cards, and
     * the stored item picks the real view type. A FeedCard gives TYPE_FEED_CARD, and an Int item
     * is used as the type itself: showUserInterestsCard stores 1032, so the row's type is 1032. A
     * guide item that is neither, such as showFeedCard(null), falls through to the base class.
     */
    override fun getHeaderItemViewType(headerItemType: Int, headerItem: Any?): Int {
        if (headerItemType == TYPE_GUIDE_CARD) {
            if (headerItem is FeedCard) {
                return TYPE_FEED_CARD
            } else if (headerItem is Int) {
                return headerItem
            }
        }
        return super.getHeaderItemViewType(headerItemType, headerItem)
    }

    /**
     * A null item gives a null itemType, which matches no branch and ends as TYPE_UNKNOWN.
     */
    override fun getItemViewType(position: Int, item: StreamItem?): Int {
        val itemType = item?.nestedItemType
        when (itemType) {
            // The discover-card check runs before the publisher-link check, so a message that
            // passes both becomes TYPE_DISCOVER_CARD; a type-4 item that is not a StreamMessage
            // still renders as a note.
            4 -> {
                if (item is StreamMessage) {
                    if (DiscoverShareHelper.isDiscoverCard(item.item)) {
                        return TYPE_DISCOVER_CARD
                    } else if (item.item?.isPublisherLink() == true) {
                        return StreamAdapter.TYPE_PUBLISHER_LINK
                    }
                }
                return StreamAdapter.TYPE_NOTE
            }

            // An event whose content is an agenda is sent to TYPE_UNKNOWN. If the item is not a
            // StreamMessage, or its content is not a TimelineItem wrapping an Event, the cast
            // chain yields null and the row is still TYPE_EVENT.
            2 -> {
                val timelineContent = (item as? StreamMessage)?.item?.content as? TimelineItem
                val eventContent = timelineContent?.content as? Event
                if (eventContent != null && eventContent.isAgenda()) {
                    return StreamAdapter.TYPE_UNKNOWN
                }
                return StreamAdapter.TYPE_EVENT
            }

            // The remaining codes map one to one; 201, 202, 203 and 107 let body items take the
            // due-count, title, invite-parent and composer row types.
            0 -> return StreamAdapter.TYPE_ALERT

            6 -> return StreamAdapter.TYPE_POLL

            3 -> return StreamAdapter.TYPE_QUIZ

            1 -> return StreamAdapter.TYPE_ASSIGNMENT

            14 -> return TYPE_TEMPLATE_MESSAGE

            18 -> return TYPE_TRENDING_HASHTAGS

            25 -> return StreamAdapter.TYPE_ZOOM_RECORDING

            26 -> return StreamAdapter.TYPE_ACTIVITY_STUDIO

            201 -> return StreamAdapter.TYPE_HEADER_DUE_COUNT

            202 -> return StreamAdapter.TYPE_CLASS_ACTIVITY_TITLE

            203 -> return TYPE_HEADER_INVITE_OTHER_PARENT

            107 -> return TYPE_HEADER_STREAM_POSTS

        }
        // Reached for any nestedItemType not listed above, including a null item.
        return StreamAdapter.TYPE_UNKNOWN
    }

    /**
     * Branches that assign viewHolder fall through to the keyword-rule and tag steps at the end,
     * while branches that return at once skip both; for example, a TYPE_HEADER_DUE_COUNT holder
     * gets no streamFrom tag.
     */
    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        var viewHolder: RecyclerView.ViewHolder
        if (viewType == TYPE_CREATE_MESSAGE) {
            val message = StreamNewMessageHeaderItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            // This header's avatar is filled on bind from the session, not from the item.
            viewHolder = NewMessageHeaderViewHolder(message, mCallback as? MessageStreamCallback)
            if (AppSession.isTeacher()) {
                // The tour tag is added only in the teacher role; other roles get the same holder
                // without it.
                TourTool.applyTagDesc(viewHolder.itemView, "classroom_post")
            }
        } else if (viewType == TYPE_SCHEDULED_POST_SWITCH) {
            val view = parent.inflate(ScheduledPostSwitchViewHolder.LAYOUT_ID)
            viewHolder = ScheduledPostSwitchViewHolder(view, mCallback as? MessageStreamCallback)
        } else if (viewType == TYPE_PENDING_POSTS) {
            val view = parent.inflate(ModeratedPostsIndicatorViewHolder.LAYOUT_ID)
            viewHolder = ModeratedPostsIndicatorViewHolder(view, mCallback as? MessageStreamCallback)
        } else if (viewType == TYPE_NOTE || viewType == TYPE_ZOOM_RECORDING || viewType == TYPE_ACTIVITY_STUDIO || viewType == TYPE_ALERT) {
            val view = parent.inflate(NoteViewHolder.LAYOUT_ID)
            viewHolder = NoteViewHolder(view, mCallback, mViewStatus)
        } else if (viewType == TYPE_PUBLISHER_LINK) {
            val binding = LibStreamLayoutPublisherLinkBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            viewHolder = PublisherLinkStreamViewHolder(binding,  mCallback, mViewStatus)
        } else if (viewType == TYPE_DISCOVER_CARD) {
            // This holder takes the parent directly instead of a view this method inflates.
            viewHolder = DiscoverCardStreamViewHolder(parent, mCallback, mViewStatus)
        } else if (viewType == TYPE_EVENT) {
            val view = parent.inflate(EventViewHolder.LAYOUT_ID)
            viewHolder = EventViewHolder(view, mCallback, mViewStatus)
        } else if (viewType == TYPE_ASSIGNMENT) {
            val binding = StreamLayoutAssignmentBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            viewHolder = AssignmentViewHolder(binding, mCallback, mViewStatus)
        } else if (viewType == TYPE_POLL) {
            val binding = StreamLayoutPollBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            viewHolder = PollViewHolder(binding, mCallback, mViewStatus)
        } else if (viewType == TYPE_QUIZ) {
            val view = parent.inflate(QuizViewHolder.LAYOUT_ID)
            viewHolder = QuizViewHolder(view, mCallback, mViewStatus)
        } else if (viewType == TYPE_TEMPLATE_MESSAGE) {
            val view = parent.inflate(TemplateMessageViewHolder.LAYOUT_ID)
            viewHolder = TemplateMessageViewHolder(view, mCallback)
        } else if (viewType == TYPE_ONBOARDING_CHECKLISTS) {
            val view = parent.inflate(OnboardingChecklistsViewHolder.LAYOUT_ID)
            viewHolder = OnboardingChecklistsViewHolder(view, mCallback)
        } else if (viewType == TYPE_HASHTAG_DETAIL) {
            val view = parent.inflate(HashtagDetailCardViewHolder.LAYOUT_ID)
            viewHolder = HashtagDetailCardViewHolder(view, mHashtagDetailCardViewListener)
        } else if (viewType == TYPE_FEED_CARD) {
            val binding = FeedCardOnStreamBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            // Created with no listener; FeedCardViewHolder gets its listener and data together in
            // setData during bind.
            viewHolder = FeedCardViewHolder(binding)
        } else if (viewType == TYPE_USER_INTERESTS_CARD) {
            val binding = UserInterestsCardOnStreamBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            viewHolder = UserInterestsCardViewHolder(binding)
        } else if (viewType == TYPE_TRENDING_HASHTAGS) {
            val view = parent.inflate(TrendingMessagesViewHolder.LAYOUT_ID)
            viewHolder = TrendingMessagesViewHolder(view)
        } else if (viewType == TYPE_CREATE_CLASS_CARD) {
            val binding = CreateClassCardOnStreamBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            viewHolder = CreateOrJoinClassCardViewHolder(binding)
        } else if (viewType == TYPE_TOURS_CARD) {
            val binding = StreamLayoutToursBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            viewHolder = ToursViewHolder(binding)
            if (AppSession.isTeacher()) {
                TourTool.applyTagDesc(viewHolder.itemView, "home_page_tour_card")
            }
        } else if (viewType == TYPE_HEADER_INVITE_OTHER_PARENT) {
            val binding = RecommendationCardViewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            // Returns at once, so neither the keyword rule nor the stream tag is applied to this
            // holder.
            return RecommendationViewHolder(binding)
        } else if (viewType == TYPE_HEADER_CONNECT_OTHER_PARENT) {
            return MessagesConnectOtherStudentViewHolder(parent, mParentStreamBannerClickListener)
        } else if (viewType == TYPE_HEADER_DUE_COUNT) {
            return MessageDueCountViewHolder.create(parent, mDueCountClickListener, mMessageDueCountListener)
        } else if (viewType == TYPE_CLASS_ACTIVITY_TITLE) {
            return MessageTitleViewHolder.create(parent)
        } else if (viewType == TYPE_FOOTER_EMPTY) {
            // The role picks the footer layout at creation, but onBindItemViewHolder fills text
            // only for NoDataViewHolder, so StreamPostEmptyViewHolder is shown as inflated.
            if (AppSession.isParent()) {
                val view = parent.inflate(NoDataViewHolder.PARENT_NO_DATA_LAYOUT_ID)
                return NoDataViewHolder(view)
            } else {
                val binding = StreamLayoutEmptyBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                return StreamPostEmptyViewHolder(binding)
            }
        } else if (viewType == TYPE_UNKNOWN) {
            val view = parent.inflate(UnknownTypeViewHolder.LAYOUT_ID)
            viewHolder = UnknownTypeViewHolder(view)
        } else if (viewType == TYPE_HEADER_ANNOUNCEMENT) {
            val binding = AnnounceViewHereItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return AnnounceViewHereViewHolder(binding)
        } else if (viewType == TYPE_CLASSES_CARD || viewType == TYPE_GROUPS_CARD) {
            val binding = StreamLayoutGroupsCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return StreamGroupsCardViewHolder(binding, streamGroupsCardCallback)
        } else if (viewType == TYPE_ENTERPRISE_GROUPS_CARD) {
            val binding = StreamLayoutGroupsCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return StreamEnterpriseGroupsCardViewHolder(binding, streamEnterpriseGroupsCardCallback)
        } else if (viewType == TYPE_HEADER_STREAM_POSTS) {
            val binding = StreamLayoutComposerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            // Each new composer holder replaces the stored reference, so filter counts and avatar
            // refreshes go only to the latest one.
            streamComposerViewHolder = StreamComposerViewHolder(binding, streamComposerCallback)
            return streamComposerViewHolder!!
        } else if (viewType == TYPE_HEADER_ADMIN_TOOLS) {
            val binding = AdminToolViewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return AdminToolViewHolder(binding)
        } else if (viewType == TYPE_HEADER_TITLE) {
            val binding = NameTitleViewHolderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return NameTitleViewHolder(binding)
        } else {
            // These should never occur
            val errorString = "${StreamAdapter::class.java.name} Invalid type: $viewType"
            // An unrecognised type is logged, not thrown, and rendered with the unknown-type
            // layout so the list still lays out.
            ExceptionLogUtil.log(IllegalArgumentException(errorString))
            val emptyView = parent.inflate(UnknownTypeViewHolder.LAYOUT_ID)
            return UnknownTypeViewHolder(emptyView)
        }

        // Only message holders use the bold keyword rule; other holders ignore keyword changes.
        if (viewHolder is BaseMessageViewHolder) {
            viewHolder.setKeywordRule(mKeywordRule)
        }

        // Holders that returned early above never reach this tag.
        if (mCallback != null) {
            // Pass stream type into views as the view tag.
            viewHolder.itemView.tag = mCallback.getStreamFrom()
        }

        return viewHolder
    }

    /**
     * The view type is computed again for the position, so it matches the one used at creation.
     * Each branch checks the object's runtime type before use, and when it does not match it hides
     * the row or shows an empty state. Branches that hide with GONE set VISIBLE again on success
     * because holders are recycled between items.
     */
    override fun onBindItemViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val `object` = getRealItem(position)
        val viewType = getItemViewType(position)

        if (viewType == TYPE_CREATE_MESSAGE) {
            if (viewHolder is NewMessageHeaderViewHolder) {
                viewHolder.setViews(AppSession.getCurrentUserAvatarLargeImageUrl())
            }
        } else if (viewType == TYPE_SCHEDULED_POST_SWITCH) {
            // If the object is not a ScheduledPostsSwitchStreamItem, the holder is left as it was
            // last bound.
            if (viewHolder is ScheduledPostSwitchViewHolder && `object` is ScheduledPostsSwitchStreamItem) {
                viewHolder.setViews(`object`)
            }
        }  else if (viewType == TYPE_PENDING_POSTS) {
            if (viewHolder is ModeratedPostsIndicatorViewHolder) {
                if (`object` is ModeratedPostsStreamItem) {
                    viewHolder.setViews(`object`.count)
                } else {
                    // A pending-posts row whose object is not a ModeratedPostsStreamItem still
                    // shows, with a count of 0.
                    viewHolder.setViews(0)
                }
            }
        } else if (viewType == TYPE_ZOOM_RECORDING) {
            if (viewHolder is NoteViewHolder) {
                val message = `object` as? StreamMessage
                // A null message or item makes the conversion input null; when the result is null
                // the row is collapsed instead of showing an empty note.
                val noteMessage = EdmodoLibraryItemUtil.changeZoomRecordingMessage2NoteMessage(message?.item)

                if (noteMessage != null) {
                    viewHolder.itemView.visibility = View.VISIBLE
                    viewHolder.setItem(noteMessage)
                } else {
                    viewHolder.itemView.visibility = View.GONE
                }
            }
        } else if (viewType == TYPE_ACTIVITY_STUDIO) {
            if (viewHolder is NoteViewHolder) {
                val message = `object` as? StreamMessage
                // Same scheme as the recording branch, using the activity-studio conversion.
                val noteMessage = EdmodoLibraryItemUtil.changeActivityStudioMessage2NoteMessage(message?.item)

                if (noteMessage != null) {
                    viewHolder.itemView.visibility = View.VISIBLE
                    viewHolder.setItem(noteMessage)
                } else {
                    viewHolder.itemView.visibility = View.GONE
                }
            }
        } else if (viewType == TYPE_ALERT || viewType == TYPE_NOTE || viewType == TYPE_PUBLISHER_LINK || viewType == TYPE_DISCOVER_CARD || viewType == TYPE_EVENT || viewType == TYPE_ASSIGNMENT || viewType == TYPE_POLL || viewType == TYPE_QUIZ) {
            if (viewHolder is BaseMessageViewHolder) {
                // Message rows need a StreamMessage whose item is non-null; anything else is
                // collapsed, which also covers TYPE_EVENT rows whose content was not an Event.
                if (`object` is StreamMessage && `object`.item != null) {
                    viewHolder.itemView.visibility = View.VISIBLE
                    viewHolder.setItem(`object`.item)
                } else {
                    viewHolder.itemView.visibility = View.GONE
                }
            }
        } else if (viewType == TYPE_TEMPLATE_MESSAGE) {
            if (viewHolder is TemplateMessageViewHolder) {
                // A template row is shown only when the object is a TemplateMessage with a
                // non-null templateAction that shouldShowForMobile allows; otherwise the holder
                // hides itself.
                if (`object` is TemplateMessage && `object`.templateAction != null && `object`.shouldShowForMobile()) {
                    viewHolder.setItem(`object`)
                } else {
                    viewHolder.hideView()
                }
            }
        } else if (viewType == TYPE_ONBOARDING_CHECKLISTS) {
            if (viewHolder is OnboardingChecklistsViewHolder) {
                if (`object` is OnboardingChecklists) {
                    // Any object other than OnboardingChecklists, including null from
                    // showOnboardingWidget(null), hides the widget.
                    viewHolder.showChecklists(`object`)
                } else {
                    viewHolder.hideView()
                }
            }
        } else if (viewType == TYPE_HASHTAG_DETAIL) {
            if (viewHolder is HashtagDetailCardViewHolder) {
                if (`object` is Topic) {
                    viewHolder.itemView.visibility = View.VISIBLE
                    // The hashtag card shows only for a Topic, so showHashtagDetailCard(null, ...)
                    // adds a collapsed row.
                    viewHolder.setData(`object`)
                } else {
                    viewHolder.itemView.visibility = View.GONE
                }
            }
        } else if (viewType == TYPE_FEED_CARD) {
            if (viewHolder is FeedCardViewHolder) {
                if (`object` is FeedCard) {
                    viewHolder.itemView.visibility = View.VISIBLE
                    // The listener is read here on every bind, not stored in the holder at
                    // creation.
                    viewHolder.setData(mFeedCardViewListener, `object`)
                } else {
                    viewHolder.itemView.visibility = View.GONE
                }
            }
        } else if (viewType == TYPE_USER_INTERESTS_CARD) {
            if (viewHolder is UserInterestsCardViewHolder) {
                // This card binds no item data, only the listener current at bind time.
                viewHolder.setData(mUserInterestsCardViewListener)
            }
        } else if (viewType == TYPE_TRENDING_HASHTAGS) {
            if (viewHolder is TrendingMessagesViewHolder) {
                if (`object` is TrendingHashtags) {
                    viewHolder.setData(`object`)
                } else {
                    // A non-TrendingHashtags object is passed on as null, so the holder handles
                    // its own empty case.
                    viewHolder.setData(null)
                }
            }
        } else if (viewType == TYPE_CREATE_CLASS_CARD) {
            if (viewHolder is CreateOrJoinClassCardViewHolder) {
                // Like the interests card, this binds only the listener current at bind time.
                viewHolder.setData(mCreateOrJoinClassCardViewListener)
            }
        } else if (viewType == TYPE_TOURS_CARD) {
            // Only list objects are bound, and non-TourItem elements are dropped; for a null or
            // non-list object the holder keeps whatever it showed before.
            if (viewHolder is ToursViewHolder && `object` is List<*>) {
                viewHolder.bind(
                    `object`.filterIsInstance<TourItem>(),
                    onTourViewHolderClick
                )
            }
        } else if (viewType == TYPE_HEADER_DUE_COUNT) {
            if (viewHolder is MessageDueCountViewHolder) {
                if (`object` is DueCountStreamItem) {
                    // A non-DueCountStreamItem object is passed on as null.
                    viewHolder.updateCount(`object`)
                } else {
                    viewHolder.updateCount(null)
                }
            }
        } else if (viewType == TYPE_FOOTER_EMPTY) {
            if (viewHolder is NoDataViewHolder) {
                // Text comes from resources, not from the footer item, which showEmptyView adds as
                // null.
                val title = viewHolder.itemView.context.getString(R.string.no_activity_yet)
                val description = viewHolder.itemView.context.getString(R.string.no_activity_parents_tip)
                viewHolder.setEmptyState(title, description, null, null)
            }
        } else if(viewType == TYPE_CLASSES_CARD) {
            if (viewHolder is StreamGroupsCardViewHolder) {
                // A non-list object gives null rather than an empty list; mixed lists keep only
                // GroupMembership entries.
                val classes = (`object` as? List<*>)?.filterIsInstance<GroupMembership>()
                viewHolder.setClassesOrGroups(true, classes)
            }
        } else if(viewType == TYPE_GROUPS_CARD) {
            if (viewHolder is StreamGroupsCardViewHolder) {
                val groups = (`object` as? List<*>)?.filterIsInstance<GroupMembership>()
                viewHolder.setClassesOrGroups(false, groups)
            }
        } else if (viewType == TYPE_ENTERPRISE_GROUPS_CARD) {
            if (viewHolder is StreamEnterpriseGroupsCardViewHolder) {
                // Same filtering as the classes card, keeping only EnterpriseGroup elements.
                val enterpriseGroups = (`object` as? List<*>)?.filterIsInstance<EnterpriseGroup>()
                viewHolder.setEnterpriseGroups(enterpriseGroups)
            }
        } else if (viewType == TYPE_HEADER_ADMIN_TOOLS) {
            if (viewHolder is AdminToolViewHolder) {
                // The first argument is always true from this adapter.
                viewHolder.setData(true, onAdminToolListener)
            }
        } else if (viewType == TYPE_HEADER_TITLE) {
            (viewHolder as? NameTitleViewHolder)?.bind()
        } else if (viewType == TYPE_HEADER_ANNOUNCEMENT) {
            if (viewHolder is AnnounceViewHereViewHolder) {
                // Non-MarqueeItem elements are dropped; lifecycleOwner is whatever
                // showAnnouncementsView last stored, and null if it was never called.
                val announcements = (`object` as? List<*>)?.filterIsInstance<MarqueeItem>()
                viewHolder.bind(announcements, lifecycleOwner)
            }
        } else if (viewType == TYPE_HEADER_INVITE_OTHER_PARENT) {
            if (viewHolder is RecommendationViewHolder) {
                // The click lambda reads mParentStreamBannerClickListener when clicked, so a
                // listener set after binding still receives the click.
                viewHolder.setRecommendation(viewHolder.itemView.context.getString(R.string.invite_parent_title),
                    viewHolder.itemView.context.getString(R.string.invite_parent_description),
                    viewHolder.itemView.context.getString(R.string.invite),
                    { mParentStreamBannerClickListener?.onInviteClicked() }, null)
            }
        }
    }

    /**
     * It updates the message in this list if the message exists.
     *
     * @param message The newly updated message.
     */
    fun update(message: Message?) {
        // A null message is ignored. Only the first StreamMessage with a matching id is replaced,
        // with a new StreamMessage wrapping the message, through the two-argument update; when no
        // match exists, indexOfFirst gives -1 and takeIf drops it.
        if (message != null) {
            list
                .indexOfFirst { it is StreamMessage && it.messageId == message.id }
                .takeIf { it >= 0 }?.let {
                    update(it, StreamMessage(message))
                }
        }
    }

    /**
     * Removes the message in this list if it exists.
     */
    fun remove(message: Message?) {
        if (message != null) {
            // Every StreamMessage with the id is removed, not just the first, and the whole list
            // is then redrawn.
            list.removeAll { it is StreamMessage && it.messageId == message.id }
            notifyDataSetChanged()
        }
    }

    /**
     * Notify the view to refresh the thumbnail preview for movie item.
     *
     * @param videoUri The movie uri.
     * @param firstVisiblePos The first visible item position.
     * @param lastVisiblePos The last visible item position.
     */
    fun refreshThumbnailPreview(videoUri: String, firstVisiblePos: Int, lastVisiblePos: Int) {
        // The range is inclusive at both ends and runs not at all when firstVisiblePos is greater
        // than lastVisiblePos. Only TYPE_NOTE rows are checked, so a matching video on an event or
        // assignment row is not refreshed. A note whose media attachments include a downloadUrl
        // equal to videoUri is rebound through notifyItemChanged.
        for (pos in firstVisiblePos..lastVisiblePos) {
            if (getItemViewType(pos) == TYPE_NOTE) {
                val item = getItem(pos) as? StreamMessage
                if (item?.item?.attachments?.mediaAttachments?.any { it?.downloadUrl == videoUri} == true) {
                    notifyItemChanged(pos)
                }
            }
        }
    }

    // region Hashtag card

    fun showHashtagDetailCard(data: Topic?, listener: HashtagDetailCardViewHolder.HashtagDetailCardViewListener?) {
        // The listener is stored before the header is added, because the hashtag holder captures
        // it when created.
        mHashtagDetailCardViewListener = listener
        addHeaderItem(TYPE_HASHTAG_DETAIL, data)
    }

    // endregion Hashtag card

    // region Guide card

    /**
     * It tells
     *
     * @return True when there is a guide card
     */
    fun hasGuideCard(): Boolean {
        // True for any card in the guide slot, whether feed, interests or create-class.
        return getHeaderPositionByType(TYPE_GUIDE_CARD) >= 0
    }

    /**
     * Show the feed card.
     *
     * @param data Feed card data.
     */
    fun showFeedCard(listener: FeedCardViewListener?, data: FeedCard?) {
        mFeedCardViewListener = listener
        // The display event is sent before the header is added, even when data is null.
        TrackAction.ActionFeedCardDisplaySender().send(data)
        addHeaderItem(TYPE_GUIDE_CARD, data)
    }

    /**
     * Show the user interests card.
     *
     * @param listener Callback for user interests card.
     */
    fun showUserInterestsCard(listener: UserInterestsCardViewHolder.UserInterestsCardViewListener?) {
        mUserInterestsCardViewListener = listener
        TrackInterestModal2.NagBarDisplay().send()
        // The header item is the Int constant TYPE_USER_INTERESTS_CARD, which
        // getHeaderItemViewType returns as the view type.
        addHeaderItem(TYPE_GUIDE_CARD, TYPE_USER_INTERESTS_CARD)
    }

    /**
     * Show the class creation/joining card.
     */
    fun showCreateClassCard(listener: CreateOrJoinClassCardViewListener?) {
        mCreateOrJoinClassCardViewListener = listener
        // Uses the same guide slot as the feed and interests cards, storing TYPE_CREATE_CLASS_CARD
        // as the item.
        addHeaderItem(TYPE_GUIDE_CARD, TYPE_CREATE_CLASS_CARD)
    }

    /**
     * Hide guide card.
     */
    fun hideGuideCard() {
        // Removes whichever card is in the guide slot.
        removeHeaderItem(TYPE_GUIDE_CARD)
    }

    /**
     * Sets up CTA to open class and data to display classes as a lits
     *
     * @param data Group Membership data list.
     * @param callback Callback interface.
     */
    fun showClassesCard(data: List<GroupMembership>?, callback: StreamGroupsCardViewHolder.Callback?) {
        // Writes the callback field shared with showGroupsCard.
        this.streamGroupsCardCallback = callback
        addHeaderItem(TYPE_CLASSES_CARD, data)
    }

    /**
     * Sets up CTA to open group and data to display as a lits
     *
     * @param data Group Membership data list.
     * @param callback Callback interface.
     */
    fun showGroupsCard(data: List<GroupMembership>?, callback: StreamGroupsCardViewHolder.Callback?) {
        // Writes the callback field shared with showClassesCard.
        this.streamGroupsCardCallback = callback
        addHeaderItem(TYPE_GROUPS_CARD, data)
    }

    /**
     * Sets up CTA to open group and data to display as a lits
     *
     * @param data Enterprise Group data list.
     * @param callback Callback interface.
     */
    fun showEnterpriseGroupsCard(data: List<EnterpriseGroup>?, callback: StreamEnterpriseGroupsCardViewHolder.Callback?) {
        // Has its own callback field, separate from the classes and groups cards.
        this.streamEnterpriseGroupsCardCallback = callback
        addHeaderItem(TYPE_ENTERPRISE_GROUPS_CARD, data)
    }

    // endregion Guide card

    // region StreamComposer
    /**
     * Show the feed stream composer view page.
     *
     */
    fun showStreamComposerCard(streamComposerCallback: StreamComposerViewHolder.Callback) {
        this.streamComposerCallback = streamComposerCallback
        // The header is added only if absent, while the callback field is replaced on every call;
        // an existing composer holder keeps the callback it was created with.
        if (getHeaderPositionByType(TYPE_HEADER_STREAM_POSTS) < 0) {
            addHeaderItem(TYPE_HEADER_STREAM_POSTS, null)
        }
    }

    /**
     * Updates filter condition count text in composer
     */
    fun showFilterConditionCount(filterCount: Int) {
        // Does nothing until a composer holder has been created.
        streamComposerViewHolder?.showFilterConditionCount(filterCount)
    }
    /**
     * Refresh user avatar on stream composer.
     */
    fun refreshAvatarOnStreamComposer() {
        streamComposerViewHolder?.refreshAvatar()
    }

    // region StreamComposer

    // region Create Message
    /**
     * Show the create message view in stream page.
     *
     */
    fun showCreateMessageItem() {
        // Guarded by a lookup, so repeated calls keep a single create-message header.
        if (getHeaderPositionByType(TYPE_CREATE_MESSAGE) < 0) {
            addHeaderItem(TYPE_CREATE_MESSAGE, CreateMessageItem())
        }
    }
    // region Create Message

    fun showPendingPostsItem(pendingPostsCount: Int) {
        // Unlike the create-message header, no lookup is made here; isPendingPostHeaderExist lets
        // callers check first.
        addHeaderItem(TYPE_PENDING_POSTS, ModeratedPostsStreamItem(pendingPostsCount))
    }

    fun isPendingPostHeaderExist(): Boolean {
        return getHeaderPositionByType(TYPE_PENDING_POSTS) >= 0
    }

    fun hidePenddingPostsItem() {
        removeHeaderItem(TYPE_PENDING_POSTS)
    }

    fun showScheduledPostSwitchItem(scheduledPostsSwitchItem: ScheduledPostsSwitchStreamItem) {
        // No lookup is made here either; isScheduledPostSwitchExist lets callers check first.
        addHeaderItem(TYPE_SCHEDULED_POST_SWITCH, scheduledPostsSwitchItem)
    }

    fun isScheduledPostSwitchExist(): Boolean {
        return getHeaderPositionByType(TYPE_SCHEDULED_POST_SWITCH) >= 0
    }

    fun hideScheduledPostSwitchItem() {
        removeHeaderItem(TYPE_SCHEDULED_POST_SWITCH)
    }

    // region Onboarding Checklists
    /**
     * Show the onboarding checklists widget on stream
     *
     * @param onboardingChecklists The checklist items
     */
    fun showOnboardingWidget(onboardingChecklists: OnboardingChecklists?) {
        // A null argument still adds the header, which bind then hides.
        addHeaderItem(TYPE_ONBOARDING_CHECKLISTS, onboardingChecklists)
    }

    /**
     * Hide the onboarding checklists widget on stream
     */
    fun hideOnboardingWidget() {
        removeHeaderItem(TYPE_ONBOARDING_CHECKLISTS)
    }
    // region Onboarding Checklists

    /**
     * Show the learning tours card
     *
     * @param tourItems The tour items
     * @param listener Click listener on tour item
     */
    fun showToursCard(tourItems: List<TourItem>?, listener: OnTourViewHolderClick?) {
        // The listener is stored first and read on every bind of the tours card.
        onTourViewHolderClick = listener
        addHeaderItem(TYPE_TOURS_CARD, tourItems)
    }

    /**
     * Hide the learning tours card
     */
    fun hideToursCard() {
        // Clears the listener so a holder bound later cannot reach the old one.
        onTourViewHolderClick = null
        removeHeaderItem(TYPE_TOURS_CARD)
    }

    /**
     * Sets the keyword to show in bold and refreshes the list.
     */
    fun setKeyword(keyword: String?) {
        // The rule rebuilds its pattern lazily on the next getPattern call; the full refresh
        // rebinds every message holder so the bolding shows. A null or empty keyword turns bolding
        // off.
        mKeywordRule.mKeyword = keyword
        notifyDataSetChanged()
    }

    fun showInviteOtherParentView() {
        addHeaderItemDirectly(TYPE_HEADER_INVITE_OTHER_PARENT, null)
    }

    fun showConnectOtherStudentView() {
        addHeaderItemDirectly(TYPE_HEADER_CONNECT_OTHER_PARENT, null)
    }

    fun hideInviteOtherParentHeaderView() {
        this.removeHeaderItemDirectly(StreamAdapter.TYPE_HEADER_INVITE_OTHER_PARENT)
    }

    fun hideInviteOtherParentBodyView() {
        // Searches the body list, not the headers, for an invite item added as a stream item.
        val streamItem = this.list
        //Loop through stream items to find an invite parent item and remove
        val index = streamItem.indexOfFirst {
            // 203 is the code that getItemViewType maps to TYPE_HEADER_INVITE_OTHER_PARENT.
            it?.nestedItemType == 203
        }
        if (index != -1) {
            // Only the first match is removed; getBodyPosition turns the list index into the
            // position passed to notifyItemRemoved.
            this.list.removeAt(index)
            this.notifyItemRemoved(this.getBodyPosition(index))
        }
    }

    fun hideConnectOtherStudentView() {
        this.removeHeaderItemDirectly(StreamAdapter.TYPE_HEADER_CONNECT_OTHER_PARENT)
    }

    fun showEmptyView() {
        // The footer item is null; bind fills its text from resources.
        this.addFooterItemDirectly(StreamAdapter.TYPE_FOOTER_EMPTY, null)
    }

    fun hideEmptyView() {
        this.removeFooterItemDirectly(StreamAdapter.TYPE_FOOTER_EMPTY)
    }

    fun showAnnouncementsView(items: MutableList<MarqueeItem>, lifecycleOwner: LifecycleOwner) {
        // Stored for onBindItemViewHolder, which passes it with the items to the announcement
        // holder.
        this.lifecycleOwner = lifecycleOwner
        this.addHeaderItemDirectly(TYPE_HEADER_ANNOUNCEMENT, items)
    }

    fun hideAnnouncementsView() {
        this.removeHeaderItemDirectly(TYPE_HEADER_ANNOUNCEMENT)
    }

    fun showAdminToolView(onAdminToolListener: AdminToolsListener) {
        this.onAdminToolListener = onAdminToolListener
        // The listener is stored before the header is added and is given to the holder on bind.
        this.addHeaderItem(TYPE_HEADER_ADMIN_TOOLS, null)
    }

    fun hideAdminToolView() {
        this.removeHeaderItem(TYPE_HEADER_ADMIN_TOOLS)
    }

    fun showNameTitleView() {
        this.addHeaderItemDirectly(TYPE_HEADER_TITLE, null)
    }

    fun hideNameTitleView() {
        this.removeHeaderItem(TYPE_HEADER_TITLE)
    }

    /**
     * A LinkifiedRule whose pattern is the current keyword, matched literally and without regard
     * to case, and cached until the keyword changes. For example, keyword "a.b" matches "A.B" in a
     * message but not "axb". The rule returns no pattern while the keyword is null or empty.
     */
    class SearchKeywordBoldRule
    /**
     * The constructor
     */
    : LinkifiedRule(null, 0, true, false, null) {

        /**
         * The bold keyword.
         */
        var mKeyword: String? = null

        /**
         * The keyword cache.
         */
        private var mKeywordCache: String? = null

        /**
         * The pattern cache.
         */
        private var mPatternCache: Pattern? = null

        /*
        (non-Javadoc)
        @see com.edmodo.app.util.LinkifiedRule#getPattern()
        */
        override val pattern: Pattern? get() {
            // A null pattern when no keyword is set lets the rule apply nothing.
            if (mKeyword == null || mKeyword!!.isEmpty()) {
                return null
            }

            // The comparison is by string content, so setting an equal keyword again does not
            // recompile.
            if (mKeyword != mKeywordCache) {
                // LITERAL makes regex characters in the keyword plain text, so input such as "("
                // compiles instead of throwing a PatternSyntaxException.
                mPatternCache = Pattern.compile(mKeyword!!,
                        Pattern.CASE_INSENSITIVE or Pattern.LITERAL)

                mKeywordCache = mKeyword
            }

            return mPatternCache
        }
    }

    /**
     * View type constants that onCreateItemViewHolder and onBindItemViewHolder dispatch on, so
     * every value must be distinct. Header and card types sit around 1000 and message rows around
     * 2000. TYPE_GUIDE_CARD is only a header slot key; getHeaderItemViewType swaps it for the type
     * of the card stored in it.
     */
    companion object {

        /**
         * The item type of message which is a note.
         */
        protected const val TYPE_NOTE = 2003

        /**
         * The item type of alert message.
         */
        protected const val TYPE_ALERT = 2007

        /**
         * The item type of message which is an assignment.
         */
        protected const val TYPE_ASSIGNMENT = 2004

        /**
         * The item type of message which is a poll question.
         */
        protected const val TYPE_POLL = 2005

        /**
         * The item type of message which is a quiz.
         */
        protected const val TYPE_QUIZ = 2006

        /**
         * The item type of message which is an event.
         */
        protected const val TYPE_EVENT = 2018

        /**
         * The item type of message which is a discover card.
         */
        protected const val TYPE_DISCOVER_CARD = 2017

        /**
         * The item type of message which is a zoom recording.
         */
        protected const val TYPE_ZOOM_RECORDING = 2019

        /**
         * The item type of message which is an activity studio.
         */
        protected const val TYPE_ACTIVITY_STUDIO = 2020

        /**
         * The header text item type of own posts.
         */
        const val TYPE_CREATE_MESSAGE = 1026

        /**
         * The header switch item type of scheduled posts.
         */
        protected const val TYPE_SCHEDULED_POST_SWITCH = 1027

        /**
         * The header text item type of pending posts.
         */
        protected const val TYPE_PENDING_POSTS = 1028

        /**
         * The guide card item type.
         */
        private const val TYPE_GUIDE_CARD = 1030

        /**
         * The feed card item type.
         */
        private const val TYPE_FEED_CARD = 1029

        /**
         * The interest card item type.
         */
        protected const val TYPE_USER_INTERESTS_CARD = 1032

        /**
         * The create and join class card item type.
         */
        protected const val TYPE_CREATE_CLASS_CARD = 1033

        /**
         * The header hashtag detail item type.
         */
        private const val TYPE_HASHTAG_DETAIL = 1024

        /**
         * The trending hashtags item type.
         */
        private const val TYPE_TRENDING_HASHTAGS = 2014

        /**
         * The item type of template message which is an action.
         */
        protected const val TYPE_TEMPLATE_MESSAGE = 2013

        /**
         * The header item type of the stream composer.
         */
        private const val TYPE_HEADER_STREAM_POSTS = 1025

        /**
         * The onboarding checklists item type.
         */
        protected const val TYPE_ONBOARDING_CHECKLISTS = 1031

        /**
         * Classes card item type.
         */
        private const val TYPE_CLASSES_CARD = 1021

        /**
         * Group-stream view item type.
         */
        private const val TYPE_GROUPS_CARD = 1022

        /**
         * Enterprise Group-stream view item type.
         */
        private const val TYPE_ENTERPRISE_GROUPS_CARD = 1023

        /**
         * Learning tours item type.
         */
        private const val TYPE_TOURS_CARD = 1020

        /**
         * Added through addHeaderItemDirectly by showAnnouncementsView, with a list of MarqueeItem
         * as its item.
         */
        const val TYPE_HEADER_ANNOUNCEMENT = 1010

        const val TYPE_HEADER_ADMIN_TOOLS = 1011

        /**
         * Reached from body items whose nestedItemType is 201.
         */
        protected const val TYPE_HEADER_DUE_COUNT = 2021

        /**
         * Reached from body items whose nestedItemType is 202 and built by
         * MessageTitleViewHolder.create with no binding step.
         */
        protected const val TYPE_CLASS_ACTIVITY_TITLE = 2022

        /**
         * Can appear both as a header via showInviteOtherParentView and as a body row from
         * nestedItemType 203, and each has its own hide method.
         */
        private const val TYPE_HEADER_INVITE_OTHER_PARENT = 1018

        /**
         * Added only as a header through showConnectOtherStudentView; its holder has no bind
         * branch.
         */
        private const val TYPE_HEADER_CONNECT_OTHER_PARENT = 1019

        /**
         * A footer type; its layout and holder depend on whether the session is a parent.
         */
        protected const val TYPE_FOOTER_EMPTY = 2034

        // Header to show Name
        const val TYPE_HEADER_TITLE = 1009

        // Undefined post type.
        protected const val TYPE_UNKNOWN = 2101

        /**
         * The item type of message which is the publisher link post.
         */
        @Deprecated("")
        protected val TYPE_PUBLISHER_LINK = 2015
    }
}
