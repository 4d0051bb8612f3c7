/*
 * Lists a community's events in pages, using the community that newInstance stores in the fragment
 * arguments and onCreate reads back. Cached and network loads send the same query to the events
 * service. That query carries the current time as a UTC string, the community's type text and
 * entity id, "descending" and 5, and leaves the leading filters null.
 */
package com.edmodo.app.page.community.fragment

import android.os.Bundle
import android.os.Parcelable

import com.edmodo.androidlibrary.R
import com.edmodo.app.base.BasePagedFragment
import com.edmodo.app.model.datastructure.recipients.Community
import com.edmodo.app.model.datastructure.stream.Event
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.app.model.network.service.oneapi.EventsService
import com.edmodo.app.page.community.view.EventsAdapter
import com.edmodo.app.widget.adapter.itemdecoration.EdmodoDividerItemDecoration
import com.edmodo.library.core.kotlin.applyArguments
import com.edmodo.library.core.kotlin.toUTCDateTimeString

import java.util.Date

import kotlin.jvm.JvmStatic

class EventsListFragment : BasePagedFragment<Parcelable, Event, EventsAdapter>() {

    // region Property

    private var community: Community? = null

    // endregion

    // region Override

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Read only from arguments, not from saved state; a null community sends typeText and
        // entityId as null.
        community = arguments?.getParcelable("community")
    }

    override fun getLayoutId(): Int {
        return R.layout.paged_request_fragment
    }

    override fun getNoDataString(): String {
        return getString(R.string.theres_nothing_here_right_now)
    }

    override fun createAdapter(): EventsAdapter {
        return EventsAdapter()
    }

    override fun getItemDecoration(): EdmodoDividerItemDecoration {
        return EdmodoDividerItemDecoration(context, 0)
    }

    override suspend fun getCachedPageResult(page: Int): PageResult<Event>? {
        return (OneAPI.cache as EventsService).getCommunityEvents(page, null, null, null, null, null, null, null,
                Date().toUTCDateTimeString(), community?.typeText, community?.entityId, "descending", 5)
    }

    override suspend fun getPageResult(page: Int): PageResult<Event>? {
        return (OneAPI.service as EventsService).getCommunityEvents(page, null, null, null, null, null, null, null,
                Date().toUTCDateTimeString(), community?.typeText, community?.entityId, "descending", 5)
    }

    // endregion

    // region Interface

    companion object {

        // region Field

        @JvmStatic
        fun newInstance(community: Community?): EventsListFragment {
            return EventsListFragment().applyArguments {
                // Same "community" key that onCreate reads.
                putParcelable("community", community)
            }
        }

        // endregion
    }

    // endregion
}
