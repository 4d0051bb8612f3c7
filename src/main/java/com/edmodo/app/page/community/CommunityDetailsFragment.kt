/*
 * Shows a premium community's header (avatar, name and a kind label) above four swipeable tabs:
 * latest posts, members, groups and library. onCreate restores the community and the joined-group
 * flag from saved state or arguments. createPagerAdapter hands them to
 * CommunityDetailsPagerAdapter, which builds each tab's fragment by position. onViewCreated fills
 * the header and attaches a page listener that sends a tracking event when some tabs are selected.
 * newInstance, onCreate and onSaveInstanceState all use the same two keys, so arguments and saved
 * state are read the same way.
 */
package com.edmodo.app.page.community

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager
import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.base.SwipeableTabsFragment
import com.edmodo.app.model.datastructure.recipients.Community
import com.edmodo.app.page.community.fragment.CommunityGroupsFragment
import com.edmodo.app.page.community.fragment.CommunityMembersFragment
import com.edmodo.app.page.community.fragment.CommunityStreamFragment
import com.edmodo.app.page.group.fragment.GroupMembersFragment
import com.edmodo.app.page.library.fragment.EdmodoLibraryFragment
import com.edmodo.app.page.stream.list.MainStreamFragment
import com.edmodo.app.track.TrackMixPanel
import com.edmodo.app.util.DeviceUtil
import com.edmodo.app.util.LinkUtil
import com.edmodo.app.widget.adapter.FlexibleSwipeableViewPager
import com.edmodo.app.widget.adapter.RegisteredFragmentPagerAdapter
import com.edmodo.library.core.ExceptionLogUtil
import com.edmodo.library.core.kotlin.applyArguments
import com.edmodo.library.ui.util.ImageUtil

/**
 * Fragment for showing community detail info.
 *
 *
 * To create a new instance of this fragment, please use
 * [CommunityDetailsFragment.newInstance] method.
 */
class CommunityDetailsFragment : SwipeableTabsFragment<CommunityDetailsFragment.CommunityDetailsPagerAdapter>() {

    private var mCommunity: Community? = null

    private var mShowJoinedGroup: Boolean = false

    override fun getLayoutId(): Int {
        return R.layout.community_details_fragment
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        ImageUtil.loadImage(
            context,
            LinkUtil.fixUrl(mCommunity?.largeAvatar),
            0,
            ImageView.ScaleType.FIT_CENTER,
            requireView().findViewById<ImageView>(R.id.imageviewGroupIcon)
        )

        requireView().findViewById<TextView>(R.id.textviewGroupName)?.text = mCommunity?.name

        val communityTypeStringResId = getCommunityTypeStringResId()

        // A zero id means the type has no label, so the text view keeps what the layout gave it.
        if (communityTypeStringResId != 0) {
            requireView().findViewById<TextView>(R.id.textviewNumOfMembers)?.run {
                setText(communityTypeStringResId)
            }
        }

        pageChangeListener = (object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
                // Not implemented.
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                // Not implemented.
            }

            override fun onPageSelected(position: Int) {
                // Looks up the fragment the adapter registered at this position; the when below
                // sends at most one event, and none if the fragment matches no branch.
                val fragment = adapter.getRegisteredFragment(position)

                when {
                    fragment is MainStreamFragment -> TrackMixPanel.CommunityGroupPostsClick().send()

                    fragment is GroupMembersFragment -> TrackMixPanel.CommunityMembersClick().send()

                    fragment is EdmodoLibraryFragment -> TrackMixPanel.CommunityFoldersClick().send()
                }
            }
        })
    }

    /**
     * Maps community types 0, 1, 2 and 5 to label strings. Any other value, for example type 8 or
     * a null community, is logged as an IllegalArgumentException and yields 0, which onViewCreated
     * treats as no label.
     */
    private fun getCommunityTypeStringResId(): Int {
        return when {
            mCommunity?.type == 0 -> {
                R.string.publisher_community
            }

            mCommunity?.type == 1 -> {
                R.string.subject_community
            }

            mCommunity?.type == 2 -> {
                R.string.district_community
            }

            mCommunity?.type == 5 -> {
                R.string.school_community
            }

            else -> {
                ExceptionLogUtil.log(
                    IllegalArgumentException(
                        "Invalid community type: ${mCommunity?.type}"
                    )
                )

                0
            }
        }
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // On Jelly Bean or older, selecting any menu item first moves the pager back to the first
        // tab, then the default handling runs.
        if (DeviceUtil.isCurrentApiJellyBeanOrLess()) {
            requireView().findViewById<FlexibleSwipeableViewPager>(R.id.pager)?.currentItem = 0
        }

        return super.onOptionsItemSelected(item)
    }

    override fun createPagerAdapter(): CommunityDetailsPagerAdapter {
        return CommunityDetailsPagerAdapter(
            childFragmentManager,
            mCommunity, mShowJoinedGroup
        )
    }

    /**
     * Holds the community and flag fixed at construction, so every tab gets the values the
     * fragment had when createPagerAdapter ran.
     */
    class CommunityDetailsPagerAdapter(
        fm: FragmentManager, private val mCommunity: Community?,
        private val mShowJoinedGroup: Boolean
    ) : RegisteredFragmentPagerAdapter(fm, 1) {



        /**
         * Positions 0 to 2 return directly. Position 3, the only other one getCount allows, falls
         * through to the library tab keyed by the community's entityId, or 0L when the community
         * is null.
         */
        override fun getItem(position: Int): Fragment {
            when (position) {
                0 -> {
                    return CommunityStreamFragment.newInstance(mCommunity)
                }
                1 -> {
                    return CommunityMembersFragment.newInstance(mCommunity)
                }
                2 -> {
                    return CommunityGroupsFragment.newInstance(mCommunity, mShowJoinedGroup)
                }
            }

            return EdmodoLibraryFragment.newInstance(
                EdmodoLibraryFragment.Type.PREMIUM_ORG,
                mCommunity?.entityId ?: 0L, null, false
            )
        }


        /**
         * Titles follow the same order as getItem, so position 3 reads as library.
         */
        override fun getPageTitle(position: Int): CharSequence? {
            when (position) {
                0 -> return Edmodo.getStringById(R.string.latest_posts)
                1 -> return Edmodo.getStringById(R.string.members)
                2 -> return Edmodo.getStringById(R.string.groups)
                else -> return Edmodo.getStringById(R.string.library)
            }
        }

        /**
         * Fixed at four, matching the positions 0 to 3 that getItem and getPageTitle handle.
         */
        override fun getCount(): Int {
            return 4
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Tells the system that this fragment would like to participate in populating
        // the options menu by receiving a call to onCreateOptionsMenu() and related methods.
        setHasOptionsMenu(true)

        // Saved state wins over arguments; with neither, the fields stay null and false.
        val bundle = savedInstanceState ?: arguments

        if (bundle != null) {
            mCommunity = bundle.getParcelable(CommunityDetailsActivity.EXTRA_COMMUNITY)
            // The key string equals the activity's own private constant, but this class declares
            // it separately, so newInstance and onCreate must keep using this copy.
            mShowJoinedGroup = bundle.getBoolean(EXTRA_SHOW_JOINED_GROUP)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putParcelable(CommunityDetailsActivity.EXTRA_COMMUNITY, mCommunity)
        outState.putBoolean(EXTRA_SHOW_JOINED_GROUP, mShowJoinedGroup)

        super.onSaveInstanceState(outState)
    }

    companion object {

        private const val EXTRA_SHOW_JOINED_GROUP = "list_show_joined_group_btn"

        @JvmStatic
        fun newInstance(community: Community?, showJoinedGroup: Boolean) =
            CommunityDetailsFragment().applyArguments {
                putParcelable(CommunityDetailsActivity.EXTRA_COMMUNITY, community)
                putBoolean(EXTRA_SHOW_JOINED_GROUP, showJoinedGroup)
            }
    }
}
