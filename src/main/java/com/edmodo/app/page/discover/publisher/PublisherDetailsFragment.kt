/*
 * Shows one publisher's page: a header with name, follower count, pictures, a follow toggle and a
 * share action, above three tabs for feed, resources and about. The publisher is loaded through
 * getInitData from the id or name passed to newInstance, and onInitDataAvailable then fills the
 * views, possibly once from cache and again with fresh data. Only fresh data sets the remembered
 * follow state, records the screen view and installs the tab pager. Tapping follow sends the
 * opposite of that remembered state, then redraws the button and count from the server's reply.
 */
package com.edmodo.app.page.discover.publisher

import android.os.Bundle
import android.view.View
import android.widget.ImageView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.application.env.AppSession
import com.edmodo.app.application.env.AppSettings
import com.edmodo.app.base.BaseDataFragment
import com.edmodo.app.base.fragment
import com.edmodo.app.model.datastructure.Link
import com.edmodo.app.model.datastructure.publishers.Publisher
import com.edmodo.app.model.network.IgnoredNetworkError
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.util.EventBusUtil
import com.edmodo.app.util.MessageUtil
import com.edmodo.app.util.event.SubscribeEvent
import com.edmodo.app.widget.adapter.RegisteredFragmentPagerAdapter
import com.edmodo.library.core.kotlin.applyArguments
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.withIO
import com.edmodo.library.ui.util.ImageUtil

import kotlinx.android.synthetic.main.publisher_details_fragment.*

import org.matomo.sdk.extra.TrackHelper

import java.net.HttpURLConnection

class PublisherDetailsFragment : BaseDataFragment<Publisher>() {

    /**
     * Zero means no id was given, which makes getInitData fall back to the name.
     */
    private var mPublisherId: Long = 0L
    private var mPublisherName: String? = null
    private var mViewPagerAdapter: PublisherDetailsPagerAdapter? = null
    /**
     * Read by the follow button at click time. It is set from fresh data and from each follow
     * reply, so repeated taps keep alternating.
     */
    private var mIsFollowing = false

    companion object {
        private const val TAB_POSITION_FEED = 0
        private const val TAB_POSITION_RESOURCE = 1
        private const val TAB_POSITION_ABOUT = 2

        @JvmStatic
        fun newInstance(id: Long, publisherName: String? = null) =
            PublisherDetailsFragment().applyArguments {putLong("id", id)
                // These keys must match the ones read back in onCreate.
                putString("publisher_user_name", publisherName)
            }
    }

    override fun onCreate(savedState: Bundle?) {
        super.onCreate(savedState)
        arguments?.run {
            mPublisherId = getLong("id")
            mPublisherName = getString("publisher_user_name")
        }
    }

    override fun getLayoutId(): Int = R.layout.publisher_details_fragment

    /**
     * The id wins over the name. For example, id 0 with name "abc" loads by name, and id 0 with a
     * null or empty name fails with an ignored not-found error.
     */
    override suspend fun getInitData(): Publisher = when {
       mPublisherId != 0L -> OneAPI.service.getPublisherById(mPublisherId)
       !mPublisherName.isNullOrEmpty() -> OneAPI.service.getPublisherByName(mPublisherName)
        else -> throw IgnoredNetworkError(HttpURLConnection.HTTP_NOT_FOUND)
    }

    override suspend fun onInitDataAvailable(data: Publisher, isCache: Boolean) {
        // Returns before touching any view when the fragment is not attached to a context.
        val ctx = context?:return
        super.onInitDataAvailable(data, isCache)

        textviewName?.text = data.firstName
        textviewName?.visibility = View.VISIBLE

        val followerCount = data.memberCount.toInt()
        // The count picks the plural form and also fills the number, so 1 and 5 get different
        // wording.
        textviewFollowers?.text = resources.getQuantityString(R.plurals.x_follower_plural, followerCount, followerCount)
        textviewFollowers?.visibility = View.VISIBLE

        // Both looks are applied here, so fresh data replaces whatever the cached data drew.
        if (data.isFollowing) {
            textviewFollow?.setText(R.string.following)
            followPageButton?.background = ContextCompat.getDrawable(ctx, R.drawable.button_rounded_green)
            imageviewFollowButton?.setImageDrawable(ContextCompat.getDrawable(ctx, R.drawable.ic_checkmark_white_tiny))
        } else {
            textviewFollow?.setText(R.string.follow)
            followPageButton?.background = ContextCompat.getDrawable(ctx, R.drawable.button_rounded_dark_blue)
            imageviewFollowButton?.setImageDrawable(ContextCompat.getDrawable(ctx, R.drawable.ic_plus_white_tiny))
        }
        followPageButton?.visibility = View.VISIBLE
        // The lambda reads mIsFollowing when tapped rather than capturing data.isFollowing, so it
        // reflects the latest reply.
        followPageButton?.setOnClickListener { updatePublisherPageFollowing(data.id, mIsFollowing) }
        // Sharing is offered only when the current user type is 1.
        if (AppSession.getCurrentUserType() != 1) {
            sharePageButton?.visibility = View.GONE
        } else {
            sharePageButton?.visibility = View.VISIBLE
            sharePageButton?.setOnClickListener {
                val PAGES_PATH = "/pages"
                // Builds the web address as newWebPath followed by "/pages/" and the username.
                val link = AppSettings.current.newWebPath + PAGES_PATH + "/" + data.username
                val pageName = data.firstName
                val linkTitle = getString(R.string.page_on_edmodo, pageName)
                MessageUtil.shareResource(Link(pageName, link), fragment, subjectTitle = linkTitle)
            }
        }
        //load pictures
        loadPublisherPictures(data)
        // Cached data only paints the header. Tracking, follow state and the pager wait for fresh
        // data, so each of them happens once per load.
        if (!isCache) {
            val path = "pages/" + data.username
            mIsFollowing = data.isFollowing
            TrackHelper.track().screen(path).title(path).with(tracker)
            mViewPagerAdapter = PublisherDetailsPagerAdapter(childFragmentManager, data)
            viewPager?.adapter = mViewPagerAdapter
            // Removes page listeners left by an earlier adapter before the tab layout attaches to
            // the pager again.
            viewPager?.clearOnPageChangeListeners()
            tabLayout?.setupWithViewPager(viewPager)
        }
    }

    /**
     * With no hero image the header view is hidden. The logo always loads and falls back to the
     * default profile picture.
     */
    private fun loadPublisherPictures(data: Publisher) { // set publisher pics
        if (data.heroImageUrl.isNullOrEmpty()) {
            imageviewHeader?.visibility = View.GONE
        } else {
            ImageUtil.loadImage(context, data.heroImageUrl, 0, ImageView.ScaleType.FIT_CENTER, imageviewHeader)
        }
        ImageUtil.loadImage(context, data.largeAvatar, R.drawable.default_profile_pic, ImageView.ScaleType.FIT_CENTER, imageviewLogo)
    }

    /**
     * Update publisher following
     *
     * @param followState Current follow state, which the update toggles
     */
    private fun updatePublisherPageFollowing(publisherId: Long, followState: Boolean) {
        launchUI {
            // Asks for the opposite of followState, on the IO dispatcher.
            val result = withIO { OneAPI.service.updatePublisherFollowing(publisherId,!followState) }
            // A null reply counts as not following and shows a follower count of 0.
            mIsFollowing = result?.isFollowing ?: false
            if (mIsFollowing) {
                textviewFollow?.setText(R.string.following)
                followPageButton?.setBackgroundResource(R.drawable.button_rounded_green)
                imageviewFollowButton?.setImageResource(R.drawable.ic_checkmark_white_tiny)
            } else {
                textviewFollow?.setText(R.string.follow)
                followPageButton?.setBackgroundResource(R.drawable.button_rounded_dark_blue)
                imageviewFollowButton?.setImageResource(R.drawable.ic_plus_white_tiny)
            }
            val followerCount = result?.memberCount?.toInt() ?: 0
            textviewFollowers?.text = resources.getQuantityString(R.plurals.x_follower_plural, followerCount, followerCount)
            // Tells other screens that this publisher's follow state changed.
            EventBusUtil.post(SubscribeEvent.PublishFollowChanged(publisherId, mIsFollowing))
        }
    }

    /**
     * Maps the three tab positions to their fragments, all built from the same publisher.
     */
    private class PublisherDetailsPagerAdapter(fm: FragmentManager, private val publisher: Publisher): RegisteredFragmentPagerAdapter(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        /**
         * Matches the three TAB_POSITION constants.
         */
        override fun getCount(): Int = 3

        override fun getItem(position: Int): Fragment = when (position) {
            TAB_POSITION_FEED->PublisherStreamFragment.newInstance(publisher.id)
            TAB_POSITION_RESOURCE->PublisherPackageListFragment.newInstance(publisher.id)
            TAB_POSITION_ABOUT->AboutPageFragment.newInstance(publisher)

            else->AboutPageFragment.newInstance(publisher)
        }

        override fun getPageTitle(position: Int): CharSequence = when (position) {
            TAB_POSITION_FEED->Edmodo.getStringById(R.string.feed)
            TAB_POSITION_RESOURCE->Edmodo.getStringById(R.string.resource)
            TAB_POSITION_ABOUT->Edmodo.getStringById(R.string.about)

            else->Edmodo.getStringById(R.string.about)
        }
    }
}
