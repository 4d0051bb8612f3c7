/*
 * Shows a resource thumbnail with an error text whose visibility follows the load result. An empty
 * or null URL sets the gray placeholder and shows the no-image message at once. Otherwise
 * ImageUtil loads the image with the same placeholder and center-crop scaling. Its listener hides
 * the error text on success and shows the failed-load message on exception.
 */
package com.edmodo.app.page.discover2.detail.resource

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView

import com.edmodo.androidlibrary.R
import com.edmodo.library.ui.util.ImageUtil

class ResourceThumbnailViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * Both views are nullable lookups, so when the layout lacks either id, the calls that use it
     * do nothing.
     */
    private val mIvResourceThumbnail: ImageView? = itemView.findViewById(R.id.ivResourceThumbnail)
    private val mTvLoadImageError: TextView? = itemView.findViewById(R.id.tvLoadImageError)

    fun setItem(thumbnailUrl: String?) {
        if (TextUtils.isEmpty(thumbnailUrl)) {
            mIvResourceThumbnail?.setImageResource(R.drawable.default_image_preview_gray)
            showFailedLoadImage(R.string.no_image)
        } else {
            mIvResourceThumbnail?.let {
                ImageUtil.loadImage(it.context, thumbnailUrl, R.drawable.default_image_preview_gray,
                        ImageView.ScaleType.CENTER_CROP,
                        it, object : ImageUtil.ImageLoadingListener {
                            override fun onResourceReady() {
                                // Hiding is needed because a recycled holder may still show an
                                // error text from an earlier item.
                                mTvLoadImageError?.visibility = View.GONE
                            }

                            override fun onException() {
                                showFailedLoadImage(R.string.image_failed_load)
                            }
                        })
            }
        }
    }

    private fun showFailedLoadImage(@StringRes msgRes: Int) {
        mTvLoadImageError?.visibility = View.VISIBLE
        mTvLoadImageError?.setText(msgRes)
    }

}
