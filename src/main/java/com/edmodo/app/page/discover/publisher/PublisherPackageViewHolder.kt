/*
 * Fills one package row with its name, description, thumbnail and a right-arrow icon, and reports
 * taps on the whole row to the adapter's listener. The click handler is attached once in init and
 * reads the package stored by the latest setData call. A recycled row therefore reports the
 * package it currently shows.
 */
package com.edmodo.app.page.discover.publisher

import android.view.View
import android.widget.ImageView

import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.databinding.PublisherPackageItemBinding
import com.edmodo.app.model.datastructure.publishers.PublisherPackage
import com.edmodo.app.util.UiUtil
import com.edmodo.library.ui.adapter.BaseViewHolder
import com.edmodo.library.ui.adapter.context
import com.edmodo.library.ui.util.ImageUtil

class PublisherPackageViewHolder(
    private val binding: PublisherPackageItemBinding,
    listener: PublisherPackageAdapter.OnPublisherPackageListener?,
) : BaseViewHolder(binding) {
    private var mId: Long = 0
    private var mPublisherPackage: PublisherPackage? = null

    init {
        itemView.setOnClickListener {
            // Until a non-null package has been bound, a tap reports nothing.
            mPublisherPackage?.run {
                listener?.onClickPackage(this)
            }
        }
    }

    override fun getBinding(): PublisherPackageItemBinding {
        return binding
    }

    fun setData(publisherPackage: PublisherPackage?) {
        // A null package resets only the id and returns before touching any view.
        if (publisherPackage == null) {
            mId = 0
            return
        }
        mPublisherPackage = publisherPackage
        binding.tvName.text = publisherPackage.name
        binding.tvResourceCount.visibility = View.GONE

        val imageUrl = publisherPackage.imageUrl
        // A non-empty URL loads with rounded corners sized from standard_corner_radius and a
        // placeholder. A null or empty URL shows the default package drawable instead.
        if (!imageUrl.isNullOrEmpty()) {
            val radius = UiUtil.getDimenInPixels(context, R.dimen.standard_corner_radius)
            ImageUtil.loadCornerImage(
                context,
                imageUrl,
                R.drawable.ic_svg_default_page,
                ImageView.ScaleType.CENTER_CROP,
                radius,
                binding.ivThumb
            )
        } else {
            ImageUtil.loadImage(
                context,
                R.drawable.ic_svg_default_package,
                R.drawable.ic_svg_default_package,
                ImageView.ScaleType.CENTER_CROP,
                binding.ivThumb
            )
        }

        mId = publisherPackage.id
        binding.ivFollow.isActivated = true
        binding.ivFollow.setImageResource(R.drawable.ic_svg_right_blue)
        binding.tvDescription.text = publisherPackage.shortDescription
    }
}
