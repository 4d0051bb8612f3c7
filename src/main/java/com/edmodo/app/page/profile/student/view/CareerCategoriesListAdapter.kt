/*
 * Binds career categories to rows that show an icon and a title, and reports row taps to a
 * listener supplied at construction. The adapter inflates one holder per row and hands each the
 * shared listener. Binding stores the category in the holder, so the click handler registered once
 * in init always reports whichever category the row shows at tap time.
 */
package com.edmodo.app.page.profile.student.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R
import com.edmodo.app.model.datastructure.profile.CareerCategory
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter
import com.edmodo.library.ui.util.ImageUtil

class CareerCategoriesListAdapter(
    private val mListener: CareerCategoriesListAdapter.CareerCategoryViewHolder.CareerCategoryViewHolderListener
) : BaseRecyclerAdapter<CareerCategory>() {
    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View = LayoutInflater.from(parent.context).inflate(
                CareerCategoryViewHolder.LAYOUT_ID, parent, false
        )
        return CareerCategoryViewHolder(view, mListener)
    }

    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val careerCategory = getItem(position)
        (holder as CareerCategoryViewHolder).setCareerCategory(careerCategory)
    }

    class CareerCategoryViewHolder(
        v: View,
        listener: CareerCategoryViewHolderListener
    ) : RecyclerView.ViewHolder(v) {
        private val mIconImageView: ImageView = itemView.findViewById(R.id.imageviewCareerCategoryIcon)
        private val mTitleTextView: TextView = itemView.findViewById(R.id.textviewCareerCategoryTitle)
        /**
         * Holds the last bound category. A tap on a row bound to null still reaches the listener,
         * which then receives null.
         */
        private var mCareerCategory: CareerCategory? = null

        init {
            itemView.setOnClickListener {
                listener.onCareerCategoryClick(mCareerCategory)
            }
        }

        fun setCareerCategory(careerCategory: CareerCategory?) {
            this. mCareerCategory = careerCategory

            val imageUrl = careerCategory?.largeAvatarUrl
            // Holders are recycled, so a null or empty URL clears the icon rather than leaving the
            // previous row's image in place.
            if (!imageUrl.isNullOrEmpty()) {
                ImageUtil.loadImage(
                    mIconImageView.context,
                    imageUrl,
                    0,
                    ImageView.ScaleType.FIT_CENTER,
                    mIconImageView
                )
            } else {
                mIconImageView.setImageDrawable(null)
            }
            // A null category also clears the title, because the text is set to null.
            mTitleTextView.text = careerCategory?.title
        }

        interface CareerCategoryViewHolderListener {
            fun onCareerCategoryClick(careerCategory: CareerCategory?)
        }

        companion object {
            val LAYOUT_ID: Int = R.layout.profile_career_category_list_item
        }
    }
}
