/*
 * Wraps a poll answer's text as a request parameter; create maps a null answer to null.
 */
package com.edmodo.app.model.params

import com.edmodo.app.model.datastructure.stream.PollAnswer

class PollAnswerParam(val answer: String?) {
    companion object {
        fun create(pollAnswer: PollAnswer?): PollAnswerParam? {
            return pollAnswer?.let { PollAnswerParam(pollAnswer.text) }
        }
    }
}
