/*
 * Shows the details page for a school or district community. On view creation it fetches the
 * institution by the community's entity id in the background and fills the header with cover
 * image, avatar, name, address and parent district. It then shows either a pending-membership tip
 * or tabbed content pages. The community and an open-on-events flag arrive through the arguments
 * bundle built by newInstance, or from saved state, and are read in onCreate before onViewCreated
 * starts loading. Both load paths write avatar, community name and administrator id back into the
 * shared community object, which the pager adapter then hands to each child page.
 */
package com.edmodo.app.page.community.fragment

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.base.BaseFragment
import com.edmodo.app.base.FragmentExtension
import com.edmodo.app.model.isSchoolJoined
import com.edmodo.app.model.isSchoolPending
import com.edmodo.app.model.datastructure.District
import com.edmodo.app.model.datastructure.School
import com.edmodo.app.model.datastructure.recipients.Community
import com.edmodo.app.model.network.IgnoredNetworkError
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.widget.adapter.FlexibleSwipeableViewPager
import com.edmodo.app.widget.adapter.RegisteredFragmentPagerAdapter
import com.edmodo.library.core.kotlin.applyArguments
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.withIO
import com.edmodo.library.ui.util.ImageUtil
import com.google.android.material.tabs.TabLayout
import org.matomo.sdk.extra.TrackHelper

class InstitutionalCommunityDetailsFragment : BaseFragment() {

    /**
     * Shared with the child pages through the pager adapter; a load fills in its avatar, community
     * name and administrator id before the adapter is created.
     */
    internal var mCommunity: Community? = null
    /**
     * When true, the pager jumps to the events tab once it is built; it stays false when the
     * argument is absent.
     */
    private var mToEventPage: Boolean = false

    override fun getLayoutId(): Int {
        return R.layout.institutional_community_details_fragment
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Retry reruns the whole load, which first switches back to the loading view.
        requireView().findViewById<Button>(R.id.buttonRetry)?.setOnClickListener { v -> loadInstitutionInfo() }
        loadInstitutionInfo()
    }

    private fun loadInstitutionInfo() {
        showLoadingView()
        val type =
            mCommunity?.type
        // Community type 2 is a district, 5 is a school
        if (type == 2) {
            loadDistrict()
        } else if (type == 5) {
            loadSchool()
        } else {
            // Any other type, including a null community, shows the error view with a 404 error
            // and makes no network call.
            showErrorView(IgnoredNetworkError(404))
        }
    }

    private fun loadDistrict() {
        // The request runs inside withIO, and the rest of the block continues after it returns;
        // only NetworkError is caught and turned into the error view.
        launchUI(FragmentExtension.getFragment(this)) {
            try {
                val district: District? = withIO {
                    // A null community sends entity id 0.
                    OneAPI.service.getDistrictById(mCommunity?.entityId ?: 0L)
                }

                if (district != null) {
                    val imageUrl = district.largeAvatar
                    // An avatar already on the community is kept; the district's avatar only fills
                    // a null or blank one, and must be set before populateViews reads it.
                    if (mCommunity?.largeAvatar.isNullOrBlank())
                        mCommunity?.largeAvatar = imageUrl

                    // Districts have no parent institution, so the district-name slot is null and
                    // that label is left untouched.
                    populateViews(
                        district.name,
                        district.coverImageUrl,
                        null,
                        district.address,
                        district.city,
                        district.state,
                        district.zipCode
                    )
                }

                // This runs even when the response was null, in which case the administrator id
                // becomes null and the content views are still built.
                mCommunity?.administratorId = district?.administratorId
                initCommunityContentViews()
                showNormalView()

            } catch (networkError: NetworkError) {
                showErrorView(networkError)
            }
        }
    }

    private fun loadSchool() {
        launchUI(FragmentExtension.getFragment(this)) {
            try {
                val school: School? = withIO {
                    OneAPI.service.getSchoolById(mCommunity?.entityId ?: 0L)
                }

                if (school != null) {
                    val imageUrl = school.largeAvatar
                    if (mCommunity?.largeAvatar.isNullOrBlank())
                        mCommunity?.largeAvatar = imageUrl

                    populateViews(
                        school.name,
                        school.coverImageUrl,
                        school.districtName,
                        school.address,
                        school.city,
                        school.state,
                        school.zipCode
                    )
                }

                val communityName = school?.communityName
                // The name is adopted only when it ends with the entity id as text; for example,
                // entity id 123 accepts a name ending in "123". With a null community the compared
                // text is "null".
                if (!communityName.isNullOrEmpty() &&
                    communityName.endsWith(mCommunity?.entityId.toString())
                ) {
                    mCommunity?.communityName = communityName
                    // Reports a screen view keyed by "school/" plus the community name to the
                    // analytics tracker.
                    val schoolPath = "school/$communityName"
                    TrackHelper.track()
                        .screen(schoolPath)
                        .title(schoolPath)
                        .with(tracker)
                }
                mCommunity?.administratorId = school?.administratorId
                initCommunityContentViews()
                showNormalView()

            } catch (networkError: NetworkError) {
                showErrorView(networkError)
            }
        }
    }

    /**
     * Decides between the pending tip and the tabbed content, using the community fields just
     * written by the load methods.
     */
    private fun initCommunityContentViews() {

        val isJoined = isSchoolJoined()
        // Joined takes precedence: pending counts only when the user is not joined, so a joined
        // member always gets the tabs.
        val isPending = !isJoined && isSchoolPending()

        requireView().findViewById<TextView>(R.id.textviewPendingTips).visibility =
            if (isPending) View.VISIBLE else View.GONE
        requireView().findViewById<LinearLayout>(R.id.layoutCommunityContent).visibility =
            if (isPending) View.GONE else View.VISIBLE

        if (!isPending) {
            initialViewPagerData()
        }

    }

    private fun populateViews(
        name: String?,
        coverImageUrl: String?,
        parentInstitutionName: String?,
        address: String?,
        city: String?,
        state: String?,
        zip: String?
    ) {

        // The header image and the avatar both load before the text fields.
        loadCoverImage(context, coverImageUrl)

        requireView().findViewById<TextView>(R.id.textviewName)?.text = name
        requireView().findViewById<TextView>(R.id.textviewAddress)?.let { view ->
            val fullAddress: String = String.format(
                "%s \n%s, %s, %s",
                address ?: "",
                city ?: "",
                state ?: "",
                zip ?: ""
            )
            view.text = fullAddress
        }

        // This method only ever shows the district label; it never hides it.
        if (!parentInstitutionName.isNullOrEmpty()) {
            requireView().findViewById<TextView>(R.id.textviewDistrict)?.text = parentInstitutionName
            requireView().findViewById<TextView>(R.id.textviewDistrict)?.visibility = View.VISIBLE
        }

    }

    private fun loadCoverImage(context: Context?, coverImageUrl: String?) {
        // Without a cover URL the header image is hidden; with one, it is loaded into the same
        // view.
        if (coverImageUrl.isNullOrEmpty()) {
            requireView().findViewById<ImageView>(R.id.imageviewHeader).visibility = View.GONE
        } else {
            ImageUtil.loadImage(
                context,
                coverImageUrl,
                0,
                ImageView.ScaleType.FIT_CENTER,
                requireView().findViewById<ImageView>(R.id.imageviewHeader)
            )
        }

        // The avatar always loads, falling back to the default school drawable, from the
        // community's largeAvatar.
        ImageUtil.loadImage(
            context,
            mCommunity?.largeAvatar,
            R.drawable.default_school_avatar,
            ImageView.ScaleType.FIT_CENTER,
            requireView().findViewById<ImageView>(R.id.tvImageView)
        )
    }

    private fun initialViewPagerData() {
        // A new adapter is built on every successful load, so a retry replaces the pages.
        val pagerAdapter =
            InstitutionalCommunityDetailsPagerAdapter(childFragmentManager, mCommunity)
        requireView().findViewById<FlexibleSwipeableViewPager>(R.id.viewPager)?.adapter = pagerAdapter
        // Two pages on each side stay alive, which keeps all three tabs when announcements are
        // enabled.
        requireView().findViewById<FlexibleSwipeableViewPager>(R.id.viewPager)?.offscreenPageLimit =
            2
        // Listeners from an earlier setup are cleared before the tab layout attaches to the pager.
        requireView().findViewById<FlexibleSwipeableViewPager>(R.id.viewPager)?.clearOnPageChangeListeners()
        requireView().findViewById<TabLayout>(R.id.tabLayout)
            ?.setupWithViewPager(requireView().findViewById<FlexibleSwipeableViewPager>(R.id.viewPager))
        if (mToEventPage) {
            // tabPositionEvents is 2 when announcements are enabled and 1 otherwise.
            requireView().findViewById<FlexibleSwipeableViewPager>(R.id.viewPager)?.currentItem = pagerAdapter.tabPositionEvents
        }
    }

    override fun onErrorRetryButtonClick(v: View) {
        loadInstitutionInfo()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Saved state wins over the arguments, so the values written by onSaveInstanceState
        // replace the originals on recreation.
        val bundle = if (null != savedInstanceState) savedInstanceState else arguments

        if (null != bundle) {
            mCommunity = bundle.getParcelable("community")
            mToEventPage = bundle.getBoolean("to_event_page")
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putParcelable("community", mCommunity)
        outState.putBoolean("to_event_page", mToEventPage)
        super.onSaveInstanceState(outState)
    }

    /**
     * Maps tab positions to pages. The announcement tab exists only for a non-null community with
     * announcements enabled. Otherwise its position is -1, which no pager position matches, and
     * feed and events shift left by one.
     */
    private class InstitutionalCommunityDetailsPagerAdapter(
        fm: FragmentManager,
        private val mCommunity: Community?
    ) : RegisteredFragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        private val pageCount: Int
        private val tabPositionAnnounce: Int
        private val tabPositionFeed: Int
        val tabPositionEvents: Int

        init {

            if (null != mCommunity && mCommunity.isAnnouncementEnable) {
                pageCount = 3
                tabPositionAnnounce = 0
                tabPositionFeed = 1
                tabPositionEvents = 2
            } else {
                pageCount = 2
                tabPositionAnnounce = -1
                tabPositionFeed = 0
                tabPositionEvents = 1
            }
        }

        /**
         * Any position outside the known tabs also yields the events page.
         */
        override fun getItem(position: Int): Fragment {

            return if (position == tabPositionAnnounce) {
                CommunityAnnounceFragment.newInstance(mCommunity)
            } else if (position == tabPositionFeed) {
                CommunityStreamFragment.newInstance(mCommunity)
            } else if (position == tabPositionEvents) {
                InstitutionalEventsFragment.newInstance(mCommunity)
            } else {
                InstitutionalEventsFragment.newInstance(mCommunity)
            }
        }

        /**
         * Titles follow the same position mapping as getItem, with the same events fallback.
         */
        override fun getPageTitle(position: Int): CharSequence? {
            return if (position == tabPositionAnnounce) {
                Edmodo.getStringById(R.string.announce_announcements)
            } else if (position == tabPositionFeed) {
                Edmodo.getStringById(R.string.feed)
            } else if (position == tabPositionEvents) {
                Edmodo.getStringById(R.string.events)
            } else {
                Edmodo.getStringById(R.string.events)
            }
        }

        override fun getCount(): Int {
            return pageCount
        }
    }

    companion object {

        @JvmStatic
        fun newInstance(community: Community?, toEventPage:Boolean? = null): InstitutionalCommunityDetailsFragment {

            return InstitutionalCommunityDetailsFragment()
                .applyArguments {
                    putParcelable(
                        "community",
                        community
                    )
                    if (toEventPage != null) {
                        putBoolean("to_event_page", toEventPage)
                    }
                }
        }
    }
}
