/*
 * Lays out the poll composer as one list: the question field at row 0, an "answers" header at row
 * 1, one editable row per answer, an add-answer button, and, when enabled, a non-anonymous
 * checkbox as the last row. The adapter stores no answer text itself. Counts and values are read
 * from the listener on every call, and every edit is written straight back to it. Row kinds are
 * worked out from position and itemCount, with no stored row list, so the checkbox setting must be
 * in place before the adapter is attached.
 */
package com.edmodo.app.page.stream.composer

import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.databinding.ComposerMessageBodyItemBinding
import com.edmodo.androidlibrary.databinding.ListItemSectionHeaderBinding
import com.edmodo.androidlibrary.databinding.PollOptionItemBinding
import com.edmodo.androidlibrary.databinding.TextCheckboxItemBinding
import com.edmodo.app.page.common.view.SectionHeaderViewHolder
import com.edmodo.app.page.common.view.TextButtonPositiveViewHolder
import com.edmodo.app.page.common.view.TextCheckBoxViewHolder
import com.edmodo.app.page.common.view.UnknownTypeViewHolder
import com.edmodo.app.page.stream.composer.view.MessageBodyViewHolder
import com.edmodo.app.page.stream.composer.views.PollOptionViewHolder
import com.edmodo.app.util.ViewUtil
import com.edmodo.app.widget.base.TextWatcherAdapter
import com.edmodo.library.core.ExceptionLogUtil
import com.edmodo.library.ui.adapter.getString

class CreatePollAdapter(
    private val mListener: CreatePollAdapterListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Decides whether the last row is the checkbox. It changes only through
     * setHasNonAnonymousOption, which does not notify the adapter.
     */
    private var hasNonAnonymousOption = false
    /**
     * Counts the rows that are not answers: question, header and add button, plus the checkbox
     * when present. It is always 3 or 4, kept in step with hasNonAnonymousOption.
     */
    private var noOptionItemCount: Int = 3

    /**
     * Positions passed to getInputText and setInputText are answer-list indexes, already shifted
     * past the two leading rows.
     */
    interface CreatePollAdapterListener {
        fun getInputTextSize(): Int
        fun getInputText(position: Int): String?
        fun setInputText(position: Int, inputText: String?)
        fun addInputText()
        fun removeInputText(position: Int)

        fun getQuestionText(): String?
        fun setQuestionText(questionText: String?)
        fun isNonAnonymousPoll(): Boolean
        fun setNonAnonymousPoll(isNonAnonymous: Boolean)
    }

    companion object {
        private const val POSITION_QUESTION = 0
        private const val POSITION_SECTION_HEADER = 1

        private const val TYPE_QUESTION_EDIT_TEXT = 0
        private const val TYPE_SECTION_HEADER = 1
        private const val TYPE_FLOATING_LABEL_EDIT_TEXT = 2
        private const val TYPE_TEXT_BUTTON = 3
        private const val TYPE_NON_ANONYMOUS_CHECKBOX = 4
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_QUESTION_EDIT_TEXT -> {
                MessageBodyViewHolder(
                    ComposerMessageBodyItemBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }
            TYPE_SECTION_HEADER -> {
                SectionHeaderViewHolder(
                    ListItemSectionHeaderBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }
            TYPE_FLOATING_LABEL_EDIT_TEXT -> {
                PollOptionViewHolder(
                    PollOptionItemBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }
            TYPE_TEXT_BUTTON -> {
                TextButtonPositiveViewHolder.inflate(parent)
            }
            TYPE_NON_ANONYMOUS_CHECKBOX -> {
                TextCheckBoxViewHolder(
                    TextCheckboxItemBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }
            else -> {
                // An unknown type is logged, not thrown, and a placeholder holder is returned so
                // the list still renders. onBindViewHolder has no branch for it, so the
                // placeholder is left unbound.
                ExceptionLogUtil.log(
                    IllegalArgumentException(
                        "${CreatePollAdapter::class.java.name} Invalid type: $viewType"
                    )
                )
                UnknownTypeViewHolder(
                    ViewUtil.inflateView(
                        UnknownTypeViewHolder.LAYOUT_ID,
                        parent
                    )
                )
            }
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        when (getItemViewType(position)) {
            TYPE_QUESTION_EDIT_TEXT -> {
                (holder as MessageBodyViewHolder).setBody(
                    mListener.getQuestionText(),
                    holder.getString(R.string.your_question),
                    object : TextWatcherAdapter {
                        // Writes the question back on every edit, so the listener always holds the
                        // current text without a separate save step.
                        override fun afterTextChanged(editable: Editable?) {
                            mListener.setQuestionText(editable.toString())
                        }
                    },
                    true
                )
            }

            TYPE_SECTION_HEADER -> {
                (holder as SectionHeaderViewHolder).setSectionName(R.string.answers)
            }

            TYPE_FLOATING_LABEL_EDIT_TEXT -> {
                // Answer rows start at adapter position 2; position 3 maps to list index 1. The
                // index is captured in the watcher, so rows must be rebound when indexes shift, as
                // removeInputText does with notifyItemRangeChanged.
                val inputPosition = getListQuestionPosition(position)
                // Positions 2 and 3 are the first two answers and get no remove button. From the
                // third answer on (position 4 and up) a remove button is shown.
                val hasRemoveButton = position >= 4

                (holder as PollOptionViewHolder).setViews(
                    R.string.option,
                    mListener.getInputText(inputPosition),
                    object : TextWatcherAdapter {
                        override fun afterTextChanged(s: Editable?) {
                            mListener.setInputText(inputPosition, s.toString())
                        }
                    },
                    hasRemoveButton,
                    mListener
                )
            }

            TYPE_TEXT_BUTTON -> {
                (holder as TextButtonPositiveViewHolder).setViews(
                    R.string.add_answer,
                    View.OnClickListener {
                        // The listener grows its list first, so the new last answer row, just
                        // before the button, is reported as inserted.
                        mListener.addInputText()
                        notifyItemInserted(mListener.getInputTextSize() + 1)
                    }
                )
            }

            TYPE_NON_ANONYMOUS_CHECKBOX -> {
                (holder as TextCheckBoxViewHolder).setViews(
                    holder.getString(R.string.non_anonymous),
                    mListener.isNonAnonymousPoll()
                ) { _, isChecked, _ ->
                    mListener.setNonAnonymousPoll(isChecked)
                }
            }
        }
    }

    override fun getItemCount(): Int {
        // Two answers with the checkbox enabled gives 2 + 4 = 6 rows.
        return mListener.getInputTextSize() + noOptionItemCount
    }

    override fun getItemViewType(position: Int): Int {
        // Trailing rows are counted back from the end. With the checkbox, 6 rows put the button at
        // 4 and the checkbox at 5. Without it, 5 rows put the button at 4, and -1 keeps the
        // checkbox test from ever matching.
        val addPollAnswerIndex: Int
        val nonAnonymousPositionIndex: Int
        if (hasNonAnonymousOption) {
            addPollAnswerIndex = itemCount - 2
            nonAnonymousPositionIndex = itemCount - 1
        } else {
            addPollAnswerIndex = itemCount - 1
            nonAnonymousPositionIndex = -1
        }
        // Fixed rows are tested first, then the trailing rows; whatever lies between them is an
        // answer row.
        return if (position == POSITION_QUESTION) {
            TYPE_QUESTION_EDIT_TEXT
        } else if (position == POSITION_SECTION_HEADER) {
            TYPE_SECTION_HEADER
        } else if (position == addPollAnswerIndex) {
            TYPE_TEXT_BUTTON
        } else if (position == nonAnonymousPositionIndex) {
            TYPE_NON_ANONYMOUS_CHECKBOX
        } else {
            TYPE_FLOATING_LABEL_EDIT_TEXT
        }
    }

    /**
     * Only updates state and sends no notification, so the fragment calls it in onViewCreated
     * before attaching the adapter.
     */
    fun setHasNonAnonymousOption(hasNonAnonymousOption: Boolean) {
        this.hasNonAnonymousOption = hasNonAnonymousOption
        noOptionItemCount = if (hasNonAnonymousOption) {
            4
        } else {
            3
        }
    }

    // Skips the question and section header rows
    fun getListQuestionPosition(
        position: Int
    ): Int {
        // Position 4 gives index 2. Positions 0 and 1 give negative values because they are not
        // answer rows.
        return position - 2
    }
}
