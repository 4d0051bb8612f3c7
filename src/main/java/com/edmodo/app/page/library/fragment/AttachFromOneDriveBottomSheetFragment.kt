/*
 * Shows a bottom sheet that lets the user browse their OneDrive folders and pick files to attach,
 * handing the chosen items to a listener when Done is pressed. Opening the sheet or pressing retry
 * at the root first asks the hosting activity's OfficeLogin for a single sign-on check, whose
 * callbacks either start the download or show the login prompt. A folder's first page is fetched,
 * and then every further page is fetched in a chain of coroutines that ends when no next-page link
 * remains. Entering a subfolder caches the visible list under the current folder's key and pushes
 * the parent id on a stack, and going back pops it to restore that cached list. The selection
 * lives in selectItems across folders and is re-applied by id to each page as it arrives.
 */
package com.edmodo.app.page.library.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.databinding.FragmentAttachFromMyDriveBinding
import com.edmodo.app.application.env.AppSession
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.base.fragment.PagedScrollListener
import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.library.OneDriveLibraryItem
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.OfficeAPI
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.app.page.auth.login.OfficeLogin
import com.edmodo.app.page.library.data.LibraryMediaType
import com.edmodo.app.page.library.view.SelectLibraryItemViewHolder
import com.edmodo.app.page.library.view.SelectOneDriveItemsAdapter
import com.edmodo.app.widget.adapter.itemdecoration.EdmodoDividerItemDecoration
import com.edmodo.app.widget.bottomsheet.BasePagedBottomSheetFragment
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.ToastUtil
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.withIO
import java.util.Stack
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay

class AttachFromOneDriveBottomSheetFragment: BasePagedBottomSheetFragment<FragmentAttachFromMyDriveBinding, OneDriveLibraryItem, SelectOneDriveItemsAdapter>(), SelectLibraryItemViewHolder.LibraryItemViewHolderListener, OfficeLogin.OneDriveCallback, PagedScrollListener.OnLoadMoreListener {

    companion object {
        /**
         * Listener and selection mode are assigned straight to the new instance's fields rather
         * than passed through an arguments Bundle.
         */
        fun newInstance(listener: AttachFromMyDriveListener, isSingleSelect: Boolean = false): AttachFromOneDriveBottomSheetFragment {
            val fragment = AttachFromOneDriveBottomSheetFragment()
            fragment.listener = listener
            fragment.isSingleSelect = isSingleSelect
            return fragment
        }
    }

    interface AttachFromMyDriveListener {

        fun onAttachmentsSelected(attachments: List<OneDriveLibraryItem>)
    }

    /**
     * Looked up from the hosting activity on every access, so it is null whenever the sheet is not
     * attached to a BaseActivity, and the sign-on and linking calls are then skipped.
     */
    private val officeLogin: OfficeLogin?
        get() = (activity as? BaseActivity<FragmentAttachFromMyDriveBinding>)?.officeLogin

    private var listener: AttachFromMyDriveListener? = null

    private var isSingleSelect = false

    /**
     * Holds the job for whichever folder or page download is running, so starting a new load or
     * going back can cancel it first.
     */
    private var loadingJob: Job? = null

    /**
     * Items chosen so far, kept across folder changes; the Done button is enabled only while this
     * list is non-empty.
     */
    private var selectItems: MutableList<OneDriveLibraryItem> = arrayListOf()

    /**
     * key: folder items key (currentFolderItemId + media type)  value: one drive items list
     */
    private val folderItemsMap = mutableMapOf<String, List<OneDriveLibraryItem>>()

    // Next page link of each cached folder list, under the same key as folderItemsMap
    private val folderNextPageLinkMap = mutableMapOf<String, String?>()

    // Ids of items whose share link request is still running
    private val pendingShareLinkIds = mutableSetOf<Any?>()

    // Ids of the parent folders of the current folder
    private val parentFolderIdStack = Stack<String?>()

    /**
     * Null stands for the root folder, which is also what the stack holds at its bottom.
     */
    private var currentFolderItemId: String? = null

    private var mediaType: LibraryMediaType? = null

    /**
     * Link to the next page returned by the last response; null or empty means the folder has been
     * fully loaded.
     */
    private var nextPageLink: String? = null

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) = FragmentAttachFromMyDriveBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.tvTitle.text = if (AppSession.isTeacher()) getString(R.string.add_from_library) else getString(R.string.add_from_backpack)
        binding.ivBack.setOnClickListener {
            goBack()
        }
        binding.tvDone.setOnClickListener {
            onActionDone()
        }
        binding.buttonRetry.setOnClickListener {
            refreshData()
        }
        refreshData()
    }

    override fun createAdapter(): SelectOneDriveItemsAdapter = SelectOneDriveItemsAdapter(this, isSingleSelect)

    override fun getRecyclerView(): RecyclerView = binding.recyclerView

    override fun getItemDecoration(): RecyclerView.ItemDecoration = EdmodoDividerItemDecoration(context, 1, R.drawable.divider_16_dp)

    override suspend fun getPageResult(page: Int): PageResult<OneDriveLibraryItem>? {
        return null
    }

    override suspend fun onDataAvailable(data: List<OneDriveLibraryItem>, preData: List<OneDriveLibraryItem>, isCache: Boolean, page: Int) {
        // Selection is matched here with contains, i.e. by equality, while setSelectedItem and
        // deselection match by id.
        data.map {
            it.isSelected = selectItems.contains(it)
        }
        super.onDataAvailable(data, preData, isCache, page)
    }

    override fun showLoading(isVisible: Boolean) {
        // The title row is hidden while loading and only reappears through showNormalView,
        // showNoDataView or showErrorView.
        binding.titleLayout.visibility = View.GONE
        binding.oneDriveLoginView.office365LoginMessageView.visibility = View.GONE
        binding.progressbar.visibility = if (isVisible) View.VISIBLE else View.GONE
        binding.buttonRetry.visibility = View.VISIBLE
        binding.networkError.visibility = View.GONE
    }

    override fun refreshData() {
        // Inside a subfolder the session is already known to work, so the folder is reloaded
        // directly; at the root the sign-on check runs first and its callback starts the download.
        if (!parentFolderIdStack.isEmpty()) {
            downloadInitialData()
        } else {
            checkSingleSignOn()
        }
    }

    private fun hideLoading() {
        binding.progressbar.visibility = View.GONE
    }

    override fun showNoDataView() {
        binding.titleLayout.visibility = View.VISIBLE
        binding.oneDriveLoginView.office365LoginMessageView.visibility = View.GONE
        binding.textviewNoData.visibility = View.VISIBLE
        binding.networkError.visibility = View.GONE
        binding.recyclerView.visibility = View.GONE
    }

    override fun showErrorView(e: NetworkError?) {
        binding.titleLayout.visibility = View.VISIBLE
        binding.oneDriveLoginView.office365LoginMessageView.visibility = View.GONE
        binding.textviewNoData.visibility = View.GONE
        binding.networkError.visibility = View.VISIBLE
        binding.recyclerView.visibility = View.GONE
    }

    override fun showNormalView() {
        binding.titleLayout.visibility = View.VISIBLE
        binding.oneDriveLoginView.office365LoginMessageView.visibility = View.GONE
        binding.recyclerView.visibility = View.VISIBLE
        binding.textviewNoData.visibility = View.GONE
        binding.networkError.visibility = View.GONE
    }

    private fun clearData() {
        nextPageLink = null
        adapter.clear()
        adapter.setFooterStatus(0)
    }

    private fun setSelectedItem(list: List<OneDriveLibraryItem?>) {
        // 对当前加载到的数据进行匹配选中项
        val selectSize = selectItems.size
        if (selectSize <= 0) {
            return
        }
        val tempSelectItems = selectItems.toMutableList()
        var count = 0
        for (i in list.indices) {
            val tempSize = tempSelectItems.size
            for (j in 0 until tempSize) {
                if (tempSelectItems[j].id == list[i]?.id) {
                    list[i]?.isSelected = true
                    tempSelectItems.remove(tempSelectItems[j])
                    count++
                    break
                }
            }
            if (count >= selectSize) {
                break
            }
        }
    }

    private fun downloadInitialData() {
        // Clearing the adapter and next link first keeps rows and pagination from a previous
        // folder out of the new one.
        clearData()
        loadingJob?.cancel()
        loadingJob = launchUI {
            showLoading(true)
            try {
                val result: OneDriveLibraryItem.OneDrivePageResult? = withIO {
                    OfficeAPI.service.getOneDriveItems(currentFolderItemId)
                }
                nextPageLink = result?.nextPageLink
                // A null result or null value list is treated as an empty folder and shows the
                // no-data view.
                val list = result?.value?.toList().orEmpty()
                setSelectedItem(list)
                if(list.isNotEmpty()) {
                    adapter.setList(list.filterNotNull())
                    showNormalView()
                } else {
                    showNoDataView()
                }
                // After the first page is shown, the remaining pages are pulled in automatically
                // rather than on scroll.
                checkEndOfList()
                loadMore()
            } catch (e: NetworkError) {
                LogUtil.e(e) { "Error downloading OneDrive files." }
                when(e.statusCode) {
                    // Access denied gets its own message and hides the retry button; a missing
                    // folder (404) is shown as empty.
                    403 -> {
                        binding.textviewNetworkErrorMsg.setText(R.string.onedrive_library_access_error)
                        binding.buttonRetry.visibility = View.GONE
                        showErrorView(e)
                    }
                    404 -> showNoDataView()
                    else -> {
                        if(e.message?.contains("Tenant does not have a SPO license") == true) {
                            // The account's domain has no OneDrive access
                            binding.oneDriveLoginView.buttonLoginWithOffice365.visibility = View.GONE
                            binding.oneDriveLoginView.textViewMessage.text = getString(R.string.no_access_to_onedrive)
                            showLoginMessageView()
                        } else {
                            showErrorView(e)
                        }
                    }
                }
            } finally {
                // Runs on success, failure and cancellation alike, so the progress bar never stays
                // up after a load ends.
                hideLoading()
            }
        }
    }

    private suspend fun loadMore() {
        if(!nextPageLink.isNullOrEmpty()) {
            // A short pause before each further page; each finished page calls loadMore again, so
            // pages keep coming until the next link is empty.
            delay(200)
            downloadMoreData()
        }
    }

    private fun downloadMoreData() {
        // The link is copied into a local value so the request uses the link as it was when this
        // call began.
        val nextPage = nextPageLink
        if (nextPage.isNullOrEmpty()) {
            return
        }
        loadingJob?.cancel()
        loadingJob = launchUI {
            try {
                val result: OneDriveLibraryItem.OneDrivePageResult? = withIO {
                    OfficeAPI.service.getNextPageItems(nextPage)
                }
                nextPageLink = result?.nextPageLink
                val list = result?.value?.toList().orEmpty()
                setSelectedItem(list)
                adapter.add(list.filterNotNull())
                checkEndOfList()
                loadMore()
            }  catch (e: NetworkError) {
                LogUtil.e(e) { "Error downloading One Drive files." }
                // A failed page stops the chain and puts the footer into status 2; earlier pages
                // stay in the list.
                adapter.setFooterStatus(2)
            }
        }
    }

    private fun checkEndOfList() {
        // Footer status 0 is set when the last page has been reached, and 1 while more pages
        // remain.
        if (nextPageLink.isNullOrEmpty()) {
            adapter.setFooterStatus(0)
        } else {
            adapter.setFooterStatus(1)
        }
    }

    private fun showLoginMessageView() {
        binding.progressbar.visibility = View.GONE
        binding.oneDriveLoginView.office365LoginMessageView.visibility = View.VISIBLE
        // The click handler is only wired when the button is visible, which it is not after the
        // no-licence case above.
        if (binding.oneDriveLoginView.buttonLoginWithOffice365.visibility == View.VISIBLE) {
            binding.oneDriveLoginView.buttonLoginWithOffice365.setOnClickListener {
                loginWithOffice()
            }
        }
    }

    override fun onSingleSignOnStatus(isExists: Boolean) {
        // Callback from OfficeLogin.checkSingleSignOn: an existing session goes straight to
        // loading the current folder, otherwise the user is asked to link their account.
        if (isExists) {
            downloadInitialData()
        } else {
            showLoginMessageView()
        }
    }

    override fun onSingleSignOnError(code: Int) {
        hideLoading()
        showErrorView(null)
    }

    override fun onLinkDriveSuccess() {
        // After linking, the sign-on check runs again and its callback starts the download.
        checkSingleSignOn()
    }

    override fun onLinkDriveError(code: Int) {
        // Code 102 gets the longer account-merged message; 101 and any other code show the generic
        // authentication error.
        when (code) {
            101 -> ToastUtil.showShort(R.string.error_authenticating_user)
            102 -> ToastUtil.showLong(R.string.account_already_merged_message)
            else -> ToastUtil.showShort(R.string.error_authenticating_user)
        }
    }

    override fun onUnlinkDriveSuccess() {

    }

    override fun onUnlinkDriveError(code: Int) {

    }

    private fun checkSingleSignOn() {
        showLoading(true)
        officeLogin?.checkSingleSignOn(this)
    }

    private fun loginWithOffice() {
        officeLogin?.linkDrive(this)
    }

    override fun onLibraryItemSelectStateChange(item: Attachable, layout: ViewGroup) {
        if (item !is OneDriveLibraryItem) {
            return
        }
        // 如果文件已经有分享链接了，直接勾选
        if (!layout.isSelected && item.type == 1 && item.shareLink == null) {
            if (!pendingShareLinkIds.add(item.id)) {
                return
            }
            launchUI {
                val progressbar = binding.progressbar
                progressbar.visibility = View.VISIBLE

                try {
                    val link = withIO { OfficeAPI.service.createShareLink(item.id) }
                    // A null link still lets the item be selected, just without a share link.
                    link?.let {
                        item.shareLink = it
                    }

                    progressbar.visibility = View.GONE

                    layout.isSelected = !layout.isSelected
                    item.isSelected = layout.isSelected
                    clearSelect()
                    selectItems.add(item)
                    binding.tvDone.isEnabled = selectItems.isNotEmpty()
                } catch (error: NetworkError) {
                    ToastUtil.showLong(R.string.error_general)
                    progressbar.visibility = View.GONE
                } finally {
                    pendingShareLinkIds.remove(item.id)
                }
            }
        } else {
            layout.isSelected = !layout.isSelected
            item.isSelected = layout.isSelected
            if (!layout.isSelected) {
                // Removal goes by id because the item shown may be a new instance loaded after the
                // selection was made.
                val oldItem = selectItems.find { it.id == item.id }
                oldItem?.let {
                    selectItems.remove(it)
                }
            } else {
                // In single-select mode this drops the previous choice before the new item is
                // added.
                clearSelect()
                selectItems.add(item)
            }
            binding.tvDone.isEnabled = selectItems.isNotEmpty()
        }

    }

    private fun clearSelect() {
        // Does nothing in multi-select mode; otherwise it unmarks every previous choice and
        // redraws the whole list so their rows lose their checked state.
        if (isSingleSelect) {
            selectItems.forEach {
                it.isSelected = false
            }
            selectItems.clear()
            adapter.notifyDataSetChanged()
        }
    }

    override fun goToChildFolder(item: Attachable) {
        if (item !is OneDriveLibraryItem) {
            return
        }
        // A copy is stored, so later changes to the adapter's list do not alter the cached folder
        // contents.
        val list = mutableListOf<OneDriveLibraryItem>()
        list.addAll(adapter.list.filterNotNull())
        // The key must be taken before currentFolderItemId changes, so the list is saved under the
        // folder being left.
        folderItemsMap[getFolderItemsKey()] = list
        folderNextPageLinkMap[getFolderItemsKey()] = nextPageLink
        parentFolderIdStack.push(currentFolderItemId)
        currentFolderItemId = item.id
        downloadInitialData()
    }

    private fun goBack() {
        loadingJob?.cancel()
        hideLoading()
        // At the root, back closes the sheet; deeper, the current folder's cache entry is dropped
        // and the parent's saved list is shown without reloading it.
        if (parentFolderIdStack.isEmpty()) {
            dismissAllowingStateLoss()
        } else {
            folderItemsMap.remove(getFolderItemsKey())
            currentFolderItemId = parentFolderIdStack.pop()
            showNormalView()
            adapter.setList(folderItemsMap[getFolderItemsKey()].orEmpty())
            nextPageLink = folderNextPageLinkMap.remove(getFolderItemsKey())
            checkEndOfList()
            downloadMoreData()
        }
    }

    private fun getFolderItemsKey(): String {
        // The key joins the folder id with the media type value, so the same folder is cached
        // separately per media type.
        return "${currentFolderItemId}${mediaType?.value}"
    }

    private fun onActionDone() {
        if (selectItems.isEmpty()) return
        // The listener receives the fragment's own selection list, not a copy, before the sheet is
        // closed.
        listener?.onAttachmentsSelected(selectItems)
        dismissAllowingStateLoss()
    }


}
