/*
 * Shows the user's authorized apps as a paged list with vertical dividers, fetching each page from
 * OneAPI. The host activity must implement AuthorizedAppsFragmentListener. onAttach stores that
 * listener, and createAdapter hands it to the list adapter, which forwards row taps to it.
 */
package com.edmodo.app.page.stream.detail

import android.content.Context
import android.os.Parcelable

import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView

import com.edmodo.androidlibrary.R
import com.edmodo.app.base.BasePagedFragment
import com.edmodo.app.model.datastructure.AuthorizedApp
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.app.widget.adapter.itemdecoration.EdmodoDividerItemDecoration
import com.edmodo.library.core.ExceptionLogUtil

class AuthorizedAppsFragment : BasePagedFragment<Parcelable, AuthorizedApp, AuthorizedAppsListAdapter>()
{
    private var mCallback: AuthorizedAppsFragmentListener? = null

    interface AuthorizedAppsFragmentListener {
        fun onAuthorizedAppClick(authorizedApp: AuthorizedApp?)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // A host without the interface is logged rather than thrown. This leaves mCallback null,
        // so row taps are ignored.
        when(context){
            is AuthorizedAppsFragmentListener -> mCallback = context
            else -> ExceptionLogUtil.log(ClassCastException("$context must implement AuthorizedAppsFragmentListener"))
        }
    }

    override fun getLayoutId(): Int = R.layout.list_fragment_with_viewstates

    override fun getNoDataString(): String = getString(R.string.no_apps)

    /**
     * The adapter captures mCallback when it is created, so this relies on onAttach having run
     * first.
     */
    override fun createAdapter() = AuthorizedAppsListAdapter(mCallback, this)

    override fun getItemDecoration(): RecyclerView.ItemDecoration? = EdmodoDividerItemDecoration(context, DividerItemDecoration.VERTICAL)

    override suspend fun getPageResult(page: Int): PageResult<AuthorizedApp> = OneAPI.getService().getAuthorizedApps(page)
}
