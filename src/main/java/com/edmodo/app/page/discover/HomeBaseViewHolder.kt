/*
 * Base holder for a Discover category row: a header with name and description above a horizontal
 * RecyclerView. Subclasses provide the adapter and fill the body; setItem stores the category,
 * renders the header, then hands the category to setBody. Header and View All clicks report the
 * stored category's title to the listener.
 */
package com.edmodo.app.page.discover

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R
import com.edmodo.app.model.datastructure.discover.DiscoverCategory
import com.edmodo.app.model.datastructure.discover.DiscoverCategoryTitle
import com.edmodo.app.util.Check
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter

@Deprecated("If Discover v2 is available, this can be deleted")
abstract class HomeBaseViewHolder<T>(itemView: View, mViewHolderListener: DiscoverResourceViewHolderListener?) : RecyclerView.ViewHolder(itemView) {

    /**
     * Stays null until setItem runs, so clicks before the first bind do nothing.
     */
    private var mDiscoverCategory: DiscoverCategory? = null

    private val mRlHeader: View?
    private val mTvCategoryName: TextView?
    private val mTvCategoryDescription: TextView?
    private val mRecyclerView: RecyclerView?
    protected var mAdapter: BaseRecyclerAdapter<T>? = null
    /**
     * Shadows the constructor parameter and is read at click time, so swapping it later redirects
     * clicks.
     */
    protected var mViewHolderListener: DiscoverResourceViewHolderListener? = mViewHolderListener

    init {
        mRlHeader = itemView.findViewById(R.id.llHeader)

        mTvCategoryName = itemView.findViewById(R.id.tvCategoryName)
        mTvCategoryDescription = itemView.findViewById(R.id.tvCategoryDescription)
        mRecyclerView = itemView.findViewById(R.id.rvNexxgenBody)

        // Clicks on the header report the category title, not the whole category.
        mRlHeader?.setOnClickListener {
            mDiscoverCategory?.let { discoverCategory ->
                this.mViewHolderListener?.onCategoryTitleClick(discoverCategory.title)
            }
        }

        // Read once during base construction, so an override must not depend on subclass fields
        // that are set later.
        if (this.isEnableViewAllBtn) {
            val tvViewAll = itemView.findViewById<TextView>(R.id.tvViewAll)
            tvViewAll.visibility = View.VISIBLE
            tvViewAll.setOnClickListener {
                mDiscoverCategory?.let { discoverCategory ->
                    this.mViewHolderListener?.onViewAllClick(discoverCategory.title)
                }
            }
        }

        if (mRecyclerView != null) {
            mRecyclerView.layoutManager = LinearLayoutManager(mRecyclerView.context, LinearLayoutManager.HORIZONTAL, false)
        }

        // getAdapter is also called during base construction, before subclass initializers run,
        // and the adapter is made only once per holder.
        mAdapter = getAdapter()
        mAdapter?.showHeaderPlaceholder()

        if (mRecyclerView != null) {
            mRecyclerView.adapter = mAdapter
        }
    }

    /**
     * The category is stored before rendering so the click handlers see the current one.
     */
    fun setItem(discoverCategory: DiscoverCategory) {
        mDiscoverCategory = discoverCategory
        setTitle(discoverCategory.title)
        setBody(discoverCategory)
    }

    fun setTitle(categoryTitle: DiscoverCategoryTitle?) {
        // A name that is null or empty hides the name view; the description is handled the same
        // way.
        if (categoryTitle != null && !Check.isNullOrEmpty(categoryTitle.name)) {
            mTvCategoryName?.visibility = View.VISIBLE
            mTvCategoryName?.text = categoryTitle.name
            mRecyclerView?.contentDescription = categoryTitle.name
        } else {
            mTvCategoryName?.visibility = View.GONE
        }

        if (categoryTitle != null && !Check.isNullOrEmpty(categoryTitle.description)) {
            mTvCategoryDescription?.visibility = View.VISIBLE
            mTvCategoryDescription?.text = categoryTitle.description
        } else {
            mTvCategoryDescription?.visibility = View.GONE
        }

        // The whole header is hidden only when both parts are gone, for example an empty name with
        // a null description.
        if (mTvCategoryName?.visibility == View.GONE && mTvCategoryDescription?.visibility == View.GONE) {
            mRlHeader?.visibility = View.GONE
        } else {
            mRlHeader?.visibility = View.VISIBLE
        }
    }

    protected abstract fun getAdapter(): BaseRecyclerAdapter<T>

    protected abstract fun setBody(discoverCategory: DiscoverCategory?)

    protected open val isEnableViewAllBtn: Boolean
        get() = false

    companion object {
        /**
         * Layout expected to contain the view ids looked up in init.
         */
        @JvmField
        val LAYOUT_ID: Int = R.layout.list_item_discover_horizontal
    }
}
