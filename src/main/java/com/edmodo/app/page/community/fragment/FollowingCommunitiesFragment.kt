/*
 * Lists, in pages, the communities the current user follows, loading them by user id from the
 * cached and the network communities service. A row click goes from the adapter to the listener
 * object built in createAdapter, which forwards it to the private onFollowedCommunityClick. That
 * method opens a publisher details page for type 0 communities. For every other type it copies the
 * session's announcement setting onto the community and opens the community details page.
 */
package com.edmodo.app.page.community.fragment

import android.os.Parcelable

import androidx.recyclerview.widget.RecyclerView

import com.edmodo.androidlibrary.R
import com.edmodo.app.application.env.AppSession
import com.edmodo.app.base.BasePagedFragment
import com.edmodo.app.base.FragmentExtension
import com.edmodo.app.model.Session
import com.edmodo.app.model.datastructure.recipients.Community
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.app.model.network.service.oneapi.CommunitiesService
import com.edmodo.app.page.community.CommunityDetailsActivity
import com.edmodo.app.page.community.view.CommunitiesListAdapter
import com.edmodo.app.page.discover.publisher.PublisherDetailsActivity
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.widget.adapter.itemdecoration.EdmodoDividerItemDecoration

class FollowingCommunitiesFragment : BasePagedFragment<Parcelable, Community,
        CommunitiesListAdapter>() {

    // region Overload

    override fun getLayoutId(): Int {
        return R.layout.list_fragment_with_viewstates
    }

    override fun getNoDataString(): String {
        return getString(R.string.no_activity_here)
    }

    override fun getNoDataDescription(): String {
        return getString(R.string.no_activity_here_my_pages_tip)
    }

    /**
     * The adapter gets both the listener and this fragment; the listener reaches the handler
     * through the fragment that FragmentExtension.getFragment returns, cast to this class.
     */
    override fun createAdapter() = CommunitiesListAdapter(object : FollowingCommunitiesFragmentListener {

        /**
         * When the user clicks on a community.
         */
        override fun onFollowedCommunityClick(community: Community?) {
            (FragmentExtension.getFragment(this@FollowingCommunitiesFragment) as FollowingCommunitiesFragment)
                    .onFollowedCommunityClick(community)
        }

    }, this)

    override fun getItemDecoration(): RecyclerView.ItemDecoration {
        return EdmodoDividerItemDecoration(context, 1)
    }

    override suspend fun getCachedPageResult(page: Int): PageResult<Community>? {
        // Both loads take the current user id from the session at request time, so the list
        // follows whoever is logged in when a page is requested.
        return (OneAPI.cache as CommunitiesService).getCommunities(AppSession.getCurrentUserId(), page)
    }

    override suspend fun getPageResult(page: Int): PageResult<Community>? {
        return (OneAPI.service as CommunitiesService).getCommunities(AppSession.getCurrentUserId(), page)
    }

    override fun getPath(): String {
        return "pages"
    }

    // endregion

    // region Private

    /**
     * When the user clicks on a [Community].
     */
    private fun onFollowedCommunityClick(community: Community?) {
        // A click that delivers no community is ignored.
        community ?: return
        // Community type 0 opens the publisher details page.
        if (community.type == 0) {
            PublisherDetailsActivity.createIntent(community.entityId)
                    .let {
                        ActivityUtil.startActivity(activity, it)
                    }
        } else {
            // The flag is set on the clicked object before it goes into the intent, so the details
            // page receives the session's current setting, not the value the loaded page held.
            community.isAnnouncementEnable = Session.isAnnouncementEnabled
            CommunityDetailsActivity.createIntent(community, true)
                    .let {
                        ActivityUtil.startActivity(activity, it)
                    }
        }
    }

    // endregion

    // region Interface

    interface FollowingCommunitiesFragmentListener {

        /**
         * Click on [community].
         */
        fun onFollowedCommunityClick(community: Community?)
    }

    // endregion
}
