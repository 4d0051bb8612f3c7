/*
 * Adapts IDragHandler to lambdas supplied by the screen: drag start, each drop-target pass and
 * drag end are forwarded unchanged, reordering is refused, and a merge becomes a file move
 * followed by a local list update.
 */
package com.edmodo.app.page.library.drag

import androidx.recyclerview.widget.RecyclerView
import com.edmodo.app.page.library.view.NewLibraryItemsAdapter

class FolderHandlerImpl(
    private val recyclerView: RecyclerView,
    private val adapter: NewLibraryItemsAdapter,
    private val onStartDrag: () -> Unit,
    private val onStartSwipe: () -> Unit,
    private val onStopDrag: () -> Unit,
    private val onMoveFile: (id: Long, toFolderId: Long) -> Unit,
) : IDragHandler {

    override fun swapPosition(fromPosition: Int, toPosition: Int): Boolean {
        return false
    }

    override fun onStartDrag(viewHolder: RecyclerView.ViewHolder) {
        onStartDrag.invoke()
    }

    override fun onStartSwipe() {
        onStartSwipe.invoke()
    }

    /**
     * performMerge is ignored, so the same callback runs whether or not a merge happened.
     */
    override fun onStopDrag(performMerge: Boolean) {
        onStopDrag.invoke()
    }

    override fun onBeforeSwap(fromPosition: Int, toPosition: Int) {

    }

    override fun onAfterSwap(fromPosition: Int, toPosition: Int) {

    }

    /**
     * getOrNull skips the merge when either position is out of range; the item leaves the adapter
     * list right after onMoveFile, so the row disappears without waiting for that callback's work.
     */
    override fun onMergeData(fromPosition: Int, toPosition: Int) {
        val dataList = adapter.list
        val fromItem = dataList.getOrNull(fromPosition)
        val targetItem = dataList.getOrNull(toPosition)
        if (fromItem != null && targetItem != null) {
            onMoveFile.invoke(fromItem.id, targetItem.id)
            dataList.remove(fromItem)
            notifyDataSetChanged()
        }
    }

    private fun notifyDataSetChanged() {
        // Posted so that the refresh runs after the current drag and layout pass instead of inside
        // the touch helper's callback.
        recyclerView.post {
            recyclerView.adapter?.notifyDataSetChanged()
        }
    }
}
