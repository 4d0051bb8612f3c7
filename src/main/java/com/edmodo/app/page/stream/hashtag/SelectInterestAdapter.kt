/*
 * Shows a list of UserInterest items as toggle buttons and lets the user flip each one. The
 * adapter inflates one view holder per row and passes it the item at that position. The holder
 * keeps that item, and each tap inverts the item's isSelectedOnPage flag and copies it into the
 * button's selected state. The choice is stored on the model object, so a recycled row shows the
 * right state again when setData rebinds it.
 */
package com.edmodo.app.page.stream.hashtag

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R
import com.edmodo.app.model.datastructure.topics.UserInterest
import com.edmodo.app.util.ViewUtil
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter

class SelectInterestAdapter : BaseRecyclerAdapter<UserInterest>() {

    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutView = ViewUtil.inflateView(SelectInterestViewHolder.LAYOUT_ID, parent)
        return SelectInterestViewHolder(layoutView)
    }

    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The item for this adapter position, passed to the holder as is.
        val item = getItem(position)
        (holder as SelectInterestViewHolder).setData(item)
    }

    class SelectInterestViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val mButton: Button
        private var mUserInterest: UserInterest? = null

        init {
            mButton = itemView.findViewById(R.id.button)

            // The tap changes the model object first and then the button, so the flag on the item
            // is what callers read back.
            mButton.setOnClickListener(View.OnClickListener {
                // A tap before any item has been bound does nothing.
                val userInterest = mUserInterest ?: return@OnClickListener
                userInterest.isSelectedOnPage = !userInterest.isSelectedOnPage
                mButton.isSelected = userInterest.isSelectedOnPage
            })
        }

        /**
         * A null item changes nothing, so the holder keeps whatever it showed before.
         */
        fun setData(interest: UserInterest?) {
            if (interest != null) {
                mUserInterest = interest
                mButton.text = interest.categoryName
                mButton.isSelected = interest.isSelectedOnPage
            }
        }

        companion object {
            val LAYOUT_ID = R.layout.select_interest_item
        }
    }
}
