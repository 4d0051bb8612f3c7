/*
 * Fills the app-or-game detail header from one DiscoverSingleResource by handing parts of it to
 * five section holders, each built in init on this row's root view. setItem only fans the resource
 * out to the sections, and each section reads what it needs. The one choice made here is the type
 * icon and label, which is picked from the resource's contentType.
 */
package com.edmodo.app.page.discover2.detail.resource

import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.databinding.ListItemDiscoverAppAndGameDetailHeaderBinding
import com.edmodo.app.model.datastructure.discover.DiscoverSingleResource
import com.edmodo.app.page.discover.DiscoverResourceViewHolderListener
import com.edmodo.library.ui.adapter.BaseViewHolder

class AppAndGameDetailHeaderViewHolder(private val binding: ListItemDiscoverAppAndGameDetailHeaderBinding,
                                       private val viewHolderListener: DiscoverResourceViewHolderListener
) : BaseViewHolder(binding) {

    /**
     * Each section holder is created once per header and reused on every later setItem, because
     * RecyclerView recycles this holder for new positions.
     */
    private var thumbnailViewHolder: ResourceThumbnailViewHolder
    private var descriptionViewHolder: ResourceDescriptionViewHolder
    private var sourceViewHolder: ResourceSourceViewHolder
    private var typeViewHolder: ResourceTypeViewHolder
    private var categoryViewHolder: ResourceCategoryViewHolder

    init {
        thumbnailViewHolder = ResourceThumbnailViewHolder(binding.root)
        descriptionViewHolder = ResourceDescriptionViewHolder(binding.root)
        sourceViewHolder = ResourceSourceViewHolder(binding.root)
        typeViewHolder = ResourceTypeViewHolder(binding.root)
        categoryViewHolder = ResourceCategoryViewHolder(binding.root)
    }

    override fun getBinding(): ListItemDiscoverAppAndGameDetailHeaderBinding {
        return binding
    }

    fun setItem(resource: DiscoverSingleResource?) {
        // A null resource returns before any section is touched, so the views keep whatever the
        // previous bind showed.
        if (resource == null) {
            return
        }
        thumbnailViewHolder.setItem(resource.thumbnailUrl)
        descriptionViewHolder.setItem(resource)
        sourceViewHolder.setItem(resource)
        // contentType is compared without regard to case, so "APP" and "App" both get the app icon
        // and label. Any other value skips typeViewHolder, and the type section keeps what it last
        // showed.
        if ("app".equals(resource.contentType, ignoreCase = true)) {
            typeViewHolder.setItem(R.drawable.ic_svg_app, R.string.app)
        } else if ("game".equals(resource.contentType, ignoreCase = true)) {
            typeViewHolder.setItem(R.drawable.svg_ic_rocket_active, R.string.game)
        }

        categoryViewHolder.setItem(resource)
    }
}
