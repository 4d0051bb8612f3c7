package com.edmodo.app.page.todo

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.Button

import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.edmodo.androidlibrary.R
import com.edmodo.app.application.env.AppSession
import com.edmodo.app.base.BaseFragment
import com.edmodo.app.base.finish
import com.edmodo.app.base.setResult
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.service.oneapi.GroupMembershipsService
import com.edmodo.app.widget.adapter.itemdecoration.NoBottomDividerItemDecoration
import com.edmodo.library.core.kotlin.applyArguments
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.withIO

/**
 * Lets the user pick which groups and entries to show and returns the chosen ids to the calling
 * activity as its result.
 */
class TimelineFilterFragment : BaseFragment() {
    private var mShowEvent: Boolean = false
    private var mAdapter: TimelineFilterAdapter = TimelineFilterAdapter()
    /**
     * Current selection, read from saved state when present, otherwise from the arguments; null or
     * empty makes refreshData select everything.
     */
    private var selectedGroups: List<Long>? = null
    /**
     * Selection from the arguments only, never from saved state, so a reset always returns to the
     * selection the screen was opened with.
     */
    private var originSelectedGroups: List<Long>? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_timeline_filter
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<RecyclerView?>(R.id.filterList)?.setHasFixedSize(true)
        requireView().findViewById<RecyclerView?>(R.id.filterList)?.layoutManager =
            LinearLayoutManager(activity)

        val context = activity
        if (context != null) {
            requireView().findViewById<RecyclerView?>(R.id.filterList)?.addItemDecoration(
                NoBottomDividerItemDecoration(context, DividerItemDecoration.VERTICAL)
            )
        }
        requireView().findViewById<RecyclerView?>(R.id.filterList)?.adapter = mAdapter
        requireView().findViewById<Button>(R.id.filterButton)?.setOnClickListener {
            val resultIntent = Intent()
            // Each selected id maps to true, so the caller gets a HashMap of ids; a null selection
            // sends an empty map.
            val selectedPositions = HashMap<Long, Boolean>(
                (mAdapter.selectedGroups ?: listOf()).associateWith { true }
            )
            resultIntent.putExtra("filter", selectedPositions)
            setResult(Activity.RESULT_OK, resultIntent)
            finish()
        }
        // The adapter gets its types and selection before refreshData fills its list.
        mAdapter.setTypes(mShowEvent)
        mAdapter.setSelectedGroups(selectedGroups)
        mAdapter.notifyDataSetChanged()
        refreshData()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Inflate the menu to use in the action bar
        inflater.inflate(R.menu.filter_reset_menu, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.mnuResetFilter -> {
                resetFilterSelections()
                true
            }
            else ->
                super.onOptionsItemSelected(item)
        }
    }

    /**
     * Passing the argument selection back to the adapter; if the arguments held no array, this
     * passes null.
     */
    private fun resetFilterSelections() {
        mAdapter.setSelectedGroups(originSelectedGroups)
        mAdapter.notifyDataSetChanged()
    }

    override fun refreshData() {
        showLoadingView()
        launchUI {
            try {
                // Loads the current user's group memberships with fixed arguments on the IO
                // dispatcher, then resumes on the UI thread.
                val result = withIO {
                    (OneAPI.getService() as GroupMembershipsService).getGroupMemberships(
                        1, AppSession.getCurrentUserId(), null, null, null, null, null, "all", null, null, "active", null, "name", null, null, 1000
                    )
                }

                mAdapter.setList(result?.data)
                val posList = selectedGroups
                // With no selection carried in, everything is selected by default: ids 0 and 1, 2
                // when events are shown, then every returned group id. For example, with events
                // shown and groups 7 and 9 returned, the selection becomes [0, 1, 2, 7, 9].
                if (posList == null || posList.isEmpty()) {
                    val selectedPos = mutableListOf<Long>()
                    selectedPos.add(0L)
                    selectedPos.add(1L)
                    if (mShowEvent) {
                        selectedPos.add(2L)
                    }
                    selectedPos.addAll(result?.data?.mapNotNull { it?.group?.id } ?: listOf())
                    mAdapter.setSelectedGroups(selectedPos)
                }
                // Notified once, after both the list and any default selection are set.
                mAdapter.notifyDataSetChanged()

                showNormalView()
            } catch (error: NetworkError) {
                showErrorView(error)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        originSelectedGroups = arguments?.getLongArray("selected_group_position")?.toList()
        // Saved state takes precedence over the arguments, so a recreated screen keeps the user's
        // unsaved choices.
        val runEnv = savedInstanceState ?: arguments
        runEnv?.let {
            mShowEvent = it.getBoolean("show_event")
            selectedGroups = it.getLongArray("selected_group_position")?.toList()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putBoolean("show_event", mShowEvent)
        // Written as a serializable long array under the same key that onCreate reads with
        // getLongArray; a null selection is saved as null, so the defaults apply again after
        // restore.
        outState.putSerializable("selected_group_position", mAdapter.selectedGroups?.toLongArray())

        super.onSaveInstanceState(outState)
    }

    companion object {
        @JvmStatic
        fun newInstance(showEvent: Boolean, selectedGroups: LongArray) = TimelineFilterFragment().applyArguments {
            putBoolean("show_event", showEvent)
            putLongArray("selected_group_position", selectedGroups)
        }
    }
}
