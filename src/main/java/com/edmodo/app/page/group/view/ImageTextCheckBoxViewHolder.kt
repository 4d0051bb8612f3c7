/*
 * Binds a recycled row that shows an optional image, a text and a checkbox, with one click
 * listener on the root view. The four setViews overloads differ only in how the image is supplied.
 * Each overload resets the listener, image visibility, text and checked state, so a reused holder
 * keeps nothing from its last bind. The checked state comes only from the argument, so any
 * toggling is left to the caller's listener.
 */
package com.edmodo.app.page.group.view

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R
import com.edmodo.library.ui.util.ImageUtil

class ImageTextCheckBoxViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    companion object {
        /**
         * Layout that callers inflate for this holder.
         */
        val LAYOUT_ID = R.layout.list_item_image_text_check_box
    }

    private val mRootView: View = itemView.findViewById(R.id.rootView)
    private val mImageView: ImageView = itemView.findViewById(R.id.imageView)
    private val mTextView: TextView = itemView.findViewById(R.id.textView)
    private val mCheckBox: CheckBox = itemView.findViewById(R.id.checkBox)

    // No image
    fun setViews(@StringRes textResId: Int, isChecked: Boolean, onClickListener: View.OnClickListener?) {
        mRootView.setOnClickListener(onClickListener)

        // Setting resource 0 drops any image left from an earlier bind before the view is hidden.
        mImageView.setImageResource(0)
        mImageView.visibility = View.GONE

        mTextView.setText(textResId)
        mCheckBox.isChecked = isChecked
    }

    fun setViews(drawable: Drawable?, text: String?, isChecked: Boolean, onClickListener: View.OnClickListener?) {
        mRootView.setOnClickListener(onClickListener)

        mImageView.setImageDrawable(drawable)
        mImageView.visibility = View.VISIBLE

        mTextView.text = text
        mCheckBox.isChecked = isChecked
    }

    fun setViews(url: String?, @DrawableRes imageResId: Int, imageScaleType: ImageView.ScaleType?, text: String?, isChecked: Boolean, onClickListener: View.OnClickListener?) {
        mRootView.setOnClickListener(onClickListener)

        // The url, resource id and scale type are passed unchanged to ImageUtil.loadImage, which
        // fills the image view.
        ImageUtil.loadImage(mImageView.context, url, imageResId, imageScaleType, mImageView)
        mImageView.visibility = View.VISIBLE

        mTextView.text = text
        mCheckBox.isChecked = isChecked
    }

    fun setViews(@DrawableRes imageResId: Int, text: String?, isChecked: Boolean, onClickListener: View.OnClickListener?) {
        mRootView.setOnClickListener(onClickListener)

        // The same resource id is passed in both resource positions, and the scale type is fixed
        // to FIT_CENTER.
        ImageUtil.loadImage(mImageView.context, imageResId, imageResId, ImageView.ScaleType.FIT_CENTER, mImageView)
        mImageView.visibility = View.VISIBLE

        mTextView.text = text
        mCheckBox.isChecked = isChecked
    }
}
