/*
 * Binds career goals to rows that show an icon, a title and a description, and reports row taps to
 * a listener given at construction. The single image URL passed to the adapter goes to every
 * holder, so all rows share the same icon whatever the goal. Binding stores the goal in the
 * holder, and the click handler created once in init reads it when the row is tapped.
 */
package com.edmodo.app.page.profile.student.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R
import com.edmodo.app.model.datastructure.profile.CareerGoal
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter
import com.edmodo.library.ui.util.ImageUtil

class CareerGoalListAdapter(
    private val mImageUrl: String?,
    private val mListener: CareerGoalViewHolder.CareerGoalViewHolderListener
) : BaseRecyclerAdapter<CareerGoal>() {
    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View = LayoutInflater.from(parent.context).inflate(
                CareerGoalViewHolder.LAYOUT_ID, parent, false
        )
        return CareerGoalViewHolder(view, mImageUrl, mListener)
    }

    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val careerGoal = getItem(position)
        (holder as CareerGoalViewHolder).setCareerGoal(careerGoal)
    }

    class CareerGoalViewHolder(
        v: View,
        private val mImageUrl: String?,
        listener: CareerGoalViewHolderListener
    ) : RecyclerView.ViewHolder(v) {
        private val mIconImageView: ImageView = itemView.findViewById(R.id.ivCareerGoal)
        private val mTitleTextView: TextView = itemView.findViewById(R.id.tvCareerGoalTitle)
        private val mDescriptionTextView: TextView = itemView.findViewById(R.id.tvCareerGoalDesc)
        /**
         * Stays null until the holder is bound. Taps on an unbound row are ignored, so this holder
         * never passes null to the listener.
         */
        private var mCareerGoal: CareerGoal? = null

        init {
            itemView.setOnClickListener {
                mCareerGoal?.let {
                    listener.onCareerGoalClick(it)
                }
            }
        }

        fun setCareerGoal(careerGoal: CareerGoal?) {
            this.mCareerGoal = careerGoal

            // Every row loads the same URL, and it is loaded again on each bind, including when a
            // recycled view is reused for another goal.
            ImageUtil.loadImage(
                mIconImageView.context,
                mImageUrl,
                0,
                ImageView.ScaleType.FIT_CENTER,
                mIconImageView
            )
            mTitleTextView.text = careerGoal?.title
            mDescriptionTextView.text = careerGoal?.description
        }

        interface CareerGoalViewHolderListener {
            fun onCareerGoalClick(careerGoal: CareerGoal?)
        }

        companion object {
            val LAYOUT_ID: Int = R.layout.profile_career_goal_list_item
        }
    }
}
