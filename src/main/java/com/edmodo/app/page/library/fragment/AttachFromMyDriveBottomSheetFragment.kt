/*
 * Shows a bottom sheet where the user browses library folders, searches, and picks items to hand
 * back through AttachFromMyDriveListener. Outside quiz mode, the root is a local list of special
 * folders. Entering a folder pushes the visible list onto folderStack, sets currentFolderItemId
 * and mediaType, and reloads pages through getPageResult. goBack pops that stack, or dismisses the
 * sheet when it is empty. Starting a search also pushes one snapshot. selectItems keeps the
 * checked items across folders and pages, so reloaded rows come back checked.
 */
package com.edmodo.app.page.library.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.databinding.FragmentAttachFromMyDriveBinding
import com.edmodo.app.Edmodo
import com.edmodo.app.application.env.AppSession
import com.edmodo.app.base.fragment.PagedHandler
import com.edmodo.app.base.fragment.PagedScrollListener
import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.Folder
import com.edmodo.app.model.datastructure.library.EdmodoLibraryItem
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.app.page.library.data.LibraryMediaType
import com.edmodo.app.page.library.view.SelectLibraryItemViewHolder
import com.edmodo.app.page.library.view.SelectMyLibraryItemsAdapter
import com.edmodo.app.widget.adapter.itemdecoration.EdmodoDividerItemDecoration
import com.edmodo.app.widget.bottomsheet.BasePagedBottomSheetFragment
import com.edmodo.ui.textfield.EdmSearchBar

import java.util.ArrayList
import java.util.Stack

class AttachFromMyDriveBottomSheetFragment : BasePagedBottomSheetFragment<FragmentAttachFromMyDriveBinding, EdmodoLibraryItem, SelectMyLibraryItemsAdapter>(),
    SelectLibraryItemViewHolder.LibraryItemViewHolderListener, PagedScrollListener.OnLoadMoreListener,
    PagedHandler.Callback {

    interface AttachFromMyDriveListener {
        /**
         * Receives selectItems itself from onActionDone, and only when it is not empty.
         */
        fun onAttachmentsSelected(attachments: List<EdmodoLibraryItem>)
    }

    companion object {

        /**
         * Marks both the real root and every synthetic special folder; getPageResult combines it
         * with mediaType to filter the root by type.
         */
        private const val ROOT_FOLDER_ID = 0L

        /**
         * The listener and flags are assigned to fields directly, not passed through a Bundle.
         */
        fun newInstance(
            listener: AttachFromMyDriveListener,
            isSingleSelect: Boolean = false,
            specificTypes: String? = null
        ): AttachFromMyDriveBottomSheetFragment {
            return AttachFromMyDriveBottomSheetFragment().apply {
                this.listener = listener
                this.isSingleSelect = isSingleSelect
                this.specificTypes = specificTypes
            }
        }
    }

    private var listener: AttachFromMyDriveListener? = null

    private var isSingleSelect = false
    private var specificTypes: String? = null

    /**
     * Holds the selection across folder changes, searches and pages; onDataAvailable restores row
     * state with contains, so it relies on EdmodoLibraryItem equality.
     */
    private var selectItems = mutableListOf<EdmodoLibraryItem>()
    /**
     * Null until a folder is entered; getPageResult treats null as ROOT_FOLDER_ID.
     */
    private var currentFolderItemId: Long? = null
    /**
     * Set from a special folder's specialFolderType when it is entered at the root, and sent as
     * typeName.
     */
    private var mediaType: LibraryMediaType? = null
    /**
     * A non-null value means search mode, where the request drops the parent folder.
     */
    private var searchKey: String? = null
    /**
     * Swallows the empty-text callback caused by clearing the search bar in code, so that clear is
     * not taken as a back press.
     */
    private var isAutoClearSearch = false
    /**
     * Each entry is a snapshot of the adapter list taken before going deeper or starting a search.
     */
    private val folderStack = Stack<List<EdmodoLibraryItem>>()
    /**
     * The currentFolderItemId matching each snapshot in folderStack.
     */
    private val folderIdStack = Stack<Long?>()

    /**
     * Built once on first use. Teachers also get Quiz and Assignment; everyone gets Media and
     * Discover. All use id 0, and their specialFolderType string is mapped to a LibraryMediaType
     * in goToChildFolder.
     */
    private val originFolderList: List<EdmodoLibraryItem> by lazy {
        ArrayList<EdmodoLibraryItem>().apply {
            if (AppSession.isTeacher()) {
                add(
                    EdmodoLibraryItem(
                        id = 0L,
                        name = Edmodo.getStringById(R.string.quiz),
                        type = "folder",
                        item = Folder(
                            0L,
                            Edmodo.getStringById(R.string.quiz),
                            null,
                            "quiz"
                        )
                    )
                )
                add(
                    EdmodoLibraryItem(
                        id = 0L,
                        name = Edmodo.getStringById(R.string.assignment),
                        type = "folder",
                        item = Folder(
                            0L,
                            Edmodo.getStringById(R.string.assignment),
                            null,
                            "assignment"
                        )
                    )
                )
            }
            add(
                EdmodoLibraryItem(
                    id = 0L,
                    name = Edmodo.getStringById(R.string.media),
                    type = "folder",
                    item = Folder(
                        0L,
                        Edmodo.getStringById(R.string.media),
                        null,
                        "media"
                    )
                )
            )
            add(
                EdmodoLibraryItem(
                    id = 0L,
                    name = Edmodo.getStringById(R.string.discover),
                    type = "folder",
                    item = Folder(
                        0L,
                        Edmodo.getStringById(R.string.discover),
                        null,
                        "discover"
                    )
                )
            )
        }
    }

    override fun createBinding(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup?
    ): FragmentAttachFromMyDriveBinding {
        return FragmentAttachFromMyDriveBinding.inflate(layoutInflater, viewGroup, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.ivBack.setOnClickListener { goBack() }
        binding.tvDone.setOnClickListener { onActionDone() }

        binding.contentSearchView.isVisible = true
        binding.contentSearchView.setOnQueryTextListener(object : EdmSearchBar.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?) {
                if (!query.isNullOrEmpty()) {
                    updateQueryResult(query)
                }
            }

            // Empty text has three cases. After a clear done in code, the flag is just reset. In
            // quiz mode, the unfiltered list is reloaded. Otherwise, after a search, it acts as
            // back, popping the snapshot that updateQueryResult pushed.
            override fun onQueryTextChange(newText: String?) {
                if (newText.isNullOrEmpty()) {
                    when {
                        isAutoClearSearch -> isAutoClearSearch = false
                        isSelectQuiz() -> updateQueryResult(null)
                        searchKey != null -> goBack()
                    }
                }
            }
        })

        // Quiz mode loads from the server at once; otherwise the local root folders are shown with
        // no request.
        if (isSelectQuiz()) {
            binding.tvTitle.text = Edmodo.getStringById(R.string.select_a_quiz)
            binding.contentSearchView.getEditText().hint =
                Edmodo.getStringById(R.string.search)
            refreshData()
        } else {
            if (AppSession.isTeacher()) {
                binding.tvTitle.text = getString(R.string.add_from_library)
                binding.contentSearchView.getEditText().hint =
                    Edmodo.getStringById(R.string.search_files_and_folders)
            } else {
                binding.tvTitle.text = getString(R.string.add_from_backpack)
                binding.contentSearchView.getEditText().hint =
                    Edmodo.getStringById(R.string.search_backpack)
            }
            loadOriginalData()
        }

        showNormalView()
    }

    override fun createAdapter(): SelectMyLibraryItemsAdapter {
        return SelectMyLibraryItemsAdapter(this, isSingleSelect)
    }

    override fun getRecyclerView(): RecyclerView {
        return binding.recyclerView
    }

    override fun getItemDecoration(): RecyclerView.ItemDecoration? {
        return EdmodoDividerItemDecoration(
            context,
            LinearLayoutManager.VERTICAL,
            R.drawable.divider_16_dp
        )
    }

    /**
     * A snapshot is pushed only when moving from no search to a search, so repeated submits push a
     * single entry. Quiz mode never pushes, because clearing the query reloads instead.
     */
    private fun updateQueryResult(query: String?) {
        if (!isSelectQuiz()) {
            if (searchKey.isNullOrEmpty()) {
                cacheFolderItems()
            }
        }
        searchKey = query
        refreshData()
    }

    /**
     * Example: opening Media at the root gives parentId 0 and typeName MEDIA's value. Folder 42
     * gives parentId 42 with no typeName. Any search gives parentId null with the term, searched
     * recursively.
     */
    override suspend fun getPageResult(page: Int): PageResult<EdmodoLibraryItem>? {
        var typeName: String? = null
        return if (specificTypes.isNullOrEmpty()) {
            val folderId: Long?
            if (searchKey != null) {
                folderId = null
            } else {
                // Special root folders are filtered by their media type
                if (currentFolderItemId == ROOT_FOLDER_ID && mediaType != null) {
                    typeName = mediaType?.value
                }
                folderId = currentFolderItemId ?: ROOT_FOLDER_ID
            }
            OneAPI.getService()
                .getLibraryItems(
                    parentFolderId = folderId,
                    query = searchKey,
                    classificationType = typeName,
                    page = page
                )
        } else {
            OneAPI.getService()
                .getLibraryItems(
                    parentFolderId = null,
                    types = specificTypes,
                    query = searchKey,
                    classificationType = mediaType?.value,
                    page = page
                )
        }
    }

    /**
     * Marks each incoming row from selectItems before the base class shows it, so checks survive
     * paging and reloads.
     */
    override suspend fun onDataAvailable(
        data: List<EdmodoLibraryItem>,
        preData: List<EdmodoLibraryItem>,
        isCache: Boolean,
        page: Int
    ) {
        for (item in data) {
            item.isSelected = selectItems.contains(item)
        }
        super.onDataAvailable(data, preData, isCache, page)
    }

    override fun showLoading(isVisible: Boolean) {
        // Any loading change also hides the network error view.
        binding.progressbar.isVisible = isVisible
        binding.networkError.isVisible = false
    }

    override fun showNoDataView() {
        binding.textviewNoData.isVisible = true
        binding.networkError.isVisible = false
        binding.recyclerView.isVisible = false
    }

    override fun showErrorView(e: NetworkError?) {
        binding.textviewNoData.isVisible = false
        binding.networkError.isVisible = true
        binding.recyclerView.isVisible = false
    }

    override fun showNormalView() {
        binding.recyclerView.isVisible = true
        binding.textviewNoData.isVisible = false
        binding.networkError.isVisible = false
    }

    private fun loadOriginalData() {
        adapter.setList(originFolderList)
    }

    /**
     * Items that are not EdmodoLibraryItem are ignored.
     */
    override fun onLibraryItemSelectStateChange(item: Attachable, isSelected: Boolean) {
        val item = item as? EdmodoLibraryItem ?: return
        if (isSelected) {
            // Single select unchecks and drops the earlier pick, then refreshes the whole adapter
            // so its row redraws unchecked.
            if (isSingleSelect) {
                selectItems.forEach { it.isSelected = false }
                adapter.list.forEach { if (it != null && it !== item && selectItems.contains(it)) it.isSelected = false }
                selectItems.clear()
                adapter.notifyDataSetChanged()
            }
            selectItems.add(item)
        } else {
            selectItems.remove(item)
        }
        // Done is enabled only while at least one item is selected.
        binding.tvDone.isEnabled = selectItems.isNotEmpty()
    }

    /**
     * Only EdmodoLibraryItems wrapping a Folder can be opened.
     */
    override fun goToChildFolder(item: Attachable) {
        val item = item as? EdmodoLibraryItem ?: return
        val folder = item.item as? Folder ?: return
        // Only id 0 folders carry a special type; a real folder keeps whatever mediaType is
        // already set.
        if (folder.id == ROOT_FOLDER_ID) {
            folder.specialFolderType?.let { type ->
                when (type) {
                    "assignment" -> mediaType = LibraryMediaType.ASSIGNMENT
                    "quiz" -> mediaType = LibraryMediaType.QUIZ
                    "media" -> mediaType = LibraryMediaType.MEDIA
                    "discover" -> mediaType = LibraryMediaType.DISCOVER
                }
            }
        }
        // Leaving search by opening a folder clears the bar silently, so the empty-text callback
        // does not pop the stack.
        if (!searchKey.isNullOrEmpty()) {
            searchKey = null
            isAutoClearSearch = true
            binding.contentSearchView.setText("")
        }
        // The snapshot must be taken before currentFolderItemId changes and the reload replaces
        // the list.
        cacheFolderItems()
        currentFolderItemId = item.id
        refreshData()
    }

    private fun cacheFolderItems() {
        // Copies adapter.list into a new ArrayList, so later setList calls cannot change the
        // stored snapshot.
        folderStack.push(ArrayList<EdmodoLibraryItem>().apply { addAll(adapter.list.filterNotNull()) })
        folderIdStack.push(currentFolderItemId)
    }

    /**
     * Restores the previous list from the stack without a network request; the footer is reset so
     * no paging indicator is left from the replaced list.
     */
    private fun goBack() {
        if (folderStack.isEmpty()) {
            dismissAllowingStateLoss()
        } else {
            if (!searchKey.isNullOrEmpty()) {
                searchKey = null
                isAutoClearSearch = true
                binding.contentSearchView.setText("")
            }
            showNormalView()
            adapter.setFooterStatus(0)
            adapter.setList(folderStack.pop())
            currentFolderItemId = folderIdStack.pop()
        }
    }

    private fun onActionDone() {
        // Done does nothing with an empty selection, and the sheet stays open.
        if (selectItems.isEmpty()) return
        listener?.onAttachmentsSelected(selectItems)
        dismissAllowingStateLoss()
    }

    private fun isSelectQuiz(): Boolean {
        // Quiz mode is on only when specificTypes equals exactly "quiz_content".
        return specificTypes == "quiz_content"
    }

}
