/*
 * Runs a poll vote and updates the poll's local status and the adapter from the outcome. On
 * success it sets status 4, ends voting in the adapter, shows a confirmation and refreshes the
 * fragment's data; on a NetworkError it sets status 1, ends voting and shows a failure toast.
 */
package com.edmodo.app.page.stream.detail

import com.edmodo.androidlibrary.R
import com.edmodo.app.model.datastructure.stream.Message
import com.edmodo.app.model.datastructure.stream.Poll
import com.edmodo.app.model.datastructure.stream.PollAnswer
import com.edmodo.app.model.network.NetworkError
import com.edmodo.library.core.ToastUtil
import com.edmodo.library.core.kotlin.withIO

class PollVoteAction(
    private val message: Message?,
    private val fragment: MessageDetailFragment,
    private val answer: PollAnswer
) {
    suspend operator fun invoke() {
        try {
            // Only NetworkError is caught, so any other exception escapes without changing
            // pollStatus or notifying the adapter.
            withIO { PollVoteRequest(answer).invoke() }
            (message?.content as? Poll)?.pollStatus = 4
            fragment.mAdapter!!.notifyPollVotingEnd()
            ToastUtil.showShort(R.string.poll_vote_submitted)
            fragment.refreshData()
        } catch (e: NetworkError) {
            (message?.content as? Poll)?.pollStatus = 1
            fragment.mAdapter!!.notifyPollVotingEnd()
            ToastUtil.showShort(R.string.unable_to_submit_vote)
        }
    }
}
