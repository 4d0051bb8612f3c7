/*
 * Lists a user's connections page by page and keeps the title in step with how many remain.
 * getPageResult fetches one page at a time for the paged base fragment, and the rows go into the
 * adapter built by createAdapter. A removal event from the event bus takes the matching rows out
 * of the adapter, lowers the stored count and resets the title.
 */
package com.edmodo.app.page.profile.teacher

import android.content.res.Resources
import android.os.Bundle
import android.os.Parcelable
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R
import com.edmodo.app.base.BasePagedFragment
import com.edmodo.app.model.datastructure.profile.Connection
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.app.page.profile.teacher.view.ConnectionListAdapter
import com.edmodo.app.util.EventBusUtil
import com.edmodo.app.util.event.SubscribeEvent
import com.edmodo.app.widget.adapter.itemdecoration.EdmodoDividerItemDecoration
import com.edmodo.library.core.kotlin.applyArguments
import com.edmodo.library.ui.adapter.IEdmRecyclerAdapter
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ConnectionListFragment :
    BasePagedFragment<Parcelable, Connection, ConnectionListAdapter>() {

    /**
     * Both stay 0 if the fragment was created without arguments.
     */
    private var mUserId: Long = 0
    private var mNumOfConnections: Int = 0

    /**
     * Recomputed from the current count on each read, and it reads resources, so it needs the
     * fragment attached.
     */
    override fun getTitle(): String {
            val res: Resources = resources

            return res.getQuantityString(R.plurals.x_connections, mNumOfConnections, mNumOfConnections)
        }

    override fun getLayoutId(): Int = R.layout.list_fragment_with_viewstates

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setHasOptionsMenu(true)

        arguments?.let {
            mUserId = it.getLong("user_id")
            mNumOfConnections = it.getInt(KEY_NUM_OF_CONNECTIONS)
        }

        // Paired with unregister in onDestroy, so removal events arrive for the fragment's whole
        // life, even while its view is destroyed.
        EventBusUtil.register(this)
    }

    override fun onDestroy() {
        EventBusUtil.unregister(this)

        super.onDestroy()
    }

    override fun createAdapter(): ConnectionListAdapter {
        return ConnectionListAdapter(mUserId)
    }

    override fun getItemDecoration(): RecyclerView.ItemDecoration? {
        return EdmodoDividerItemDecoration(context, LinearLayoutManager.VERTICAL)
    }

    override suspend fun getPageResult(page: Int): PageResult<Connection> {
        // Requests CONNECTION_PULL_COUNT connections of mUserId for the given page.
        return OneAPI.getService().getConnections(mUserId, page, CONNECTION_PULL_COUNT)
    }

    override fun getNoDataString(): String {
        return getString(R.string.no_connection)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onConnectionRemove(removeConnection: SubscribeEvent.ConnectionRemove?) {
        removeConnection?.let {
            // Decrease the number of connections
            // when removing from the list
            val removeCount = adapter.remove(object : IEdmRecyclerAdapter.DataFilter<Connection> {
                // Matches on id alone, so every loaded row carrying the removed connection's id is
                // taken out.
                override fun check(t: Connection?): Boolean {
                    return t?.id == it.connectionId
                }
            })
            // For example, 5 connections with one matching row give a removeCount of 1 and a title
            // built for 4; with no match the count stays 5.
            mNumOfConnections -= removeCount
            setTitle(getTitle())
        }
    }

    companion object {

        private const val KEY_NUM_OF_CONNECTIONS: String = "num_of_connections"

        private const val CONNECTION_PULL_COUNT: Int = 20

        @JvmStatic
        fun newInstance(userId: Long, numOfConnections: Int): ConnectionListFragment {
            return ConnectionListFragment().applyArguments {
                putLong("user_id", userId)
                putInt(KEY_NUM_OF_CONNECTIONS, numOfConnections)
            }
        }
    }
}
