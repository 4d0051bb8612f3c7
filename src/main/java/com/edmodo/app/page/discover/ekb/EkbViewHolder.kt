/*
 * Binds a list row whose visit button opens the Discover EKB address in a custom browser tab. The
 * companion factory inflates the row into its parent, and the constructor wires the listener once.
 */
package com.edmodo.app.page.discover.ekb

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R
import com.edmodo.app.application.env.AppSettings
import com.edmodo.app.util.BrowserUtil
import com.edmodo.app.util.ViewUtil

@Deprecated("If Discover v2 is available, this can be deleted")
class EkbViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    init {
        initView(itemView)
    }

    private fun initView(itemView: View) {
        itemView.findViewById<TextView>(R.id.btnVisit).setOnClickListener {
            // The URL is read from AppSettings.current at click time, not at binding, so a
            // settings change made later is still picked up.
            BrowserUtil.launchEdmodoCustomTab(itemView.context, AppSettings.current.discoverEkbUrl)
        }
    }

    companion object {
        fun create(parent: ViewGroup): EkbViewHolder =
            EkbViewHolder(ViewUtil.inflateView(R.layout.list_item_discvoer_ekb, parent))
    }
}
