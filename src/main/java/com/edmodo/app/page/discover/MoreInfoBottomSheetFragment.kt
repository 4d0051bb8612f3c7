/*
 * Shows a bottom sheet for one discover resource: its creator's logo, name and description with a
 * trailing learn-more link, a follow toggle and an optional share row. The resource and share flag
 * arrive as fragment arguments read in onCreate, and onViewCreated then binds the views, fills
 * them from the resource and asks the server for the current follow state. mIsFollowing is the
 * shared follow state: it is seeded from the resource, overwritten by that fetch and by each
 * toggle, and mirrored into the follow icon and label through setFollowState. Share and learn-more
 * taps go to the listener and dismiss the sheet.
 */
package com.edmodo.app.page.discover

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.edmodo.androidlibrary.R
import com.edmodo.app.application.env.AppSession
import com.edmodo.app.application.env.AppSettings
import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.Link
import com.edmodo.app.model.datastructure.discover.DiscoverResourceConfig
import com.edmodo.app.model.datastructure.discover.DiscoverSingleResource
import com.edmodo.app.model.datastructure.shareTitle
import com.edmodo.app.model.datastructure.publishers.Publisher
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.service.oneapi.PublishersService
import com.edmodo.app.track.TrackDiscoverVideoList
import com.edmodo.app.util.Check
import com.edmodo.app.util.FirebaseRemoteConfigHelper
import com.edmodo.app.util.LinkUtil
import com.edmodo.app.util.LinkifiedText
import com.edmodo.app.widget.ProgressTextButton
import com.edmodo.app.widget.bottomsheet.ShowOnResumeBottomSheetDialogFragment
import com.edmodo.library.core.kotlin.applyArguments
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.withIO
import com.edmodo.library.ui.util.ImageUtil

/**
 * Bottom sheet showing publisher info and share/follow actions for a discover resource.
 * If Discover v2 is available, this can be deleted
 */
@Deprecated(message = "If Discover v2 is available, this can be deleted")
class MoreInfoBottomSheetFragment : ShowOnResumeBottomSheetDialogFragment() {

    /**
     * View references are null until initView runs in onViewCreated, so the safe calls on them do
     * nothing before the view exists.
     */
    private var mIvPublisherLogo: ImageView? = null
    private var mTvPublisherName: TextView? = null
    private var mTvPublisherSummary: TextView? = null
    private var mIvFollow: ImageView? = null
    private var mPtbFollow: ProgressTextButton? = null
    private var mLlShare: LinearLayout? = null
    private var mTvShareText: TextView? = null

    private var mResource: DiscoverSingleResource? = null
    private var mShowShareItem = false
    private var mListener: MoreInfoBottomSheetFragmentListener? = null
    /**
     * Holds the follow state before a tap; the toggle sends its negation to the server and
     * tracking reads it as the pre-click state.
     */
    private var mIsFollowing = false


    companion object {
        @JvmStatic
        @JvmOverloads
        fun newInstance(resource: DiscoverSingleResource?, showShareItem: Boolean = true): MoreInfoBottomSheetFragment {
            return MoreInfoBottomSheetFragment().applyArguments {
                putParcelable(ARGS_DISCOVER_SINGLE_RESOURCE, resource)
                putBoolean(ARGS_SHARED_ITEM, showShareItem)
            }
        }

        private const val ARGS_DISCOVER_SINGLE_RESOURCE = "discover_single_resource"
        private const val ARGS_SHARED_ITEM = "shared_item"
    }

    override fun getLayoutId(): Int = R.layout.bottom_sheet_more_info

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initView(view)
        // Runs after onCreate has read the arguments, so mResource is already set here.
        updateView(mResource)
        // With no resource, publisher id 0 is requested.
        getNewestFollowingState(mResource?.creatorId ?: 0L)
    }


    private fun initView(rootView: View) {
        mIvPublisherLogo = rootView.findViewById(R.id.ivPublisherLogo)
        mTvPublisherName = rootView.findViewById(R.id.tvPublisherName)
        mTvPublisherSummary = rootView.findViewById(R.id.tvPublisherSummary)
        val llFollow = rootView.findViewById<LinearLayout>(R.id.llFollow)
        mIvFollow = rootView.findViewById(R.id.ivFollow)
        mPtbFollow = rootView.findViewById(R.id.ptbFollow)
        mLlShare = rootView.findViewById(R.id.llShare)
        mTvShareText = rootView.findViewById(R.id.tvShareText)

        // Both calls see the pre-click mIsFollowing, because the coroutine assigns it only after
        // the network call returns, which is after the tracking call has already run.
        llFollow.setOnClickListener {
            updatePublisherPageFollowing(mResource?.creatorId ?: 0, mIsFollowing)
            addFollowOrUnFollowTacking(mResource?.creatorId ?: 0, mIsFollowing)
        }
    }

    /**
     * Must be called before the view is created: updateView checks mListener once to decide
     * whether the share row is shown. A listener set later still gets learn-more taps, which check
     * it at tap time, but the share row stays hidden.
     */
    fun setListener(listener: MoreInfoBottomSheetFragmentListener?) {
        mListener = listener
    }

    /**
     * Check the newest following state,
     */
    private fun getNewestFollowingState(publisherId: Long) {
        launchUI {
            try {
                val publisher: Publisher? = withIO { OneAPI.getService().getPublisherById(publisherId) }
                // Only a differing server value is applied; a null publisher or a NetworkError
                // leaves the state from the resource in place.
                if (publisher != null && publisher.isFollowing != mIsFollowing) {
                    mIsFollowing = publisher.isFollowing
                    setFollowState(publisher.isFollowing)
                }
            } catch (e: NetworkError) {
            }
        }
    }

    private fun updateView(resource: DiscoverSingleResource?) {
        if (resource == null) {
            return
        }

        setPublisherInfo()

        // Initial state comes from the resource so the button is correct before the server
        // answers.
        mIsFollowing = resource.userIsFollowingCreator
        setFollowState(mIsFollowing)

        // Sharing is only offered to user type 1 with a listener and when enabled by the arguments.
        if (AppSession.getCurrentUserType() != 1 || mListener == null || !mShowShareItem) {
            mLlShare?.visibility = View.GONE
        } else {
            // The link is built once when the view is filled, and each share tap sends that same
            // Link.
            val shareLink: Link? = getShareLink(mResource)
            mLlShare?.visibility = View.VISIBLE
            mTvShareText?.text = resource.shareTitle
            mLlShare?.setOnClickListener {
                mListener?.onShareTo(shareLink)
                dismiss()
            }
        }
    }

    private fun setPublisherInfo() {
        val resource = mResource ?: return

        // With no creator, the logo and name keep whatever the layout shows.
        resource.creator?.apply {
            mIvPublisherLogo?.let {
                ImageUtil.loadCornerImage(
                        it.context,
                        avatarUrl,
                        0,
                        it
                )
            }
            mTvPublisherName?.text = name ?: ""
        }

        // Append a "learn more" link to the description.
        val description = resource.content?.description
        // The summary is made visible only for a non-empty description; otherwise its visibility
        // is left as the layout sets it.
        if (!Check.isNullOrEmpty(description)) {
            val learnMoreText = getString(R.string.learn_more_lowercase)
            val linkRule = LinkifiedText(
                    learnMoreText,
                    LinkUtil.COLOR_LINK_CORE_BLUE,
                    false) {
                // With no listener, tapping the link does nothing and the sheet stays open.
                mListener?.let {
                    it.onLearnMoreClick(resource.creatorId)
                    dismiss()
                }
            }
            // Linkify the text.
            val linkifiedText = LinkUtil.linkifyString(
                    "$description $learnMoreText",
                    linkRule
            )
            mTvPublisherSummary?.text = linkifiedText
            // Without LinkMovementMethod the clickable span would not receive taps.
            mTvPublisherSummary?.movementMethod = LinkMovementMethod.getInstance()
            mTvPublisherSummary?.visibility = View.VISIBLE
        }
    }

    private fun getShareLink(discoverResource: DiscoverSingleResource?): Link? {
        if (discoverResource == null) {
            return null
        }
        val resourceId = discoverResource.id

        // A few fixed resource ids take their deep link from AppSettings; every other id falls
        // back to remote config.
        val deepLink: String? = when (resourceId) {
            23L -> AppSettings.current.hnpDeepLink
            35L -> AppSettings.current.survivorDeepLinkUrl
            24L -> AppSettings.current.schulteDeepLinkUrl
            47L -> AppSettings.current.jumpStartDeepLinkUrl
            53L -> AppSettings.current.firewordsDeepLinkUrl
            else -> {
                val config: DiscoverResourceConfig? = FirebaseRemoteConfigHelper.getDiscoverResourceConfig(resourceId)
                // The path is appended to newWebPath with no separator added; with no config, the
                // resource's own url is used.
                if (config != null) AppSettings.current.newWebPath + config.deepLinkPath
                else discoverResource.url
            }
        }

        val label = discoverResource.creator?.name
        // The label is the creator name and may be null.
        return Link(label, deepLink, discoverResource.thumbnailUrl, false)
    }

    private fun setFollowState(isFollowing: Boolean) {
        if (isFollowing) {
            mIvFollow?.setImageResource(R.drawable.svg_ic_check_purple_32)
            mPtbFollow?.setText(R.string.following)
        } else {
            mIvFollow?.setImageResource(R.drawable.svg_ic_add_purple)
            mPtbFollow?.setText(R.string.follow)
        }
    }

    /**
     * Sends the negation of the current state: with isCurrentFollowing false it asks to follow,
     * and a returned publisher with isFollowing true sets mIsFollowing to true. A null response
     * sets it to false. The finally block hides the spinner and redraws the button from
     * mIsFollowing even when the request throws.
     */
    private fun updatePublisherPageFollowing(publisherUserId: Long, isCurrentFollowing: Boolean) {
        launchUI {
            try {
                showFollowLoading(true)
                val publisher: Publisher? =
                        withIO { (OneAPI.getService() as PublishersService).updatePublisherFollowing(publisherUserId, !isCurrentFollowing) }
                mIsFollowing = publisher != null && publisher.isFollowing
            } finally {
                showFollowLoading(false)
                setFollowState(mIsFollowing)
            }
        }
    }

    private fun showFollowLoading(shouldShow: Boolean) {
        // INVISIBLE keeps the icon's space, so the row does not shift while loading.
        mIvFollow?.visibility = if (shouldShow) View.INVISIBLE else View.VISIBLE
        mPtbFollow?.showProgressIndicator(shouldShow)
    }

    /**
     * Sends follow/unfollow tracking, only for one specific publisher.
     *
     * @param publisherUserId
     * @param isFollowing whether the publisher was followed before the click
     */
    private fun addFollowOrUnFollowTacking(publisherUserId: Long, isFollowing: Boolean) {
        // Every other publisher id returns here without sending anything.
        if (publisherUserId != 148510519L) {
            return
        }

        // A true value means the tap was an unfollow.
        if (isFollowing) {
            TrackDiscoverVideoList.UnFollowBtn().send(publisherUserId)
        } else {
            TrackDiscoverVideoList.FollowBtn().send(publisherUserId)
        }
    }

    /**
     * Callbacks for share and learn-more actions.
     */
    interface MoreInfoBottomSheetFragmentListener {
        fun onShareTo(attachable: Attachable?)
        fun onLearnMoreClick(publisherUserId: Long)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments the resource stays null and sharing stays off; getBoolean also yields
        // false when the key is absent.
        arguments?.run {
            mResource = getParcelable(ARGS_DISCOVER_SINGLE_RESOURCE)
            mShowShareItem = getBoolean(ARGS_SHARED_ITEM)
        }
    }
}
