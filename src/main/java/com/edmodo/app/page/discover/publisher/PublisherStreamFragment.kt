/*
 * Shows the public stream of one publisher, reusing StreamFragment's paging and posting while
 * turning off polls, recipient choice and the create-message row. Posts use the public share type,
 * posting as admin follows whether the current session user is an admin, and new messages require
 * email verification. The publisher id is passed under "id" by newInstance, restored from saved
 * state before arguments, and sent with the page number to the cached and live stream services.
 */
package com.edmodo.app.page.discover.publisher

import android.os.Bundle
import android.os.Parcelable

import com.edmodo.androidlibrary.R
import com.edmodo.app.application.env.AppSession
import com.edmodo.app.model.datastructure.recipients.BaseRecipient
import com.edmodo.app.model.datastructure.stream.StreamItem
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.app.model.network.service.oneapi.StreamService
import com.edmodo.app.page.stream.list.StreamFragment
import com.edmodo.app.page.stream.recipients.ShareType
import com.edmodo.library.core.kotlin.applyArguments

class PublisherStreamFragment: StreamFragment<Parcelable>() {
    private var publisherId: Long = 0

    override fun getLayoutId(): Int = R.layout.publisher_stream_fragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Saved state is preferred, so a recreated fragment keeps its id; with no bundle at all
        // the id stays 0 and both loaders ask for publisher 0.
        val bundle = savedInstanceState ?: arguments
        bundle?.let { publisherId = it.getLong("id") }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putLong("id", publisherId)
        super.onSaveInstanceState(outState)
    }

    override fun getShareType(): ShareType {
        return ShareType.PUBLIC
    }

    override fun checkPostAsAdmin(): Boolean {
        return AppSession.isCurrentUserAdmin
    }

    override fun showNoDataView() {
        // An empty stream keeps the normal view in place of a no-data screen.
        showNormalView()
    }

    override suspend fun getCachedPageResult(page: Int): PageResult<StreamItem> {
        return (OneAPI.cache as StreamService).getPublisherStreamItems(page, publisherId)
    }

    override suspend fun getPageResult(page: Int): PageResult<StreamItem> {
        return (OneAPI.service as StreamService).getPublisherStreamItems(page, publisherId)
    }

    override fun arePollsAllowed(): Boolean = false

    override fun doesNewMessageRequireEmailVerification(): Boolean = true

    override fun getRecipient(): BaseRecipient? = null

    override fun isSingleSelectRecipient(): Boolean = false

    override fun shouldIncludeCreateMessageItem(): Boolean = false

    companion object {
        @JvmStatic
        fun newInstance(publisherId: Long) =
            PublisherStreamFragment().applyArguments {
                putLong("id", publisherId)
            }
    }
}
