/*
 * Renders the poll section of a post composer in one of two modes, chosen by the Poll passed to
 * setData: a read-only wellness check or an editable poll. Answers are shown in a RecyclerView
 * driven by PollAnswerAdapter. The adapter's per-row callbacks are forwarded to the
 * ComposerPollViewListener, along with this view's own remove-poll, add-option and non-anonymous
 * events. The listener field is read only when an event fires, so setListener may be called before
 * or after setData.
 */
package com.edmodo.app.page.stream.list.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.databinding.ComposerPollViewBinding
import com.edmodo.app.model.datastructure.stream.Poll
import com.edmodo.app.util.ViewUtil
import com.edmodo.app.widget.adapter.itemdecoration.EdmodoDividerItemDecoration

class ComposerPollView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding: ComposerPollViewBinding

    private val pollAnswerAdapter: PollAnswerAdapter
    private var listener: ComposerPollViewListener? = null

    /**
     * The adapter is created once and attached to the list here; setData only swaps its data and
     * mode.
     */
    init {
        pollAnswerAdapter = PollAnswerAdapter()
        binding = ComposerPollViewBinding.inflate(LayoutInflater.from(context), this, true)

        ViewUtil.setTextViewUnderLine(binding.tvRemovePoll)
        binding.tvRemovePoll.setOnClickListener {
            listener?.onRemovePoll()
        }
        binding.rvAnswer.layoutManager = LinearLayoutManager(context)
        binding.rvAnswer.adapter = pollAnswerAdapter
        binding.rvAnswer.addItemDecoration(
            EdmodoDividerItemDecoration(
                context,
                DividerItemDecoration.VERTICAL,
                R.drawable.divider_12_dp
            )
        )
    }

    fun setData(poll: Poll?, canCreateNonAnonymousPoll: Boolean) {
        // A null poll leaves whatever the view last showed untouched.
        if (poll == null) {
            return
        }

        // Wellness Check
        if (poll.isWellnessCheck) {
            // Wellness check mode hides the add-option and non-anonymous controls and tells the
            // adapter to bind rows read-only. It returns before any click or change listeners are
            // attached.
            binding.tvTitle.text = context.getString(R.string.wellness_check)
            binding.ivIcon.setImageResource(R.drawable.ic_svg_graphic_wellness_check)
            binding.flAddOption.visibility = View.GONE
            binding.cbNonAnonymous.visibility = View.GONE
            pollAnswerAdapter.setPollAnswers(poll.pollAnswers, true)
            return
        }

        // Polling
        binding.tvTitle.text = context.getString(R.string.polling)
        binding.ivIcon.setImageResource(R.drawable.ic_svg_graphic_polling)
        binding.flAddOption.visibility = View.VISIBLE
        // The non-anonymous checkbox appears only when the caller allows it, but its checked state
        // is still set from the poll below.
        binding.cbNonAnonymous.visibility = if (canCreateNonAnonymousPoll) View.VISIBLE else View.GONE
        pollAnswerAdapter.setPollAnswers(poll.pollAnswers, false)
        pollAnswerAdapter.setListener(object : PollAnswerAdapter.PollAnswerListener {
            override fun onRemovePoll(position: Int) {
                listener?.onRemovePollAnswer(position)
            }

            override fun onPollAnswerChanged(position: Int, answer: String) {
                listener?.onPollAnswerChanged(position, answer)
            }
        })
        // On the first call no change listener is attached yet, so restoring the poll's saved
        // state here is not reported through onNonAnonymousPollChecked.
        binding.cbNonAnonymous.isChecked = poll.isNonAnonymousPoll
        binding.flAddOption.setOnClickListener {
            listener?.onAddPollAnswer()
        }
        binding.cbNonAnonymous.setOnCheckedChangeListener { _, isChecked ->
            listener?.onNonAnonymousPollChecked(isChecked)
        }
    }

    fun setListener(listener: ComposerPollViewListener) {
        this.listener = listener
    }

    interface ComposerPollViewListener {
        fun onRemovePoll()
        fun onRemovePollAnswer(position: Int)
        fun onPollAnswerChanged(position: Int, pollAnswer: String)
        fun onAddPollAnswer()
        fun onNonAnonymousPollChecked(isChecked: Boolean)
    }
}
