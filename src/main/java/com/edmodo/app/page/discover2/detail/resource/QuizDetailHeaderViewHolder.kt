/*
 * Binds the header of a quiz detail list by sharing one inflated item view among five child
 * holders, each of which finds its own views by id in that same view. The children are built once
 * at construction. setItem then gives the wrapper's quiz content to the preview child and its
 * resource to the description, source, type and category children. The inflated layout must
 * therefore hold the views that all five children look for.
 */
package com.edmodo.app.page.discover2.detail.resource

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.edmodo.androidlibrary.R
import com.edmodo.app.page.discover.DiscoverResourceViewHolderListener
import com.edmodo.app.page.discover.resource.QuizDetailData
import com.edmodo.app.util.ViewUtil

/**
 * The private constructor makes create the only way in, so the item view always comes from the
 * quiz header layout.
 */
class QuizDetailHeaderViewHolder private constructor(itemView : View, private val mViewHolderListener : DiscoverResourceViewHolderListener) : RecyclerView.ViewHolder(itemView) {

    private var mPreviewViewHolder : ResourceQuizPreviewViewHolder? = null

    private var mDescriptionViewHolder : ResourceDescriptionViewHolder? = null

    private var mSourceViewHolder : ResourceSourceViewHolder? = null

    private var mTypeViewHolder : ResourceTypeViewHolder? = null

    private var mCategoryViewHolder : ResourceCategoryViewHolder? = null

    init {
        initView(itemView)
    }

    private fun initView(itemView : View) {
        mPreviewViewHolder = ResourceQuizPreviewViewHolder(itemView, mViewHolderListener)
        mDescriptionViewHolder = ResourceDescriptionViewHolder(itemView)
        mSourceViewHolder = ResourceSourceViewHolder(itemView)
        mTypeViewHolder = ResourceTypeViewHolder(itemView)
        mCategoryViewHolder = ResourceCategoryViewHolder(itemView)
    }

    fun setItem(quizResourceWrapper : QuizDetailData) {
        // With no resource nothing is bound, not even the quiz preview, so every child keeps
        // whatever an earlier bind showed.
        val discoverResource = quizResourceWrapper.discoverResource ?: return
        mPreviewViewHolder?.setItem(quizResourceWrapper.quizContent)
        mDescriptionViewHolder?.setItem(discoverResource)
        mSourceViewHolder?.setItem(discoverResource)
        // The type row always gets the fixed quiz icon and label, whatever the resource holds.
        mTypeViewHolder?.setItem(R.drawable.ic_quiz_black, R.string.edmodo_quiz)
        mCategoryViewHolder?.setItem(discoverResource)
    }

    companion object {
        fun create(parent : ViewGroup, listener : DiscoverResourceViewHolderListener) = QuizDetailHeaderViewHolder(ViewUtil.inflateView(R.layout.list_item_discover_quiz_detail_header, parent), listener)
    }

}
