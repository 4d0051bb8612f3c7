/*
 * Sends stashed quiz answers to the server and reconciles each result with the stash and local
 * quiz data. submitAll creates one request per stash, awaits them in stash order, then reports
 * whether anything is still pending. submitIfNeed does the same for one position. Both pass
 * outcomes to shared handlers that notify the submitter's weakly held listeners.
 */
package com.edmodo.app.page.todo.quiz.submit

import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.OneAPI
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.kotlin.asyncIO
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.withIO

import java.lang.ref.WeakReference

/**
 * Submit all the stashed changes, call back to [listener] when all the
 * request have finished.
 */
fun QuizSubmitter.submitAll(listener: QuizSubmitter.QuizSubmitAllListener?) {
    // A null stash and an empty stash are both reported as nothing pending, and no work is
    // launched.
    if (quizStash?.hasStashes() != true) {
        // There is no stash to be saved.
        listener?.onAllSubmitsFinished(false)
        return
    }

    // Make a weak reference to this listener;
    val weakListener = WeakReference(listener)

    launchUI {
        // All requests are created before the first await, and their results are then handled in
        // stash order.
        val requests = quizStash?.getAllStashes()?.map { submit ->
            Pair(submit, asyncIO { createOrUpdateAnswer(submit) })
        }

        var hasOperationStashed = false
        requests.orEmpty().forEach { (stashSubmit, deferred) ->
            try {
                deferred.await()
                onAnswerUpdateSuccess(stashSubmit)
            } catch (e: NetworkError) {
                LogUtil.e(e)
                onAnswerUpdateFail(stashSubmit, e)
                hasOperationStashed = true
            }
        }

        // Make sure the listener hasn't been gone.
        weakListener.get()?.let {
            // A failure, or stashes still left, counts as pending.
            it.onAllSubmitsFinished(hasOperationStashed || quizStash?.hasStashes() == true)
        }
    }
}

private fun QuizSubmitter.createOrUpdateAnswer(submit: QuizStash.StashSubmit) {
    // With no data center or no question at the position, no request is sent and the caller still
    // goes on to the success handler.
    quizDataCenter?.getQuizQuestion(submit.position)?.let {
        OneAPI.getService().createQuizUserAnswer(quizId, it.id, submit.answer?.value, submit.version)
    }
}

fun QuizSubmitter.submitIfNeed(position: Int) {
    // With no stash at the position, nothing is sent.
    quizStash?.getStash(position)?.let {
        launchUI {
            try {
                withIO {
                    createOrUpdateAnswer(it)
                }

                onAnswerUpdateSuccess(it)
            } catch (e: NetworkError) {
                onAnswerUpdateFail(it, e)
            }
        }
    }
}

private fun QuizSubmitter.onAnswerUpdateFail(submit: QuizStash.StashSubmit, error: NetworkError) {
    // Iterating an array copy keeps the loop stable if a callback adds or removes listeners.
    listeners.toTypedArray().forEach { listener ->
        listener.get()?.onAnswerUpdateError(submit.position, error)
    }
}

private fun QuizSubmitter.onAnswerUpdateSuccess(submit: QuizStash.StashSubmit) {
    // Only remove the submit when it's not get changed
    if (quizStash?.getStash(submit.position) == submit) {
        quizStash?.removeStash(submit.position)
        quizDataCenter?.saveQuizUserAnswer(submit.position, submit.quizUserAnswer)

        listeners.toTypedArray().forEach { listener ->
            listener.get()?.onAnswerUpdateSuccess(submit.position, submit.quizUserAnswer)
        }
    }
}
