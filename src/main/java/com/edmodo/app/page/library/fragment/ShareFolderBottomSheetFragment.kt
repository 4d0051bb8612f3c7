/*
 * Shows a bottom sheet where the user shares a library folder with classes they own or co-teach,
 * or unshares it from classes that already have it. On view creation the folder is read from the
 * arguments, and two lookups run in parallel: the user's memberships and the folder's existing
 * shared items. Groups that already hold the folder start out selected. Each toggle from the
 * adapter places the group in selectedGroup or unselectedGroup, judged against that original
 * selection. Apply then turns both lists into one batch of POST and DELETE requests.
 */
package com.edmodo.app.page.library.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.databinding.FragmentFolderShareBinding
import com.edmodo.app.model.datastructure.groups.GroupMembership
import com.edmodo.app.model.datastructure.groups.GroupSharedFolder
import com.edmodo.app.model.datastructure.groups.SharedFolder
import com.edmodo.app.model.datastructure.library.EdmodoLibraryItem
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.NetworkErrorHandler
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.service.oneapi.GroupMembershipsService
import com.edmodo.app.model.network.service.oneapi.LibraryItemsService
import com.edmodo.app.model.params.BatchRequestBody
import com.edmodo.app.page.library.view.ShareClassAdapter
import com.edmodo.app.page.library.view.ShareClassViewHolder
import com.edmodo.app.widget.adapter.itemdecoration.EdmodoDividerItemDecoration
import com.edmodo.app.widget.bottomsheet.ShowOnResumeBottomSheetDialogFragment2
import com.edmodo.library.core.ToastUtil
import com.edmodo.library.core.kotlin.applyArguments
import com.edmodo.library.core.kotlin.asyncIO
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.withIO

class ShareFolderBottomSheetFragment :
    ShowOnResumeBottomSheetDialogFragment2<FragmentFolderShareBinding>() {

    /**
     * Assigned only in onViewCreated. If the argument is missing, nothing reads it, because
     * loading never starts.
     */
    lateinit var mEdmodoLibraryItem: EdmodoLibraryItem
    /**
     * Lazy, so the adapter is built only once the fragment exists, and its listener routes every
     * toggle into onSelectedStateChanges.
     */
    private val adapter: ShareClassAdapter by lazy { createAdapter() }

    // Keeps track of editor sharing states & groupShareFolder objects
    // These are used to determine which groups to assign/revoke shared content to
    private val originSelectedGroup: MutableList<GroupMembership> = ArrayList()
    /**
     * Groups chosen now that were not shared originally. A group is never in both this list and
     * unselectedGroup. Example: A starts shared, then the user selects B and deselects A, giving
     * selectedGroup=[B] and unselectedGroup=[A].
     */
    private val selectedGroup: MutableList<GroupMembership> = ArrayList()
    /**
     * Groups that started shared but are now deselected. Each one becomes a DELETE request if a
     * matching item exists in alreadySharedItems.
     */
    private val unselectedGroup: MutableList<GroupMembership> = ArrayList()
    /**
     * The folder's group-owned shared items. Their ids are needed to build the DELETE paths.
     */
    private val alreadySharedItems: MutableList<EdmodoLibraryItem> = ArrayList()

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentFolderShareBinding {
        return FragmentFolderShareBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no folder argument, the sheet stays empty: no adapter, no click handlers and no
        // loading.
        val libraryItem = arguments?.getParcelable<EdmodoLibraryItem>(EXTRA_FOLDER_ITEM)
            ?: return
        mEdmodoLibraryItem = libraryItem

        // Prepare adapter for bottom sheet class list
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.addItemDecoration(
            EdmodoDividerItemDecoration(
                context,
                LinearLayout.VERTICAL,
                R.drawable.divider_8_dp
            )
        )
        binding.recyclerView.adapter = adapter

        // Action for clear button, which unshares all groups
        binding.tvClear.setOnClickListener {
            // Clear empties the selection back to the starting point, so Apply sends only DELETEs
            // for the originally shared groups.
            unselectedGroup.clear()
            unselectedGroup.addAll(originSelectedGroup)
            selectedGroup.clear()
            for (groupMembership in adapter.list) {
                groupMembership?.isSelected = false
            }
            adapter.notifyDataSetChanged()
            checkApplyButtonState()
        }
        // When Apply is tapped, we generate the request body according to currently selected groups
        // and send the batch request, and the server will handle the unshare/assign actions
        binding.btnApply.setOnClickListener {
            applyShare()
        }

        loadData()
    }

    private fun loadData() {
        launchUI {
            showLoadingView(true)
            try {
                // Both requests start before either await, so they run at the same time. Only
                // groups the user owns or co-teaches are kept.
                val groupMembershipsDef = asyncIO {
                    val sharedGroupMemberships =
                        (OneAPI.getService() as GroupMembershipsService).getSharedGroupMemberships()
                    sharedGroupMemberships?.filter {
                        it.isOwner || it.isCoTeacher
                    }
                }
                // Get the shared library items of this folder item and its owner
                val originSelectedItemsDef = asyncIO {
                    (OneAPI.getService() as LibraryItemsService).getSharedLibraryItems(
                        mEdmodoLibraryItem.id,
                        mEdmodoLibraryItem.ownerId
                    )
                }

                val classList = groupMembershipsDef.await()
                val libraryItems = originSelectedItemsDef.await()
                // A null class list shows the no-data view. A null item list still shows the
                // classes, just with nothing preselected.
                if (classList != null) {
                    // Sets State of shared folder on each group in the class list
                    // if the shared library items contains returned from the server
                    if (libraryItems != null) {
                        for (item in libraryItems) {
                            // Only group-owned items mark a class as shared. The item's ownerId is
                            // matched against the group id, and the first membership that matches
                            // wins.
                            if (item.ownerType == "group") {
                                alreadySharedItems.add(item)
                                classList.firstOrNull {
                                    it.group != null && it.group!!.id == item.ownerId
                                }?.apply {
                                    originSelectedGroup.add(this)
                                    isSelected = true
                                }
                            }
                        }
                    }
                    adapter.setList(classList)
                } else {
                    showNoDataView()
                }
            } catch (e: NetworkError) {
                NetworkErrorHandler.showToast(e)
                showNoDataView()
            } finally {
                showLoadingView(false)
            }
        }
    }

    /**
     * Reads the membership's isSelected as its new state. contains and remove rely on
     * GroupMembership equality, so the instances from the loaded list must match the ones in
     * originSelectedGroup.
     */
    private fun onSelectedStateChanges(groupMembership: GroupMembership) {
        if (groupMembership.isSelected) {
            // If the selected item is not in the origin selected list
            // Add it to the list of items that needs to be shared
            if (!originSelectedGroup.contains(groupMembership)) {
                selectedGroup.add(groupMembership)
            }
            unselectedGroup.remove(groupMembership)
        } else {
            // If the selected item is in the origin selected list
            // Add it to the list of items that needs to be unshared
            if (originSelectedGroup.contains(groupMembership)) {
                unselectedGroup.add(groupMembership)
            }
            selectedGroup.remove(groupMembership)
        }
        // Refreshes the Apply button after every toggle, so it stays disabled until something
        // differs from the original sharing.
        checkApplyButtonState()
    }

    /**
     * The request, the success toast and the dismiss all run inside withIO. On NetworkError the
     * sheet stays open with both lists unchanged, so Apply can be tapped again.
     */
    private fun applyShare() {
        launchUI {
            binding.btnApply.showProgressIndicator(true)
            try {
                withIO {
                    OneAPI.getService().batchGroupInvitation(generateSharedWithGroupRequest())
                    ToastUtil.showShort(R.string.share_content_success)
                    dismissAllowingStateLoss()
                }
            } catch (e: NetworkError) {
                NetworkErrorHandler.showToast(e)
            } finally {
                binding.btnApply.showProgressIndicator(false)
            }
        }
    }

    /**
     * create a GroupSharedFolder request body for each selectedGroup and for each unselectedGroup
     * that already has a shared item
     */
    fun generateSharedWithGroupRequest(): List<BatchRequestBody<GroupSharedFolder>> {
        val groupSharedFolders: MutableList<BatchRequestBody<GroupSharedFolder>> = ArrayList()
        // Each newly selected group gets a POST that shares the folder id with the group as owner.
        // The group id is passed even when it is null.
        for (groupMembership in selectedGroup) {
            groupSharedFolders.add(
                BatchRequestBody(
                    "POST", "/library_items",
                    GroupSharedFolder(
                        null, groupMembership.group?.id,
                        "group", "shared_item",
                        SharedFolder(
                            mEdmodoLibraryItem.id, "folder"
                        )
                    )
                )
            )
        }
        // A deselected group with no matching shared item adds no request. The DELETE targets the
        // shared item's own id, not the folder id.
        for (groupMembership in unselectedGroup) {
            alreadySharedItems.firstOrNull {
                groupMembership.group != null && it.ownerId == groupMembership.group!!.id
            }?.apply{
                groupSharedFolders.add(
                    BatchRequestBody(
                        "DELETE",
                        "/library_items/" + this.id,
                        GroupSharedFolder(
                            id = this.id,
                        )
                    )
                )
            }
        }
        return groupSharedFolders
    }

    /**
     * Toggles only the progress bar. The list keeps whatever visibility it already has.
     */
    private fun showLoadingView(show: Boolean) {
        binding.progressBar.visibility = if (show) View.VISIBLE else View.GONE
    }

    private fun showNoDataView() {
        binding.textviewNoData.visibility = View.VISIBLE
        // INVISIBLE rather than GONE, so the list keeps its space in the layout behind the no-data
        // text.
        binding.recyclerView.visibility = View.INVISIBLE
    }

    private fun createAdapter(): ShareClassAdapter {
        return ShareClassAdapter(object : ShareClassViewHolder.GroupSelectStateChangeListener {
            override fun onGroupSelectStateChanged(item: GroupMembership) {
                onSelectedStateChanges(item)
            }
        })
    }

    private fun checkApplyButtonState() {
        // Apply is enabled only while there is at least one share or unshare to send.
        binding.btnApply.isEnabled = selectedGroup.isNotEmpty() || unselectedGroup.isNotEmpty()
    }

    companion object {
        /**
         * Stores the folder under the same key that onViewCreated reads. Fragments created without
         * this factory show an empty sheet.
         */
        fun newInstance(item: EdmodoLibraryItem): ShareFolderBottomSheetFragment {
            return ShareFolderBottomSheetFragment().applyArguments {
                putParcelable(EXTRA_FOLDER_ITEM, item)
            }
        }

        private const val EXTRA_FOLDER_ITEM = "library_item"
    }
}
