/*
 * Backs the list of tour steps: it holds the current TourItem list, binds each item to a button
 * row, and reports how many are completed for ExpandableProgressView. setData replaces the whole
 * list, and completeTourType flips one item's flag in place. Both redraw every row with
 * notifyDataSetChanged, and clicks reach whatever OnItemClick is set when a row is bound.
 */
package com.edmodo.app.page.stream.list.views

import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.databinding.TourListItemBinding
import com.edmodo.app.model.datastructure.getIconResId
import com.edmodo.app.model.datastructure.stream.tours.TourItem
import com.edmodo.app.widget.ExpandableProgressView
import com.edmodo.library.ui.adapter.BaseViewHolder

class TourItemAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>(), ExpandableProgressView.ICompletedCount {

    private var dataList = listOf<TourItem>()
    var onItemClick: OnItemClick? = null


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = TourListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return TeacherToursItemViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A position past the end of the list leaves the row unbound rather than throwing.
        if (position < dataList.size) {
            (holder as TeacherToursItemViewHolder).bind(dataList[position], onItemClick)
        }
    }

    fun setData(list: List<TourItem>?) {
        // Null and empty input both become an empty list, so getItemCount returns 0.
        dataList = if (list.isNullOrEmpty()) emptyList() else list
        notifyDataSetChanged()
    }

    fun completeTourType(type: String) {
        // Matches on tourKey and marks only the first match; an unknown key returns without
        // redrawing. The flag is set on the same object that was passed to setData, so holders of
        // that list see it too.
        val tourItem = dataList.find { it.tourKey == type } ?: return
        tourItem.tourCompleted = true
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = dataList.size

    /**
     * For example, three items with one completed give 1.
     */
    override fun completedCount(): Int = dataList.count { it.tourCompleted }

    interface OnItemClick {
        fun onClickItem(item: TourItem)
    }

    class TeacherToursItemViewHolder(private val binding: TourListItemBinding) : BaseViewHolder(binding) {
        override fun getBinding(): TourListItemBinding {
            return binding
        }

        /**
         * Completed rows get the gray outline and a grayscale icon, the rest get the disable
         * outline and an unfiltered icon. The explicit clear matters because a recycled row would
         * otherwise keep the gray filter.
         */
        fun bind(tourItem: TourItem, onItemClick: OnItemClick?) {
            with(binding) {
                btnName.text = tourItem.title
                ivIcon.isEnabled = !tourItem.tourCompleted
                ivCompleted.isVisible = tourItem.tourCompleted
                ivIcon.setImageResource(tourItem.getIconResId())

                btnName.setOnClickListener {
                    onItemClick?.onClickItem(tourItem)
                }

                if (tourItem.tourCompleted) {
                    btnName.setBackgroundResource(R.drawable.button_gray_outline)
                    val matrix = ColorMatrix()
                    // Saturation 0 strips all color, turning the icon grayscale.
                    matrix.setSaturation(0f)
                    val colorFilter = ColorMatrixColorFilter(matrix)
                    ivIcon.colorFilter = colorFilter
                } else {
                    btnName.setBackgroundResource(R.drawable.button_gray_disable_outline)
                    ivIcon.clearColorFilter()
                }
            }
        }

    }
}
