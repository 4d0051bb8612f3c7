/*
 * Shows an enterprise group's member list under a header with up to three admin icons and a
 * join-request counter. Header data (admins plus pending count) and member pages each come in a
 * cache-backed and a network-backed form, both keyed by the membership's classId and the current
 * query. When header data arrives, onInitDataAvailable is extended to fill the admin strip and the
 * request button. Editing or removing a member patches the list adapter in place and reloads only
 * the header data, cancelling any earlier reload so only the newest result is applied.
 */
package com.edmodo.app.page.group.enterprise

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R
import com.edmodo.app.base.FragmentExtension
import com.edmodo.app.model.datastructure.groups.GroupMembership
import com.edmodo.app.model.datastructure.recipients.Group
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.app.model.network.service.oneapi.getAdminMemberships
import com.edmodo.app.model.network.service.oneapi.getPendingMemberships
import com.edmodo.app.page.group.view.EnterpriseGroupMemberAdapter
import com.edmodo.app.page.group.view.GroupMemberIconAdapter
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.Slugify
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.kotlin.applyArguments
import com.edmodo.library.core.kotlin.asyncIO
import com.edmodo.library.core.kotlin.launchIO
import com.edmodo.library.core.kotlin.setOnClickListener
import com.edmodo.library.core.kotlin.withUI
import kotlinx.android.synthetic.main.enterprise_group_member_fragment.*
import kotlinx.coroutines.Job

class EnterpriseGroupMemberFragment : BaseEnterpriseGroupMemberFragment<AdminData>(), EnterpriseGroupMemberAdapter.OnItemClickCallback {

    companion object {
        /**
         * Used as the admin page size, so at most three admin icons are ever fetched and shown.
         */
        private const val MAX_SHOW_ADMIN = 3

        @JvmStatic
        fun newInstance(group: Group?, groupMembership: GroupMembership?): EnterpriseGroupMemberFragment =
                EnterpriseGroupMemberFragment()
                        .applyArguments {
                            putParcelable("group_membership", groupMembership)
                            putParcelable("group", group)
                        }
    }

    override fun getLayoutId(): Int =
        R.layout.enterprise_group_member_fragment

    /**
     * Holds the latest forced header reload so a newer reload or refreshData can cancel it before
     * its stale result is applied.
     */
    private var loadingInitDataJob: Job? = null

    private val adminAdapter: GroupMemberIconAdapter by lazy {
        GroupMemberIconAdapter(null, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        rvGroupAdmin?.adapter = adminAdapter
        // With reverseLayout true, position 0 sits at the right edge; because setupGroupAdmin
        // reverses the list, admins [A, B, C] become [C, B, A] and read A B C left to right,
        // packed against the right side.
        rvGroupAdmin?.layoutManager = (LinearLayoutManager(context, RecyclerView.HORIZONTAL, true))
    }

    override suspend fun getCachedInitData(): AdminData {
        // A missing membership or classId falls back to group id 0.
        val groupId = groupMembership?.classId ?: 0L
        // Only admins see join requests, so non-admins skip this call. Both requests start before
        // either is awaited, so they run concurrently.
        val deferredPendingMemberships = if (shouldShowPendingMember()) {
            asyncIO {
                // Only the total is read from this result, so one item per page is enough.
                OneAPI.cache.getPendingMemberships(groupId = groupId, page = 1, perPage = 1)
            }
        } else null

        val deferredAdmins = asyncIO {
            OneAPI.cache.getAdminMemberships(groupId, 1, MAX_SHOW_ADMIN)
        }

        // A NetworkError from the pending lookup is logged and counted as zero, and a skipped
        // lookup also gives zero. Errors from the admin request at the return are not caught and
        // reach the caller.
        val pendingMemberCount = try {
            deferredPendingMemberships?.await()?.run {
                total
            } ?: 0
        } catch (exception: NetworkError) {
            LogUtil.e(exception) { "Failed to load pending member count" }
            0
        }

        return AdminData(deferredAdmins.await(), pendingMemberCount)
    }

    /**
     * Same flow as getCachedInitData but through the network service, so the pending-count and
     * admin-error rules are identical.
     */
    override suspend fun getInitData(): AdminData {
        val groupId = groupMembership?.classId ?: 0L
        val deferredPendingMemberships = if (shouldShowPendingMember()) {
            asyncIO {
                OneAPI.service.getPendingMemberships(groupId = groupId, page = 1, perPage = 1)
            }
        } else null

        val deferredAdmins = asyncIO {
            OneAPI.service.getAdminMemberships(page = 1, perPage = MAX_SHOW_ADMIN, groupId = groupId)
        }

        val pendingMemberCount = try {
            deferredPendingMemberships?.await()?.run {
                total
            } ?: 0
        } catch (exception: NetworkError) {
            LogUtil.e(exception) { "Failed to load pending member count" }
            0
        }

        return AdminData(deferredAdmins.await(), pendingMemberCount)
    }

    override suspend fun getCachedPageResult(page: Int): PageResult<GroupMembership> {
        val groupId = groupMembership?.classId ?: 0L

        return OneAPI.cache.getGroupMemberships(
                page = page,
                groupId = groupId,
                query = query,
                perPage = perPageSize
        )
    }

    override suspend fun getPageResult(page: Int): PageResult<GroupMembership> {
        val groupId = groupMembership?.classId ?: 0L

        return OneAPI.service.getGroupMemberships(
                page = page,
                groupId = groupId,
                query = query,
                perPage = perPageSize
        )
    }

    override suspend fun onInitDataAvailable(initData: AdminData, isCache: Boolean) {
        super.onInitDataAvailable(initData, isCache)
        setupGroupAdmin(initData)
    }

    override fun refreshData() {
        // Stops any forced header reload so it cannot overwrite data loaded by the base refresh.
        cancelRefreshInitData()

        super.refreshData()
    }

    override fun updateMembership(membership: GroupMembership?) {
        (adapter as EnterpriseGroupMemberAdapter).updateMember(membership)

        // The edit may change who is an admin or how many requests are pending, so the header is
        // reloaded without refetching the member list.
        forceRefreshInitData()
    }

    override fun deleteMembership(membership: GroupMembership?) {
        (adapter as EnterpriseGroupMemberAdapter).removeMember(membership)

        forceRefreshInitData()
    }

    private fun forceRefreshInitData() {
        cancelRefreshInitData()

        // Fetches on an IO coroutine tied to this fragment, then delivers the result on the UI
        // thread flagged as non-cache data.
        loadingInitDataJob = launchIO(FragmentExtension.getFragment(this)) {
            val result = getInitData()
            withUI {
                onInitDataAvailable(result, false)
            }
        }
    }

    private fun cancelRefreshInitData() {
        loadingInitDataJob?.apply {
            // A null job, or one that has already finished, is left alone.
            if (isActive) {
                cancel()
            }
        }
    }

    private fun setupGroupAdmin(adminData: AdminData) {
        // If the admin result or its data is null, null is passed to setList.
        val adminList = adminData.admins?.data?.reversed()
        adminAdapter.setList(adminList, false)

        vTopGoNext?.setOnClickListener(2000L) {
            callback?.onGoToAdminPage()
        }

        // Shown only to admins with at least one pending request; a total of zero hides it even
        // for an admin.
        groupJoinRequest.visibility = if (shouldShowPendingMember()
                && adminData.pendingCount > 0) {
            View.VISIBLE
        } else {
            View.GONE
        }

        ecbJoinRequest.count = adminData.pendingCount
        ecbJoinRequest?.setOnClickListener(2000L) {
            ActivityUtil.startActivityForResult(
                    this,
                    EnterpriseGroupPendingMembersActivity.createIntent(group, groupMembership),
                    REQUEST_CODE_MEMBER)
        }
    }

    /**
     * False when there is no membership; otherwise mirrors its isAdmin flag.
     */
    private fun shouldShowPendingMember(): Boolean {
        return groupMembership?.run {
            isAdmin
        } ?: false
    }

    override fun getPath(): String? {
        val group = this.group ?: return null

        // Name and id are joined before slugging, so groups with the same name get different
        // paths. Small groups use their own path prefix, and a null group yields a null path.
        val smidName = Slugify.slug("${group.name} ${group.id}")
        return if (group.isSmallGroup) {
            "/groups/small_groups/members/$smidName"
        } else {
            "/groups/members/$smidName"
        }
    }
}
