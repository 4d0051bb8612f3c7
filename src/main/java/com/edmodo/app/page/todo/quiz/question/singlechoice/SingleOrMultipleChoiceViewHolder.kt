/*
 * Draws one answer choice: its indicator, its background color, its text and an optional image
 * attachment. It forwards taps to the listener as the choice index. setAnswer fully rebinds the
 * row each time, and the attachment part is shown or hidden and reset, so a recycled row keeps
 * nothing from its last choice. Tapping the image opens a full-screen preview.
 */
package com.edmodo.app.page.todo.quiz.question.singlechoice

import android.view.View

import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.databinding.QuizMultiChoiceAnswerNewItemBinding
import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.page.common.image.ImagePreviewActivity
import com.edmodo.app.util.ActivityUtil
import com.edmodo.library.ui.adapter.BaseViewHolder

class SingleOrMultipleChoiceViewHolder(
    private val binding: QuizMultiChoiceAnswerNewItemBinding,
    private val mCallback: MultipleChoiceViewHolderListener?
) : BaseViewHolder(binding), ChoiceAttachmentViewHolder.IQuizAttachmentImageClickListener {

    override fun getBinding(): QuizMultiChoiceAnswerNewItemBinding = binding

    /**
     * Created the first time a row needs it, then reused for every later bind of this holder.
     */
    private val mAttachmentViewHolder: ChoiceAttachmentViewHolder by lazy {
        ChoiceAttachmentViewHolder.newInstance(binding.answerAttachment.root, 0)
    }

    override fun onImageClick(attachment: Attachable?) {
        ActivityUtil.startActivity(itemView.context, ImagePreviewActivity.createIntent(attachment, 6))
    }

    /**
     * When multiChoice is true the indicator is the radio drawable, otherwise the checkbox one.
     * For the background, correctStatus 1 or 2 means correct, 3 means incorrect, and anything else
     * (such as -1) is neutral.
     */
    fun setAnswer(choice: Choice?, multiChoice: Boolean, selected: Boolean, enabled: Boolean, correctStatus: Int) {
        binding!!.imageviewIndicator.setImageResource(if (multiChoice) R.drawable.quiz_radio_indicator else R.drawable.quiz_checkbox_indicator)

        binding!!.linearlayoutContainer.setBackgroundResource(when (correctStatus) {
            1, 2 -> R.drawable.quiz_radio_button_correct
            3 -> R.drawable.quiz_radio_button_incorrect
            else -> R.drawable.quiz_radio_button
        })

        binding!!.linearlayoutContainer.isSelected = selected
        binding!!.imageviewIndicator.isSelected = selected
        binding!!.richtextviewAnswer.setEnabled(enabled)
        binding!!.linearlayoutContainer.isEnabled = enabled

        binding!!.richtextviewAnswer.setRichText(choice?.text)
        binding!!.richtextviewAnswer.setOnClickListener {
            // When multiChoice is true, tapping the row that is already selected does nothing.
            // Otherwise an enabled row reports its index. The container below keeps the same rule.
            if (enabled && !(selected && multiChoice)) {
                mCallback?.onAnswerSelected(choice?.index)
            }
        }

        binding!!.linearlayoutContainer.setOnClickListener {
            if (enabled && !(selected && multiChoice)) {
                mCallback?.onAnswerSelected(choice?.index)
            }
        }

        if(choice?.attachment != null) {
            mAttachmentViewHolder.setLoadingContainerVisibility(false)
            mAttachmentViewHolder.setAttachment(choice?.attachment)
            mAttachmentViewHolder.setImageClickListener(this)
            binding!!.answerAttachment.root.visibility = View.VISIBLE
        } else {
            // Clearing the attachment stops a recycled row from keeping the image of an earlier
            // choice.
            binding.answerAttachment.root.visibility = View.GONE
            mAttachmentViewHolder.setAttachment(null)
        }
    }

    interface MultipleChoiceViewHolderListener {
        fun onAnswerSelected(answerIndex: Int?)
    }
}
