/*
 * Shows the paged list of reactions on one stream message and keeps the host activity's title set
 * to the like count. newInstance stores the message under the "message" argument, and onCreate
 * reads it back. Each page request uses that message's id. After every page of data arrives,
 * whether cached or fresh, the title is rebuilt from the total count.
 */
package com.edmodo.app.page.stream

import android.os.Bundle
import android.os.Parcelable
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

import com.edmodo.androidlibrary.R
import com.edmodo.app.base.BasePagedFragment
import com.edmodo.app.model.datastructure.stream.Message
import com.edmodo.app.model.datastructure.stream.Reaction
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.app.model.network.service.oneapi.ReactionsService
import com.edmodo.app.widget.adapter.itemdecoration.EdmodoDividerItemDecoration
import com.edmodo.library.core.kotlin.applyArguments

class PeopleWhoLikeFragment : BasePagedFragment<Parcelable, Reaction, PeopleWhoLikeAdapter>() {
    private var mMessage: Message? = null

    override fun getLayoutId(): Int =
        R.layout.people_who_like_fragment

    override fun getNoDataString(): String {
        return getString(R.string.no_likes_yet)
    }

    override fun createAdapter(): PeopleWhoLikeAdapter {
        return PeopleWhoLikeAdapter()
    }

    /**
     * The getter builds a new vertical divider on each access rather than reusing one.
     */
    override fun getItemDecoration(): EdmodoDividerItemDecoration =
        EdmodoDividerItemDecoration(context, RecyclerView.VERTICAL)

    override suspend fun getPageResult(page: Int): PageResult<Reaction>? {
        val reactionsService: ReactionsService = OneAPI.getService()
        // Without a message argument, the request goes out with id 0.
        return reactionsService.getReactionsPageByMessageId(mMessage?.id ?: 0, page)
    }

    override suspend fun onDataAvailable(
        data: List<Reaction>,
        preData: List<Reaction>,
        isCache: Boolean,
        page: Int
    ) {
        super.onDataAvailable(data, preData, isCache, page)

        setLikeCountTitle()
    }

    private fun setLikeCountTitle() {
        // onDataAvailable is suspending, so it can finish after the fragment is detached, when
        // reading resources would throw; in that case the title is left alone.
        if (isAdded) {
            val totalLikeCount = totalCount
            // The count picks the plural form and also fills the format, so a count of 1 selects
            // the singular form and a count of 5 the plural one.
            activity?.title = resources.getQuantityString(
                R.plurals.x_likes,
                totalLikeCount, totalLikeCount
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The key must match the one written in newInstance.
        mMessage = arguments?.getParcelable("message")
    }

    companion object {
        @JvmStatic
        fun newInstance(message: Message?): PeopleWhoLikeFragment {
            return PeopleWhoLikeFragment().applyArguments {
                putParcelable("message", message)
            }
        }
    }
}
