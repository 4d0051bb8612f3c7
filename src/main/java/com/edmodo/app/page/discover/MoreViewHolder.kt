/*
 * Builds the trailing "learn more" card of the Discover list from its own layout. Clicking the
 * cover or the action button sends a tracking event and opens the configured learn-more URL in a
 * custom tab. Both clicks only act when a listener was passed, though the listener itself is never
 * called.
 */
package com.edmodo.app.page.discover

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R
import com.edmodo.app.application.env.AppSettings
import com.edmodo.app.track.TrackDiscover
import com.edmodo.app.util.BrowserUtil
import com.edmodo.app.util.ViewUtil

@Deprecated("If Discover v2 is available, this can be deleted")
class MoreViewHolder private constructor(itemView: View, private val listener: DiscoverResourceViewHolderListener?) : RecyclerView.ViewHolder(itemView) {
    private val mIvCover: ImageView?
    private val mBtnContentAction: Button?

    init {
        mIvCover = itemView.findViewById(R.id.ivCover)
        mBtnContentAction = itemView.findViewById(R.id.btnContentAction)

        // Either view may be missing from the layout, so both are null-checked before wiring.
        mIvCover?.setOnClickListener { view -> onItemClick(view) }

        if(mBtnContentAction !== null) {
            mBtnContentAction.setOnClickListener { view -> onItemClick(view) }
        }
    }

    /**
     * The URL comes from the current AppSettings at click time rather than at construction.
     */
    private fun onItemClick(view: View) {
        if(listener != null) {
            TrackDiscover.ActionDiscoverLearnMoreClick().send()
            BrowserUtil.launchEdmodoCustomTab(view.context, AppSettings.current.discoverLearnMoreUrl)
        }
    }

    companion object {
        /**
         * The only way to construct the holder, which keeps inflation and wiring together.
         */
        fun create(parent: ViewGroup, listener: DiscoverResourceViewHolderListener?): MoreViewHolder {
            return MoreViewHolder(ViewUtil.inflateView(R.layout.list_item_discover_more, parent), listener)
        }
    }
}
