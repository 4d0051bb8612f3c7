/*
 * Holds one category card's image and name label. load sets the name text and draws the image from
 * a URL, center-cropped with rounded corners.
 */
package com.edmodo.app.page.stream.composer.gif

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.edmodo.androidlibrary.R
import com.edmodo.library.ui.util.ImageUtil

class GifCategoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    companion object {

        val LAYOUT_ID = R.layout.gif_category_content
    }

    // Fields --------------------------------------------------------------------------------------
    private val mImageView: ImageView = itemView.findViewById(R.id.ivGif)!!
    /**
     * Both views are looked up once, when the holder is created. The non-null assertions make a
     * layout missing either id fail at that point.
     */
    private val mTvCategoryName: TextView = itemView.findViewById(R.id.tvCategoryName)!!


    // Methods --------------------------------------------------------------------------------------
    fun load(url: String?, categoryName: String?) {
        mTvCategoryName.text = categoryName
        // The corner radius comes from the gif_category_item_radius dimension, converted to pixels
        // using this view's resources.
        ImageUtil.loadCornerImage(itemView.context, url, 0, ImageView.ScaleType.CENTER_CROP, itemView.resources.getDimensionPixelOffset(R.dimen.gif_category_item_radius), mImageView)
    }


}
