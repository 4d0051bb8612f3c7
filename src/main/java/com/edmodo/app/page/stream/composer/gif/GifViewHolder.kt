/*
 * Holds one GIF tile. The view holder finds its image view once, in init. Each loadGif call sets
 * the view to the given width and height in pixels, then loads the url with a placeholder.
 */
package com.edmodo.app.page.stream.composer.gif

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R
import com.edmodo.library.ui.util.ImageUtil

class GifViewHolder constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val mImageView: ImageView

    fun loadGif(url: String?, width: Int, height: Int) {
        var lp = mImageView.layoutParams
        // A view with no layout params gets new wrap-content params, and these are then
        // overwritten with the explicit size.
        if (lp == null) {
            lp = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
        lp.width = width
        lp.height = height
        mImageView.layoutParams = lp
        ImageUtil.loadImage(
            itemView.context,
            url,
            R.drawable.ic_gif_placeholder,
            ImageView.ScaleType.FIT_XY,
            mImageView
        )
    }

    companion object {
        val LAYOUT_ID: Int = R.layout.gif_content_image
    }

    init {
        mImageView = itemView.findViewById(R.id.ivGif)
    }
}
