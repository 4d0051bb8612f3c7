/*
 * Shows a community's events in two parts: a past-events list fragment placed into one frame, and
 * an upcoming-events RecyclerView filled here. The community comes in as a parcelable argument and
 * is read in onCreate. It is then passed to the child list and used in the events request, so it
 * must be set through newInstance before the view is built. refreshData runs on the UI coroutine
 * and fetches on the IO dispatcher. It then shows or hides the upcoming bar depending on the
 * result.
 */
package com.edmodo.app.page.community.fragment

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R
import com.edmodo.app.base.BaseFragment
import com.edmodo.app.base.FragmentExtension
import com.edmodo.app.model.datastructure.recipients.Community
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.page.community.view.EventsAdapter
import com.edmodo.library.core.kotlin.applyArguments
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.toUTCDateTimeString
import com.edmodo.library.core.kotlin.withIO
import java.util.Date

class InstitutionalEventsFragment : BaseFragment() {
    /**
     * Null when no "community" argument was given, in which case the request sends a null type and
     * a null id.
     */
    private var mCommunity: Community? = null
    private var mUpcomingEventsAdapter: EventsAdapter? = null

    override fun getLayoutId(): Int = R.layout.fragment_institutional_events

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        FragmentExtension.addFragment(
            this,
            R.id.pastEventsFrame,
            EventsListFragment.newInstance(mCommunity)
        )
        // Created once per view and kept in a field so refreshData can replace its list later.
        mUpcomingEventsAdapter = EventsAdapter()
        requireView().findViewById<RecyclerView?>(R.id.upcomingRecyclerView)?.layoutManager =
            LinearLayoutManager(context)
        requireView().findViewById<RecyclerView?>(R.id.upcomingRecyclerView)?.adapter =
            mUpcomingEventsAdapter

        refreshData()
    }

    override fun refreshData() {
        launchUI {
            // Upcoming events: first page of up to 5 events starting now, oldest first.
            val result = withIO {
                OneAPI.service.getCommunityEvents(
                    1, null, null, null, null, null, null,
                    Date().toUTCDateTimeString(), null,
                    mCommunity?.typeText, mCommunity?.entityId,
                    "ascending", 5
                )
            }

            // A null response and an empty data list both hide the whole upcoming bar, and the
            // adapter keeps whatever list it already had.
            if (result?.data.isNullOrEmpty()) {
                requireView().findViewById<LinearLayout?>(R.id.upcomingEventsBar)?.visibility =
                    View.GONE
            } else {
                requireView().findViewById<LinearLayout?>(R.id.upcomingEventsBar)?.visibility =
                    View.VISIBLE
                mUpcomingEventsAdapter?.setList(result?.data)
            }
        }

    }

    override fun getPath(): String? {
        // Only a community whose type is 5 and that has a name gets a path; for the name "Lincoln"
        // this gives "school/events/Lincoln", and every other case returns null.
        if (!mCommunity?.communityName.isNullOrEmpty() && mCommunity?.type == 5) {
            return "school/events/${mCommunity?.communityName}"
        }
        return null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mCommunity = arguments?.getParcelable("community")
    }

    companion object {
        fun newInstance(community: Community?): InstitutionalEventsFragment {
            return InstitutionalEventsFragment().applyArguments {
                putParcelable("community", community)
            }
        }
    }
}
