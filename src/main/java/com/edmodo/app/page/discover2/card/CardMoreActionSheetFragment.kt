/*
 * Shows a bottom sheet of extra actions for one Discover card, which is a single resource, a
 * collection or a publisher. newInstance stores the card under one of three argument keys,
 * onCreate reads them back into three nullable fields, and onViewCreated uses the first non-null
 * field to choose which rows (publisher, view collection, save to library, share) are visible. Row
 * clicks are passed to the CardMoreActionListener given through setListener, and most of them then
 * dismiss the sheet. Follow state is kept in mIsFollowing: it is seeded from the card, refreshed
 * from OneAPI in the background and flipped by the follow row.
 */
package com.edmodo.app.page.discover2.card

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.edmodo.androidlibrary.R
import com.edmodo.app.application.env.AppSession
import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.discover.DiscoverCollection
import com.edmodo.app.model.datastructure.discover.DiscoverPublisher
import com.edmodo.app.model.datastructure.discover.DiscoverSingleResource
import com.edmodo.app.model.datastructure.discover2.IDiscoverCard
import com.edmodo.app.model.datastructure.getShareTitle
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.page.discover2.BaseSaveToLibraryViewHolder
import com.edmodo.app.track.TrackDiscoverVideoList
import com.edmodo.app.util.LinkUtil
import com.edmodo.app.util.LinkifiedText
import com.edmodo.app.widget.ProgressTextButton
import com.edmodo.app.widget.bottomsheet.ShowOnResumeBottomSheetDialogFragment
import com.edmodo.library.core.kotlin.applyArguments
import com.edmodo.library.core.kotlin.inflate
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.withIO
import com.edmodo.library.ui.util.ImageUtil

class CardMoreActionSheetFragment : ShowOnResumeBottomSheetDialogFragment(),
        BaseSaveToLibraryViewHolder.SaveToLibraryViewHolderListener {

    /**
     * Callbacks for the sheet's rows. onSaveTrackingFired has an empty default body, so a listener
     * only needs to override it if it wants save events.
     */
    interface CardMoreActionListener {
        fun onLearnMoreClick(publisherUserId: Long)
        fun onSaveTrackingFired(discoverCard: IDiscoverCard?) {}
        fun onShareTo(discoverCard: Attachable?)
        fun onViewCollection(collection: DiscoverCollection?)
    }

    override fun getLayoutId(): Int =
            R.layout.discover2_card_more_action_sheet_fragment

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The branches are checked in order, so a single resource wins over a collection and a
        // collection over a publisher. If no field is set, for example because newInstance got
        // null or an unsupported card type, no rows are configured.
        when {
            mSingleResource != null -> {
                // Apps and games get the publisher row with a follow toggle instead of save to
                // library. Any other single resource gets the save row and no publisher row.
                if (mSingleResource?.isApp() == true || mSingleResource?.isGame() == true) {
                    showPublisherLayout(mSingleResource!!)
                    requireView().findViewById<LinearLayout>(R.id.llPublisher)?.visibility = View.VISIBLE
                    requireView().findViewById<LinearLayout>(R.id.llViewCollection)?.visibility = View.GONE
                    requireView().findViewById<FrameLayout>(R.id.flSaveToLibrary)?.visibility = View.GONE
                    // This runs after showPublisherLayout has seeded mIsFollowing from the
                    // resource, so the background result is compared with the state already on
                    // screen.
                    getNewestFollowingState(mSingleResource!!.creatorId)
                } else {
                    requireView().findViewById<LinearLayout>(R.id.llPublisher)?.visibility = View.GONE
                    requireView().findViewById<LinearLayout>(R.id.llViewCollection)?.visibility = View.GONE
                    requireView().findViewById<FrameLayout>(R.id.flSaveToLibrary)?.visibility = View.VISIBLE
                    setSaveToLibraryLayout()
                }
                showShareLayout(mSingleResource!!)
            }
            mCollection != null -> {
                requireView().findViewById<LinearLayout>(R.id.llPublisher)?.visibility = View.GONE
                requireView().findViewById<LinearLayout>(R.id.llViewCollection)?.visibility = View.VISIBLE
                requireView().findViewById<FrameLayout>(R.id.flSaveToLibrary)?.visibility = View.GONE
                showViewCollectionLayout(mCollection!!)
                showShareLayout(mCollection!!)
            }
            mPublisher != null -> {
                showPublisherLayout(mPublisher!!)
                requireView().findViewById<LinearLayout>(R.id.llPublisher)?.visibility = View.VISIBLE
                requireView().findViewById<LinearLayout>(R.id.llViewCollection)?.visibility = View.GONE
                requireView().findViewById<FrameLayout>(R.id.flSaveToLibrary)?.visibility = View.GONE
                getNewestFollowingState(mPublisher!!.id)
                showShareLayout(mPublisher!!)
            }
        }
    }

    private fun setSaveToLibraryLayout() {
        // The container is emptied first, so running this again replaces the save row instead of
        // adding a second one.
        requireView().findViewById<FrameLayout>(R.id.flSaveToLibrary)?.removeAllViews()
        val parent = requireView().findViewById<FrameLayout>(R.id.flSaveToLibrary)
        val saveToLibraryViewHolder = MoreSaveToLibraryViewHolder.create(parent, this)
        saveToLibraryViewHolder.setItem(mSingleResource)
        requireView().findViewById<FrameLayout>(R.id.flSaveToLibrary)?.addView((saveToLibraryViewHolder.itemView))
    }

    /**
     * The save row used inside this sheet. It reuses the base holder's save logic and reports
     * clicks back to the fragment through onSaveClick.
     */
    private class MoreSaveToLibraryViewHolder(itemView: View, listener: BaseSaveToLibraryViewHolder.SaveToLibraryViewHolderListener?) :
            BaseSaveToLibraryViewHolder(itemView, listener) {

        companion object {

            fun create(parent: ViewGroup, listener: BaseSaveToLibraryViewHolder.SaveToLibraryViewHolderListener?): MoreSaveToLibraryViewHolder {
                return MoreSaveToLibraryViewHolder(
                        parent.inflate(R.layout.list_item_discover_resource_detail_save),
                        listener)
            }
        }

        /**
         * The whole row is the click target, not only the inner button.
         */
        override fun setSaveListener() {
            itemView.setOnClickListener { onClickSaveBtn() }
        }

        /**
         * A saved item disables the row, so it cannot be saved again. When it is unsaved, teachers
         * see "library" wording and everyone else sees "backpack" wording.
         */
        override fun setSaveState(isSavedToLibrary: Boolean) {
            if (isSavedToLibrary) {
                mPtbSave?.setText(R.string.saved)
                itemView.isEnabled = false
            } else {
                mPtbSave?.setText(if (AppSession.isTeacher()) R.string.save_to_your_library else R.string.save_to_your_backpack)
                itemView.isEnabled = true
            }
        }
    }

    /**
     * The listener is called before dismiss, while the collection captured at setup is still
     * available.
     */
    private fun showViewCollectionLayout(collection: DiscoverCollection) {
        requireView().findViewById<LinearLayout>(R.id.llViewCollection)?.setOnClickListener {
            mListener?.onViewCollection(collection)
            dismiss()
        }
    }

    /**
     * This is a plain field, so it must be set again after the fragment is recreated. Until then,
     * row clicks only dismiss the sheet.
     */
    private var mListener: CardMoreActionListener? = null

    fun setListener(listener: CardMoreActionListener?) {
        mListener = listener
    }

    // The share entry is only offered to user type 1.
    private fun showShareLayout(discoverCard: Attachable) {
        if (AppSession.getCurrentUserType() == 1) {
            requireView().findViewById<LinearLayout>(R.id.llShare)?.visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tvShareText)?.text =
                    discoverCard.getShareTitle()
            requireView().findViewById<LinearLayout>(R.id.llShare)?.setOnClickListener {
                mListener?.onShareTo(discoverCard)
                dismiss()
            }
        } else {
            requireView().findViewById<LinearLayout>(R.id.llShare)?.visibility = View.GONE
        }
    }

    /**
     * Publishers share their link instead of the card itself, and the label is the generic share
     * string, not a title derived from the card.
     */
    private fun showShareLayout(publisher: DiscoverPublisher) {
        if (AppSession.getCurrentUserType() == 1) {
            requireView().findViewById<LinearLayout>(R.id.llShare)?.visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tvShareText)?.text = getString(R.string.share)
            requireView().findViewById<LinearLayout>(R.id.llShare)?.setOnClickListener {
                mListener?.onShareTo(publisher.getLink())
                dismiss()
            }
        } else {
            requireView().findViewById<LinearLayout>(R.id.llShare)?.visibility = View.GONE
        }
    }

    // Silently refreshes the follow state from the server.
    private fun getNewestFollowingState(publisherId: Long) {
        // The refresh runs on the UI scope with the request on IO. The view is only redrawn when
        // the server value differs from mIsFollowing, which avoids redundant updates. An answer
        // that comes after a tap has changed mIsFollowing was read before that tap, so it is dropped.
        launchUI {
            try {
                val asked = mIsFollowing
                val publisher = withIO { OneAPI.getService().getPublisherById(publisherId) }
                if (publisher != null && publisher.isFollowing != mIsFollowing && mIsFollowing == asked) {
                    mIsFollowing = publisher.isFollowing
                    setFollowState(publisher.isFollowing)
                }
            } catch (e: NetworkError) {
                // Keeps the current state when the request fails.
            }
        }
    }

    /**
     * Avatar and name are set only when the creator is present. The summary row is filled only for
     * a non-empty description.
     */
    private fun showPublisherLayout(singleResource: DiscoverSingleResource) {
        if (singleResource.creator != null) {
            val context = requireView().findViewById<ImageView>(R.id.ivPublisherLogo)?.context
            ImageUtil.loadCornerImage(context, singleResource.creator?.avatarUrl, 0, requireView().findViewById(R.id.ivPublisherLogo))
            requireView().findViewById<TextView>(R.id.tvPublisherName)?.text = singleResource.creator?.name
        }

        val summary = singleResource.content?.description
        if (!summary.isNullOrEmpty()) {
            val learnMoreString = getString(R.string.learn_more_lowercase)
            val linkRule = LinkifiedText(learnMoreString, LinkUtil.COLOR_LINK_CORE_BLUE, false) {
                mListener?.onLearnMoreClick(singleResource.creatorId)
                dismiss()
            }
            // The summary and the link text are joined with one space, and the rule then turns the
            // learn-more words into a clickable span. For example, "Math games" becomes "Math
            // games learn more", where only the last two words react to taps.
            val linkStr = "$summary $learnMoreString"
            val spannable = LinkUtil.linkifyString(linkStr, linkRule)

            requireView().findViewById<TextView>(R.id.tvPublisherSummary)?.text = spannable
            // LinkMovementMethod is needed for clickable spans in a TextView to receive taps.
            requireView().findViewById<TextView>(R.id.tvPublisherSummary)?.movementMethod = LinkMovementMethod.getInstance()

            requireView().findViewById<TextView>(R.id.tvPublisherSummary)?.visibility = View.VISIBLE
        }

        // The resource's own flag is the starting follow state until the server refresh replaces
        // it.
        mIsFollowing = singleResource.getUserIsFollowingCreator()
        setFollowState(mIsFollowing)

        requireView().findViewById<LinearLayout>(R.id.llFollow)?.setOnClickListener {
            val publisherId = mSingleResource?.creatorId ?: 0L
            updatePublisherPageFollowing(publisherId, mIsFollowing)
            // Both calls receive mIsFollowing from the moment of the click. The coroutine writes
            // the new value only after the network call returns, so tracking sees the old state:
            // true is sent as an unfollow and false as a follow.
            addFollowOrUnFollowTacking(publisherId, mIsFollowing)
        }
    }

    /**
     * The publisher variant hides the summary when it is empty. It uses whatever is in
     * mIsFollowing, which starts as false, until getNewestFollowingState corrects it.
     */
    private fun showPublisherLayout(publisher: DiscoverPublisher) {
        val context = requireView().findViewById<ImageView>(R.id.ivPublisherLogo)?.context
        ImageUtil.loadCornerImage(context, publisher.getAvatarUrl(), 0, requireView().findViewById(R.id.ivPublisherLogo))
        requireView().findViewById<TextView>(R.id.tvPublisherName)?.text = publisher.getFirstName()

        val summary = publisher.about
        if (!summary.isNullOrEmpty()) {

            val learnMoreString = getString(R.string.learn_more_lowercase)
            val linkRule = LinkifiedText(learnMoreString, LinkUtil.COLOR_LINK_CORE_BLUE, false) {
                mListener?.onLearnMoreClick(publisher.id)
                dismiss()
            }
            val linkStr = "$summary $learnMoreString"
            val spannable = LinkUtil.linkifyString(linkStr, linkRule)

            requireView().findViewById<TextView>(R.id.tvPublisherSummary)?.text = spannable
            requireView().findViewById<TextView>(R.id.tvPublisherSummary)?.movementMethod = LinkMovementMethod.getInstance()

            requireView().findViewById<TextView>(R.id.tvPublisherSummary)?.visibility = View.VISIBLE
        } else {
            requireView().findViewById<TextView>(R.id.tvPublisherSummary)?.visibility = View.GONE
        }

        setFollowState(mIsFollowing)
        requireView().findViewById<LinearLayout>(R.id.llFollow)?.setOnClickListener {
            val publisherId = publisher.id
            updatePublisherPageFollowing(publisherId, mIsFollowing)
            addFollowOrUnFollowTacking(publisherId, mIsFollowing)
        }
    }

    /**
     * This only switches the icon and label. The actual state is stored in mIsFollowing.
     */
    private fun setFollowState(isFollowing: Boolean) {
        if (isFollowing) {
            requireView().findViewById<ImageView>(R.id.ivFollow)?.setImageResource(R.drawable.svg_ic_check_purple_32)
            requireView().findViewById<ProgressTextButton>(R.id.ptbFollow)?.setText(R.string.following)
        } else {
            requireView().findViewById<ImageView>(R.id.ivFollow)?.setImageResource(R.drawable.svg_ic_add_purple)
            requireView().findViewById<ProgressTextButton>(R.id.ptbFollow)?.setText(R.string.follow)
        }
    }

    /**
     * Shared by the seeding, refresh and toggle paths. A false default means the button first
     * reads as "follow" before any value is known.
     */
    private var mIsFollowing = false
    private fun updatePublisherPageFollowing(publisherUserId: Long, isCurrentFollowing: Boolean) {
        launchUI {
            try {
                showFollowLoading(true)
                val publisher = withIO {
                    // The server is asked for the opposite of the state at click time, so each tap
                    // toggles.
                    OneAPI.getService().updatePublisherFollowing(publisherUserId, !isCurrentFollowing)
                }

                // A null response is treated as not following.
                mIsFollowing = publisher?.isFollowing ?: false
            } finally {
                showFollowLoading(false)
                setFollowState(mIsFollowing)
            }
        }
    }

    private fun showFollowLoading(shouldShow: Boolean) {
        // INVISIBLE rather than GONE keeps the icon's space, so the label does not shift while the
        // progress indicator is shown.
        requireView().findViewById<ImageView>(R.id.ivFollow)?.visibility = if (shouldShow) View.INVISIBLE else View.VISIBLE
        requireView().findViewById<ProgressTextButton>(R.id.ptbFollow)?.showProgressIndicator(shouldShow)
    }

    // Tracking is only sent for this one publisher.
    private fun addFollowOrUnFollowTacking(publisherUserId: Long, isFollowing: Boolean) {
        if (publisherUserId == 148510519L) {
            // isFollowing is the state before the click, so true means the user is unfollowing.
            if (isFollowing) {
                TrackDiscoverVideoList.UnFollowBtn().send(publisherUserId)
            } else {
                TrackDiscoverVideoList.FollowBtn().send(publisherUserId)
            }
        }
    }

    /**
     * Only IDiscoverCard instances are forwarded. A null item or another Attachable is ignored.
     */
    override fun onSaveClick(attachable: Attachable?) {
        (attachable as? IDiscoverCard)?.let{
            mListener?.onSaveTrackingFired(it)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // At most one of these keys is set by newInstance, so the other two fields stay null.
        arguments?.apply {
            mSingleResource = getParcelable(ARG_SINGLE_RESOURCE)
            mCollection = getParcelable(ARG_COLLECTION)
            mPublisher = getParcelable(ARG_PUBLISHER)
        }
    }

    private var mSingleResource: DiscoverSingleResource? = null
    private var mCollection: DiscoverCollection? = null
    private var mPublisher: DiscoverPublisher? = null

    companion object {

        /**
         * Only the three known card types are stored. Any other type or null produces a sheet with
         * no arguments, which onViewCreated leaves unconfigured.
         */
        @JvmStatic
        fun newInstance(discoverCard: IDiscoverCard?): CardMoreActionSheetFragment =
                CardMoreActionSheetFragment().applyArguments {
                    when (discoverCard) {
                        is DiscoverSingleResource -> putParcelable(ARG_SINGLE_RESOURCE, discoverCard)
                        is DiscoverCollection -> putParcelable(ARG_COLLECTION, discoverCard)
                        is DiscoverPublisher -> putParcelable(ARG_PUBLISHER, discoverCard)
                    }
                }

        /**
         * The three keys must stay distinct, because onCreate tells the card types apart only by
         * which key is present.
         */
        private const val ARG_SINGLE_RESOURCE = "discover_single_resource"
        private const val ARG_COLLECTION = "discover_collection"
        private const val ARG_PUBLISHER = "discover_publisher"
    }
}
