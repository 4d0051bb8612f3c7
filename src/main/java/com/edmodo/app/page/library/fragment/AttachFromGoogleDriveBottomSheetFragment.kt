/*
 * Shows a bottom sheet for browsing the user's Google Drive folder by folder and picking files to
 * attach, then hands the picked items to an AttachFromMyDriveListener. On first open, refreshData
 * asks the host activity's GoogleLogin whether a single sign-on exists. The result comes back
 * through onSingleSignOnStatus, which either fetches the root folder or shows a login prompt. Each
 * folder is fetched page by page through GoogleDriveService, and every page replaces loadingJob so
 * that navigation can cancel the latest fetch. Opening a child folder saves the current list in
 * folderItemsMap and pushes the parent id on parentFolderIdStack, and goBack pops both. The
 * selection lives in selectItems across folders and is reapplied to every downloaded page.
 */
package com.edmodo.app.page.library.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.databinding.FragmentAttachFromMyDriveBinding
import com.edmodo.app.application.env.AppSession
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.base.fragment.PagedScrollListener
import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.library.GoogleDriveFilesResponse
import com.edmodo.app.model.datastructure.library.GoogleDriveLibraryItem
import com.edmodo.app.model.network.GoogleAPI
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.app.model.network.service.GoogleDriveService
import com.edmodo.app.model.network.service.getGoogleDriveFolder
import com.edmodo.app.page.auth.login.GoogleLogin
import com.edmodo.app.page.library.data.LibraryMediaType
import com.edmodo.app.page.library.view.SelectGoogleDriveItemsAdapter
import com.edmodo.app.page.library.view.SelectLibraryItemViewHolder
import com.edmodo.app.widget.adapter.itemdecoration.EdmodoDividerItemDecoration
import com.edmodo.app.widget.bottomsheet.BasePagedBottomSheetFragment
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.ToastUtil
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.withIO
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import java.util.Stack

/**
 * Implements the selection and folder callbacks of the item view holders, the Google login
 * callbacks and the load-more listener, and uses the base paged sheet only for view and adapter
 * wiring.
 */
class AttachFromGoogleDriveBottomSheetFragment : BasePagedBottomSheetFragment<FragmentAttachFromMyDriveBinding, GoogleDriveLibraryItem, SelectGoogleDriveItemsAdapter>(),
    SelectLibraryItemViewHolder.LibraryItemViewHolderListener, GoogleLogin.GoogleDriveCallback,
    PagedScrollListener.OnLoadMoreListener {
    companion object {
        fun newInstance(
            listener: AttachFromMyDriveListener,
            isSingleSelect: Boolean = false
        ): AttachFromGoogleDriveBottomSheetFragment {
            // The listener and selection mode are set directly on the new instance rather than
            // passed through fragment arguments.
            val fragment = AttachFromGoogleDriveBottomSheetFragment()
            fragment.listener = listener
            fragment.isSingleSelect = isSingleSelect
            return fragment
        }

    }

    private var listener: AttachFromMyDriveListener? = null
    private var isSingleSelect = false
    private var mediaType: LibraryMediaType? = null
    /**
     * Id of the folder being shown; browsing starts at "root", and goToChildFolder and goBack move
     * it.
     */
    var currentFolderItemId: String? = "root"
    /**
     * Page token from the last response; null or empty means the current folder has no more pages.
     */
    var nextPageLink: String? = null

    /**
     * Items the user has checked, kept across folder changes; the Done button is enabled only
     * while this list is non-empty.
     */
    private var selectItems = mutableListOf<GoogleDriveLibraryItem>()

    /**
     * Null when the host activity is not a BaseActivity, and then the login and sign-on calls
     * below do nothing.
     */
    private val googleLogin: GoogleLogin?
        get() = when (activity) {
            is BaseActivity<*> -> (activity as BaseActivity<*>).googleLogin
            else -> null
        }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentAttachFromMyDriveBinding {
        return FragmentAttachFromMyDriveBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.apply {
            tvTitle.text = if (AppSession.isTeacher()) {
                getString(R.string.add_from_library)
            } else {
                getString(R.string.add_from_backpack)
            }
            ivBack.setOnClickListener { goBack() }
            tvDone.setOnClickListener { onActionDone() }
            buttonRetry.setOnClickListener { refreshData() }
        }

        // At this point the folder stack is empty, so refreshData always starts with the sign-on
        // check.
        refreshData()
    }

    override fun createAdapter(): SelectGoogleDriveItemsAdapter {
        return SelectGoogleDriveItemsAdapter(this, isSingleSelect)
    }

    override fun getRecyclerView(): RecyclerView {
        return binding.recyclerView
    }

    override fun getItemDecoration(): RecyclerView.ItemDecoration? {
        return EdmodoDividerItemDecoration(
            context, LinearLayoutManager.VERTICAL,
            R.drawable.divider_16_dp
        )
    }

    override suspend fun onDataAvailable(
        data: List<GoogleDriveLibraryItem>,
        preData: List<GoogleDriveLibraryItem>,
        isCache: Boolean,
        page: Int
    ) {
        // Restores check marks by list membership, so an item stays checked when it reappears
        // after paging or navigating back.
        data.forEach {
            it.isSelected = selectItems.contains(it)
        }

        super.onDataAvailable(data, preData, isCache, page)
    }

    override fun showLoading(isVisible: Boolean) {
        binding.apply {
            // The title and login prompt are hidden while loading; showNormalView or
            // showNoDataView brings the title back.
            titleLayout.visibility = View.GONE
            googleDriveLoginView.googleLoginMessageView.visibility = View.GONE
            progressbar.visibility = if (isVisible) View.VISIBLE else View.GONE
            networkError.visibility = View.GONE
        }
    }

    override suspend fun getPageResult(page: Int): PageResult<GoogleDriveLibraryItem>? {
        // Returns null because pages are fetched by downloadInitialData and downloadMoreData
        // instead.
        return null
    }

    override fun refreshData() {
        // A non-empty stack means the user is inside a subfolder and already signed in, so the
        // folder is reloaded without asking for sign-on again.
        if (parentFolderIdStack.isNotEmpty()) {
            downloadInitialData()
        } else {
            checkSingleSignOn()
        }
    }

    private fun hideLoading() {
        binding.progressbar.visibility = View.GONE
    }

    override fun showNoDataView() {
        binding.apply {
            titleLayout.visibility = View.VISIBLE
            googleDriveLoginView.googleLoginMessageView.visibility = View.GONE
            textviewNoData.visibility = View.VISIBLE
            networkError.visibility = View.GONE
            recyclerView.visibility = View.GONE
        }
    }

    override fun showErrorView(e: NetworkError?) {
        binding.apply {
            googleDriveLoginView.googleLoginMessageView.visibility = View.GONE
            textviewNoData.visibility = View.GONE
            networkError.visibility = View.VISIBLE
            recyclerView.visibility = View.GONE
        }
    }

    override fun showNormalView() {
        binding.apply {
            titleLayout.visibility = View.VISIBLE
            googleDriveLoginView.googleLoginMessageView.visibility = View.GONE
            recyclerView.visibility = View.VISIBLE
            textviewNoData.visibility = View.GONE
            networkError.visibility = View.GONE
        }
    }

    /**
     * Clear all variables if started from scratch.
     */
    private fun clearData() {
        // Resetting the token stops any page chain from continuing on the old folder's list.
        nextPageLink = null
        (adapter as SelectGoogleDriveItemsAdapter).clear()
        (adapter as SelectGoogleDriveItemsAdapter).setFooterStatus(0)
    }

    /**
     * Marks the downloaded items whose id matches a selected item, working on a copy so that each
     * selected id is matched only once. For example, with 2 selected items and a page of 50, the
     * outer loop stops as soon as both are found. An empty selection returns at once.
     */
    private fun setSelectedItem(list: List<GoogleDriveLibraryItem?>) {
        val selectedNumber = selectItems.size
        if (selectedNumber <= 0) {
            return
        }
        val selectedList = selectItems.toMutableList()

        var foundCount = 0
        for (item in list.indices) {
            for (selectedItem in selectedList.indices) {
                if (selectedList[selectedItem].id == list[item]?.id) {
                    list[item]?.isSelected = true
                    selectedList.remove(selectedList[selectedItem])
                    foundCount++
                    break
                }
            }
            if (foundCount >= selectedNumber) {
                break
            }
        }
    }

    private fun downloadInitialData() {
        clearData()
        // Cancels any fetch still running for the previous folder before the list is refilled.
        loadingJob?.cancel()
        loadingJob = launchUI {
            showLoading(true)
            try {
                val response =
                    withIO { (GoogleAPI.getService() as GoogleDriveService).getGoogleDriveFolder(currentFolderItemId, null) }
                nextPageLink = response?.nextPageToken
                //Search selected item in downloaded item list
                // to set the item selected or not
                response?.items?.let { setSelectedItem(it) }
                (adapter as SelectGoogleDriveItemsAdapter).add(response?.items?.filterNotNull() ?: emptyList())
                // The empty check happens after the first page, so a folder with no items shows
                // the no-data view instead of an empty list.
                if ((adapter as SelectGoogleDriveItemsAdapter).list.size > 0) {
                    showNormalView()
                } else {
                    showNoDataView()
                }
                checkEndOfList()
                // Starts the chain that fetches the remaining pages automatically, one after
                // another, until the token runs out.
                loadMore()
            } catch (e: NetworkError) {
                LogUtil.e(e) { "Error downloading Google Drive files." }
                showErrorView(e)
            } finally {
                // The spinner is hidden whether the fetch succeeded, failed or was cancelled.
                hideLoading()
            }
        }
    }

    private suspend fun loadMore() {
        if (!nextPageLink.isNullOrEmpty()) {
            // Add 200ms delay before loading more content
            delay(200)
            downloadMoreData()
        }
    }

    private fun downloadMoreData() {
        if (nextPageLink.isNullOrBlank()) return
        loadingJob?.cancel()
        // Replaces loadingJob, so cancelling it in goBack or downloadInitialData stops whichever
        // page is being fetched.
        loadingJob = launchUI {
            try {
                val response =
                    withIO { (GoogleAPI.getService() as GoogleDriveService).getGoogleDriveFolder(currentFolderItemId, nextPageLink) }
                nextPageLink = response?.nextPageToken
                response?.items?.let { setSelectedItem(it) }
                (adapter as SelectGoogleDriveItemsAdapter).add(response?.items?.filterNotNull() ?: emptyList())
                checkEndOfList()
                loadMore()
            } catch (e: NetworkError) {
                // A failed follow-up page keeps the items already shown and only changes the
                // footer status to 2.
                LogUtil.e(e) { "Error downloading Google Drive files." }
                (adapter as SelectGoogleDriveItemsAdapter).setFooterStatus(2)
            }
        }
    }

    private fun checkEndOfList() {
        // The footer status is 0 when no token remains and 1 when more pages will follow.
        if (nextPageLink.isNullOrEmpty()) {
            (adapter as SelectGoogleDriveItemsAdapter).setFooterStatus(0)
        } else {
            (adapter as SelectGoogleDriveItemsAdapter).setFooterStatus(1)
        }
    }

    private fun showLoginMessageView() {
        binding.progressbar.visibility = View.GONE
        binding.googleDriveLoginView.googleLoginMessageView.visibility = View.VISIBLE
        if (binding.googleDriveLoginView.googleLoginMessageView.visibility == View.VISIBLE) {
            // Tapping the button links the Drive account; a success comes back through
            // onLinkDriveSuccess, which checks sign-on again.
            binding.googleDriveLoginView.buttonLogInWithGoogle.setOnClickListener { loginWithGoogle() }
        }
    }

    override fun onSingleSignOnStatus(isExists: Boolean) {
        if (isExists) {
            downloadInitialData()
        } else {
            showLoginMessageView()
        }
    }

    override fun onSingleSignOnError(code: Int) {
        // The error view includes the retry button, which runs refreshData and so repeats the
        // sign-on check.
        hideLoading()
        showErrorView(null)
    }

    override fun onLinkDriveSuccess() {
        // Repeats the sign-on check rather than loading at once, so the listing starts only after
        // the status is confirmed.
        checkSingleSignOn()
    }

    override fun onUnlinkDriveSuccess() {
        //No-op
    }

    override fun onLinkDriveError(code: Int) {
        // Code 101 and any unknown code show the same short toast, while 102 shows a longer
        // message.
        when (code) {
            101 -> ToastUtil.showShort(R.string.error_authenticating_user)
            102 -> ToastUtil.showLong(
                R.string.account_already_merged_message
            )
            else -> ToastUtil.showShort(R.string.error_authenticating_user)
        }
    }

    override fun onUnlinkDriveError(code: Int) {
        //No-op
    }

    private fun checkSingleSignOn() {
        // The spinner stays up until one of the sign-on callbacks answers.
        showLoading(true)
        googleLogin?.checkSingleSignOn(this)
    }

    private fun loginWithGoogle() {
        googleLogin?.linkDrive(this)
    }

    override fun onLibraryItemSelectStateChange(
        item: Attachable,
        isSelected: Boolean
    ) {
        // Deselection looks up the stored entry by id, because the object passed in may not be the
        // same instance that was added.
        if (item !is GoogleDriveLibraryItem) return
        if (!isSelected) {
            val selectedItem = selectItems.firstOrNull { it.id == item.id }
            selectedItem?.let {
                selectItems.remove(it)
            }
        } else {
            //If it's single select, clear other selected item except current
            if (isSingleSelect) {
                // In single-select mode, the previous item's flag is cleared and the whole list
                // redrawn before the new item is added, so only one stays checked.
                selectItems.forEach {
                    it.isSelected = false
                }
                (adapter as SelectGoogleDriveItemsAdapter).list.forEach {
                    if (it != null && it.id != item.id) it.isSelected = false
                }
                selectItems.clear()
                (adapter as SelectGoogleDriveItemsAdapter).notifyDataSetChanged()
            }
            selectItems.add(item)
        }
        //Change it according to the selected count
        binding.tvDone.isEnabled = selectItems.isNotEmpty()
    }

    override fun goToChildFolder(item: Attachable) {
        if (item !is GoogleDriveLibraryItem) return
        // Copies the adapter list so that refilling the adapter for the child folder does not
        // change the saved snapshot.
        val currentAdapterItems = mutableListOf<GoogleDriveLibraryItem>()
            .apply {
                addAll((adapter as SelectGoogleDriveItemsAdapter).list.filterNotNull())
            }
        // For example, opening folder A from the root saves the root items under the root's key,
        // pushes "root" and makes A the current folder.
        folderItemsMap[folderItemsKey] = currentAdapterItems
        folderPageTokenMap[folderItemsKey] = nextPageLink
        parentFolderIdStack.push(currentFolderItemId)
        currentFolderItemId = item.id
        downloadInitialData()
    }

    /**
     * Combines the folder id with mediaType's value, so the same folder can be cached separately
     * per media type.
     */
    private val folderItemsKey: String
        get() = currentFolderItemId + mediaType?.value
    private var loadingJob: Job? = null
    private val folderItemsMap = mutableMapOf<String, List<GoogleDriveLibraryItem>>()
    private val folderPageTokenMap = mutableMapOf<String, String?>()
    private val parentFolderIdStack = Stack<String?>()

    private fun goBack() {
        loadingJob?.cancel()
        hideLoading()

        // At the top folder, back closes the sheet; any selection made is dropped unless Done was
        // pressed first.
        if (parentFolderIdStack.isEmpty()) {
            dismissAllowingStateLoss()
        } else {
            // Drops the cache of the folder being left, then restores the parent's saved list
            // without fetching it again.
            folderItemsMap.remove(folderItemsKey)
            currentFolderItemId = parentFolderIdStack.pop()
            showNormalView()
            val items = folderItemsMap[folderItemsKey]
            (adapter as SelectGoogleDriveItemsAdapter).setList(items.orEmpty())
            nextPageLink = folderPageTokenMap.remove(folderItemsKey)
            checkEndOfList()
            downloadMoreData()
        }
    }

    private fun onActionDone() {
        if (selectItems.isEmpty()) return
        // Passes the live selectItems list itself, not a copy.
        listener?.onAttachmentsSelected(selectItems)
        dismissAllowingStateLoss()
    }

    interface AttachFromMyDriveListener {
        fun onAttachmentsSelected(attachments: MutableList<GoogleDriveLibraryItem>)
    }
}
