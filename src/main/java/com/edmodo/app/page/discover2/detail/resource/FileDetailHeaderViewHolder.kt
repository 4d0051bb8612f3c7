/*
 * Fills the file detail header from one DiscoverSingleResource through six section holders that
 * share this row's root view. It adds a preview-image strip and a computed file-type label to the
 * sections the app header uses. The strip's click callback writes into the main thumbnail holder,
 * so after binding a click on the strip changes which image the main thumbnail shows.
 */
package com.edmodo.app.page.discover2.detail.resource

import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.databinding.ListItemDiscoverFileDetailHeaderBinding
import com.edmodo.app.Edmodo
import com.edmodo.app.model.datastructure.discover.DiscoverSingleResource
import com.edmodo.app.page.discover.DiscoverResourceViewHolderListener
import com.edmodo.library.ui.adapter.BaseViewHolder

class FileDetailHeaderViewHolder(private val binding: ListItemDiscoverFileDetailHeaderBinding, viewHolderListener: DiscoverResourceViewHolderListener) : BaseViewHolder(binding) {
    private var thumbnailViewHolder: ResourceThumbnailViewHolder
    private var previewThumbnailListViewHolder: ResourcePreviewThumbnailListViewHolder
    private var descriptionViewHolder: ResourceDescriptionViewHolder
    private var sourceViewHolder: ResourceSourceViewHolder
    private var typeViewHolder: ResourceTypeViewHolder
    private var categoryViewHolder: ResourceCategoryViewHolder

    init {
        // The preview listener below reads thumbnailViewHolder only when a click happens, and
        // clicks can only arrive after init has assigned this field.
        thumbnailViewHolder = ResourceThumbnailViewHolder(binding.root)
        // Clicking a preview thumbnail shows it in the main thumbnail.
        previewThumbnailListViewHolder = ResourcePreviewThumbnailListViewHolder(itemView, object : ResourcePreviewThumbnailListViewHolder.PreviewThumbnailListener {
            // A null ImageUrl or a null url is ignored, and the current main thumbnail stays in
            // place.
            override fun onThumbnailClick(imageUrl: DiscoverSingleResource.ImageUrl?) {
                imageUrl?.url?.let { thumbnailViewHolder.setItem(it) }
            }
        })
        descriptionViewHolder = ResourceDescriptionViewHolder(binding.root)
        sourceViewHolder = ResourceSourceViewHolder(binding.root)
        typeViewHolder = ResourceTypeViewHolder(binding.root)
        categoryViewHolder = ResourceCategoryViewHolder(binding.root)
    }

    override fun getBinding(): ListItemDiscoverFileDetailHeaderBinding {
        return binding
    }

    fun setItem(resource: DiscoverSingleResource?) {
        if (resource == null) {
            return
        }
        thumbnailViewHolder.setItem(resource.thumbnailUrl)
        previewThumbnailListViewHolder.setItem(resource.imageUrls)
        descriptionViewHolder.setItem(resource)
        sourceViewHolder.setItem(resource)
        typeViewHolder.setItem(R.drawable.ic_svg_file, getFileType(resource))
        categoryViewHolder.setItem(resource)
    }

    /**
     * Builds the type label from fileCategory. A category of "file" gives only the localized file
     * string, while a category of "pdf" gives ".pdf " followed by that same string.
     */
    private fun getFileType(resource: DiscoverSingleResource): String {
        val fileCategory = resource.fileCategory
        return if ("file" == fileCategory) {
            Edmodo.getStringById(R.string.file)
        } else {
            ".$fileCategory " + Edmodo.getStringById(R.string.file)
        }
    }

}
