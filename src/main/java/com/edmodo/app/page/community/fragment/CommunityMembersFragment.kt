/*
 * Shows a paged, divider-separated list of a community's memberships, loaded first from cache and
 * then from the network through the base paged fragment. The community is read from saved state or
 * arguments under the "community" key and saved back when state is saved. Only its id is used, by
 * both loaders.
 */
package com.edmodo.app.page.community.fragment

import android.os.Bundle
import android.os.Parcelable
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R
import com.edmodo.app.base.BasePagedFragment
import com.edmodo.app.model.datastructure.communities.CommunityMembership
import com.edmodo.app.model.datastructure.recipients.Community
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.app.page.community.view.CommunityMembersAdapter
import com.edmodo.app.widget.adapter.itemdecoration.EdmodoDividerItemDecoration
import com.edmodo.library.core.kotlin.applyArguments

class CommunityMembersFragment : BasePagedFragment<Parcelable, CommunityMembership, CommunityMembersAdapter>() {

    private var mCommunity: Community? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (savedInstanceState ?: arguments)?.let {
            // Saved state takes precedence over arguments when the fragment is recreated.
            mCommunity = it.getParcelable("community")
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putParcelable("community", mCommunity)
        super.onSaveInstanceState(outState)
    }

    override fun getLayoutId(): Int {
        return R.layout.list_fragment_with_viewstates
    }

    override fun createAdapter(): CommunityMembersAdapter {
        return CommunityMembersAdapter()
    }

    override fun getItemDecoration(): RecyclerView.ItemDecoration? {
        return EdmodoDividerItemDecoration(context, 1)
    }

    override fun getNoDataString(): String {
        return getString(R.string.no_members)
    }

    override suspend fun getCachedPageResult(page: Int): PageResult<CommunityMembership>? {
        // A missing community passes a null id straight to the membership call. Cache and network
        // use the same id and page.
        return OneAPI.cache.getCommunityMemberships(mCommunity?.id, page)
    }

    override suspend fun getPageResult(page: Int): PageResult<CommunityMembership>? {
        return OneAPI.service.getCommunityMemberships(mCommunity?.id, page)
    }

    companion object {
        @JvmStatic
        fun newInstance(community: Community?): CommunityMembersFragment {
            // Writes the same key that onCreate reads.
            return CommunityMembersFragment().applyArguments {
                putParcelable("community", community)
            }
        }
    }
}
