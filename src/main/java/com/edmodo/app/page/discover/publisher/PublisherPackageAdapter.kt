/*
 * Shows a publisher's packages as a list headed by one "all packages" title row, and hands row
 * taps back to an optional listener. The title is added as a header with a null item when the
 * adapter is built, and getItemViewType picks the title type only for position 0, so both must
 * keep the title first. onCreateItemViewHolder builds a title holder or a package holder from that
 * type, and onBindItemViewHolder fills only package holders.
 */
package com.edmodo.app.page.discover.publisher

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.databinding.PublisherPackageItemBinding
import com.edmodo.androidlibrary.databinding.SearchHeaderTitleBinding
import com.edmodo.app.model.datastructure.publishers.PublisherPackage
import com.edmodo.app.page.search.view.SearchResultTitleViewHolder
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter

class PublisherPackageAdapter(
    private val publisherPackageListener: OnPublisherPackageListener?,
) : BaseRecyclerAdapter<PublisherPackage>() {
    init {
        addHeaderItemDirectly(TYPE_TITLE, null)
    }

    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Each binding is made by looking up its static inflate(LayoutInflater, ViewGroup,
        // boolean) method by reflection and calling it with a null receiver; passing false leaves
        // attaching the view to the RecyclerView.
        return if (viewType == TYPE_TITLE) {
            SearchResultTitleViewHolder(
                SearchHeaderTitleBinding::class.java
                    .getMethod(
                        "inflate",
                        LayoutInflater::class.java,
                        ViewGroup::class.java,
                        Boolean::class.java
                    )
                    .invoke(null, LayoutInflater.from(parent.context), parent, false)
                        as SearchHeaderTitleBinding,
                R.string.all_packages
            )
        } else {
            PublisherPackageViewHolder(
                PublisherPackageItemBinding::class.java
                    .getMethod(
                        "inflate",
                        LayoutInflater::class.java,
                        ViewGroup::class.java,
                        Boolean::class.java
                    )
                    .invoke(null, LayoutInflater.from(parent.context), parent, false)
                        as PublisherPackageItemBinding,
                publisherPackageListener
            )
        }
    }

    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The title holder gets its fixed text from its constructor, so only package rows need
        // data here.
        if (holder is PublisherPackageViewHolder) {
            val item = getItem(position)
            holder.setData(item)
        }
    }

    override fun getItemViewType(position: Int, item: PublisherPackage?): Int {
        // Only position 0 maps to TYPE_TITLE (2002); any other position, such as 1 or 5, maps to
        // TYPE_PACKAGE (2003).
        return if (position == 0) {
            TYPE_TITLE
        } else {
            TYPE_PACKAGE
        }
    }

    interface OnPublisherPackageListener {
        fun onClickPackage(publisherPackage: PublisherPackage)
    }

    companion object {
        const val TYPE_TITLE = 2002
        const val TYPE_PACKAGE = 2003
    }
}
