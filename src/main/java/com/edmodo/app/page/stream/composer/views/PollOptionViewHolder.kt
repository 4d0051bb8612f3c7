/*
 * Binds one poll option row. The base class sets the hint, the text and the text watcher, and this
 * class adds a remove button whose tap tells the listener which row to delete.
 */
package com.edmodo.app.page.stream.composer.views

import android.text.TextWatcher
import android.view.View
import com.edmodo.androidlibrary.databinding.PollOptionItemBinding
import com.edmodo.app.page.stream.composer.CreatePollAdapter
import com.edmodo.app.page.stream.composer.view.FloatingLabelEditTextViewHolder

/**
 * View holder for a poll option input with a remove button.
 *
 */
class PollOptionViewHolder(binding: PollOptionItemBinding) : FloatingLabelEditTextViewHolder(binding.root) {
    private val binding = binding
    fun setViews(hintResId:Int, input:String?, textWatcher: TextWatcher, canRemove:Boolean, listener: CreatePollAdapter.CreatePollAdapterListener) {
        super.setViews(hintResId, input, textWatcher)
        if (canRemove) {
            binding.imageViewRemoveOption.visibility=View.VISIBLE
            binding.imageViewRemoveOption.setOnClickListener {
                // The position is read when the button is tapped, not when the row is bound, so
                // the correct row is removed after earlier rows shift.
                listener.removeInputText(getAdapterPosition())
            }
        } else {
            // GONE rather than INVISIBLE, so the hidden button takes no space.
            binding.imageViewRemoveOption.visibility=View.GONE
        }

    }
}
