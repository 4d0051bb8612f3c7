/*
 * Shows a pageable list of classes and groups as recipient choices, loading group memberships in
 * two phases: first those with user type "student", then those with "teacher", each main
 * membership followed by its small groups. getCachedPageResult and getPageResult both go through
 * getClassOrGroupPage, which maps a list page number onto the right phase and page and rewrites
 * pageCount. Only the network path records classPageCount, which later calls read to pick the
 * phase. In open class/group mode the selected groups' roles set adapter.selectMode, both when the
 * view is created and on each multi-selection change.
 */
package com.edmodo.app.page.stream.recipients

import android.os.Bundle
import android.view.View

import com.edmodo.androidlibrary.R
import com.edmodo.app.model.datastructure.groups.GroupMembership
import com.edmodo.app.model.datastructure.recipients.BaseRecipient
import com.edmodo.app.model.datastructure.recipients.Group
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.app.page.group.permission.GroupUserPermissionManager
import com.edmodo.app.page.group.role.RolePermissionHelper
import com.edmodo.app.page.stream.recipients.adapters.RecipientsListAdapter
import com.edmodo.library.core.kotlin.applyArguments
import com.edmodo.library.core.kotlin.asyncIO

import kotlinx.coroutines.Deferred

/**
 * A fragment displaying list of classes and groups that can be selected as recipients
 */
class ClassAndGroupRecipientsListFragment : BaseRecipientsListFragment() {

    override val title: String
        get(){
            return getString(R.string.send_to)
        }

    override fun getNoDataString(): String =
        getString(R.string.no_classes)

    private var mOpenGroupClassSelectMode: Boolean = false
    private var mFilter: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Saved state is preferred over arguments so a recreated fragment keeps its mode and
        // filter; both bundles use the same keys as newInstance and onSaveInstanceState.
        val bundle = savedInstanceState ?: arguments
        if (bundle != null) {
            mOpenGroupClassSelectMode = bundle.getBoolean("open_class_group_filter_mode")
            mFilter = bundle.getString("filter")
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putBoolean("open_class_group_filter_mode", mOpenGroupClassSelectMode)
        outState.putString("filter", mFilter)
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The safe call skips the hide when the layout has no auto-complete container.
        requireView().findViewById<View>(R.id.containerRecipientsAutoComplete)?.visibility = View.GONE
        restoreSelectedMode()
    }

    /**
     * Every selected Group is checked without stopping, so the last matching group decides: owner
     * or co-teacher gives mode 1, teacher gives mode 2, and other roles leave the mode as it was.
     */
    private fun restoreSelectedMode() {
        if (selectedRecipients.isNotEmpty() && mOpenGroupClassSelectMode) {
            for (recipient in selectedRecipients) {
                if (recipient is Group) {
                    val groupUserRole = recipient.groupUserRole
                    if (RolePermissionHelper.isOwner(groupUserRole) || RolePermissionHelper.isCoTeacher(groupUserRole)) {
                        adapter.selectMode = 1
                    } else if (RolePermissionHelper.isTeacher(groupUserRole)) {
                        adapter.selectMode = 2
                    }
                }
            }
        }
    }

    override fun createAdapter(): RecipientsListAdapter =
        RecipientsListAdapter(this, isSingleSelect)

    override suspend fun getCachedPageResult(page: Int) = getClassOrGroupPage(
        service = OneAPI.cache,
        page = page,
        shouldSaveClassCount = false
    )

    override suspend fun getPageResult(page: Int) = getClassOrGroupPage(
        service = OneAPI.service,
        page = page,
        shouldSaveClassCount = true
    )

    /**
     * -1 means the first-phase page count is unknown, a positive value is that count, and 0 means
     * page 1 already held the whole first phase merged with second-phase page 1.
     */
    private var classPageCount: Int = -1

    @Suppress("NestedBlockDepth")
    private suspend fun getClassOrGroupPage(service: OneAPI.AllServices, page: Int, shouldSaveClassCount : Boolean): PageResult<BaseRecipient>? {
        // Example with 3 saved: pages 1 to 3 load student pages, and page 4 loads teacher page 1
        // through the offset 4 - 3. While the count is still -1, every page stays in the first
        // phase.
        val isLoadingClass = (
            if (page == 1 || classPageCount == -1 || page <= classPageCount) {
                true
            } else {
                false
            }
            )
        // The groups page offset.
        val groupPageOffset = if (isLoadingClass) {
            page
        } else {
            page - classPageCount
        }

        val groupResultDeferred = asyncIO {
            service.getGroupPage(page = groupPageOffset,
                groupUserType = if (isLoadingClass) {
                    "student"
                } else {
                    "teacher"
                })
        }

        var classResultDeferred: Deferred<PageResult<BaseRecipient>?>? = null
        // Teacher page 1 is fetched alongside page 1 so it can be merged if the student list fits
        // on one page; otherwise it is never awaited or used.
        if (page == 1) {
            classResultDeferred = asyncIO {
                service.getGroupPage(page = 1, groupUserType = "teacher")
            }
        }

        val groupResult = groupResultDeferred.await() ?: return null
        if (page != 1) {
            // Later pages report the phase's own page count plus classPageCount, so with 3 saved
            // and 2 teacher pages the total is 5.
            return groupResult.copy(pageCount = groupResult.pageCount + classPageCount)
        } else {
            if (!groupResult.isAllPageLoaded(page)) {
                if (shouldSaveClassCount){
                    classPageCount = groupResult.pageCount
                }
                // Int.MAX_VALUE keeps paging going, because the teacher page total is not known
                // yet.
                return groupResult.copy(pageCount = Int.MAX_VALUE)
            } else {
                val classResult = classResultDeferred?.await()
                if (shouldSaveClassCount){
                    classPageCount = 0
                }

                if (classResult == null){
                    return null
                }

                val groupData = groupResult.data ?: emptyList()
                val classData = classResult.data ?: emptyList()
                // The merged page keeps the teacher result's metadata, with the student items
                // first.
                return classResult.copy(data = groupData + classData)
            }
        }
    }

    private suspend fun OneAPI.AllServices.getGroupPage(page: Int, groupUserType: String): PageResult<BaseRecipient>? {
        val classFilter = mFilter
        val groupPageResult = getGroupMemberships(
            page = page,
            type = classFilter,
            groupType = "main",
            groupUserType = groupUserType,
            perPage = PAGE_SIZE
        )

        val groupData = groupPageResult?.data
        if (groupPageResult == null || groupData == null) {
            // With no result or no data, the null or empty page still goes through the same
            // mapping to Group.
            return groupPageResult?.mapNotNull { it.toClass() }
        }

        // Load small groups
        val smallGroupDeferredList = mutableListOf<Deferred<PageResult<GroupMembership>?>>()
        groupData.forEach {
            val parentGroup = it?.group
            // One concurrent request is made per parent group that reports small groups, fetching
            // up to 999 members in a single page.
            if (parentGroup != null && parentGroup.numSmallGroups > 0){
                val smallGroupDeferred = asyncIO {
                    getGroupMemberships(
                        page = 1,
                        groupId = parentGroup.id,
                        query = mFilter,
                        perPage = 999
                    )
                }
                smallGroupDeferredList.add(smallGroupDeferred)
            }
        }

        // Each sub-list is keyed by its first item's parentGroupId, or 0 when the list is empty or
        // that id is missing; associateBy keeps the last list for a repeated key.
        val subGroupMap = smallGroupDeferredList
            .mapNotNull { it.await()?.data }
            .associateBy { it.getOrNull(0)?.group?.parentGroupId ?: 0L }

        val mergedSubAndMainGroups = mutableListOf<GroupMembership>()
        // Each main membership is followed directly by its own small groups, so the server order
        // is kept.
        groupData.forEach {
            mergedSubAndMainGroups.add(it)
            mergedSubAndMainGroups.addAll(subGroupMap[it?.group?.id] ?: emptyList())
        }

        return groupPageResult.copy(data = mergedSubAndMainGroups).mapNotNull { it.toClass() }
    }

    /**
     * Changes the membership's group in place, copying the membership color and the parsed role
     * onto it; returns null when the membership has no group.
     */
    private fun GroupMembership.toClass(): Group? {
        val recipient = group
        if (recipient != null) {
            recipient.hexColor = hexColor
        }
        if (recipient != null) {
            // The user's role in the group is derived from the membership's user type and type.
            recipient.groupUserRole = GroupUserPermissionManager.parseRole(userTypeString, typeString)
        }
        return recipient
    }

    override fun notifyMultiRecipientsSelected(selectedRecipients: List<BaseRecipient>) {
        super.notifyMultiRecipientsSelected(selectedRecipients)
        if (mOpenGroupClassSelectMode) {
            if (selectedRecipients.isEmpty()) {
                // Clearing the selection resets the mode to 0.
                adapter.selectMode = 0
            } else if (adapter.selectMode != 1) {
                // Only an owner or co-teacher group switches the mode here, to 1, and also turns
                // the activity to multi-select. A teacher role never sets mode 2 on this path, and
                // the first match ends the scan.
                for (recipient in selectedRecipients) {
                    if (recipient is Group) {
                        val groupUserRole = recipient.groupUserRole
                        if (RolePermissionHelper.isOwner(groupUserRole) || RolePermissionHelper.isCoTeacher(groupUserRole)) {
                            adapter.selectMode = 1
                            activity.let {
                                if (it is SelectRecipientsActivity) {
                                    it.setIsSingleSelect(false);
                                }
                            }
                            return
                        }
                    }
                }
            }
        }
    }

    /**
     * Two recipient types are given as one comma-joined string.
     */
    override val recipientType: String
        get() = "student_group,teacher_group"

    companion object {

        private const val PAGE_SIZE = 10

        /**
         * Creates an instance of ClassAndGroupRecipientsListFragment.
         * @param recipients initially selected recipients.
         * @param isSingleSelect Single or multi selection
         * @param openClassGroupSelectMode whether the class/group select mode is enabled.
         * @param filter filter string
         * @return ClassAndGroupRecipientsListFragment
         */
        @JvmStatic
        fun newInstance(
            recipients: List<BaseRecipient>?,
            isSingleSelect: Boolean,
            openClassGroupSelectMode: Boolean,
            filter: String?
        ): ClassAndGroupRecipientsListFragment {
            return ClassAndGroupRecipientsListFragment().applyArguments {
                putParcelableArrayList(
                    "recipients",
                    recipients?.filterNotNullTo(ArrayList())
                )
                putBoolean("single_select", isSingleSelect)
                putBoolean("open_class_group_filter_mode", openClassGroupSelectMode)
                putString("filter", filter)

            }
        }
    }
}
