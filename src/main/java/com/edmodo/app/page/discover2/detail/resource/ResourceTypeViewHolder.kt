/*
 * Sets a resource-type icon and label on views found in the given item view. The string-resource
 * overload resolves the text through Edmodo.getStringById, then delegates to the String overload,
 * which writes both views.
 */
package com.edmodo.app.page.discover2.detail.resource

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView

import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo

class ResourceTypeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val mIvResourceIcon: ImageView? = itemView.findViewById(R.id.ivResourceIcon)
    private val mTvResourceType: TextView? = itemView.findViewById(R.id.tvResourceType)

    fun setItem(@DrawableRes resourceIcon: Int, @StringRes resourceType: Int) {
        setItem(resourceIcon, Edmodo.getStringById(resourceType))
    }

    fun setItem(@DrawableRes resourceIcon: Int, resourceType: String?) {
        mIvResourceIcon?.setImageResource(resourceIcon)
        // A null type leaves the label empty.
        mTvResourceType?.text = resourceType
    }

}
