/*
 * Pages through one publisher's packages, loading each page from either the cached or the live
 * OneAPI service, and opens a package's resources when its row is tapped. The publisher id arrives
 * under the "id" key from newInstance. It is restored from saved state before arguments are
 * checked, and it feeds both page loaders, so it must be set before the base fragment starts
 * paging.
 */
package com.edmodo.app.page.discover.publisher

import android.os.Bundle
import android.os.Parcelable

import com.edmodo.androidlibrary.R
import com.edmodo.app.base.BasePagedFragment
import com.edmodo.app.model.datastructure.publishers.PublisherPackage
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.app.model.network.service.oneapi.DiscoverPublisherService
import com.edmodo.app.page.discover.resource.PackageResourceActivity
import com.edmodo.app.util.ActivityUtil
import com.edmodo.library.core.kotlin.applyArguments

class PublisherPackageListFragment :
    BasePagedFragment<Parcelable, PublisherPackage, PublisherPackageAdapter>(),
    PublisherPackageAdapter.OnPublisherPackageListener {
    private var publisherId = 0L

    override fun getLayoutId(): Int = R.layout.publisher_stream_fragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Saved state wins over arguments, so a recreated fragment keeps the id it saved; with
        // neither bundle present the id stays 0.
        val bundle = savedInstanceState ?: arguments
        bundle?.let { publisherId = it.getLong("id") }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putLong("id", publisherId)
        super.onSaveInstanceState(outState)
    }

    override fun showNoDataView() {
        // An empty result still shows the normal view, so the list and its title header stay on
        // screen.
        showNormalView()
    }

    override fun getNormalViewSwipeLayoutId(): Int = R.id.swipeRefreshLayout

    override suspend fun getCachedPageResult(page: Int): PageResult<PublisherPackage> {
        return (OneAPI.cache as DiscoverPublisherService).getDiscoverPublisherPackagesById(publisherId, page)
    }

    override suspend fun getPageResult(page: Int): PageResult<PublisherPackage> {
        return (OneAPI.service as DiscoverPublisherService).getDiscoverPublisherPackagesById(publisherId, page)
    }

    override fun createAdapter(): PublisherPackageAdapter {
        // The fragment itself is the listener, so row taps go to onClickPackage.
        return PublisherPackageAdapter(this)
    }

    override fun onClickPackage(publisherPackage: PublisherPackage) {
        ActivityUtil.startActivity(
            this,
            PackageResourceActivity.createIntent(
                publisherPackage.id,
                publisherPackage.source,
                publisherPackage.name,
            )
        )
    }

    companion object {
        @JvmStatic
        fun newInstance(publisherId: Long) =
            PublisherPackageListFragment().applyArguments {
                putLong("id", publisherId)
            }
    }
}
