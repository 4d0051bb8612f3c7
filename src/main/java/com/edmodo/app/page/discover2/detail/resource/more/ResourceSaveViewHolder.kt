/*
 * Shows the save row for a resource, where the whole row is the save button. create is the only
 * way to build it, since the constructor is private. setSaveState keeps the label and the enabled
 * flag in step, so the row reads as saved and turns disabled once the resource is in the library.
 */
package com.edmodo.app.page.discover2.detail.resource.more

import android.view.View
import android.view.ViewGroup
import com.edmodo.androidlibrary.R
import com.edmodo.app.page.discover2.BaseSaveToLibraryViewHolder
import com.edmodo.app.util.ViewUtil

class ResourceSaveViewHolder private constructor(itemView: View,
                                                 listener: BaseSaveToLibraryViewHolder.SaveToLibraryViewHolderListener)
    : BaseSaveToLibraryViewHolder(itemView, listener) {

    override fun setSaveListener() {
        // The click goes on the whole item view rather than on a child button, so setSaveState's
        // enabled flag controls it.
        itemView.setOnClickListener { onClickSaveBtn() }
    }

    override fun setSaveState(isSavedToLibrary: Boolean) {
        if (isSavedToLibrary) {
            mPtbSave?.setText(R.string.saved)
            // A disabled view does not deliver clicks, so a saved resource cannot trigger
            // onClickSaveBtn again.
            itemView.isEnabled = false
        } else {
            mPtbSave?.setText(R.string.save_for_later)
            itemView.isEnabled = true
        }
    }

    companion object {

        fun create(parent: ViewGroup, listener: BaseSaveToLibraryViewHolder.SaveToLibraryViewHolderListener): ResourceSaveViewHolder {
            val itemView = ViewUtil.inflateView(R.layout.list_item_discover_resource_detail_save, parent)
            return ResourceSaveViewHolder(itemView, listener)
        }

    }
}
