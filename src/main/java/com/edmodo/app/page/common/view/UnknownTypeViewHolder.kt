/*
 * Placeholder list row holder that binds no data: it either wraps a given view or, through the
 * parent-taking constructor, inflates unknown_type_item_layout itself.
 */
package com.edmodo.app.page.common.view

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.edmodo.androidlibrary.R
import com.edmodo.app.util.ViewUtil

class UnknownTypeViewHolder : RecyclerView.ViewHolder {
    companion object {
        val LAYOUT_ID = R.layout.unknown_type_item_layout
    }

    constructor(itemView: View) : super(itemView)

    constructor(parent: ViewGroup) : super(ViewUtil.inflateView(LAYOUT_ID, parent))

}
