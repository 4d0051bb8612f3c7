/*
 * Lists the accounts the current user has blocked and lets them be unblocked. Loading fetches the
 * whole list in one request and returns it as a single page. Unblock taps from the adapter go
 * through BlockUserHelper. On success the matching row is removed and the empty view appears once
 * the list runs out, and on failure only a toast is shown.
 */
package com.edmodo.app.page.profile.settings

import android.os.Parcelable

import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView

import com.edmodo.androidlibrary.R
import com.edmodo.app.base.BasePagedFragment
import com.edmodo.app.block.BlockUserHelper
import com.edmodo.app.model.datastructure.recipients.BlockUserDesc
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.app.widget.adapter.itemdecoration.EdmodoDividerItemDecoration
import com.edmodo.library.core.ToastUtil

class BlockedUsersFragment : BasePagedFragment<Parcelable, BlockUserDesc, BlockedUsersAdapter>(), BlockedUsersAdapter.BlockedUsersAdapterListener {
    override fun getLayoutId(): Int {
        return R.layout.fragment_blocked_users
    }

    override fun createAdapter(): BlockedUsersAdapter {
        return BlockedUsersAdapter(this)
    }

    override fun getItemDecoration(): RecyclerView.ItemDecoration {
        return EdmodoDividerItemDecoration(context, DividerItemDecoration.VERTICAL)
    }

    /**
     * The page argument is ignored, so every call fetches the full list and wraps it with its size
     * as the count.
     */
    override suspend fun getPageResult(page: Int): PageResult<BlockUserDesc>? {
        val response = OneAPI.service.getBlockedUsers()
        return PageResult(response, response.size, 1)
    }

    override fun getNoDataString(): String {
        return getString(R.string.no_blocked_user)
    }

    override fun onUnblockUser(blockedUser: BlockUserDesc?) {
        // Does nothing when the item, its user or the user id is null.
        val unblockUserId = blockedUser?.user?.id ?: return
        BlockUserHelper.unblock(unblockUserId) { success ->
            if (success) {
                ToastUtil.showLong(R.string.unblock_success)
                // The row is matched by user id in the adapter's current list, so if no row
                // matches, nothing is removed and the empty view is not touched.
                val unBlockUserDesc = adapter.list.find { it?.user?.id == unblockUserId }
                unBlockUserDesc?.let {
                    adapter.remove(it)
                    // The empty view is shown only when this removal left the list empty.
                    if (adapter.list.isEmpty())
                        showNoDataView()
                }
            } else {
                ToastUtil.showLong(R.string.unblock_failed)
            }
        }
    }

    companion object {

        @JvmStatic
        fun newInstance(): BlockedUsersFragment {
            return BlockedUsersFragment()
        }
    }
}
