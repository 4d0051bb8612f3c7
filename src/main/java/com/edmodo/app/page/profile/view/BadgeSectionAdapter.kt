/*
 * Fills badge grid cells for MoreItemsGridAdapter. Each call inflates a fresh cell, reads the
 * badge at the position, and picks the overlay drawable and default image by owner type before
 * loading the badge image.
 */
package com.edmodo.app.page.profile.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.core.content.ContextCompat

import com.edmodo.androidlibrary.R
import com.edmodo.app.model.datastructure.oneapi.Badge
import com.edmodo.library.ui.util.ImageUtil

class BadgeSectionAdapter : MoreItemsGridAdapter<Badge>() {


    override fun populateItemGridCell(position: Int, parent: ViewGroup): View {
        // The parent's context serves inflation, drawable lookup and image loading alike.
        val context = parent.context
        val layoutInflater = LayoutInflater.from(context)
        val view = layoutInflater.inflate(R.layout.profile_section_badge_grid_item,
                parent, false)
        // position is below getCount, which the base caps at five, so getItem stays inside the
        // list.
        val badge = getItem(position)
        val badgeOverlayImageView = view.findViewById<View>(R.id.imageviewBadgeOverlay) as ImageView
        val badgeImageView =
                view.findViewById<View>(R.id.imageviewBadge) as ImageView
        val imageUrl = badge.imageUrl
        // Owner type: 0 unknown, 1 district, 2 system
        when (badge.ownerType) {
            // Types 0 and 2 share the system overlay and default. Any other value matches no
            // branch, so both image views stay as the layout defines them.
            0, 2 -> {
                badgeOverlayImageView.setImageDrawable(
                        ContextCompat.getDrawable(context, R.drawable.system_badge_overlay))
                ImageUtil.loadImage(context, imageUrl, R.drawable.system_badge_default,
                        ImageView.ScaleType.FIT_CENTER, badgeImageView)
            }
            1 -> {
                badgeOverlayImageView.setImageDrawable(
                        ContextCompat.getDrawable(context, R.drawable.district_badge_overlay))
                ImageUtil.loadImage(context, imageUrl, R.drawable.district_badge_default,
                        ImageView.ScaleType.FIT_CENTER, badgeImageView)
            }
        }

        return view
    }

}
