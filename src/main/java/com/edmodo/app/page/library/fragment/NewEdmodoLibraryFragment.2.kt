/*
 * Shows a paged list of library items with media type, filter, sort and search controls, and
 * supports dragging items into folders and selecting several items at once. setItemTouchHelper
 * attaches a DragTouchCallback whose handler turns a long press into either drag mode or
 * multiple-select mode. showDragMode and showMultipleSelectMode switch the same shared controls
 * and tell the hosting activity when it implements OnMultipleSelectAndDragListener.
 * selectedItemList is the state that the copy, move and delete buttons act on, and it is emptied
 * whenever selection mode ends.
 */
package com.edmodo.app.page.library.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.ItemTouchHelper
import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.base.BasePagedFragment2
import com.edmodo.app.base.finish
import com.edmodo.app.base.fragment
import com.edmodo.app.base.setResult
import com.edmodo.app.model.datastructure.library.EdmodoLibraryItem
import com.edmodo.app.model.datastructure.library.LibraryFilterParam
import com.edmodo.app.page.attachment.AttachOperationCallback
import com.edmodo.app.page.attachment.AttachmentManager
import com.edmodo.app.page.group.fragment.GroupInitFABListener
import com.edmodo.app.page.library.NewSelectFolderActivity
import com.edmodo.app.page.library.data.LibraryFilterFileType
import com.edmodo.app.page.library.data.LibraryFilterOwnerType
import com.edmodo.app.page.library.data.LibraryMediaType
import com.edmodo.app.page.library.data.LibrarySortType
import com.edmodo.app.page.library.dialog.DeleteItemDialog
import com.edmodo.app.page.library.drag.DragTouchCallback
import com.edmodo.app.page.library.drag.FolderHandlerImpl
import com.edmodo.app.page.library.view.NewLibraryItemViewHolder
import com.edmodo.app.page.library.view.NewLibraryItemsAdapter
import com.edmodo.app.page.stream.composer.SketchTrackingUtil
import com.edmodo.app.util.ActivityUtil
import com.edmodo.ui.textfield.EdmSearchBar
import java.io.Serializable

/**
 * Items are EdmodoLibraryItem; the second type argument is the nullable form of the same type.
 */
class NewEdmodoLibraryFragment : BasePagedFragment2<EdmodoLibraryItem, EdmodoLibraryItem?, NewEdmodoLibraryContract.Presenter, NewEdmodoLibraryContract.ViewModel>(), GroupInitFABListener, LibraryAddFileBottomSheetFragment.LibraryAddFileListener, NewLibraryItemViewHolder.LibraryItemViewHolderListener, AttachmentManager.AttachmentManagerListener, AttachOperationCallback, SketchTrackingUtil.SketchInitiator {
    /**
     * Written by the filter sheet's callback and returned to the caller in onBackPressed, together
     * with filterOwnerType and sortType.
     */
    var filterFileTypes: List<LibraryFilterFileType>? = null
    var filterOwnerType: LibraryFilterOwnerType? = null
    /**
     * Set when a drag starts and cleared when the drag is cancelled, so onDragEnd can tell a press
     * that never moved from a real drag.
     */
    private var isLongPress = false
    private var isMultipleSelectMode = false
    var mediaType: LibraryMediaType? = null
    var sortType: LibrarySortType? = null
    /**
     * Starts with every field null; only its fileTypes is put into the result intent in
     * onBackPressed.
     */
    private var filterParam = LibraryFilterParam(fileTypes = null, ownerTypes = null, publishDate = null, status = null)

    /**
     * Only its emptiness is read here: on a group page, an empty stack means the group root.
     */
    private val folderStack: MutableList<EdmodoLibraryItem> = mutableListOf()
    /**
     * Holds the checked items; each entry is also flagged with setSelected(true), and both are
     * undone when selection mode ends.
     */
    private var selectedItemList: MutableList<EdmodoLibraryItem> = mutableListOf()

    /**
     * Swiping is off; dragging stays on except during multiple-select mode, which disables it
     * through setDragEnabled.
     */
    private val itemTouchCallback = DragTouchCallback(canDrag = true, canSwipe = false)

    /**
     * Optional for the host activity: calls go through a safe cast, so an activity that does not
     * implement this is simply not told.
     */
    interface OnMultipleSelectAndDragListener {
        fun onShowMultipleState(isVisible: Boolean)
        fun onShowDragState(isDragging: Boolean)
    }

    /**
     * Needs the view to exist, because requireView throws otherwise, and the adapter must be a
     * NewLibraryItemsAdapter or the cast fails.
     */
    private fun setItemTouchHelper() {
        itemTouchCallback.setDragHandler(
            FolderHandlerImpl(
                recycledView = requireView().findViewById(R.id.recyclerView),
                adapter = getAdapter() as NewLibraryItemsAdapter,
                onDragStart = {
                    isLongPress = true
                    showDragMode(true)
                },
                onDragCancel = {
                    isLongPress = false
                },
                onDragEnd = {
                    // A long press released without dragging switches to multiple-select mode.
                    if (isLongPress) {
                        // The flag is reset before entering selection mode, so the next gesture
                        // starts clean. showMultipleSelectMode then sets the refresh, add-button
                        // and mask controls itself.
                        isLongPress = false
                        showMultipleSelectMode(true)
                    } else {
                        showDragMode(false)
                    }
                },
                onMove = { itemId, targetFolderId ->
                    moveFolder(moveItemId = itemId, targetFolderId = targetFolderId)
                }
            )
        )
        val mItemTouchHelper = ItemTouchHelper(itemTouchCallback)
        // The helper is bound to the same recycler view that the folder handler was given.
        mItemTouchHelper.attachToRecyclerView(requireView().findViewById(R.id.recyclerView))

        // The three bottom-bar buttons act on selectedItemList, which onSelectedItemChanged keeps
        // in step with their enabled state.
        binding.btnCopy.setOnClickListener {
            multipleCopyItem()
        }
        binding.btnMove.setOnClickListener {
            multipleMoveItem()
        }
        binding.btnDelete.setOnClickListener {
            multipleDeleteItem()
        }
    }

    /**
     * Does nothing on an empty selection. Otherwise the folder picker intent is built from the
     * current list first, and leaving selection mode then deselects the items and clears the list.
     */
    private fun multipleCopyItem() {
        if (selectedItemList.isNotEmpty()) {
            ActivityUtil.startActivity(
                context = fragment, intent = NewSelectFolderActivity.createIntent(
                    type = NewSelectFolderActivity.Type.COPY,
                    mediaType = mediaType,
                    itemList = selectedItemList
                )
            )
            showMultipleSelectMode(false)
        }
    }

    private fun multipleMoveItem() {
        if (selectedItemList.isNotEmpty()) {
            ActivityUtil.startActivity(
                context = fragment, intent = NewSelectFolderActivity.createIntent(
                    type = NewSelectFolderActivity.Type.MOVE,
                    mediaType = mediaType,
                    itemList = selectedItemList
                )
            )
            showMultipleSelectMode(false)
        }
    }

    private fun multipleDeleteItem() {
        // The text is picked before the empty check: one item gives the singular hint and two or
        // more give the plural one.
        val message = if (selectedItemList.size == 1) {
            Edmodo.getStringById(R.string.delete_library_item_hint)
        } else {
            Edmodo.getStringById(R.string.delete_library_items_hint)
        }
        if (selectedItemList.isNotEmpty()) {
            DeleteItemDialog.newInstance(
                message = message,
                onConfirm = {
                    deleteItemList(selectedItemList)
                }
            ).showOnResume(this)
        }
    }

    /**
     * Each control is switched here, in both directions, so entering and leaving selection mode
     * always leave the screen in a matching state.
     */
    internal fun showMultipleSelectMode(isMultipleSelectMode: Boolean) {
        binding.swipeRefreshLayout.isEnabled = !isMultipleSelectMode
        this.isMultipleSelectMode = isMultipleSelectMode
        itemTouchCallback.setDragEnabled(!isMultipleSelectMode)
        // Search pages never show the add button, whatever the mode.
        binding.btnAddFile.visibility = if (isSearchType() || isMultipleSelectMode) View.GONE else View.VISIBLE
        binding.viewTopMask.visibility = if (isMultipleSelectMode) View.VISIBLE else View.GONE
        binding.llBottomSheetOptions.visibility = if (isMultipleSelectMode) View.VISIBLE else View.GONE

        (binding.recyclerView.layoutParams as? ConstraintLayout.LayoutParams)?.let {
            if (isMultipleSelectMode) {
                // The list gets a bottom margin while the options bar is visible and loses it on
                // exit. Reassigning layoutParams makes the new margin take effect.
                it.bottomMargin = Edmodo.getDimensionPixelSize(R.dimen.guide_spacing_100)
            } else {
                it.bottomMargin = 0
            }
            binding.recyclerView.layoutParams = it
        }

        (activity as? OnMultipleSelectAndDragListener)?.onShowMultipleState(isMultipleSelectMode)

        (getAdapter() as NewLibraryItemsAdapter).setMultipleSelectMode(this.isMultipleSelectMode)

        // Leaving the mode deselects every item, empties the list and disables the three action
        // buttons.
        if (!this.isMultipleSelectMode) {
            selectedItemList.forEach {
                it.setSelected(false)
            }
            selectedItemList.clear()
            onSelectedItemChanged()
        }

        (getAdapter() as NewLibraryItemsAdapter).notifyDataSetChanged()
    }

    /**
     * Touches fewer controls than selection mode: the bottom bar, the drag setting and the adapter
     * stay as they are.
     */
    private fun showDragMode(isDragging: Boolean) {
        binding.swipeRefreshLayout.isEnabled = !isDragging
        binding.btnAddFile.visibility = if (isSearchType() || isDragging) View.GONE else View.VISIBLE
        binding.viewTopMask.visibility = if (isDragging) View.VISIBLE else View.GONE
        (activity as? OnMultipleSelectAndDragListener)?.onShowDragState(isDragging)
    }

    fun onSelectAll() {
        // Clearing first keeps items from being added twice when select-all is pressed again. The
        // mode itself is not changed here.
        selectedItemList.clear()
        selectedItemList.addAll((getAdapter() as NewLibraryItemsAdapter).getList())
        selectedItemList.forEach {
            it.setSelected(true)
        }
        (getAdapter() as NewLibraryItemsAdapter).notifyDataSetChanged()
        onSelectedItemChanged()
    }

    private fun onSelectedItemChanged() {
        // All three buttons share one rule: they are enabled exactly when at least one item is
        // selected.
        binding.btnCopy.isEnabled = selectedItemList.isNotEmpty()
        binding.btnMove.isEnabled = selectedItemList.isNotEmpty()
        binding.btnDelete.isEnabled = selectedItemList.isNotEmpty()
    }

    fun onBackPressed() {
        // The first back press only leaves selection mode; the page finishes on a later press.
        if (isMultipleSelectMode) {
            showMultipleSelectMode(false)
        } else {
            if (isFolderDetailType()) {
                val intent = Intent().apply {
                    // putParcelableArrayListExtra needs an ArrayList, so the list is copied into
                    // one; a null list is passed as null.
                    putParcelableArrayListExtra(
                        "edmodo_filter_file_types", filterFileTypes?.let {
                            ArrayList(
                                it
                            )
                        }
                    )
                    putExtra(
                        "edmodo_filter_param_file_types", filterParam.fileTypes
                    )
                    // The casts choose the Serializable putExtra overload; null values go in as
                    // null extras.
                    putExtra("edmodo_filter_owner_type", filterOwnerType as Serializable?)
                    putExtra("edmodo_sort_type", sortType as Serializable?)
                }
                // Only folder detail pages hand their filter and sort state back to the caller;
                // other pages just finish.
                setResult(Activity.RESULT_OK, intent)
            }
            finish()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        binding.tvMediaType.setOnClickListener {
            SelectMediaTypeBottomSheetFragment.newInstance(object : SelectMediaTypeBottomSheetFragment.SelectMediaTypeListener {
                override fun onMediaTypeSelected(mediaType: LibraryMediaType) {
                    // The listener just stores the chosen type in the public field.
                    this@NewEdmodoLibraryFragment.mediaType = mediaType
                }
            }).showOnResume(this)
        }
        binding.tvFilter.setOnClickListener {
            SelectFilterBottomSheetFragment.newInstance(
                object : SelectFilterBottomSheetFragment.LibraryFilterListener {
                    override fun onFilterSelected(fileTypes: List<LibraryFilterFileType>?, ownerType: LibraryFilterOwnerType?) {
                        filterFileTypes = fileTypes
                        filterOwnerType = ownerType
                    }
                },
                filterFileTypes,
                filterOwnerType
            ).showOnResume(this)
        }
        binding.tvSort.setOnClickListener {
            // Custom sort is hidden only at a group's root: a group page with an empty folderStack
            // passes false, while any non-group page or any open folder passes true.
            LibrarySortBottomSheetFragment.newInstance(
                listener = object : LibrarySortBottomSheetFragment.LibrarySortListener {
                    override fun onSortSelected(sortType: LibrarySortType) {
                        this@NewEdmodoLibraryFragment.sortType = sortType
                    }
                },
                sortType = sortType,
                showCustomSort = !isGroupType() || folderStack.isNotEmpty()
            ).showOnResume(this)
        }
        binding.btnAddFile.setOnClickListener {
            // At a group's root both options are turned off; everywhere else both are on. The
            // empty-state button below applies the same rule.
            val isGroupRoot = isGroupType() && folderStack.isEmpty()
            LibraryAddFileBottomSheetFragment.newInstance(this, !isGroupRoot, !isGroupRoot).showOnResume(this)
        }
        binding.buttonNoDataCta.setOnClickListener {
            val isGroupRoot = isGroupType() && folderStack.isEmpty()
            LibraryAddFileBottomSheetFragment.newInstance(this, !isGroupRoot, !isGroupRoot).showOnResume(this)
        }
        // Search pages run a query only when the user submits it.
        if (isSearchType()) {
            binding.contentSearchView.setOnQueryTextListener(object : EdmSearchBar.OnQueryTextListener {
                override fun onQueryTextSubmit(query: String?) {
                    updateQueryResult(query)
                }

                override fun onQueryTextChange(newText: String?) {
                    // Clearing the text resets the results with a null query; any other change
                    // waits for a submit.
                    if (newText.isNullOrEmpty()) {
                        updateQueryResult(null)
                    }
                }
            })
        } else {
            // On other pages the bar cannot take focus, so a touch goes to onSearchBarTouched
            // instead of opening the keyboard.
            binding.contentSearchView.editText.isFocusable = false
            binding.contentSearchView.editText.setOnTouchListener { v, event ->
                onSearchBarTouched(v, event)
            }
        }
    }

}
