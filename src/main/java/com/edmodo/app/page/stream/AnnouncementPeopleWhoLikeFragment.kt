/*
 * Lists the people who reacted to an announcement, one page at a time, on top of
 * BasePagedFragment. The message id arrives in the fragment arguments and is read in onCreate.
 * Every page request to AnnouncementReactionsService then uses it. After each delivered page, the
 * activity title is rewritten with the total like count. The adapter, divider and empty-state text
 * are supplied through the base class hooks.
 */
package com.edmodo.app.page.stream

import android.os.Bundle
import android.os.Parcelable
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R
import com.edmodo.app.base.BasePagedFragment
import com.edmodo.app.base.runOnActivity
import com.edmodo.app.model.datastructure.stream.Reaction
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.app.model.network.service.oneapi.AnnouncementReactionsService
import com.edmodo.app.widget.adapter.itemdecoration.EdmodoDividerItemDecoration

class AnnouncementPeopleWhoLikeFragment: BasePagedFragment<Parcelable, Reaction, PeopleWhoLikeAdapter>(){

    companion object {
        private const val ARG_STATE_MESSAGE_ID = "message_id"

        private val LAYOUT_ID = R.layout.people_who_like_fragment

        fun newInstance(messageId: Long): AnnouncementPeopleWhoLikeFragment {
            val args = Bundle()
            args.putLong(ARG_STATE_MESSAGE_ID, messageId)
            val fragment = AnnouncementPeopleWhoLikeFragment()
            fragment.arguments = args
            return fragment
        }

    }

    private var mMessageId: Long = 0


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A saved-state bundle holding the id takes precedence over the arguments; with neither,
        // mMessageId keeps its default 0.
        val bundle = savedInstanceState?.takeIf { it.containsKey(ARG_STATE_MESSAGE_ID) } ?: arguments
        if (bundle != null) {
            mMessageId = bundle.getLong(ARG_STATE_MESSAGE_ID)
        }

    }

    override fun getLayoutId(): Int {
        return LAYOUT_ID
    }

    override fun getNoDataString(): String {
        return getString(R.string.no_likes_yet)
    }

    override fun createAdapter(): PeopleWhoLikeAdapter {
        return PeopleWhoLikeAdapter()
    }

    override suspend fun getPageResult(page: Int): PageResult<Reaction>? {
        // Each page request sends the page number together with whatever id onCreate stored.
        return OneAPI.getService<AnnouncementReactionsService>()
                .getReactionsList(page, mMessageId)
    }

    override fun getItemDecoration(): RecyclerView.ItemDecoration {
        return EdmodoDividerItemDecoration(context, 1)
    }

    override suspend fun onDataAvailable(
        pagedList: List<Reaction>,
        loadedPagedList: List<Reaction>,
        isCache: Boolean,
        loadedPage: Int
    ) {
        // Runs after the base handling on every delivery, cached or not, so the title is refreshed
        // with each loaded page.
        super.onDataAvailable(pagedList, loadedPagedList, isCache, loadedPage)
        setLikeCountTitle()
    }
    /**
     * Updates the like count title.
     */
    private fun setLikeCountTitle() {
        // isAdded guards the resource and activity access, which both need the fragment attached
        // to an activity.
        if (isAdded) {
            runOnActivity{
                val totalCount = totalCount
                // totalCount both selects the plural form and fills in its number; in English, for
                // example, 1 picks the singular entry and 3 the plural one.
                it.title = resources
                        .getQuantityString(
                                R.plurals.x_likes,
                                totalCount,
                                totalCount)
            }
        }
    }

}
