/*
 * Lists enterprise groups matching the current query and institution type, using cached pages and
 * network pages from the open-groups service, with descriptions shown. On the first page, the
 * adapter's empty state follows whether any data arrived, before the base class handles the data.
 * The fragment is registered on the event bus between onCreate and onDestroy. In that window, an
 * enterprise-group-joined event delivered on the main thread removes that group from the list and
 * updates the empty state again.
 */
package com.edmodo.app.page.group

import android.os.Bundle

import com.edmodo.app.model.datastructure.recipients.EnterpriseGroup
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.app.model.network.service.oneapi.OpenGroupsService
import com.edmodo.app.util.EventBusUtil
import com.edmodo.app.util.event.SubscribeEvent
import com.edmodo.library.ui.adapter.IEdmRecyclerAdapter

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class EnterpriseFindGroupFragment : BaseEnterpriseGroupListFragment() {

    private val filterMask = 69889

    override fun getFilterMask(): Int {
        return filterMask
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBusUtil.register(this)
    }

    override fun onDestroy() {
        EventBusUtil.unregister(this)
        super.onDestroy()
    }

    override fun shouldShowDescription(): Boolean {
        return true
    }

    override fun getCachedGroupPageResult(page: Int): PageResult<EnterpriseGroup> {
        return (OneAPI.cache as OpenGroupsService).getEnterpriseGroupPage(
            page,
            query,
            institutionType
        )
    }

    override fun getGroupPageResult(page: Int): PageResult<EnterpriseGroup> {
        return (OneAPI.service as OpenGroupsService).getEnterpriseGroupPage(
            page,
            query,
            institutionType
        )
    }

    override suspend fun onDataAvailable(
        data: List<EnterpriseGroup>,
        preData: List<EnterpriseGroup>,
        isCacheData: Boolean,
        page: Int
    ) {
        // Only page 1 decides the empty state, so a later empty page never hides rows that are
        // already loaded.
        if (page == 1) {
            if (data.isEmpty()) {
                adapter.showEmptyState()
            } else {
                adapter.hideEmptyState()
            }
        }
        super.onDataAvailable(data, preData, isCacheData, page)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGroupJoined(changed: SubscribeEvent.EnterpriseGroupJoinedChanged) {
        // drop the group that has just been joined from the list
        adapter.remove(IEdmRecyclerAdapter.DataFilter<EnterpriseGroup> { it?.id == changed.joinedEnterpriseGroup?.id })
        // Removal can empty the list; for example, removing the only row leaves listSize 0 and
        // shows the empty state.
        if (adapter.listSize == 0) {
            adapter.showEmptyState()
        } else {
            adapter.hideEmptyState()
        }
    }

}
