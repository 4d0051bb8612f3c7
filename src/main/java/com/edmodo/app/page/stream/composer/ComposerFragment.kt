/*
 * Runs the post composer screen. It restores a ComposerData and the recipients, poll and scraped
 * link from the arguments or from saved state. It shows the author, the recipient chips, the
 * message body and the attachments, and lets the host enable sending only while recipients or a
 * public choice, non-blank text and a valid poll are present and no upload is running. Recipients
 * are picked in one of two ways: class and group types use the picker activity, and public, school
 * and district types use a bottom sheet of share options. Both rewrite mRecipients and mPostTo.
 * sendMessage validates the input, then sends a poll, a note, a recording share or an edit update,
 * sometimes after a schedule sheet or a multi-recipient prompt; success sets a result and
 * finishes, and failure shows an OK dialog.
 */
package com.edmodo.app.page.stream.composer

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import androidx.recyclerview.widget.LinearLayoutManager
import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.databinding.ComposerFragmentBinding
import com.edmodo.app.Edmodo
import com.edmodo.app.application.env.AppSession
import com.edmodo.app.base.finish
import com.edmodo.app.base.hideWaitIndicator
import com.edmodo.app.base.setResult
import com.edmodo.app.base.showWaitIndicator
import com.edmodo.app.model.datastructure.ApiTypes
import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.Link
import com.edmodo.app.model.datastructure.LocalFile
import com.edmodo.app.model.datastructure.discover.DiscoverCollection
import com.edmodo.app.model.datastructure.discover.DiscoverSingleResource
import com.edmodo.app.model.datastructure.recipients.AllConnections
import com.edmodo.app.model.datastructure.recipients.BaseRecipient
import com.edmodo.app.model.datastructure.recipients.Community
import com.edmodo.app.model.datastructure.recipients.Group
import com.edmodo.app.model.datastructure.recipients.Topic
import com.edmodo.app.model.datastructure.stream.Message
import com.edmodo.app.model.datastructure.stream.Poll
import com.edmodo.app.model.datastructure.stream.PollAnswer
import com.edmodo.app.model.datastructure.webpages.Webpage
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.pref.SharedPref
import com.edmodo.app.model.pref.SharedPrefKey
import com.edmodo.app.page.attachment.AttachmentListBottomSheetFragment
import com.edmodo.app.page.common.AlertDialogFactory
import com.edmodo.app.page.common.BaseAlertDialogFactory
import com.edmodo.app.page.discover2.DiscoverShareHelper
import com.edmodo.app.page.stream.composer.adapter.RecipientAdapter
import com.edmodo.app.page.stream.composer.dialog.SharePostBottomSheetFragment
import com.edmodo.app.page.stream.composer.gif.GifStreamActivity
import com.edmodo.app.page.stream.composer.gif.GifStreamHelper
import com.edmodo.app.page.stream.list.MainStreamFragment
import com.edmodo.app.page.stream.recipients.SelectRecipientsActivity
import com.edmodo.app.page.stream.recipients.ShareType
import com.edmodo.app.track.PostTrackingHelper
import com.edmodo.app.track.TrackAction
import com.edmodo.app.track.TrackCommunity
import com.edmodo.app.track.TrackDiscoverShareModal
import com.edmodo.app.track.TrackGiphy
import com.edmodo.app.track.TrackSketch
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.AttachmentsUtil
import com.edmodo.app.util.DeviceUtil
import com.edmodo.app.util.EdmodoLibraryItemUtil
import com.edmodo.app.util.EmailVerificationUtil
import com.edmodo.app.util.LinkThumbnailUtil
import com.edmodo.app.util.LinkUtil
import com.edmodo.app.util.PublisherLinkUtil
import com.edmodo.app.util.markdown.RichTextHeaderBottomSheetFragment
import com.edmodo.app.widget.AddAttachmentView
import com.edmodo.app.widget.AttachmentsView
import com.edmodo.app.widget.bottomsheet.BottomSheetOption
import com.edmodo.app.widget.bottomsheet.BottomSheetRoundFragment
import com.edmodo.app.widget.bottomsheet.EdmodoListPopupWindow
import com.edmodo.library.core.ExceptionLogUtil
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.ToastUtil
import com.edmodo.library.core.kotlin.applyArguments
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.setOnClickListener
import com.edmodo.library.core.kotlin.withIO
import com.edmodo.library.ui.util.ImageUtil
import com.edmodo.library.util.constant.Code
import com.edmodo.ui.dialog.EdmConfirmationDialog
import com.edmodo.ui.toast.EdmCompToast
import com.edmodo.ui.widget.tooltip.EdmViewTooltip
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import java.util.ArrayList
import java.util.Date
import java.util.Locale
import kotlin.jvm.JvmStatic

/**
 * Implements the adapter, attachment, link thumbnail, rich-text header and attachment view
 * callbacks, so every composer widget reports straight back to this class. Its state lives in the
 * fields below and in the inherited mMessageBodyText, mMediaAttachments and mNonMediaAttachments,
 * which every validity check reads.
 */
class ComposerFragment : BaseComposerFragment2<Parcelable, ComposerFragmentBinding>(),
    PopupOptionsAdapter.PopupOptionsAdapterListener,
    AddAttachmentView.AddAttachmentViewListener, LinkThumbnailUtil.LinkThumbnailUtilListener,
    RichTextHeaderBottomSheetFragment.OnHeadTagAttachListener,
    AttachmentsView.AttachmentsViewListener {
    /**
     * When true, the create calls pass mAdminUserId as the admin id and the header shows a
     * community name instead of the user's name. It is set only by initializePostAsAdmin and by
     * the Send as sheet.
     */
    var postAsAdmin: Boolean = false
    /**
     * Copied from the first recipient Community's administratorId in setupPostAsAdmin, or 0 when
     * that is absent. It is also written into the Community recipients that updateShareRecipients
     * builds, so it must be known before a share option is applied.
     */
    private var mAdminUserId = 0L
    /**
     * The host activity, set in onAttach only when it implements ComposerFragmentListener.
     * Otherwise it stays null and every call through it is skipped, so the host's share action is
     * never toggled.
     */
    private var mListener: ComposerFragmentListener? = null
    /**
     * Link attachment built from the first URL in the body. It sits in mNonMediaAttachments and is
     * saved across recreation, so a later scan finding the same URL does not scrape again.
     */
    private var mScrapedLink: Link? = null
    /**
     * Current audience. Class and group flows fill it from the picker. Share-option flows rebuild
     * it with one AllConnections or Community entry, or leave it empty for public posts. Editing
     * fills it from the message.
     */
    var mRecipients: MutableList<BaseRecipient> = ArrayList<BaseRecipient>()
    /**
     * Destination label sent with the send-click tracking event. It is recomputed whenever the
     * recipients or the share option change, and sent as an empty string when null.
     */
    private var mPostTo: String? = null
    /**
     * Changed only through changeIsPublic. While true it counts as a selected recipient even with
     * mRecipients empty, and it triggers the email verification checks.
     */
    var mIsPublic: Boolean = false
    /**
     * Option chosen in the public, school or district share sheet; it stays null in the class and
     * group flows unless an edit sets it. Its id decides what updateShareRecipients puts into
     * mRecipients.
     */
    private var currentShareOption: BottomSheetOption? = null
    /**
     * One-shot guard, so requestMessageFocus gives the body focus at most once per fragment
     * instance.
     */
    private var mHasRequestMessageFocus: Boolean = false

    /**
     * True from onWebpageCreated until a fetch result arrives. While it is set, the next body edit
     * cancels the running fetch first. It is saved so the flag survives recreation.
     */
    private var mIsScrapingThumbnail: Boolean = false
    /**
     * Popup options reported back through isPublicOptionSelected. The list is restored from saved
     * state in onCreate and written back in onSaveInstanceState.
     */
    private val mPublicSharingSelected: ArrayList<PopupOption> = ArrayList<PopupOption>(3)

    /**
     * Main-looper handler used to delay link scraping. onDestroyView clears all of its callbacks
     * so that no scrape runs against a destroyed view.
     */
    private var mLinkScrapingHandler: Handler = Handler(Looper.getMainLooper())
    /**
     * The single pending scrape task. It is replaced on every body change, so only the last edit
     * within the delay starts a scrape.
     */
    private var mLinkScrapingRunnable: Runnable? = null
    /**
     * Non-null while a poll or wellness check is being composed. Its presence sends messages
     * through the poll paths and hides the attachment controls.
     */
    var mPoll: Poll? = null

    /**
     * Launch configuration that this class also changes: handleNewStudentMessage and the share
     * popup reassign its type. It is saved under the same "data" key that newInstance uses, so
     * onCreate reads it the same way on first launch and after recreation.
     */
    @JvmField
    var mComposerData: ComposerData = ComposerData()

    /**
     * Page the composer was opened from, read from the "gif_from_page" argument. It decides
     * whether GIFs are offered, labels the GIF and post tracking, and excludes library-page
     * launches in isFromClassOrGroup.
     */
    private var mFromPage: String = ""
    private var mPopupOptionsAdapter: PopupOptionsAdapter? = null
    /**
     * Set when the attachment list sheet opens. Upload progress goes to this sheet while it is
     * resumed and to the inline attachment view otherwise.
     */
    private var attachmentListBottomSheetFragment: AttachmentListBottomSheetFragment? = null
    /**
     * Hint shown to students while the body is empty. handleNewStudentMessage fills it from the
     * original type, before that type is overwritten.
     */
    private var studentEmptyMessageHint = ""

    /**
     * Created on first use and held for the fragment's whole lifetime, so chip state outlives a
     * single view.
     */
    private val recipientAdapter by lazy {
        RecipientAdapter()
    }

    /**
     * Constant true, so onViewCreated always takes the rich-text branch.
     */
    val isSupportRichText: Boolean = true

    /**
     * Logs instead of throwing when the host lacks the listener interface. The composer still
     * opens, but it never drives the host's share button or the email verification.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is ComposerFragmentListener) {
            mListener = context
        } else {
            ExceptionLogUtil.log(ClassCastException(context.toString() + " must implement ComposerFragmentListener"))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Saved state wins over arguments. On first launch only "data" and "gif_from_page" are
        // present, so the other reads fall back to their defaults.
        val bundle = savedInstanceState ?: arguments
        bundle?.let {
            it.getParcelable<ComposerData?>("data")?.let { data ->
                mComposerData = data
            }
            mFromPage = bundle.getString("gif_from_page") ?: mFromPage
            // Saved recipients take priority. Otherwise the ComposerData recipients are copied
            // into a new mutable list, or an empty one when absent. Example: a first launch with
            // two recipients in data gives a fresh two-element list, so later clear() calls leave
            // ComposerData untouched.
            mRecipients = it.getParcelableArrayList<BaseRecipient>("recipients")
                ?: (mComposerData.recipients ?: emptyList()).toMutableList()
            mPoll = bundle.getParcelable("poll")

            // Appended into the existing val list; onCreate runs once per instance, so entries are
            // not doubled.
            bundle.getParcelableArrayList<PopupOption>(KEY_PUBLIC_SHARING_SELECTED)?.let {
                mPublicSharingSelected.addAll(it)
            }

            mIsScrapingThumbnail = bundle.getBoolean(KEY_IS_SCRAPING_THUMBNAIL)
            bundle.getParcelable<Link?>("webpage")?.let {
                mScrapedLink = it
            }
        }

        // Sends a display event on every onCreate, including recreation after a configuration
        // change.
        trackDiscoverShareModalDisplay()
    }

    /**
     * Writes the same keys that onCreate reads. The body text and the attachment lists are not
     * written here.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putParcelable("data", mComposerData)
        outState.putString("gif_from_page", mFromPage)
        // Copied into an ArrayList because putParcelableArrayList requires that type.
        outState.putParcelableArrayList("recipients", ArrayList(mRecipients))
        outState.putParcelable("poll", mPoll)
        outState.putParcelableArrayList(KEY_PUBLIC_SHARING_SELECTED, mPublicSharingSelected)
        outState.putBoolean(KEY_IS_SCRAPING_THUMBNAIL, mIsScrapingThumbnail)
        outState.putParcelable("webpage", mScrapedLink)
        super.onSaveInstanceState(outState)
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ComposerFragmentBinding {
        return ComposerFragmentBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Pushes the send state computed from the restored fields before the rest of the view is
        // set up.
        mListener?.setShareActionEnable(isSendEnabled)

        // Launch attachments are added only on first creation, not again after recreation.
        if (savedInstanceState == null) {
            addAttachments(mComposerData.attachments)
        }
        binding.imageViewAvatar.let {
            val url = AppSession.currentUserAvatarLargeImageUrl
            ImageUtil.loadUserAvatarImage(view.context, url, it, false)
        }

        // postAsAdmin is still false here unless the caller set it; setupPostAsAdmin further down
        // may switch the name.
        setNameTextView(postAsAdmin)

        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        mAdapter.setFocusOnCreate(false)
        binding.recyclerView.adapter = mAdapter

        // Recipient chips run left to right and wrap onto new rows.
        binding.rvRecipients.layoutManager = FlexboxLayoutManager(context).apply {
            flexWrap = FlexWrap.WRAP
            flexDirection = FlexDirection.ROW
            alignItems = AlignItems.STRETCH
            justifyContent = JustifyContent.FLEX_START
        }
        binding.rvRecipients.adapter = recipientAdapter
        binding.addAttachmentContainer.setListener(this)

        checkGiphyEnable()
        setRecipientEmptyText()
        // user type 2 is a student
        if (mComposerData.messageToEdit != null) {
            // Editing loads recipients, body and attachments from the message before the body
            // defaults below are applied. Because mMessageBodyText is then non-null, the message
            // text wins over the ComposerData text.
            handleEditingMessage()
        } else if (AppSession.getCurrentUserType() == 2) {
            // A new student post gets its hint and the forced CLASS_AND_GROUP type before
            // initRecipientView reads the type.
            handleNewStudentMessage()
        }

        // Fills only an empty body: the preset text first, otherwise the hashtag, which also shows
        // the hashtag hint. Example: an empty messageBodyText with hashtag "#math" sets the body
        // to "#math".
        if (mMessageBodyText == null) {
            if (!mComposerData.messageBodyText.isNullOrEmpty()) {
                mMessageBodyText = mComposerData.messageBodyText
            } else if (!mComposerData.hashtag.isNullOrEmpty()) {
                mMessageBodyText = mComposerData.hashtag
                binding.composerHintWithHashtag.visibility = View.VISIBLE
            }
        }

        // Opens the camera straight away when the composer was launched to take a picture.
        if (mComposerData.isTakePicture) {
            mAttachmentManager?.onTakePhotoClick()
        }

        // Display tracking is sent only for school and district composers.
        when (mComposerData.type) {
            ShareType.SCHOOL ->
                TrackCommunity.TrackSchoolStreamPostComposerDisplay().send()

            ShareType.DISTRICT ->
                TrackCommunity.TrackDistrictStreamPostComposerDisplay().send()

            else -> {}
        }

        // A recipient is required because setupPostAsAdmin reads mRecipients[0]. This step also
        // runs before initRecipientView, so mAdminUserId is set by the time share options build
        // Community recipients.
        if (mComposerData.isCheckAsAdmin && mRecipients.isNotEmpty()) {
            setupPostAsAdmin()
        }

        initRecipientView()

        // Shown only on first creation; onResume repeats the verification on every resume.
        if (savedInstanceState == null && mListener != null && needToVerifyEmail()) {
            mListener?.showEmailVerificationDialog()
        }

        // The add-attachment controls are hidden for publisher links, zoom recording files and
        // activity studio items.
        binding.addAttachmentContainer.toggleVisibility(isShowAddAttachmentView)
        if (isSupportRichText) {
            binding.layoutRichTextContainer.visibility = View.VISIBLE
            binding.richTextIndicator.listener = this
            mAdapter.setRichTextEnable(true)
            mAdapter.setRichTextIndicator(binding.richTextIndicator)
        } else {
            binding.layoutRichTextContainer.visibility = View.GONE
        }
        binding.attachmentView.listener = this
        // Redraws the attachment view when edit mode or restored state has already filled the
        // lists.
        if (mNonMediaAttachments.isNotEmpty() || mMediaAttachments.isNotEmpty()) {
            onAttachmentChange()
        }
        // Poll controls never appear for students. The wellness check button and its divider also
        // need isWellnessCheckAllowed.
        if (mComposerData.isPollAllowed && AppSession.getCurrentUserType() != 2) {
            binding.llPoll.visibility = View.VISIBLE
            binding.flAddWellnessCheck.visibility =
                if (mComposerData.isWellnessCheckAllowed) View.VISIBLE else View.GONE
            binding.viewPollDivider.visibility =
                if (mComposerData.isWellnessCheckAllowed) View.VISIBLE else View.GONE
            binding.flAddPoll.setOnClickListener(2000L) {
                onAddPollButtonClick()
            }
            binding.flAddWellnessCheck.setOnClickListener(2000L) {
                onAddWellnessCheckButtonClick()
            }
        } else {
            binding.llPoll.visibility = View.GONE
        }
    }

    /**
     * Asks the host to verify the email on each resume while the post is public and verification
     * is still needed.
     */
    override fun onResume() {
        super.onResume()
        if (mListener != null && needToVerifyEmail()) {
            mListener?.verifyEmail()
        }
    }

    /**
     * Drops any pending scrape so the runnable cannot reach the binding after the view is
     * destroyed.
     */
    override fun onDestroyView() {
        mLinkScrapingHandler.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }

    override fun createAdapter(): ComposerAdapter {
        return ComposerAdapter(this, true, true)
    }

    /**
     * Sets the placeholder chip text for an empty recipient list from the launch type. For PUBLIC,
     * teachers and others get different wording.
     */
    private fun setRecipientEmptyText() {
        when (mComposerData.type) {
            ShareType.PUBLIC ->
                recipientAdapter.setEmptyText(
                    if (AppSession.isTeacher) {
                        getString(R.string.select_recipient)
                    } else {
                        getString(R.string.select_a_recipient)
                    }
                )
            ShareType.CLASS_AND_GROUP, ShareType.CLASS ->
                recipientAdapter.setEmptyText(getString(R.string.select_class_2))
            ShareType.GROUP ->
                recipientAdapter.setEmptyText(getString(R.string.select_group))
            else ->
                recipientAdapter.setEmptyText(getString(R.string.select_recipient))
        }
    }

    /**
     * Admin posts show the name of the first ComposerData recipient, not of mRecipients. With no
     * launch recipients, or when not posting as admin, the header shows the user's formal name.
     */
    internal fun setNameTextView(isAdmin: Boolean) {
        binding.tvUsername.text = if (isAdmin) {
            if (!mComposerData.recipients.isNullOrEmpty()) {
                mComposerData.recipients?.getOrNull(0)?.name
            } else {
                AppSession.currentUserFormalName
            }
        } else {
            AppSession.currentUserFormalName
        }
    }

    /**
     * In edit mode the recipients shown are the message's own. Otherwise the type chooses between
     * the school/district option sheet, the public option sheet and the class/group picker. The
     * method ends by refreshing the send state, because every branch can change the recipients.
     */
    private fun initRecipientView() {
        if (isEditMessage) {
            initEditRecipients()
        } else {
            when (mComposerData.type) {
                ShareType.SCHOOL,
                ShareType.DISTRICT ->
                    initSchoolOrDistrictRecipients()
                ShareType.PUBLIC,
                ShareType.ALL ->
                    initPublishRecipients()
                else ->
                    initClassGroupRecipients()
            }
        }

        checkSendBtnActive()
    }

    private fun initEditRecipients() {
        val message = mComposerData.messageToEdit ?: return

        // The arrow that hints at changing recipients is hidden while editing.
        binding.ivRecipientArrow.visibility = View.GONE

        // Chips are shown by default. Public, all-connections and community posts switch to a
        // single share-option label instead.
        var displayRecipients = true
        var seenByLabel: String? = null
        var recipientOptionId = 0

        if (message.isPublic) {
            displayRecipients = false
            mPostTo = "public"
            recipientAdapter.setPublic(true)
        } else {
            // Topics are ignored. singleOrNull gives a value only when exactly one non-topic
            // recipient remains, so a post to two groups keeps the chip list.
            val singleRecipient =
                mRecipients.filter { it !is Topic }.singleOrNull()
            when (singleRecipient) {
                is AllConnections -> {
                    displayRecipients = false

                    mPostTo = "my_connections"
                    seenByLabel =
                        RecipientOption.getSeenByLabel(1004)
                    recipientOptionId = 1004
                }
                is Community -> {
                    displayRecipients = false

                    mPostTo = PostTrackingHelper.getPostToByCommunityType(singleRecipient.type)
                    seenByLabel = RecipientOption.getSeenByLabel(singleRecipient)
                    recipientOptionId = RecipientOption.getRecipientOptionId(singleRecipient)
                }
            }
        }

        // Chip path: mPostTo comes from the recipients. Label path: a BottomSheetOption is built
        // from the id and label found above; a public post keeps id 0 and an empty label.
        if (displayRecipients) {
            recipientAdapter.list = mRecipients
            mPostTo = PostTrackingHelper.getPostToByRecipient(mRecipients)
        } else {
            currentShareOption = BottomSheetOption(recipientOptionId, seenByLabel ?: "")
            recipientAdapter.setShareOption(currentShareOption)
            recipientAdapter.notifyDataSetChanged()
        }
    }

    private fun initClassGroupRecipients() {
        recipientAdapter.list = mRecipients
        mPostTo = PostTrackingHelper.getPostToByRecipient(mRecipients)

        // The arrow shows only when ComposerData does not mark the recipients as fixed.
        binding.ivRecipientArrow.visibility =
            if (mComposerData.isFixedRecipient) View.GONE else View.VISIBLE
        binding.tvShareTo.visibility = if (AppSession.isTeacher) View.VISIBLE else View.GONE

        binding.viewRecipient.setOnClickListener(2000L) {
            // Teachers with isFilterAdmin pass a permission filter to the picker; everyone else
            // passes null.
            val oldPermission =
                if (AppSession.isTeacher && mComposerData.isFilterAdmin)
                    "owner,co_teacher"
                else
                    null

            // The picker receives the current recipients and the negation of isMultipleSelect.
            val intent =
                SelectRecipientsActivity.createIntent(
                    mComposerData.type,
                    mRecipients,
                    !mComposerData.isMultipleSelect,
                    false,
                    oldPermission
                )
            // The chosen list comes back in onActivityResult under request code 805, where it
            // replaces mRecipients.
            ActivityUtil.startActivityForResult(
                this,
                intent,
                Code.MESSAGE_ADD_RECIPIENTS
            )
        }
    }

    /**
     * Uses the option already chosen in this session first, then the one remembered in SharedPref,
     * then the first option for the type.
     */
    private fun initPublishRecipients() {
        val shareOption =
            currentShareOption
                ?: getSaveShareOption()

        updateShareOption(shareOption)
        initShareViewClick()
    }

    /**
     * School and district flows ignore the remembered choice and default to the first option for
     * the type.
     */
    private fun initSchoolOrDistrictRecipients() {
        val shareOption = currentShareOption
            ?: RecipientOption.buildOption(mComposerData.type)
                .firstOrNull()

        updateShareOption(shareOption)
        initShareViewClick()
    }

    private fun initShareViewClick() {
        // The share-to label is hidden because the option label takes its place.
        binding.tvShareTo.visibility = View.GONE

        binding.viewRecipient.setOnClickListener {
            // Options are rebuilt on every tap with the current choice passed in. Picking one
            // applies it, remembers it in SharedPref and rechecks the send state.
            val shareOptions = RecipientOption.buildOption(mComposerData.type, currentShareOption)
            val fragment =
                BottomSheetRoundFragment.newInstance(
                    shareOptions,
                    getString(R.string.choose_who_will_see_your_post)
                )
            fragment.setListener { option ->
                updateShareOption(option)
                saveShareOption(option)
                checkSendBtnActive()
            }
            fragment.showOnResume(activity)
        }
    }

    /**
     * Compares the stored ShareType name with the share type of each option. Example: if the
     * stored name equals the second option's share type, that option is returned. An empty store
     * or no match returns the first option, or null when there are no options.
     */
    private fun getSaveShareOption(): BottomSheetOption? {
        val savedRecipient = SharedPref[SharedPrefKey.POST_PUBLISH_RECIPIENTS]
        val options = RecipientOption.buildOption(mComposerData.type)

        if (savedRecipient.isNotEmpty()) {
            options.forEach {
                val currentRecipient = RecipientOption.getShareTypeWithId(it.id)
                if (savedRecipient == currentRecipient?.name) {
                    return it
                }
            }
        }
        return options.firstOrNull()
    }

    /**
     * Stores the option's ShareType name. Ids with no ShareType leave the stored value unchanged.
     */
    internal fun saveShareOption(option: BottomSheetOption?) {
        option ?: return

        RecipientOption.getShareTypeWithId(option.id)?.let {
            SharedPref[SharedPrefKey.POST_PUBLISH_RECIPIENTS] = it.name
        }
    }

    /**
     * Order matters: updateShareRecipients reads currentShareOption, so the field must be assigned
     * first.
     */
    internal fun updateShareOption(option: BottomSheetOption?) {
        currentShareOption = option
        updateShareRecipients()
        mPostTo = PostTrackingHelper.getPostToByRecipientOption(currentShareOption?.id)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // Result that carries a poll. The poll replaces mPoll and the attachment and rich-text
            // controls are hidden, the same as when a poll is added inline.
            Code.MESSAGE_ADD_POLL -> {
                if (resultCode == Activity.RESULT_OK) {
                    mPoll = data?.getParcelableExtra("poll")
                    binding.addAttachmentContainer.toggleVisibility(false)
                    binding.layoutRichTextContainer.visibility = View.GONE
                    checkSendBtnActive()
                    notifyDataSetChanged()
                }
            }
            Code.MESSAGE_ADD_RECIPIENTS -> {
                // Picker result. A missing list clears the recipients instead of keeping the old
                // ones. GIF availability and the send state are then rechecked for the new
                // selection.
                if (resultCode == Activity.RESULT_OK) {
                    mRecipients =
                        data?.getParcelableArrayListExtra<BaseRecipient>("recipients")
                            ?: arrayListOf()

                    recipientAdapter.list = mRecipients
                    mPostTo = PostTrackingHelper.getPostToByRecipient(mRecipients)

                    checkGiphyEnable()
                    checkSendBtnActive()
                }
            }
            // Results that carry a date go to the poll and note senders. A missing extra, or one
            // that is not a Date, passes null as the schedule time.
            Code.POST_POLL_SET_SCHEDULE_TIME -> {
                if (resultCode == Activity.RESULT_OK) {
                    val date = data?.getSerializableExtra("date") as? Date
                    requestPollMultiRecipients(date)
                }
            }
            Code.POST_NOTE_SET_SCHEDULE_TIME -> {
                if (resultCode == Activity.RESULT_OK) {
                    val date = data?.getSerializableExtra("date") as? Date
                    requestNoteMultiRecipients(date)
                }
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Sets the GIF button state. If GIFs are not attachable from this page, the button is hidden.
     * With no recipients, it is shown. If any selected group has GIFs enabled, it is shown at
     * once. Otherwise teachers ask the server about the group ids: any result shows the button, an
     * empty reply disables it and a network error hides it. Students follow the ComposerData flag
     * instead.
     */
    private fun checkGiphyEnable() {
        if (GifStreamHelper.isGifAttachable(mFromPage)) {
            val currentRecipients = mRecipients
            if (currentRecipients.isNotEmpty()) {
                // Collects the ids of group recipients only. Example: with two groups, one of them
                // enabled, the method returns early with the button shown and makes no network
                // call.
                val groupIds = mutableListOf<Long>()
                val enableGroupIds = mutableSetOf<Long>()
                currentRecipients.forEach {
                    // recipient type 1 is a group
                    if (it.recipientType == 1 && it is Group) {
                        groupIds.add(it.id)
                        if (it.isEnableGifAttachment) {
                            enableGroupIds.add(it.id)
                        }
                    }
                }
                if (enableGroupIds.isNotEmpty()) {
                    showGifAttachment()
                    return
                }
                if (AppSession.isTeacher) {
                    launchUI {
                        try {
                            val response = withIO {
                                fetchGroupOwnerMemberships(groupIds)
                            }
                            val list = response?.data
                            if (list.isNullOrEmpty()) {
                                disableGifAttachment()
                            } else {
                                showGifAttachment()
                            }
                        } catch (e: NetworkError) {
                            hideGifAttachment()
                        }
                    }
                } else if (AppSession.isStudent) {
                    // For students, when the flag is not true the button is shown without the hint
                    // and then disabled; when the flag is true it is shown with the hint.
                    val isGroupSendRecipient = mComposerData.isEnableGifAttachment == true
                    showGifAttachment(!isGroupSendRecipient)
                    if (!isGroupSendRecipient) {
                        disableGifAttachment()
                    }
                }
            } else {
                showGifAttachment()
            }
        } else {
            hideGifAttachment()
        }
    }

    /**
     * isDisable only suppresses the first-time hint; the button is shown either way.
     */
    private fun showGifAttachment(isDisable: Boolean = false) {
        binding.addAttachmentContainer.showGifAttachment()
        if (!isDisable) {
            showAddGifHint()
        }
    }

    /**
     * The hidden and disabled states show no hint, so focus goes to the message body instead.
     */
    private fun hideGifAttachment() {
        binding.addAttachmentContainer.hideGifAttachment()
        requestMessageFocus()
    }

    private fun disableGifAttachment() {
        binding.addAttachmentContainer.disableGifAttachment()
        requestMessageFocus()
    }

    /**
     * Called after every change that can affect recipients, body, poll or uploads. The host owns
     * the actual send button.
     */
    internal fun checkSendBtnActive() {
        mListener?.setShareActionEnable(isSendEnabled)
    }

    private val isShowAddAttachmentView: Boolean
        get() {
            return !isPublisherLink() && !isZoomRecordingFile() && !isActivityStudio()
        }

    /**
     * Sending needs an attachment manager that reports no running upload, a recipient or public
     * choice, and valid input. A null manager means sending is disabled, because null does not
     * equal false.
     */
    private val isSendEnabled: Boolean
        get() = (mAttachmentManager?.isUploading == false) &&
            isRecipientSelected && isMessageInput

    /**
     * mIsPublic stands in for recipients because public posts keep mRecipients empty.
     */
    private val isRecipientSelected: Boolean
        get() = mRecipients.isNotEmpty() || mIsPublic

    /**
     * Body text is required even with a poll, since the poll senders copy the body into the poll.
     */
    private val isMessageInput: Boolean
        get() = isPollValid && !mMessageBodyText.isNullOrBlank()

    /**
     * No poll counts as valid. A poll needs at least two answers, and the first two must have
     * non-blank text. Example: answers "Yes" and "" fail; "Yes", "No" and "" pass, because only
     * the first two are checked.
     */
    private val isPollValid: Boolean
        get() = mPoll?.let {
            val answersInvalid =
                (it.pollAnswers?.size ?: 0) < 2 ||
                    mPoll?.pollAnswers?.getOrNull(0)?.text.isNullOrBlank() ||
                    mPoll?.pollAnswers?.getOrNull(1)?.text.isNullOrBlank()

            !answersInvalid
        } ?: true

    /**
     * True only for PUBLIC composers whose previous page equals MainStreamFragment's class name.
     */
    private val isFormHomeStreamAndPublish: Boolean
        get() = mComposerData.type == ShareType.PUBLIC &&
            MainStreamFragment::class.java.name == mComposerData.previousPage

    private val isFormDiscoverPage: Boolean
        get() = "discover_page" == mComposerData.previousPage

    override fun isPublicOptionSelected(popupOption: PopupOption?): Boolean {
        return mPublicSharingSelected.contains(popupOption)
    }

    override val postType: String
        get() = "note"

    /**
     * The checks run in order. Any public or share-option flow gets the hashtag hint first, even
     * for students, so the student hint appears only for other flows.
     */
    override fun getMessageBodyHint(): String {
        return when {
            mIsPublic || currentShareOption != null ->
                getString(R.string.composer_message_body_with_hashtag)
            isFormDiscoverPage ->
                getString(R.string.composer_discover_share_body_hint)
            AppSession.isStudent ->
                studentEmptyMessageHint
            else ->
                getString(R.string.composer_type_post_hint)
        }
    }

    /**
     * Every body change reschedules the link scan and shows the hashtag hint only while the body
     * equals the preset hashtag exactly. It then refreshes the send state.
     */
    override fun setMessageBodyText(messageBody: String?) {
        super.setMessageBodyText(messageBody)
        createLinkFromUrlInMessageBody(messageBody)
        binding.composerHintWithHashtag.visibility =
            if (mComposerData.hashtag == messageBody) View.VISIBLE else View.GONE
        checkSendBtnActive()
    }

    /**
     * Reports an empty media list, and only the Message items of mNonMediaAttachments. The create
     * calls below still send both full lists.
     */
    override fun getMediaAttachments(): List<Attachable> {
        return emptyList()
    }

    override fun getNonMediaAttachments(): List<Attachable> {
        return mNonMediaAttachments.filter { it is Message }
    }

    override fun getPoll(): Poll? {
        return mPoll
    }

    override fun onCancel() {
        // do nothing
    }

    override fun showMessageBody(): Boolean {
        return true
    }

    override fun onAddNonMediaButtonClick() {
        mAttachmentManager?.onAddFileFromDeviceClick()
    }

    override fun onAddFromLibraryButtonClick() {
        mAttachmentManager?.onAddFileFromLibraryClick(false)
    }

    override fun onAddMediaButtonClick() {
        // The gallery opens from the permission request's callback.
        mAttachmentManager?.requestReadExternalImageAndVideoPermission {
            showMediaGallery()
        }
    }

    /**
     * Switching away from a wellness check clears its preset question. A fresh poll starts with
     * two blank answers, which keeps sending disabled until both are filled.
     */
    private fun onAddPollButtonClick() {
        if (mPoll?.isWellnessCheck == true) {
            mMessageBodyText = ""
        }
        mPoll = Poll(
            null,
            listOf(PollAnswer(""), PollAnswer("")),
            false
        )
        checkSendBtnActive()
        // A poll and attachments do not appear together: the attachment controls and the add-link
        // button stay hidden until onRemovePoll.
        binding.addAttachmentContainer.visibility = View.GONE
        binding.attachmentView.visibility = View.GONE
        binding.richTextIndicator.hideAddLinkBtn()
        notifyDataSetChanged()
    }

    private fun onAddWellnessCheckButtonClick() {
        // Prefills the question and four answers from string resources, so the post can be sent at
        // once.
        mMessageBodyText = getString(R.string.wellness_check_hint)
        mPoll = Poll(
            null,
            listOf(
                PollAnswer(getString(R.string.wellness_check_option_great)),
                PollAnswer(getString(R.string.wellness_check_option_okay)),
                PollAnswer(getString(R.string.wellness_check_option_meh)),
                PollAnswer(getString(R.string.wellness_check_option_struggling))
            ),
            false,
            true
        )
        checkSendBtnActive()
        binding.addAttachmentContainer.visibility = View.GONE
        binding.attachmentView.visibility = View.GONE
        binding.richTextIndicator.hideAddLinkBtn()
        notifyDataSetChanged()
    }

    /**
     * Opens the poll editor on the current poll; the edited poll comes back under request code
     * 803.
     */
    override fun onEditPollButtonClick(poll: Poll?) {
        ActivityUtil.startActivityForResult(
            this,
            CreatePollActivity.createIntent(poll, canCreateNonAnonymousPoll()),
            Code.MESSAGE_ADD_POLL
        )
    }

    override fun onRemovePoll() {
        // Only a wellness check loses its body text; text the user typed for an ordinary poll is
        // kept. The controls hidden when the poll was added are shown again.
        if (mPoll?.isWellnessCheck == true) {
            mMessageBodyText = ""
        }
        mPoll = null
        checkSendBtnActive()
        binding.addAttachmentContainer.visibility = View.VISIBLE
        binding.attachmentView.visibility = View.VISIBLE
        binding.richTextIndicator.showAddLinkBtn()
        notifyDataSetChanged()
    }

    override fun onNonAnonymousPollChecked(isChecked: Boolean) {
        mPoll?.isNonAnonymousPoll = isChecked
    }

    override fun onAddPollAnswer() {
        val poll = mPoll ?: return
        // New answers start blank. Only the first two answers are validated, so extra blank
        // answers do not block sending.
        poll.pollAnswers?.add(PollAnswer(""))
        notifyDataSetChanged()
    }

    override fun onRemovePollAnswer(position: Int) {
        val poll = mPoll ?: return
        val answers = poll.pollAnswers ?: return

        // Positions outside the list are ignored.
        if (answers.size > position) {
            answers.removeAt(position)
            notifyDataSetChanged()
        }
    }

    /**
     * Edits the answer text in place and rechecks the send state, since the first two answers
     * decide isPollValid.
     */
    override fun onPollAnswerChanged(position: Int, pollAnswer: String) {
        mPoll ?: return

        mPoll?.pollAnswers?.let {
            if (it.size > position) {
                it[position]?.text = pollAnswer
            }
        }
        checkSendBtnActive()
    }

    override fun onAddGifButtonClick() {
        // The picker launch is tracked only when the source page is known. The result uses request
        // code 111, which onActivityResult passes on to the base class.
        if (mFromPage.isNotEmpty()) {
            TrackGiphy.GiphyPickerLauncher().send(mFromPage, "post")
        }
        if (!isAdded) {
            return
        }
        ActivityUtil.startActivityForResult(
            this,
            GifStreamActivity.createIntent(mFromPage, "post"),
            Code.ATTACHMENT_NEW_SELECT_GIF
        )
        activity?.overridePendingTransition(R.anim.push_up_in, 0)
    }

    override fun onAddSketchButtonClick() {
        onDrawSketchClick()
    }

    /**
     * Called when scraping starts. A placeholder link is attached at once with its
     * default-thumbnail flag true, and scraping is marked as in progress.
     */
    override fun onWebpageCreated(webpage: Webpage?) {
        if (webpage == null) {
            return
        }

        val link = Link(webpage.title, webpage.uri, webpage.image, true)
        mIsScrapingThumbnail = true
        mScrapedLink = link
        mNonMediaAttachments.add(link)
        onAttachmentChange()
    }

    /**
     * Fills in the placeholder link when one exists, otherwise attaches a new link. Either way the
     * default-thumbnail flag ends up false.
     */
    override fun onWebpageFetchSuccess(webpage: Webpage?) {
        if (webpage == null) {
            return
        }

        mIsScrapingThumbnail = false

        if (mScrapedLink == null) {
            val link = Link(webpage.title, webpage.uri, webpage.image, false)
            mScrapedLink = link
            mNonMediaAttachments.add(link)
        } else {
            mScrapedLink?.thumbUrl = webpage.image
            mScrapedLink?.title = webpage.title
            mScrapedLink?.linkUrl = webpage.uri
            mScrapedLink?.isDefaultThumb = false
        }

        onAttachmentChange()
    }

    /**
     * Only ends the scraping state; any placeholder link stays attached.
     */
    override fun onWebpageFetchFailure(webpage: Webpage?) {
        mIsScrapingThumbnail = false
    }

    /**
     * Rebuilt each time the share container is tapped; the method returns when the fragment has no
     * context.
     */
    fun onShareContainerClick() {
        val popupWindow = getShareListPopupWindow() ?: return
        // Resets the chip display for the chosen type. Recipients are cleared only when the type
        // changes, and initRecipientView then rewires the recipient row for the new type. Unknown
        // types are logged and keep the old type, but the host still receives the raw position.
        popupWindow.setOnItemClickListener { parent: AdapterView<*>?, view: View?, position: Int, id: Long ->
            val shareType = (parent?.getItemAtPosition(position) as? PopupOption)?.shareType
            when (shareType) {
                ShareType.PUBLIC -> {
                    recipientAdapter.setPublic(mIsPublic)
                    recipientAdapter.setShareOption(currentShareOption)
                    recipientAdapter.setEmptyText(getString(R.string.select_recipient))
                }
                ShareType.CLASS -> {
                    recipientAdapter.setPublic(false)
                    recipientAdapter.setShareOption(null)
                    recipientAdapter.setEmptyText(getString(R.string.select_class_2))
                }
                ShareType.GROUP -> {
                    recipientAdapter.setPublic(false)
                    recipientAdapter.setShareOption(null)
                    recipientAdapter.setEmptyText(getString(R.string.select_group))
                }
                else -> {
                    ExceptionLogUtil.log(IllegalArgumentException("Invalid share type: $shareType"))
                }
            }
            if (shareType != mComposerData.type) {
                mRecipients.clear()
            }
            if (shareType != null) {
                mComposerData.type = shareType
                initRecipientView()
            }
            mListener?.onSharePopupMenuClick(position)
            recipientAdapter.list = mRecipients
            checkSendBtnActive()
            popupWindow.dismiss()
        }
        popupWindow.show()
    }

    /**
     * Anchored to popupMenuAnchor with a fixed width and wrap-content height, and offset in both
     * directions by the same spacing dimension.
     */
    private fun getShareListPopupWindow(): EdmodoListPopupWindow? {
        val context = this.context ?: return null
        val adapter = PopupOptionsAdapter(context, 1, this)
        mPopupOptionsAdapter = adapter
        return EdmodoListPopupWindow(context, adapter, binding.popupMenuAnchor).apply {
            width = resources.getDimensionPixelSize(R.dimen.composer_share_popup_width)
            height = ViewGroup.LayoutParams.WRAP_CONTENT
            val offset = resources.getDimensionPixelOffset(R.dimen.guide_spacing_8)
            verticalOffset = offset
            horizontalOffset = offset
        }
    }

    /**
     * Rebuilds mRecipients from the option id. 1001 leaves the list empty and makes the post
     * public. 1004 adds the user's AllConnections. The school ids add a Community for the user's
     * school and the district ids add one for the user's district, each typed by RecipientOption
     * and carrying mAdminUserId. Example: id 1002 with school id 42 adds Community(type, "42", 42,
     * mAdminUserId). Any other id is logged and leaves the list empty.
     */
    private fun updateShareRecipients() {
        mRecipients.clear()
        val option = currentShareOption
        if (option == null) {
            changeIsPublic(false)
        } else {
            when (option.id) {
                1001 -> changeIsPublic(true)
                1004 -> {
                    mRecipients.add(AllConnections(AppSession.getCurrentUserId()))
                    changeIsPublic(false)
                }
                1002, 1011, 1012, 1013 -> {
                    val currentUserSchoolId = AppSession.currentUserSchoolId
                    val type = RecipientOption.getCommunityType(option.id)
                    mRecipients.add(
                        Community(type, "$currentUserSchoolId", currentUserSchoolId, mAdminUserId)
                    )
                    changeIsPublic(false)
                }
                1003, 1021, 1022, 1023 -> {
                    val currentUserDistrictId = AppSession.currentUserDistrictId
                    val type = RecipientOption.getCommunityType(option.id)
                    mRecipients.add(
                        Community(type, "$currentUserDistrictId", currentUserDistrictId, mAdminUserId)
                    )
                    changeIsPublic(false)
                }
                else -> {
                    ExceptionLogUtil.log(IllegalArgumentException("Invalid share type: ${option.id}"))
                    changeIsPublic(false)
                }
            }
        }
        // The adapter gets both the option and the list, so the chips and the label agree.
        recipientAdapter.setShareOption(currentShareOption)
        recipientAdapter.list = mRecipients
    }

    private fun handleEditingMessage() {
        // Starts from an empty list, so restored recipients are replaced by the message's own.
        mRecipients.clear()
        val message = mComposerData.messageToEdit ?: return
        message.recipients?.let {
            mRecipients.addAll(it.allRecipients)
        }
        mMessageBodyText = message.contentText
        // Media attachments go to the media list. Multimedia items and non-media attachments both
        // go to the non-media list, with nulls dropped.
        message.attachments?.let {
            mMediaAttachments.addAll(it.mediaAttachments?.filterNotNull() ?: emptyList())
            mNonMediaAttachments.addAll(it.multimediaItems?.filterNotNull() ?: emptyList())
            mNonMediaAttachments.addAll(it.nonMediaAttachments.filterNotNull())
        }
        onAttachmentChange()
    }

    private fun handleNewStudentMessage() {
        // Reads the original type for the hint, then forces CLASS_AND_GROUP. A student opened as
        // PUBLIC therefore gets the note hint but the class and group picker flow.
        studentEmptyMessageHint = if (mComposerData.type == ShareType.PUBLIC) {
            getString(R.string.composer_type_note_hint)
        } else {
            getString(R.string.composer_type_post_hint)
        }
        mComposerData.type = ShareType.CLASS_AND_GROUP
    }

    /**
     * Syncs the media list with the gallery selection. LocalFiles whose uri is still selected stay
     * and are struck from the pending list; the others are removed. Leftover uris become new
     * LocalFiles. Example: current a, b with selection b, c removes a, keeps b and creates c.
     * Media that is not a LocalFile is untouched.
     */
    fun setGalleryAttachments(galleryAttachmentUris: List<Uri?>?) {
        val existsAttachmentUris = galleryAttachmentUris?.filterNotNull()?.toMutableList() ?: mutableListOf()
        val iterator = mMediaAttachments.iterator()
        var updated = false
        while (iterator.hasNext()) {
            val attachment = iterator.next()
            if (attachment is LocalFile) {
                val uri = attachment.uri
                if (existsAttachmentUris.contains(uri)) {
                    existsAttachmentUris.remove(uri)
                } else {
                    updated = true
                    iterator.remove()
                }
            }
        }
        // When files are added, each goes through onLocalFileCreated and the explicit refresh
        // below is skipped. Removals alone need the refresh.
        if (existsAttachmentUris.isNotEmpty()) {
            for (uri in existsAttachmentUris) {
                val file =
                    AttachmentsUtil.createLocalFile(context, uri, true)
                onLocalFileCreated(file)
            }
        } else if (updated) {
            onAttachmentChange()
        }
    }

    private fun showMediaGallery() {
        if (isAdded) {
            // Collects the uris of the current local media and passes them to the gallery sheet;
            // it does nothing once detached.
            val uriArray = arrayListOf<Uri>()
            for (mediaAttachment in mMediaAttachments) {
                if (mediaAttachment is LocalFile) {
                    mediaAttachment.uri?.let { uriArray.add(it) }
                }
            }
            MediaGalleryBottomSheetFragment
                .newInstance(uriArray)
                .showOnResume(activity)
        }
    }

    /**
     * Email verification matters only for public posts.
     */
    private fun needToVerifyEmail(): Boolean {
        return mIsPublic && EmailVerificationUtil.needToVerifyEmail()
    }

    /**
     * Any recipient, attachment, poll or non-blank body counts as content.
     */
    fun hasContent(): Boolean {
        return mRecipients.isNotEmpty() || mMediaAttachments.isNotEmpty()
            || mNonMediaAttachments.isNotEmpty() || mPoll != null
            || (!mMessageBodyText.isNullOrBlank())
    }

    /**
     * The checks run in order: email verification for public posts, then recipients, then poll and
     * body. A poll always takes the poll path. A new message goes to recording sharing or note
     * creation, and an edit goes to the activity studio update or the note update. Submit tracking
     * fires after dispatch, even while a dialog is still waiting for input.
     */
    fun sendMessage() {
        if (mListener != null && needToVerifyEmail()) {
            mListener?.showEmailVerificationDialog()
            return
        }

        if (mRecipients.isEmpty() && !mIsPublic) {
            AlertDialogFactory.showRecipientsEmptyDialog(activity)
            return
        }

        // A poll with fewer than two filled answers shows the same empty-message dialog as a blank
        // body.
        if (!isPollValid || mMessageBodyText.isNullOrBlank()) {
            AlertDialogFactory.showMessageEmptyDialog(activity)
            return
        }

        if (mPoll != null) {
            sendCreatePoll()
        } else if (mComposerData.messageToEdit == null) {
            if (isZoomRecordingFile()) {
                shareZoomRecordingFile()
                trackSharePost()
            } else {
                sendCreateNote()
            }
        } else {
            if (isActivityStudio()) {
                updateActivityStudio()
                trackSharePost()
            } else {
                updateNote()
                trackSharePost()
            }
        }
        trackingSendMessage()
    }

    /**
     * Share now runs onShareNow; scheduling opens the date-time picker, whose time comes back
     * under requestCode.
     */
    private fun showSchedulePostDialog(requestCode: Int, onShareNow: () -> Unit) {
        SharePostBottomSheetFragment.newInstance().apply {
            setOnSelectShareOptionListener(
                ComposerFragmentSchedulePostListener(onShareNow, this@ComposerFragment, requestCode)
            )
        }.showOnResume(this)
    }

    /**
     * Submit tracking also covers the parent and public variants of the school and district types,
     * unlike the display tracking in onViewCreated.
     */
    private fun trackingSendMessage() {
        when (mComposerData.type) {
            ShareType.SCHOOL,
            ShareType.PARENT_SCHOOL,
            ShareType.PUBLIC_SCHOOL -> {
                TrackCommunity.TrackSchoolStreamPostComposterSubmit().send()
            }
            ShareType.DISTRICT,
            ShareType.PARENT_DISTRICT,
            ShareType.PUBLIC_DISTRICT -> {
                TrackCommunity.TrackDistrictStreamPostComposerSubmit().send()
            }
            else -> {}
        }
    }

    /**
     * Library-page launches never count as class or group, so they skip the schedule sheet and the
     * multi-recipient prompt.
     */
    private fun isFromClassOrGroup(): Boolean {
        return mFromPage != "library_page" && (
            mComposerData.type == ShareType.CLASS_AND_GROUP ||
                mComposerData.type == ShareType.GROUP ||
                mComposerData.type == ShareType.CLASS
            )
    }

    /**
     * Class and group polls may pass through the schedule sheet and the multi-recipient prompt;
     * other types post one poll directly.
     */
    private fun sendCreatePoll() {
        if (isFromClassOrGroup()) {
            if (mComposerData.isScheduledPostAllowed) {
                showSchedulePostDialog(5000) {
                    requestPollMultiRecipients()
                }
            } else {
                requestPollMultiRecipients()
            }
        } else {
            createPoll()
        }
    }

    /**
     * More than one recipient brings up the prompt. Zero or one recipient posts individually at
     * once.
     */
    private fun requestPollMultiRecipients(scheduleTime: Date? = null) {
        if (mRecipients.isNotEmpty() && mRecipients.size > 1) {
            showPollMultiRecipientsDialog(scheduleTime)
        } else {
            createPollIndividual(scheduleTime)
        }
    }

    private fun requestNoteMultiRecipients(scheduleTime: Date? = null) {
        if (mRecipients.isNotEmpty() && mRecipients.size > 1) {
            showNoteMultiRecipientsDialog(scheduleTime)
        } else {
            createNoteIndividual(scheduleTime)
            trackSharePost()
        }
    }

    /**
     * Same routing as sendCreatePoll, with send tracking added on each path that posts.
     */
    private fun sendCreateNote() {
        if (isFromClassOrGroup()) {
            if (mComposerData.isScheduledPostAllowed) {
                showSchedulePostDialog(5001) {
                    requestNoteMultiRecipients()
                }
            } else {
                requestNoteMultiRecipients()
            }
        } else {
            createNote()
            trackSharePost()
        }
    }

    /**
     * The first callback sends one message per recipient through the individual call; the second
     * sends one message to all recipients. Which button fires which callback is up to
     * EdmConfirmationDialog.
     */
    private fun showNoteMultiRecipientsDialog(scheduleTime: Date? = null) {
        with(AlertDialogFactory) {
            EdmConfirmationDialog.newConfirmationDialog(
                Edmodo.getStringById(R.string.tips),
                Edmodo.getStringById(R.string.ok),
                Edmodo.getStringById(R.string.no),
                Edmodo.getStringById(R.string.post_multi_recipients_confirm_content),
                R.drawable.ic_svg_post,
                false,
                {
                    createNoteIndividual(scheduleTime)
                    trackSharePost()
                },
                {
                    createNote(scheduleTime)
                    trackSharePost()
                }
            ).showOnResume(this@ComposerFragment)
        }
    }

    private fun showPollMultiRecipientsDialog(scheduleTime: Date? = null) {
        with(AlertDialogFactory) {
            EdmConfirmationDialog.newConfirmationDialog(
                Edmodo.getStringById(R.string.tips),
                Edmodo.getStringById(R.string.ok),
                Edmodo.getStringById(R.string.no),
                Edmodo.getStringById(R.string.poll_multi_recipients_confirm_content),
                R.drawable.ic_svg_post,
                false,
                { createPollIndividual(scheduleTime) },
                { createPoll(scheduleTime) }
            ).showOnResume(this@ComposerFragment)
        }
    }

    /**
     * Gathers tracking data for every attachment that yields some, then sends it with mPostTo and
     * the source page, followed by the discover tracking.
     */
    private fun trackSharePost() {
        val items = arrayListOf<Map<String, String>>()
        for (attachment in mMediaAttachments) {
            PostTrackingHelper.getAttachmentTrackingData(attachment)?.let { items.add(it) }
        }
        for (attachment in mNonMediaAttachments) {
            PostTrackingHelper.getAttachmentTrackingData(attachment)?.let { items.add(it) }
        }

        TrackAction.ActionSendPostClick().send(
            "home_page",
            items,
            mPostTo ?: "",
            PostTrackingHelper.getPostFrom(mFromPage)
        )

        trackDiscoverShareBtnClick()
    }

    /**
     * Does nothing when the value is unchanged, so the adapter refreshes only on a real switch.
     */
    private fun changeIsPublic(isPublic: Boolean) {
        if (mIsPublic != isPublic) {
            mIsPublic = isPublic
            recipientAdapter.setPublic(isPublic)
            notifyDataSetChanged()
        }
    }

    /**
     * Attachments are copied into a new list before the coroutine starts. The body is trimmed of
     * leading and trailing characters up to and including space, so control characters go too. The
     * admin id is null unless posting as admin.
     */
    private fun createNoteIndividual(scheduleTime: Date? = null) {
        showWaitIndicator(true)
        val attachmentList = arrayListOf<Attachable>()
        attachmentList.addAll(mMediaAttachments)
        attachmentList.addAll(mNonMediaAttachments)
        val adminId = if (postAsAdmin) mAdminUserId else null
        launchUI {
            try {
                val response = withIO {
                    createNoteIndividualMessages(this@ComposerFragment, attachmentList, adminId, scheduleTime)
                }
                onSendMessageSuccess(response)
            } catch (e: NetworkError) {
                handleCreateNoteError(e)
            }
        }
    }

    /**
     * Bodies over SHARE_CHARACTERS_LIMIT are rejected before the wait indicator appears, so the
     * dialog shows without a spinner.
     */
    private fun createNote(scheduleTime: Date? = null) {
        if (isMessageBodyTextInvalid()) {
            return
        }
        showWaitIndicator(true)
        val attachmentList = arrayListOf<Attachable>()
        attachmentList.addAll(mMediaAttachments)
        attachmentList.addAll(mNonMediaAttachments)
        val adminId = if (postAsAdmin) mAdminUserId else null
        launchUI {
            try {
                val message = withIO {
                    createNoteMessage(this@ComposerFragment, attachmentList, adminId, scheduleTime)
                }
                onSendMessageSuccess(message)
            } catch (e: NetworkError) {
                handleCreateNoteError(e)
            }
        }
    }

    /**
     * A 403 maps to the permission message and a 400 to the more-than-one-group message. Any other
     * code, or a null error, gets the generic message.
     */
    private fun handleCreateNoteError(error: NetworkError?) {
        if (error != null && error.statusCode == 403) {
            onSendMessageError(error, R.string.error_post_permission)
        } else if (error != null && error.statusCode == 400) {
            onSendMessageError(error, R.string.collection_share_more_one_group_error)
        } else {
            onSendMessageError(error, R.string.error_create_message)
        }
    }

    /**
     * Edits keep their recipients; only the body and attachments are sent. The wait indicator and
     * the request run only when there is a message to edit.
     */
    private fun updateNote() {
        if (isMessageBodyTextInvalid()) {
            return
        }
        val attachmentList = arrayListOf<Attachable>()
        attachmentList.addAll(mMediaAttachments)
        attachmentList.addAll(mNonMediaAttachments)
        if (mComposerData.messageToEdit != null) {
            showWaitIndicator(true)
            launchUI {
                try {
                    val response = withIO {
                        updateNoteResponse(attachmentList)
                    }
                    onSendMessageSuccess(response)
                } catch (e: NetworkError) {
                    onSendMessageError(e, R.string.error_updating_message)
                }
            }
        }
    }

    /**
     * Returns without a request when no activity studio item is among the non-media attachments.
     * The server response replaces the edited message's content, and the converted note message
     * becomes the result.
     */
    private fun updateActivityStudio() {
        val studio = EdmodoLibraryItemUtil.getActivityStudio(mNonMediaAttachments) ?: return
        val code = studio.id
        if (mComposerData.messageToEdit != null) {
            showWaitIndicator(true)
            launchUI {
                try {
                    val response = withIO {
                        updateActivityStudioResponse(code)
                    }
                    mComposerData.messageToEdit?.content = response
                    val message =
                        EdmodoLibraryItemUtil.changeActivityStudioMessage2NoteMessage(mComposerData.messageToEdit)
                    onSendMessageSuccess(message)
                } catch (e: NetworkError) {
                    onSendMessageError(e, R.string.error_updating_message)
                }
            }
        }
    }

    /**
     * Both the library item and the recording file must be found among the launch attachments;
     * otherwise the call does nothing.
     */
    private fun shareZoomRecordingFile() {
        val libraryItem = EdmodoLibraryItemUtil.getEdmodoLibraryItem(mComposerData.attachments)
        val file = EdmodoLibraryItemUtil.getZoomRecordingFile(mComposerData.attachments)
        if (file != null && libraryItem != null) {
            launchUI {
                showWaitIndicator(true)
                try {
                    val message = withIO {
                        shareZoomRecordingMessage(file, libraryItem, this@ComposerFragment)
                    }
                    onSendMessageSuccess(message)
                } catch (e: NetworkError) {
                    if (e.statusCode == 403) {
                        onSendMessageError(e, R.string.error_post_permission)
                    } else {
                        onSendMessageError(e, R.string.error_create_message)
                    }
                }
            }
        }
    }

    /**
     * The body is copied into the poll just before sending, so mPoll carries the question text.
     */
    private fun createPoll(scheduleTime: Date? = null) {
        showWaitIndicator(true)
        val adminId = if (postAsAdmin) mAdminUserId else null
        launchUI {
            try {
                mPoll?.text = mMessageBodyText
                val response = withIO {
                    createPollMessage(this@ComposerFragment, adminId, scheduleTime)
                }
                onSendMessageSuccess(response)
            } catch (e: NetworkError) {
                onSendMessageError(e, R.string.error_create_message)
            }
        }
    }

    /**
     * Same as createPoll, except the request goes through the individual call with only poll,
     * recipients and schedule.
     */
    private fun createPollIndividual(scheduleTime: Date? = null) {
        launchUI {
            try {
                showWaitIndicator(true)
                mPoll?.text = mMessageBodyText
                val response = withIO {
                    createPollIndividualMessages(this@ComposerFragment, scheduleTime)
                }
                onSendMessageSuccess(response)
            } catch (e: NetworkError) {
                onSendMessageError(e, R.string.error_create_message)
            }
        }
    }

    /**
     * Moderation wins: if any returned message is moderated, one awaiting-approval toast is shown.
     * Otherwise the first message's postAt picks the scheduled or the normal success toast. Only
     * the first message becomes the activity result, and sketch tracking sends one event per
     * attachment of it. The fragment finishes even for a null or empty list.
     */
    private fun onSendMessageSuccess(messages: List<Message?>?) {
        hideWaitIndicator()
        var isModerated = false
        if (!messages.isNullOrEmpty()) {
            for (message in messages) {
                if (message != null) {
                    // Once any message sets the flag it stays true. Example: flags false, true,
                    // false give true.
                    isModerated = isModerated or message.isModerated
                }
            }
        }
        if (isModerated) {
            context?.let {
                EdmCompToast(
                    it,
                    getString(R.string.message_awaiting_approval_hint),
                    4,
                    1
                ).show()
            }
        } else {
            if (messages?.firstOrNull()?.postAt != null) {
                ToastUtil.showLong(R.string.create_scheduled_post_success)
            } else {
                ToastUtil.showLong(R.string.create_message_success)
            }
        }
        messages?.let {
            if (it.isNotEmpty()) {
                val message = messages[0]
                val data = Intent()
                data.putExtra("message", message)
                setResult(Activity.RESULT_OK, data)

                if (message?.attachments != null) {
                    (message.attachments?.allAttachments ?: emptyList()).forEach { sketch ->
                        TrackSketch.SketchOnItemPosted()
                            .send(ApiTypes.toString(message.contentType), message.id, sketch)
                    }
                }
            }
        }
        finish()
    }

    /**
     * Single-message counterpart of the list version: same toast choice, a result holding the
     * message even when it is null, sketch tracking, then finish.
     */
    private fun onSendMessageSuccess(message: Message?) {
        hideWaitIndicator()
        if (message?.isModerated == true) {
            context?.let {
                val error = EdmCompToast(
                    it,
                    getString(R.string.message_awaiting_approval_hint),
                    4,
                    1
                )
                error.show()
            }
        } else {
            if (message?.postAt != null) {
                ToastUtil.showLong(R.string.create_scheduled_post_success)
            } else {
                ToastUtil.showLong(R.string.create_message_success)
            }
        }
        val data = Intent()
        data.putExtra("message", message)
        setResult(Activity.RESULT_OK, data)

        if (message?.attachments != null) {
            (message.attachments?.allAttachments ?: emptyList()).forEach { sketch ->
                TrackSketch.SketchOnItemPosted()
                    .send(ApiTypes.toString(message.contentType), message.id, sketch)
            }
        }
        finish()
    }

    /**
     * Keeps the composer open, so the user can retry after dismissing the dialog.
     */
    private fun onSendMessageError(error: NetworkError?, errorMessageResId: Int) {
        hideWaitIndicator()
        LogUtil.e(error)
        BaseAlertDialogFactory.showOkDialog(
            activity,
            R.string.error,
            errorMessageResId
        )
    }

    private val isEditMessage: Boolean
        get() = mComposerData.messageToEdit != null

    /**
     * Delays link detection until typing pauses. Any edit cancels a running thumbnail fetch and
     * the previous pending task, so only the body as it stands DELAY_LINK_SCRAPING ms after the
     * last edit is scanned. A URL that differs from the current link, ignoring case, drops the old
     * link and scrapes the new one. Example: typing a URL and pausing two seconds scrapes it once.
     */
    private fun createLinkFromUrlInMessageBody(messageBody: String?) {
        if (mIsScrapingThumbnail) {
            LinkThumbnailUtil.cancelPollWebpageJob()
            mIsScrapingThumbnail = false
        }

        mLinkScrapingRunnable?.let { mLinkScrapingHandler.removeCallbacks(it) }
        mLinkScrapingRunnable = Runnable {
            LinkUtil.findUrlInString(messageBody)?.let { url ->
                if (mScrapedLink == null || !url.equals(mScrapedLink?.linkUrl, ignoreCase = true)) {
                    mScrapedLink?.let {
                        // mScrapedLink is cleared only if the link was still attached.
                        if (mNonMediaAttachments.remove(it)) {
                            mScrapedLink = null
                            onAttachmentChange()
                        }
                    }
                    LinkThumbnailUtil.generateLinkThumbnail(url, this)
                }
            }
        }

        // The non-null assertion is safe because the runnable was assigned just above.
        mLinkScrapingHandler.postDelayed(mLinkScrapingRunnable!!, DELAY_LINK_SCRAPING)
    }

    /**
     * No initial data to load; the composer is driven by its arguments.
     */
    override suspend fun getInitData(): Parcelable? {
        return null
    }

    override fun isPublisherLink(): Boolean {
        // For edits the message itself decides; new posts defer to the base class.
        return if (mComposerData.messageToEdit != null) {
            PublisherLinkUtil.isPublisherLink(mComposerData.messageToEdit)
        } else super.isPublisherLink()
    }

    override fun isZoomRecordingFile(): Boolean {
        // Only the first non-media attachment is checked: from the edit lists when editing, from
        // the launch attachments otherwise.
        val nonMediaList =
            if (mComposerData.messageToEdit != null) mNonMediaAttachments else mComposerData.attachments
        return EdmodoLibraryItemUtil.isZoomRecordingFile(nonMediaList?.firstOrNull())
    }

    override fun isActivityStudio(): Boolean {
        val nonMediaList =
            if (mComposerData.messageToEdit != null) mNonMediaAttachments else mComposerData.attachments
        return EdmodoLibraryItemUtil.isActivityStudio(nonMediaList?.firstOrNull())
    }

    override fun isDiscoverCard(): Boolean {
        // Edits check the message; new posts check the combined attachment lists.
        return if (mComposerData.messageToEdit != null) {
            DiscoverShareHelper.isDiscoverCard(mComposerData.messageToEdit)
        } else {
            val totalAttachments = mNonMediaAttachments + mMediaAttachments
            DiscoverShareHelper.isDiscoverCard(totalAttachments)
        }
    }

    override fun onHeaderClick(view: View) {
        if (!isAdded) return
        // The keyboard is hidden before the header sheet opens.
        DeviceUtil.hideVirtualKeyboard(activity)
        RichTextHeaderBottomSheetFragment.newInstance(requireActivity())
            .setHeaderTagAttachCallback(this)
            .showOnResume(this)
    }

    override fun onRichTextAddLinkClick(view: View) {
        mAttachmentManager?.onAddLinkClick()
    }

    override fun onLargeTitleSelected() {
        // Both header callbacks act on the body view holder found in the list, and do nothing if
        // it is absent.
        findNewMessageBodyViewHolder(binding.recyclerView)?.insertHeader(1)
    }

    override fun onNormalTextSelected() {
        findNewMessageBodyViewHolder(binding.recyclerView)?.switchNormalText()
    }

    /**
     * Sends one display event for the first discover resource or collection among the launch
     * attachments, then stops. A resource needs a non-empty content type, sent upper-cased with
     * Locale.US so the value does not depend on the device locale. A collection is tracked only
     * from the collection details page.
     */
    private fun trackDiscoverShareModalDisplay() {
        val attachments = mComposerData.attachments ?: return
        val previousPage = mComposerData.previousPage ?: return
        for (attachable in attachments) {
            if (attachable is DiscoverSingleResource) {
                val resourceId = attachable.id
                val contentType = attachable.contentType
                val isPrivate = attachable.isPrivate
                when (previousPage) {
                    "discover_page" -> {
                        if (!contentType.isNullOrEmpty()) {
                            TrackDiscoverShareModal.DiscoverShareModalDisplay().send(
                                null,
                                isPrivate,
                                resourceId,
                                contentType.uppercase(Locale.US)
                            )
                        }
                    }
                    "discover_resource_details_page" -> {
                        if (!contentType.isNullOrEmpty()) {
                            TrackDiscoverShareModal.DiscoverResourceShareModalDisplay().send(
                                null,
                                isPrivate,
                                resourceId,
                                contentType.uppercase(Locale.US)
                            )
                        }
                    }
                }
                break
            }

            if (attachable is DiscoverCollection) {
                val collectionId = attachable.id
                if ("collection_details_page" == previousPage) {
                    TrackDiscoverShareModal.DiscoverCollectionShareModalDisplay().send(
                        collectionId,
                        null,
                        null,
                        "COLLECTION"
                    )
                }
                break
            }
        }
    }

    /**
     * Same scan as the display tracking, but for the send click. It adds the see-all page, and it
     * tracks collections from any page.
     */
    private fun trackDiscoverShareBtnClick() {
        val attachments = mComposerData.attachments ?: return
        val previousPage = mComposerData.previousPage ?: return
        for (attachable in attachments) {
            if (attachable is DiscoverSingleResource) {
                val resourceId = attachable.id
                val contentType = attachable.contentType
                val isPrivate = attachable.isPrivate
                when (previousPage) {
                    "discover_page" -> {
                        if (!contentType.isNullOrEmpty()) {
                            TrackDiscoverShareModal.DiscoverShareModalBtnClick().send(
                                null,
                                isPrivate,
                                resourceId,
                                contentType.uppercase(Locale.US)
                            )
                        }
                    }
                    "discover_resource_details_page" -> {
                        if (!contentType.isNullOrEmpty()) {
                            TrackDiscoverShareModal.DiscoverResourceShareModalBtnClick().send(
                                null,
                                isPrivate,
                                resourceId,
                                contentType.uppercase(Locale.US)
                            )
                        }
                    }
                    "discover_see_all_page" -> {
                        if (!contentType.isNullOrEmpty()) {
                            TrackDiscoverShareModal.DiscoverSeeAllShareModalBtnClick().send(
                                null,
                                isPrivate,
                                resourceId,
                                contentType.uppercase(Locale.US)
                            )
                        }
                    }
                }
                break
            }

            if (attachable is DiscoverCollection) {
                val collectionId = attachable.id
                TrackDiscoverShareModal.DiscoverModalShareModalBtnClick().send(
                    collectionId,
                    null,
                    null,
                    "COLLECTION"
                )
                break
            }
        }
    }

    private fun isMessageBodyTextInvalid(): Boolean {
        // A null body is not treated as invalid here. Example: 4001 characters shows the limit
        // dialog and returns true; exactly 4000 passes.
        val data = mMessageBodyText ?: return false

        val invalid = data.length > SHARE_CHARACTERS_LIMIT
        if (invalid) {
            BaseAlertDialogFactory.showOkDialog(
                activity,
                R.string.error,
                R.string.post_characters_limit_tip
            )
        }

        return invalid
    }

    /**
     * Non-anonymous polls are offered only outside the school and district types.
     */
    override fun canCreateNonAnonymousPoll(): Boolean = when (mComposerData.type) {
        ShareType.SCHOOL,
        ShareType.PARENT_SCHOOL,
        ShareType.PUBLIC_SCHOOL,
        ShareType.DISTRICT,
        ShareType.PARENT_DISTRICT,
        ShareType.PUBLIC_DISTRICT -> false
        else -> true
    }

    /**
     * Host contract: toggles the share button, receives popup positions and handles email
     * verification.
     */
    interface ComposerFragmentListener {
        fun setShareActionEnable(isEnabled: Boolean)
        fun onSharePopupMenuClick(position: Int)
        fun showEmailVerificationDialog()
        fun verifyEmail()
    }

    /**
     * Shows the GIF tooltip once ever. The flag is read inside withIO and set right after the
     * tooltip shows. When the tooltip has already been shown, focus goes to the message body
     * instead.
     */
    private fun showAddGifHint() {
        launchUI {
            val hasShowAddGifHint = withIO {
                SharedPref[SharedPrefKey.HAS_SHOW_ADD_GIF_HINT, false]
            }
            if (!hasShowAddGifHint) {
                EdmViewTooltip.on(binding.addAttachmentContainer.gifButton)
                    .width(0.62f)
                    .color(Edmodo.getColorById(R.color.edm_light_yellow))
                    .position(EdmViewTooltip.Position.TOP)
                    .clickToHide(false)
                    .canceledOnTouchOutside(true)
                    .adjustPositionAutomatically(false)
                    .autoHide(false, 0L)
                    .textSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                    .textColor(Edmodo.getColorById(R.color.edm_title_color))
                    .animationDuration(250L)
                    .text(R.string.add_gif_hint)
                    .show()
                SharedPref[SharedPrefKey.HAS_SHOW_ADD_GIF_HINT] = true
            } else {
                requestMessageFocus()
            }
        }
    }

    /**
     * Posts to the root view so the body holder exists after layout. The flag makes this one-shot
     * even when the holder is not found.
     */
    private fun requestMessageFocus() {
        if (mHasRequestMessageFocus) {
            return
        }
        mHasRequestMessageFocus = true
        binding.root.post {
            val holder = findNewMessageBodyViewHolder(binding.recyclerView)
            holder?.requestFocus(mMessageBodyText)
        }
    }

    /**
     * All attachment edits end here, redrawing the attachment view from both lists.
     */
    override fun onAttachmentChange() {
        onAttachmentListChanged()
    }

    override fun onShowAttachmentsDialog(attachments: List<Attachable>) {
        // Deletions in the sheet remove the item from both lists, since it may be in either.
        // Upload state comes from the attachment manager, or false when there is none.
        attachmentListBottomSheetFragment =
            AttachmentListBottomSheetFragment.newInstance(attachments, 0, object : AttachmentListBottomSheetFragment.AttachmentChangeListener {
                override fun onDeleteAttachment(attachable: Attachable) {
                    mMediaAttachments.remove(attachable)
                    mNonMediaAttachments.remove(attachable)
                    onAttachmentChange()
                }

                override fun isLocalFileUploading(localFile: LocalFile?): Boolean {
                    return mAttachmentManager?.isAttachmentUploading(localFile?.id) ?: false
                }
            })
        attachmentListBottomSheetFragment?.showOnResume(activity)
    }

    override fun removeAttachment(attachable: Attachable) {
        mMediaAttachments.remove(attachable)
        mNonMediaAttachments.remove(attachable)
        onAttachmentChange()
    }

    private fun onAttachmentListChanged() {
        binding.attachmentView.setAttachments(mMediaAttachments, mNonMediaAttachments)
    }

    override fun onS3UploadPercentageUpdated(localFile: LocalFile) {
        // Progress goes to the sheet while it is resumed, and otherwise to the loading overlay of
        // the inline view.
        if (attachmentListBottomSheetFragment != null && attachmentListBottomSheetFragment?.isResumed == true) {
            attachmentListBottomSheetFragment?.updateFileUploadState(localFile)
        } else {
            binding.attachmentView.setLoadingContainerVisibility(isAttachmentUploading(localFile.id), localFile)
        }
    }

    override fun onS3UploadSuccess(localFile: LocalFile) {
        // Marks the file uploaded before updating the UI, then rechecks the send state, since a
        // running upload blocks sending.
        localFile.isUploaded = true
        if (attachmentListBottomSheetFragment != null && attachmentListBottomSheetFragment?.isResumed == true) {
            attachmentListBottomSheetFragment?.updateFileUploadState(localFile)
        } else {
            binding.attachmentView.setLoadingContainerVisibility(false, localFile)
        }
        checkSendBtnActive()
    }

    override fun onS3UploadFailure(localFile: LocalFile) {
        // Rechecks the send state first, then hands the failure to the base class.
        checkSendBtnActive()
        super.onS3UploadFailure(localFile)
    }

    override fun onLocalFileCreated(localFile: LocalFile) {
        super.onLocalFileCreated(localFile)
        checkSendBtnActive()
    }

    private fun setupPostAsAdmin() {
        // Admin posting is enabled only when the first recipient is a Community of the listed
        // types; a null administratorId gives 0.
        val recipient = mRecipients[0]
        if (recipient is Community && activity != null) {
            // community types 2 to 7 are school and district communities
            when (recipient.type) {
                2, 3, 4,
                5, 6, 7 -> {
                    mAdminUserId = recipient.administratorId ?: 0L
                    initializePostAsAdmin()
                }
            }
        }
    }

    private fun initializePostAsAdmin() {
        postAsAdmin = true
        setNameTextView(true)
        binding.llSendAs.visibility = View.VISIBLE
        binding.llSendAs.setOnClickListener {
            // Any sheet option other than POST_AS_MYSELF means posting as admin; the header
            // name and the label follow the choice.
            val shareOptions = PostAsOption.buildOption(mComposerData.type, postAsAdmin)
            val fragment =
                BottomSheetRoundFragment.newInstance(
                    shareOptions,
                    getString(R.string.send_as)
                )
            fragment.setListener { option ->
                postAsAdmin = option.id != PostAsOption.POST_AS_MYSELF
                setNameTextView(postAsAdmin)
                setPostAsText()
            }
            fragment.showOnResume(activity)
        }
        setPostAsText()
    }

    internal fun setPostAsText() {
        // The admin label exists only for SCHOOL and DISTRICT; other types leave the text as it
        // was.
        if (postAsAdmin) {
            when (mComposerData.type) {
                ShareType.SCHOOL -> binding.tvSendAs.text = getString(R.string.my_school)
                ShareType.DISTRICT -> binding.tvSendAs.text = getString(R.string.my_district)
                else -> {}
            }
        } else {
            binding.tvSendAs.text = getString(R.string.me)
        }
    }

    companion object {
        /**
         * Maximum body length accepted by createNote and updateNote.
         */
        private const val SHARE_CHARACTERS_LIMIT = 4000
        /**
         * Milliseconds of quiet after an edit before the body is scanned for a URL.
         */
        private const val DELAY_LINK_SCRAPING = 2000L
        private const val KEY_IS_SCRAPING_THUMBNAIL = "is_scraping_thumbnail"
        private const val KEY_PUBLIC_SHARING_SELECTED = "public_sharing_selected"
        const val SHARE_POPUP_POSITION_PUBLIC = 0
        const val SHARE_POPUP_POSITION_CLASS = 1
        const val SHARE_POPUP_POSITION_GROUP = 2

        /**
         * Writes the two keys that onCreate reads on first creation.
         */
        @JvmStatic
        fun newInstance(data: ComposerData, fromPage: String): ComposerFragment {
            return ComposerFragment().applyArguments {
                putParcelable("data", data)
                putString("gif_from_page", fromPage)
            }
        }
    }
}
