/*
 * Binds a section footer row with an underlined "see all" link that reports, through an optional
 * listener, which list the footer belongs to. setUpcomingOrCompleted stores that index, and a
 * click only reads it, so the index must be set on each bind before the user can tap.
 */
package com.edmodo.app.page.todo.assignment

import android.graphics.Paint

import com.edmodo.androidlibrary.databinding.ListItemDueSectionFooterBinding
import com.edmodo.app.Edmodo
import com.edmodo.library.ui.adapter.BaseViewHolder

class DueSectionFooterViewHolder(
    private val binding: ListItemDueSectionFooterBinding,
    private val mListener: PlannerTopSectionFooterListener?
) : BaseViewHolder(binding) {

    override fun getBinding(): ListItemDueSectionFooterBinding = binding

    private var mUpcomingOrCompleted: Int = 0

    interface PlannerTopSectionFooterListener {
        fun onFooterClicked(upcomingOrCompleted: Int)
    }

    init {
        binding.tvSeeAll.setOnClickListener { mListener?.onFooterClicked(mUpcomingOrCompleted) }
        // Assigning flags replaces all of the paint's existing flags, so anti-aliasing has to be
        // turned back on afterwards.
        binding.tvSeeAll.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        binding.tvSeeAll.paint.isAntiAlias = true
    }

    fun setSectionFooter(sectionPluralStringResId: Int, numOfItemsInTheOtherList: Int) {
        binding.textViewSectionFooter.text =
            Edmodo.getQuantityString(sectionPluralStringResId, numOfItemsInTheOtherList)
    }

    fun setUpcomingOrCompleted(index: Int) {
        mUpcomingOrCompleted = index
    }

    fun setBackground(backgroundDrawableResId: Int) {
        binding.footerContainer.setBackgroundResource(backgroundDrawableResId)
    }
}
