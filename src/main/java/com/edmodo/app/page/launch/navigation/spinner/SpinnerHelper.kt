/*
 * Drives one EdmSpinner that switches between calendar, messaging and parent stream-source modes
 * by swapping its adapter and item-selected listener. The calendar and messaging adapters are
 * created once and reused, so their selected position survives switching back. For streams,
 * requestParentStreamSources loads cached and network data concurrently, then hops to the UI to
 * rebuild the stream adapter through setupParentStreamSpinner. That method keeps the previously
 * selected source when it is still present and notifies SpinnerListener only on a real change. The
 * stream adapter field is shared by both paths.
 */
package com.edmodo.app.page.launch.navigation.spinner

import com.edmodo.androidlibrary.R
import com.edmodo.app.model.datastructure.ParentStreamSource
import com.edmodo.app.model.datastructure.toSourceList
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.page.common.NavigationSpinnerAdapter
import com.edmodo.app.page.todo.calendar.adapter.CalendarSpinnerAdapter
import com.edmodo.library.core.kotlin.asyncIO
import com.edmodo.library.core.kotlin.launchIO
import com.edmodo.library.core.kotlin.withUI
import com.edmodo.ui.spinner.EdmSpinner
import kotlinx.coroutines.Job
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlin.math.max

class SpinnerHelper(
        val listener: SpinnerListener,
        private val spinner: EdmSpinner) {

    /**
     * Called from setupParentStreamSpinner and the stream selection listener with the newly
     * selected source, and from requestParentStreamSources when the fresh network list is empty.
     */
    interface SpinnerListener {
        fun onParentsStreamSourceChanged(streamSource: ParentStreamSource)
        fun onParentsStreamSourceEmpty()
    }

    private var calendarSpinnerAdapter: NavigationSpinnerAdapter<*>? = null
    private var messagingSpinnerAdapter: NavigationSpinnerAdapter<*>? = null

    private var streamSourceSpinnerAdapter: StreamSourceSpinnerAdapter? = null
    private var streamSourcesJob: Job? = null

    /**
     * Swaps the trailing arrow icon so it points up while the dropdown is open and down once it
     * closes.
     */
    init {
        spinner.setSpinnerEventsListener(object : EdmSpinner.OnSpinnerEventsListener {
            override fun onSpinnerOpened() {
                spinner.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        0, 0, R.drawable.edm_ic_svg_arrow_up, 0)
            }

            override fun onSpinnerClosed() {
                spinner.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        0, 0, R.drawable.edm_ic_svg_arrow_down, 0)
            }
        })
    }

    fun setupCalendarSpinner(switchCalendarTabFragment: () -> Unit) {
        // The adapter is cached in the field, so its selectedItemPosition persists across repeated
        // setup calls.
        val adapter = calendarSpinnerAdapter ?: CalendarSpinnerAdapter(spinner.context).also {
            calendarSpinnerAdapter = it
        }

        spinner.adapter = adapter

        // The equality guard makes re-selecting the current item a no-op, so the fragment switch
        // only runs for a real change, including when setSelection below reports the current
        // position.
        spinner.setOnItemSelectedListener { position ->
            if (position != adapter.selectedItemPosition) {
                adapter.selectedItemPosition = position
                adapter.notifyDataSetChanged()

                switchCalendarTabFragment()
            }
        }

        spinner.setSelection(adapter.selectedItemPosition)
    }


    fun setupMessagesSpinner(switchChatRoomsFragment: () -> Unit) {
        val adapter = messagingSpinnerAdapter
                ?: MessagingSpinnerAdapter(spinner.context).also {
                    messagingSpinnerAdapter = it
                }

        spinner.adapter = adapter

        spinner.setOnItemSelectedListener { position ->
            if (position != adapter.selectedItemPosition) {
                adapter.selectedItemPosition = position
                adapter.notifyDataSetChanged()

                switchChatRoomsFragment()
            }
        }

        spinner.setSelection(adapter.selectedItemPosition)
    }

    fun getSelectedStreamSource() = streamSourceSpinnerAdapter?.getSelectedStreamSource()

    /**
     * Sources come from the given list, else the current adapter's data (rebuilding the same
     * list), else an empty array. If the old selection sits at index 2 of the new list, selection
     * is 2; if absent, indexOfFirst gives -1 and max turns it into 0.
     */
    fun setupParentStreamSpinner(streamSourceList: List<ParentStreamSource>? = null, replaceSpinner: Boolean) {

        // get the new sources
        val sources = streamSourceList?.toTypedArray()
                ?: streamSourceSpinnerAdapter?.data ?: arrayOf()

        // current stream source in use
        val curStreamSource = this.getSelectedStreamSource()

        // find the same one in new sources and set that as selection
        // otherwise it will be 0.
        val selection = max(0, sources.indexOfFirst { isSameWith(it, curStreamSource) })

        // A new adapter is always built, even when the sources are unchanged, and it replaces the
        // field, so getSelectedStreamSource reads from it from here on.
        val adapter = StreamSourceSpinnerAdapter(spinner.context, sources)

        streamSourceSpinnerAdapter = adapter
        adapter.selectedItemPosition = selection

        // The spinner is only rebound when asked or when it already shows streams; otherwise the
        // adapter is updated quietly while calendar or messaging is on screen.
        if (replaceSpinner || spinner.adapter is StreamSourceSpinnerAdapter) {
            spinner.adapter = adapter
            spinner.setOnItemSelectedListener {
                if (it == adapter.selectedItemPosition) return@setOnItemSelectedListener

                adapter.selectedItemPosition = it

                this.getSelectedStreamSource()?.let {
                    listener.onParentsStreamSourceChanged(it)
                }
            }

            // set the selection
            spinner.setSelection(selection)
        }

        // Covers fallback to index 0 when the old source disappeared, or a first load with no
        // prior selection, since null never matches a real source in isSameWith.
        this.getSelectedStreamSource()?.let {
            if (!isSameWith(it, curStreamSource)) {
                listener.onParentsStreamSourceChanged(it)
            }
        }
    }

    fun requestParentStreamSources() {
        // cancel old job if running
        streamSourcesJob?.let {
            if (it.isActive) {
                it.cancel(CancellationException("reload stream sources!"))
            }
        }

        streamSourcesJob = spinner.launchIO {
            try {
                val cacheUserDeferred = asyncIO {
                    OneAPI.cache.getMe()
                }

                val userDeferred = asyncIO {
                    OneAPI.service.getMe()
                }

                // only read cached containers when nothing is shown yet
                val dataSnapshot = streamSourceSpinnerAdapter?.data
                // The cached containers are read only while the adapter is empty, so stale cache
                // never overwrites a list already on screen.
                val snapshotDeferred = if (dataSnapshot.isNullOrEmpty()) {
                    asyncIO {
                        OneAPI.cache.getParentStreamsContainers()
                    }
                } else null

                val loaderDeferred = asyncIO {
                    OneAPI.service.getParentStreamsContainers()
                }

                val cacheUser = cacheUserDeferred.await()
                val cacheUserFeatureSet = cacheUser?.childrenEnterpriseFeatures

                val cacheContainerList = snapshotDeferred?.await()
                // The cached list is shown first as a quick snapshot; the network result below
                // then replaces it through the same setup path.
                val snapshotStreamSourceList = cacheContainerList.toSourceList(cacheUserFeatureSet)
                if (!snapshotStreamSourceList.isNullOrEmpty()) {
                    withUI {
                        setupParentStreamSpinner(snapshotStreamSourceList, false)
                    }
                }

                val user = userDeferred.await()

                val userFeatureSet = user?.childrenEnterpriseFeatures
                val containerList = loaderDeferred.await()
                val streamSourceList = containerList.toSourceList(userFeatureSet) ?: emptyList()

                withUI {
                    setupParentStreamSpinner(streamSourceList, false)

                    if (streamSourceList.isEmpty()) {
                        listener.onParentsStreamSourceEmpty()
                    }
                }
            } finally {
                if (streamSourcesJob === coroutineContext[Job]) {
                    streamSourcesJob = null
                }
            }
        }
    }

    /**
     * Two sources match when type, id and announcement flag are all equal; two nulls compare
     * equal, while null against a real source does not.
     */
    private fun isSameWith(this_: ParentStreamSource?, that: ParentStreamSource?) =
            this_?.streamSourceType == that?.streamSourceType
                    && this_?.streamSourceId == that?.streamSourceId
                    && this_?.streamAnnouncementEnable == that?.streamAnnouncementEnable
}
