/*
 * Binds a single grade label: it is hidden when the resource or its gradeStr is null or empty, and
 * otherwise shown with gradeStr as its text.
 */
package com.edmodo.app.page.discover2.card

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.edmodo.androidlibrary.R
import com.edmodo.app.model.datastructure.discover.DiscoverSingleResource

class CellGradeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val mTvGrade = itemView.findViewById<TextView?>(R.id.tvGrade)

    fun setItem(singleResource: DiscoverSingleResource?) {
        // The safe call makes a null resource count as empty.
        if (singleResource?.gradeStr.isNullOrEmpty()) {
            mTvGrade?.visibility = View.GONE
            return
        }

        mTvGrade?.visibility = View.VISIBLE
        mTvGrade?.setText(singleResource?.gradeStr)
    }

}
