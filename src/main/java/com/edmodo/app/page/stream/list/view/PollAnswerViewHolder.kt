/*
 * Binds one poll answer row. Editable polls get an editable text field with a numbered hint and,
 * for later rows, a remove icon; wellness checks get a disabled field and no icon.
 */
package com.edmodo.app.page.stream.list.view

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.databinding.PollAnswerItemBinding
import com.edmodo.app.model.datastructure.stream.PollAnswer
import com.edmodo.app.widget.base.TextWatcherAdapter
import com.edmodo.library.ui.adapter.getString

class PollAnswerViewHolder(private val binding: PollAnswerItemBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun setPollAnswer(
        pollAnswer: PollAnswer,
        position: Int,
        onPollAnswerChanged: (String) -> Unit,
        removeAnswer: () -> Unit
    ) {
        val textWatcher = object : TextWatcherAdapter {
            override fun afterTextChanged(s: Editable?) {
                onPollAnswerChanged(s?.toString() ?: "")
            }
        }
        // The tag holds the watcher added by this holder's previous bind, and it is removed before
        // setText so a recycled row does not report the new text to the old callback. The new
        // watcher is added only after setText, so loading the existing text is not reported as an
        // edit.
        binding.etAnswer.removeTextChangedListener(binding.etAnswer.tag as? TextWatcher)
        // This re-enables the field in case the holder was last bound as a wellness check row.
        binding.etAnswer.isEnabled = true
        // Hint numbers are one-based: position 0 asks for option 1.
        binding.etAnswer.hint = getString(R.string.type_option_x_here, position + 1)
        binding.etAnswer.setText(pollAnswer.text ?: "")
        binding.etAnswer.tag = textWatcher
        binding.etAnswer.addTextChangedListener(textWatcher)

        // Rows at positions 0 and 1 never show the remove icon, so the first two answers cannot be
        // removed.
        if (position > 1) {
            binding.ivRemove.visibility = View.VISIBLE
            binding.ivRemove.setOnClickListener {
                removeAnswer()
            }
        } else {
            binding.ivRemove.visibility = View.GONE
        }
    }

    fun setWellnessCheckAnswer(pollAnswer: PollAnswer) {
        binding.etAnswer.removeTextChangedListener(binding.etAnswer.tag as? TextWatcher)
        binding.etAnswer.isEnabled = false
        binding.etAnswer.setText(pollAnswer.text ?: "")
        binding.ivRemove.visibility = View.GONE
    }
}
