/*
 * Shows paged search results over library items for a typed query and lets the user open an item
 * or, in attach mode, pick one. onCreate reads the mode and an optional type filter from the
 * arguments. The search view's listener stores the query and calls refreshData, and the paged base
 * class then calls getPageResult, which returns an empty page until a query exists. Taps go
 * through handleItemClick to folder navigation, preview, attachment viewing or attaching. In
 * attach mode the chosen item, or a result passed back from a folder screen, is returned to the
 * host with RESULT_OK and the screen finishes.
 */
package com.edmodo.app.page.library.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.SearchView

import com.edmodo.androidlibrary.R
import com.edmodo.app.base.BasePagedFragment
import com.edmodo.app.base.finish
import com.edmodo.app.base.fragment
import com.edmodo.app.base.setResult
import com.edmodo.app.model.LibraryUserType
import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.LongIdentifiable
import com.edmodo.app.model.datastructure.library.EdmodoLibraryItem
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.app.model.network.service.oneapi.LibraryItemsService
import com.edmodo.app.page.library.LibraryFolderActivity
import com.edmodo.app.page.library.view.LibraryItemViewHolder
import com.edmodo.app.page.library.view.LibraryItemsAdapter
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.AttachmentsUtil
import com.edmodo.app.util.DeviceUtil
import com.edmodo.app.util.EventBusUtil
import com.edmodo.app.util.SearchViewMenuItem
import com.edmodo.app.util.event.SubscribeEvent
import com.edmodo.library.core.ToastUtil
import com.edmodo.library.core.kotlin.applyArguments
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.orEmpty
import com.edmodo.library.core.kotlin.withIO

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The fragment is its own adapter listener, so the item callbacks below receive taps from
 * LibraryItemsAdapter.
 */
class EdmodoSearchFragment : BasePagedFragment<Parcelable, EdmodoLibraryItem, LibraryItemsAdapter>(),
    LibraryItemViewHolder.LibraryItemViewHolderListener {
    // 0 = view mode, 1 = attach mode
    private var mode = 0
    // Applied specified content type filtering
    private var specificTypes: String? = null
    /**
     * Created in initSearchView, so it stays null until onViewCreated has run.
     */
    private var searchViewMenuItem: SearchViewMenuItem? = null
    /**
     * Null or empty means no search: getPageResult makes no request, and showNoDataView shows
     * blank text.
     */
    private var query: String? = null
    /**
     * Set when a delete event arrives while the fragment is not resumed; checkToRefresh consumes
     * it in onResume.
     */
    private var needRefresh = false
    private val isViewMode: Boolean
        get() = mode == 0
    private val isAttachMode: Boolean
        get() = mode == 1

    @Override
    override fun getTitle(): String {
        return getString(R.string.search_edmodo)
    }

    @Override
    override fun getLayoutId(): Int {
        return R.layout.library_search_fragment
    }

    @Override
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the keys are absent, getInt yields 0, which is view mode, and getString yields null,
        // which means no type filter.
        mode = arguments.orEmpty().getInt("library_mode")
        specificTypes = arguments.orEmpty().getString("specific_types")
    }

    @Override
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initSearchView()
        // Registered once the view exists and unregistered in onDestroyView, so delete events
        // arrive only while the view is alive.
        EventBusUtil.register(this)
    }

    @Override
    override fun onResume() {
        super.onResume()
        // Applies a refresh that was deferred because a delete event came in while the fragment
        // was paused.
        checkToRefresh()

    }

    @Override
    override fun onDestroyView() {
        EventBusUtil.unregister(this)
        super.onDestroyView()
    }

    @Override
    override fun createAdapter(): LibraryItemsAdapter {
        return LibraryItemsAdapter(this)
    }

    /**
     * The two calls differ only in the fifth argument. specificTypes is passed only when it is
     * non-empty, so an empty string is sent as null. isAttachMode and the page number go into
     * every request.
     */
    override suspend fun getPageResult(page: Int): PageResult<EdmodoLibraryItem> {
        // Returning an empty page with no request lets the base class show the no-data view, whose
        // text is blanked below.
        if (query.isNullOrEmpty()) {
            return PageResult(emptyList<EdmodoLibraryItem>(), 0, 0)
        }
        return if (specificTypes.isNullOrEmpty()) (OneAPI.getService() as LibraryItemsService).getLibraryItems(
            null,
            isAttachMode,
            null,
            null,
            null,
            query,
            null,
            null,
            null,
            null,
            null,
            null,
            page
        )
        else (OneAPI.getService() as LibraryItemsService).getLibraryItems(
            null,
            isAttachMode,
            null,
            null,
            specificTypes,
            query,
            null,
            null,
            null,
            null,
            null,
            null,
            page
        )
    }

    override fun showNoDataView() {
        super.showNoDataView()
        // The lookup is typed as nullable, so a layout without this view leaves the text
        // untouched.
        val tvNoDataView: TextView? = requireView().findViewById(R.id.textviewNoData)
        if (tvNoDataView != null) {
            // Before any search the message is empty. After a search it is the not-found string,
            // with its resource chosen by LibraryUserType.
            tvNoDataView.setText(
                when {
                    query.isNullOrEmpty() -> {
                        ""
                    }
                    else -> {
                        getString(
                            LibraryUserType.libraryOrBackpackRes(R.string.no_library_items_found)
                        )
                    }
                }
            )
        }
    }

    @Override
    override fun onLibraryItemClick(attachable: Attachable) {
        // Attachables that are not EdmodoLibraryItem are ignored.
        if (attachable is EdmodoLibraryItem) {
            handleItemClick(attachable)
        }
    }

    /**
     * The more and retry callbacks do nothing, and shouldShowMoreButton returns false for every
     * item.
     */
    @Override
    override fun onLibraryItemMoreClick(attachable: Attachable) {
    }

    @Override
    override fun onUploadRetryButtonClick(uploadItem: EdmodoLibraryItem) {
    }

    @Override
    override fun shouldShowMoreButton(attachable: Attachable): Boolean {
        return false
    }

    @Override
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Request code 600 is the one onFolderClicked uses in attach mode. A RESULT_OK from that
        // folder screen is forwarded with its data as this screen's result, and the screen
        // finishes. Any other result code for 600 is consumed with no action.
        if (requestCode == 600) {
            if (resultCode == Activity.RESULT_OK) {
                setResult(Activity.RESULT_OK, data)
                finish()
            }
            return
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Only deletions of an id present in the adapter's current list matter. For example, deleting
     * item 42 while item 42 is listed triggers a refresh, and deleting an unlisted item does
     * nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun libraryItemDelete(event: SubscribeEvent.EdmodoLibraryItemDelete) {
        var needToRefresh: Boolean
        needToRefresh = (adapter as LibraryItemsAdapter
            ).list.any { event.itemId == it?.id }

        if (needToRefresh) {
            // The refresh runs at once only when resumed. Otherwise the flag defers it to the next
            // onResume.
            if (isResumed) {
                refreshData()
            } else {
                needRefresh = true
            }
        }
    }

    private fun checkToRefresh() {
        if (needRefresh) {
            refreshData()
            // The flag is cleared after refreshing, so several deletes while paused lead to a
            // single refresh.
            needRefresh = false
        }
    }

    private fun initSearchView() {
        // Binds the layout's contentSearchView in collapsed mode. The view must already exist,
        // which is why this runs from onViewCreated.
        searchViewMenuItem = SearchViewMenuItem(
            context,
            requireView().findViewById(R.id.contentSearchView),
            activity?.componentName,
            SearchViewMenuItem.SearchViewMode.SEARCH_VIEW_MODE_COLLAPSED,
            false
        )

        searchViewMenuItem?.setHint(R.string.search_edmodo_files)
        searchViewMenuItem?.setHintTextColor(R.color.text_grey)
        searchViewMenuItem?.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            @Override
            override fun onQueryTextSubmit(query: String): Boolean {
                updateQueryResult(query)
                DeviceUtil.hideVirtualKeyboard(activity)
                return true
            }

            @Override
            override fun onQueryTextChange(query: String): Boolean {
                if (query.isNullOrEmpty()) {
                    updateQueryResult(null)
                }
                return false
            }
        })
    }

    private fun updateQueryResult(query: String?) {
        // The query is stored before refreshData, so getPageResult reads the new value.
        this.query = query
        refreshData()
    }

    // Dispatches on the library item type code
    private fun handleItemClick(entity: EdmodoLibraryItem) {
        // Code 0 opens the item's own id as a folder. Codes 7 and 8 look at the wrapped item
        // instead. For example, an item of type 7 wrapping type 0 opens the wrapped item's id, and
        // a wrapper whose inner item is not an EdmodoLibraryItem does nothing. Unlisted codes are
        // ignored.
        when (entity.typeInt) {
            0 -> onFolderClicked(entity.id)
            1 -> previewFile(entity)
            2,
            3,
            4,
            5,
            6,
            10 -> {
                if (isAttachMode) {
                    attachItem(entity)
                } else {
                    AttachmentsUtil.showAttachment(activity, entity, 1)
                }
            }
            7,
            8 -> {
                val item = entity.item
                if (item is EdmodoLibraryItem) {
                    val subLibraryItem = item as EdmodoLibraryItem
                    when (subLibraryItem.typeInt) {
                        0 -> {
                            onFolderClicked(subLibraryItem.id)
                        }
                        1 -> previewFile(entity)
                        2,
                        3,
                        4,
                        5,
                        6 -> {
                            if (isAttachMode) {
                                attachItem(entity)
                            } else {
                                // In view mode a wrapped item is fetched again by its id before
                                // display, not shown directly.
                                downloadAndShowSharedItem(entity)
                            }
                        }
                        10 -> {
                            if (isAttachMode) {
                                attachItem(entity)
                            } else {
                                downloadAndShowSharedItem(entity)
                            }
                        }
                        else -> {
                        }
                    }
                }
            }
            else -> {
            }
        }
    }

    private fun attachItem(item: EdmodoLibraryItem) {
        val result = Intent()
        // The host reads the picked item from the "library_item" extra of the RESULT_OK intent.
        result.putExtra("library_item", item)
        setResult(Activity.RESULT_OK, result)
        finish()
    }

    private fun downloadAndShowSharedItem(item: EdmodoLibraryItem) {
        val subItem = item.item
        // Nothing happens once the fragment is detached. The toast line runs right after the
        // coroutine is launched, so it appears while the fetch is in progress.
        if (isAdded && (subItem is LongIdentifiable)) {
            launchUI {
                val nestedItem =
                    withIO {
                        // Uses the wrapped item's id, and the fetched item, not the outer one, is
                        // what gets shown.
                        OneAPI.getService()
                            .getLibraryItemById((subItem as LongIdentifiable).id)
                    }

                AttachmentsUtil.showAttachment(
                    activity,
                    nestedItem,
                    1
                )
            }

            ToastUtil.showLong(R.string.loading)
        }
    }

    private fun previewFile(item: EdmodoLibraryItem) {
        if (isAttachMode) {
            attachItem(item)
        } else {
            AttachmentsUtil.showAttachment(activity, item, 5)
        }
    }

    //Folder has been clicked. Open it.
    private fun onFolderClicked(folderId: Long) {
        // The current mode is passed on, so the folder screen opens in the same view or attach
        // mode.
        val libraryFolderIntent = LibraryFolderActivity.createEdmodoIntent(
            mode, folderId
        )
        // In attach mode the folder screen is started for result with code 600, so a pick made
        // there returns through onActivityResult. In view mode it is only opened.
        if (isAttachMode) {
            ActivityUtil.startActivityForResult(
                fragment, libraryFolderIntent, 600
            )
        } else {
            ActivityUtil.startActivity(fragment, libraryFolderIntent)
        }
    }

    companion object {
        /**
         * mode follows the field's convention, 0 for view and 1 for attach. specificTypes is
         * optional and is stored as given, including null.
         */
        fun newInstance(mode: Int, specificTypes: String? = null): EdmodoSearchFragment {
            return EdmodoSearchFragment().applyArguments {
                putInt("library_mode", mode)
                putString("specific_types", specificTypes)
            }
        }
    }
}
