/*
 * Stream variant of the file card that also shows the resource's link and hides the file-type icon
 * frame instead of loading an icon.
 */
package com.edmodo.app.page.discover2.card

import android.view.View

import com.edmodo.androidlibrary.databinding.Discover2CardFileBinding
import com.edmodo.app.model.datastructure.discover.DiscoverSingleResource

class FileStreamCardViewHolder(
    discover2CardFileBinding: Discover2CardFileBinding,
    clickListener: OnSingleResourceCardClickListener? = null
) : FileCardViewHolder(discover2CardFileBinding, clickListener) {

    private val linkViewHolder = CellLinkViewHolder(getBinding().root)

    override fun setItem(singleResource: DiscoverSingleResource?) {
        super.setItem(singleResource)
        // Runs even when the item is null, so the link cell then receives null.
        linkViewHolder.setLink(singleResource?.url)
    }

    override fun setFileIcon(singleResource: DiscoverSingleResource) {
        getBinding().flFileTypeIcon.visibility = View.GONE
    }
}
