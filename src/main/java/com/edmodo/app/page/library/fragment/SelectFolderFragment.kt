/*
 * Shows a folder browser where the user picks where the library items from the arguments are
 * copied or moved. The top level lists timeline entries built locally. One network fetch loads all
 * of the user's folders and indexes them by parent in folderRelationshipMap, and every deeper
 * level is filtered from that single folderList. goToChildFolder and backToPreviousFolder change
 * currentFolder, destinationFolder and destinationMediaType together, then refreshPageInfo and
 * loadFolderList redraw the title, Done button and list. Done runs one parallel request per item,
 * posts EventBus events and finishes.
 */
package com.edmodo.app.page.library.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.databinding.SelectFolderFragmentBinding
import com.edmodo.app.Edmodo
import com.edmodo.app.application.env.AppSession
import com.edmodo.app.base.BaseFragment2
import com.edmodo.app.base.finish
import com.edmodo.app.base.hideWaitIndicator
import com.edmodo.app.base.showWaitIndicator
import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.Folder
import com.edmodo.app.model.datastructure.library.EdmodoLibraryItem
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.NetworkErrorHandler
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.page.library.NewSelectFolderActivity
import com.edmodo.app.page.library.data.LibraryMediaType
import com.edmodo.app.page.library.view.SelectFolderAdapter
import com.edmodo.app.page.library.view.SelectFolderItemViewHolder
import com.edmodo.app.util.EventBusUtil
import com.edmodo.app.util.event.SubscribeEvent
import com.edmodo.app.widget.adapter.itemdecoration.EdmodoDividerItemDecoration
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.ToastUtil
import com.edmodo.library.core.kotlin.applyArguments
import com.edmodo.library.core.kotlin.asyncIO
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.toArrayList
import com.edmodo.library.core.kotlin.withIO
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.awaitAll

/**
 * Lets the user pick a destination folder to copy or move library items into.
 */
class SelectFolderFragment : BaseFragment2<SelectFolderFragmentBinding>(),
    SelectFolderItemViewHolder.LibraryItemViewHolderListener {

    companion object {
        /**
         * Id 0 marks both the timeline entries in mediaTypeList and the parentId of folders that
         * sit directly under a timeline.
         */
        private const val ROOT_FOLDER_ID = 0L

        fun newInstance(
            type: NewSelectFolderActivity.Type?,
            mediaType: LibraryMediaType?,
            itemList: List<EdmodoLibraryItem>?
        ): SelectFolderFragment {
            // These keys must match the ones read in onViewCreated; a null or empty item list
            // makes onViewCreated return before any view setup.
            return SelectFolderFragment().applyArguments {
                putSerializable("edmodo_library_select_folder_type", type)
                putSerializable("edmodo_library_media_type", mediaType)
                putParcelableArrayList("library_item_list", itemList?.toArrayList())
            }
        }
    }

    /**
     * Lazy, so the adapter is built on first access, once the fragment that serves as its listener
     * exists.
     */
    private val adapter: SelectFolderAdapter by lazy {
        createAdapter()
    }

    /**
     * Key为父folder的id（根目录下为classificationType），Value为其子folder的id列表
     * 使用场景：检查是否有子目录
     */
    private val folderRelationshipMap: MutableMap<String, MutableList<Long>> = mutableMapOf()

    /**
     * LibraryMediaType value
     * 当destinationMediaType为空时, 显示folder列表
     * 当destinationMediaType不空时, 显示对应Media Timeline
     */
    private var destinationMediaType: LibraryMediaType? = null

    // 源timeline
    private lateinit var sourceMediaType: LibraryMediaType

    // 操作类型
    private lateinit var operationType: NewSelectFolderActivity.Type

    // 被操作的folder
    internal lateinit var targetItemList: MutableList<EdmodoLibraryItem>

    // 第一个被操作项
    private var targetItem: EdmodoLibraryItem? = null

    // 当前所在页面的folder
    private var currentFolder: EdmodoLibraryItem? = null

    // 目的文件夹
    internal var destinationFolder: EdmodoLibraryItem? = null

    /**
     * 包含所有可用的folder
     */
    private var folderList: List<EdmodoLibraryItem?>? = null

    /**
     * 根目录的Timeline列表，无需网络查询，本地控制
     */
    private val mediaTypeList: MutableList<EdmodoLibraryItem> by lazy {
        // Teachers get quiz and assignment entries first; everyone gets media and discover. Each
        // entry has id 0, and its classificationType equals its Folder's specialFolderType, which
        // getFolderRelationshipKey and goToChildFolder rely on.
        mutableListOf<EdmodoLibraryItem>().also {
            if (AppSession.isTeacher()) {
                it.add(
                    EdmodoLibraryItem(
                        id = 0L,
                        name = Edmodo.getStringById(R.string.quiz),
                        type = "folder",
                        classificationType = "quiz",
                        item = Folder(0L, Edmodo.getStringById(R.string.quiz), null, "quiz")
                    )
                )
                it.add(
                    EdmodoLibraryItem(
                        id = 0L,
                        name = Edmodo.getStringById(R.string.assignment),
                        type = "folder",
                        classificationType = "assignment",
                        item = Folder(0L, Edmodo.getStringById(R.string.assignment), null, "assignment")
                    )
                )
            }
            it.add(
                EdmodoLibraryItem(
                    id = 0L,
                    name = Edmodo.getStringById(R.string.media),
                    type = "folder",
                    classificationType = "media",
                    item = Folder(0L, Edmodo.getStringById(R.string.media), null, "media")
                )
            )
            it.add(
                EdmodoLibraryItem(
                    id = 0L,
                    name = Edmodo.getStringById(R.string.discover),
                    type = "folder",
                    classificationType = "discover",
                    item = Folder(0L, Edmodo.getStringById(R.string.discover), null, "discover")
                )
            )
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // 拦截BACK按键事件
        val callback: OnBackPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                onBackPressed()
            }
        }
        // Registered with this fragment as lifecycle owner, so back presses go to onBackPressed
        // only while the fragment is alive.
        requireActivity().onBackPressedDispatcher.addCallback(this, callback)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A missing list, a missing type or an empty list each returns here, skipping adapter,
        // listeners and the fetch.
        targetItemList = arguments?.getParcelableArrayList<EdmodoLibraryItem>("library_item_list") ?: return
        operationType = (arguments?.get("edmodo_library_select_folder_type") as? NewSelectFolderActivity.Type) ?: return
        targetItem = targetItemList.firstOrNull() ?: return

        sourceMediaType = (arguments?.get("edmodo_library_media_type") as? LibraryMediaType)
                ?: getDefaultMediaType()
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.addItemDecoration(
            EdmodoDividerItemDecoration(
                context, LinearLayoutManager.VERTICAL,
                R.drawable.divider_16_dp
            )
        )
        binding.recyclerView.adapter = adapter

        // Only the Done label depends on the operation; other Type values keep the layout's text.
        when (operationType) {
            NewSelectFolderActivity.Type.COPY -> binding.btnDone.text = getString(R.string.copy)
            NewSelectFolderActivity.Type.MOVE -> binding.btnDone.text = getString(R.string.move)
            else -> {}
        }

        // 点击事件
        binding.ivBack.setOnClickListener { onBackPressed() }
        binding.ivCancel.setOnClickListener { finish() }
        binding.btnCancel.setOnClickListener { finish() }
        // Copy does nothing until a destination folder exists, while moveFolder reads
        // destinationFolder itself.
        binding.btnDone.setOnClickListener {
            when (operationType) {
                NewSelectFolderActivity.Type.COPY -> {
                    destinationFolder?.let { copyFolder(it.id) }
                }
                NewSelectFolderActivity.Type.MOVE -> moveFolder()
                else -> {}
            }
        }
        // On first render destinationFolder and currentFolder are null, so the title has an empty
        // name, Done is disabled because canSelect(null) is false, and the back arrow is hidden.
        refreshPageInfo()

        fetchLibraryItems()
    }

    private fun createAdapter(): SelectFolderAdapter {
        return SelectFolderAdapter(this)
    }

    private fun getDefaultMediaType(): LibraryMediaType {
        return if (AppSession.isTeacher()) LibraryMediaType.QUIZ else LibraryMediaType.MEDIA
    }

    private fun fetchLibraryItems() {
        setRefreshing(true)

        launchUI {
            try {
                // MainLibrary里各个folder下有哪些folder
                val response = withIO {
                    // Only folder items owned by the current user are requested; the result is
                    // kept whole so later navigation needs no further network calls.
                    OneAPI.service.getLibraryItems(
                        ownerType = "user",
                        ownerId = AppSession.getCurrentUserId(),
                        types = "folder",
                        perPage = 1000,
                        page = 1
                    )
                }
                folderList = response?.data
                folderList?.forEach { folder ->
                    if (folder == null) return@forEach
                    // Top-level folders are keyed by timeline, deeper ones by parent id: a folder
                    // with parentId 0 and classificationType "quiz" goes under "quiz", one with
                    // parentId 42 under "42". A null classification gives the key "".
                    val key = if (folder.parentId == 0L) {
                        folder.classificationType ?: ""
                    } else {
                        folder.parentId.toString()
                    }
                    // Appends to the existing child list for the key, or starts a new one-element
                    // list.
                    folderRelationshipMap[key]?.let {
                        it.add(folder.id)
                    }
                        ?: folderRelationshipMap.put(key, mutableListOf(folder.id))
                }

                // At this point destinationMediaType is still null, so this shows the timeline
                // entries.
                loadFolderList()
            } catch (e: NetworkError) {
                // Only NetworkError is caught here; finally clears the refresh indicator either
                // way.
                showErrorView(e)
            } finally {
                setRefreshing(false)
            }
        }
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): SelectFolderFragmentBinding {
        return SelectFolderFragmentBinding.inflate(inflater, parent, false)
    }

    override fun getNoDataViewId(): Int {
        return R.id.ll_no_data_view
    }

    override fun getNormalViewId(): Int {
        return R.id.recyclerView
    }

    /**
     * Uses the same key scheme as the fetch, e.g. the quiz entry (id 0) is looked up as "quiz" and
     * folder 42 as "42"; non-library items never have children.
     */
    override fun hasChildFolder(attachable: Attachable): Boolean {
        val item = attachable as? EdmodoLibraryItem ?: return false

        return folderRelationshipMap[getFolderRelationshipKey(item)]?.isNotEmpty() ?: false
    }

    /**
     * Also gates the Done button via refreshPageInfo, so a null destination disables it. Copy
     * accepts any folder.
     */
    override fun canSelect(attachable: Attachable): Boolean {
        val item = attachable as? EdmodoLibraryItem ?: return false

        return when (operationType) {
            NewSelectFolderActivity.Type.MOVE ->
                // 被操作项中只要有一个能移动到目标文件夹，则目标文件夹可选
                targetItemList.any { canMove(it, item) }
            else -> true
        }
    }

    override fun onLibraryItemSelectStateChange(attachable: Attachable, isSelected: Boolean) {
        val item = attachable as? EdmodoLibraryItem ?: return

        // Selecting clears the previous flag and redraws all rows so only one check shows;
        // deselecting falls back to the folder being browsed, which is null at the top level.
        if (isSelected) {
            destinationFolder?.isSelected = false
            adapter.notifyDataSetChanged()
            destinationFolder = item
        } else {
            destinationFolder = currentFolder
        }

        refreshPageInfo()
    }

    /**
     * 如果能移动，则返回true
     * 如果不能移动，则返回false
     */
    private fun canMove(targetItem: EdmodoLibraryItem, destinationItem: EdmodoLibraryItem): Boolean {
        // Both at the top level: moving between timelines is allowed only to a different one, e.g.
        // a top-level "quiz" folder may go to the "media" entry but not to the "quiz" entry.
        return if (destinationItem.id == ROOT_FOLDER_ID && targetItem.parentId == ROOT_FOLDER_ID) {
            // 根目录
            targetItem.classificationType != destinationItem.classificationType
        } else if (targetItem.id == destinationItem.id ||   // 不能移动到自己
            targetItem.parentId == destinationItem.id) {    // 不能移动到父目录

            // Moving onto itself or into the folder it already sits in is rejected; after that, a
            // folder is rejected when the destination lies inside it.
            false
        } else if (targetItem.type == "folder" && isDescendant(targetItem, destinationItem)) {

            // 不能移动到自己的子目录
            false
        } else {
            // Any other case is allowed, including a non-folder item going to any folder other
            // than its own parent.
            true
        }
    }

    /**
     * 如果传入destinationItem参数的话，代表destinationItem和originDescendant都是folder。
     * 判断originDescendant是否是destinationItem的子目录。
     */
    private fun isDescendant(destinationItem: EdmodoLibraryItem, originDescendant: EdmodoLibraryItem?): Boolean {
        // Walks up from originDescendant through parentId, fetching each parent from folderList,
        // and answers true once a parent id equals destinationItem.id. Example: folders 7→5→3, 3
        // at top level; isDescendant(folder 3, folder 7) sees parent 5, finds folder 5, sees
        // parent 3 and returns true. The walk stops at a top-level folder or a parent missing from
        // folderList. canMove passes the moved item first, so it asks whether the destination lies
        // inside it.
        var descendant = originDescendant
        while (descendant != null && descendant.parentId != ROOT_FOLDER_ID) {
            if (descendant.parentId == destinationItem.id) return true
            // 继续找
            descendant = findFolderById(descendant.parentId)
        }
        return false
    }

    /**
     * Linear scan over all fetched folders; null when folderList is null or has no match.
     */
    private fun findFolderById(id: Long): EdmodoLibraryItem? {
        return folderList?.find {
            it?.id == id
        }
    }

    /**
     * 批量移动or复制
     */
    private fun isBatchOperate(): Boolean {
        return targetItemList.size > 1
    }

    private fun getFolderRelationshipKey(item: EdmodoLibraryItem): String {
        // Id 0 means a timeline entry, whose key is its specialFolderType, matching the top-level
        // keys written during the fetch.
        return if (item.id == ROOT_FOLDER_ID) {
            // 根目录转specialFolderType
            (item.item as? Folder)?.specialFolderType ?: ""
        } else {
            item.id.toString()
        }
    }

    override fun goToChildFolder(attachable: Attachable) {
        val item = attachable as? EdmodoLibraryItem ?: return
        // Rows whose item is not a Folder cannot be entered.
        val currentFolder = item.item as? Folder ?: return

        // A specialFolderType sets the timeline that loadFolderList filters by; unknown values
        // keep the previous one.
        currentFolder.specialFolderType?.let {
            when (it) {
                "quiz" -> destinationMediaType = LibraryMediaType.QUIZ
                "media" -> destinationMediaType = LibraryMediaType.MEDIA
                "discover" -> destinationMediaType = LibraryMediaType.DISCOVER
                "assignment" -> destinationMediaType = LibraryMediaType.ASSIGNMENT
                else -> {}
            }
        }

        // Entering a folder makes it both current and destination, so Done targets the open folder
        // until a child row is selected.
        destinationFolder?.isSelected = false
        destinationFolder = item
        this.currentFolder = item
        refreshPageInfo()
        loadFolderList()
    }

    /**
     * 展示目标文件列表
     */
    private fun loadFolderList() {
        // A null timeline means the top level: show the fixed entries and skip filtering.
        val mediaType = destinationMediaType ?: kotlin.run {
            showNormalView()
            adapter.setList(mediaTypeList)
            return
        }

        // First drops top-level folders of other timelines, including those with no
        // classification, then keeps children of currentFolder. Inside the quiz entry (id 0) this
        // leaves top-level quiz folders; inside folder 42 it leaves folders whose parentId is 42.
        val filteredList = folderList?.filterNot {
            it != null && it.parentId == ROOT_FOLDER_ID && (it.classificationType == null || it.classificationType != mediaType.value)
        }?.filter {
            it?.parentId == currentFolder?.id
        }

        // Also covers a null folderList, when the fetch returned no data or failed.
        if (filteredList.isNullOrEmpty()) {
            showNoDataView()
        } else {
            showNormalView()
            adapter.setList(filteredList)
        }
    }

    private fun moveFolder() {

        showWaitIndicator(false)
        launchUI {
            try {
                // Each item is moved in its own IO coroutine; a per-item NetworkError is only
                // logged so the others still run.
                val jobList = ArrayList<Deferred<Any>>()
                val successIdList = ArrayList<Long>()
                targetItemList.forEach { curTargetItem ->
                    jobList.add(
                        asyncIO {
                            try {
                                OneAPI.service.moveLibraryItem(curTargetItem.id, destinationFolder?.id, destinationFolder?.classificationType)
                                synchronized(successIdList) { successIdList.add(curTargetItem.id) }
                            } catch (e: NetworkError) {
                                LogUtil.e(e) { "Error move item" }
                            }
                        }
                    )
                }
                jobList.awaitAll()
                // The success toast needs every item moved, but the events carry whichever ids
                // succeeded and the screen closes either way.
                if (successIdList.size == targetItemList.size) {
                    ToastUtil.showShort(R.string.content_moved_successfully)
                }
                EventBusUtil.post(SubscribeEvent.EdmodoLibraryItemListMove(successIdList))
                EventBusUtil.post(SubscribeEvent.EdmodoLibraryFolderChanged(destinationFolder?.id))
                finish()
            } catch (e: Exception) {
                LogUtil.e(e) { "Error move item" }
                NetworkErrorHandler.showToast(e)
            } finally {
                hideWaitIndicator()
            }
        }
    }

    private fun copyFolder(folderId: Long) {

        showWaitIndicator(false)
        launchUI {
            try {
                // folderId is the chosen destination's id; each item is copied in parallel and
                // removed from targetItemList after its copy returns, so pressing Done again after
                // a failure copies only the rest.
                val jobList = ArrayList<Deferred<EdmodoLibraryItem>>()
                targetItemList.toList().forEach { curTargetItem ->
                    jobList.add(asyncIO {
                        // 每copy一个item，就移除一个item，以免重复copy
                        val copyItem = OneAPI.service.copyLibraryItem(curTargetItem.id, folderId, destinationFolder?.classificationType)
                        synchronized(targetItemList) { targetItemList.remove(curTargetItem) }
                        copyItem
                    })
                }
                jobList.awaitAll()

                ToastUtil.showShort(R.string.content_copied_successfully)
                EventBusUtil.post(SubscribeEvent.EdmodoLibraryFolderChanged(folderId))
                finish()
            } catch (e: NetworkError) {
                LogUtil.e(e) { "Error copy item" }
                NetworkErrorHandler.showToast(e)
            } finally {
                hideWaitIndicator()
            }
        }
    }

    /**
     * At the top level back closes the screen; inside any folder it goes up one level.
     */
    private fun onBackPressed() {
        if (currentFolder == null) {
            finish()
        } else {
            backToPreviousFolder()
        }
    }

    /**
     * 返回上一级目录：
     * 当前为根目录时回到MediaTypeList；父目录为根目录时回到对应的MediaType folder；
     * 否则在folderList中向parent查找
     */
    private fun backToPreviousFolder() {
        // 选中状态也被清除，重选回来时，无选中
        destinationFolder?.isSelected = false
        // A timeline entry (id 0) leads back to the top level, so all navigation state is cleared.
        if (currentFolder?.id == ROOT_FOLDER_ID) {
            // destination & current置为空，直接回到MediaTypeList
            destinationFolder = null
            currentFolder = null
            destinationMediaType = null
        } else if (currentFolder?.parentId == ROOT_FOLDER_ID) {
            // 回到MediaTypeList
            mediaTypeList.find { it.classificationType == destinationMediaType?.value }?.let {
                // A top-level folder returns to the timeline entry whose classificationType
                // matches the current timeline.
                destinationFolder = it
                currentFolder = it
            }
        } else {
            // 向上回溯,在folderList列表查找
            folderList?.find {
                // Deeper folders step to their parent from folderList; if it is not found, state
                // stays as it was and the list is reloaded.
                it?.id == currentFolder?.parentId
            }?.let {
                destinationFolder = it
                currentFolder = it
            }
        }

        refreshPageInfo()
        loadFolderList()
    }

    /**
     * Title names the destination (empty when none), Done follows canSelect, and the back arrow
     * shows only inside a folder or timeline.
     */
    private fun refreshPageInfo() {
        when (operationType) {
            NewSelectFolderActivity.Type.COPY -> binding.tvTitle.text = Edmodo.getStringById(R.string.library_copy_to, destinationFolder?.name ?: "")
            NewSelectFolderActivity.Type.MOVE -> binding.tvTitle.text = Edmodo.getStringById(R.string.library_move_to, destinationFolder?.name ?: "")
            else -> {}
        }

        binding.btnDone.isEnabled = destinationFolder?.let { canSelect(it) } == true

        binding.ivBack.isVisible = currentFolder != null
    }
}
