/*
 * Fills a recommendation card from nullable strings and callbacks. Each text part is shown only
 * when its string is non-empty. The cancel icon is shown only when a cancel callback is given.
 */
package com.edmodo.app.page.common.view

import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.databinding.RecommendationCardViewBinding

/**
 * View holder for a recommendation - a card with a title, description, an action button and a cancel icon.
 */
class RecommendationViewHolder(var binding: RecommendationCardViewBinding) : RecyclerView.ViewHolder(binding.root) {

    fun setRecommendation(
        title: String?,
        description: String?,
        actionBtnString: String?,
        onActionBtnClick: (() -> Unit)?,
        onCancelClick: (() -> Unit)?
    ) {
        // Null and empty are treated alike here. Hiding only changes visibility, so a hidden view
        // keeps its old text. Both isVisible = false and isGone = true set GONE.
        if (!title.isNullOrEmpty()) {
            binding.tvTitle.text = title
            binding.tvTitle.isVisible = true
        } else {
            binding.tvTitle.isVisible = false
        }
        if (!description.isNullOrEmpty()) {
            binding.tvDescription.text = description
            binding.tvDescription.isVisible = true
        } else {
            binding.tvDescription.isVisible = false
        }
        if (!actionBtnString.isNullOrEmpty()) {
            binding.btnAction.text = actionBtnString
            binding.btnAction.isVisible = true
        } else {
            binding.btnAction.isGone = true
        }
        if (onCancelClick != null) {
            // The listener is replaced only when a callback is given. When the callback is null,
            // the icon is hidden but keeps any listener from an earlier bind.
            binding.ivCancel.setOnClickListener {
                onCancelClick.invoke()
            }
            binding.ivCancel.isVisible = true
        } else {
            binding.ivCancel.isGone = true
        }
        // This listener is always set, even on a hidden button, and does nothing when
        // onActionBtnClick is null.
        binding.btnAction.setOnClickListener {
            onActionBtnClick?.invoke()
        }
    }
}
