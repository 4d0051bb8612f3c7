/*
 * Shows one timeline event by handing a parcelled TimelineItem to TimelineDetailContent once the
 * view exists. newInstance stores the item in the arguments, onCreate reads it back and prefers
 * saved state when present, and onSaveInstanceState writes it out again. All three use the
 * "timeline_item" key, which must stay identical in each place.
 */
package com.edmodo.app.page.todo

import android.os.Bundle
import android.view.View

import com.edmodo.androidlibrary.R
import com.edmodo.app.base.BaseFragment
import com.edmodo.app.model.datastructure.stream.TimelineItem
import com.edmodo.library.core.kotlin.applyArguments

class TimelineEventDetailFragment : BaseFragment() {
    override fun getLayoutId() = R.layout.fragment_timeline_event_detail

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // onCreate has already run, so the item is loaded; it may still be null if none was
        // supplied.
        TimelineDetailContent(view).setItem(mTimelineItem)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        (savedInstanceState ?: arguments)?.let {
            mTimelineItem = it.getParcelable("timeline_item")
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putParcelable("timeline_item", mTimelineItem)

        super.onSaveInstanceState(outState)
    }

    private var mTimelineItem: TimelineItem? = null

    companion object {
        @JvmStatic
        fun newInstance(timelineItem: TimelineItem?) =
            TimelineEventDetailFragment().applyArguments {
                putParcelable("timeline_item", timelineItem)
            }
    }
}
