/*
 * Feeds PollAnswer items to PollAnswerViewHolder rows and relays answer edits and removals, tagged
 * with the row position, to a PollAnswerListener. setPollAnswers replaces the whole list and the
 * mode flag together and redraws every row. In wellness check mode rows are bound read-only and no
 * callbacks are wired.
 */
package com.edmodo.app.page.stream.list.view

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.databinding.PollAnswerItemBinding
import com.edmodo.app.model.datastructure.stream.PollAnswer

class PollAnswerAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var pollAnswers: List<PollAnswer?>? = null
    private var listener: PollAnswerListener? = null
    private var isWellnessCheck: Boolean = false

    fun setPollAnswers(pollAnswers: List<PollAnswer?>?, isWellnessCheck: Boolean) {
        this.pollAnswers = pollAnswers
        this.isWellnessCheck = isWellnessCheck
        notifyDataSetChanged()
    }

    fun setListener(listener: PollAnswerListener) {
        this.listener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = PollAnswerItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return PollAnswerViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only creates PollAnswerViewHolder.
        holder as PollAnswerViewHolder

        // Wellness Check
        if (isWellnessCheck) {
            pollAnswers?.get(position)?.let { holder.setWellnessCheckAnswer(it) }
            return
        }

        // Polling
        pollAnswers?.get(position)?.let { answer ->
            holder.setPollAnswer(
                answer,
                position,
                { pollAnswer ->
                    listener?.onPollAnswerChanged(position, pollAnswer)
                }, {
                    // Both callbacks report the position captured when the row was bound; for
                    // example, the third row reports 2.
                    listener?.onRemovePoll(position)
                })
        }
    }

    override fun getItemCount(): Int {
        // A null list shows no rows.
        return pollAnswers?.size ?: 0
    }

    interface PollAnswerListener {
        fun onRemovePoll(position: Int)
        fun onPollAnswerChanged(position: Int, answer: String)
    }
}
