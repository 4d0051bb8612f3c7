/*
 * Shows how long ago a resource was created, using DateUtil.getTimeSinceString, and hides the
 * label when bound to null.
 */
package com.edmodo.app.page.discover2.card

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.edmodo.androidlibrary.R
import com.edmodo.app.model.datastructure.discover.DiscoverSingleResource
import com.edmodo.app.util.DateUtil

class CellCreateTimeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
     private val mTvCreateTime: TextView? = itemView.findViewById(R.id.tvCreateTime)

     fun setItem(singleResource: DiscoverSingleResource?) {
          if (singleResource == null) {
               mTvCreateTime?.visibility = View.GONE
               return
          }

          // Visibility is restored on every non-null bind, which undoes an earlier null bind on a
          // recycled view.
          mTvCreateTime?.visibility = View.VISIBLE
          mTvCreateTime?.text = DateUtil.getTimeSinceString(singleResource.createdAt, true)
     }
}
