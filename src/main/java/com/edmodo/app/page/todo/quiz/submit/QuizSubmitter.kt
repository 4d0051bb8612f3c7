/*
 * Holds a quiz id together with a weak listener registry and optional links to a QuizStash and a
 * QuizDataCenter. Only quizId is written to a Parcel, so after a restore the stash, the data
 * center and the listeners are all gone and must be set again. The nested interfaces declare
 * callbacks for the result of a single answer update and for the end of a whole batch of submits.
 */
package com.edmodo.app.page.todo.quiz.submit

import android.os.Parcel
import android.os.Parcelable

import com.edmodo.app.model.datastructure.quizzes.QuizUserAnswer
import com.edmodo.app.model.network.NetworkError

import java.lang.ref.WeakReference

data class QuizSubmitter(val quizId: Long): Parcelable {
    var quizStash: QuizStash? = null

    /**
     * Public, but addListener and removeListener keep at most one reference per listener and drop
     * references whose listener has been collected.
     */
    val listeners = mutableListOf<WeakReference<QuizSubmitterListener>>()

    var quizDataCenter: QuizDataCenter? = null

    interface QuizSubmitterListener {
        fun onAnswerUpdateSuccess(position: Int, quizUserAnswer: QuizUserAnswer)

        fun onAnswerUpdateError(position: Int, error: NetworkError)
    }

    interface QuizSubmitAllListener {
        fun onAllSubmitsFinished(anySubmitsFailed: Boolean)
    }

    fun addListener(listener: QuizSubmitterListener) {
        // Walks backward so removeAt(i) is safe during the loop; on a duplicate it returns before
        // adding.
        for (i in listeners.lastIndex downTo 0) {
            if (listeners[i].get() == listener) {
                return
            }

            if (listeners[i].get() == null)
                listeners.removeAt(i)
        }

        listeners.add(WeakReference(listener))
    }

    fun removeListener(listener: QuizSubmitterListener) {
        for (i in listeners.lastIndex downTo 0) {
            if (listeners[i].get() == listener || listeners[i].get() == null)
                listeners.removeAt(i)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Only the id is written; CREATOR rebuilds the object from it alone.
        out.writeLong(quizId)
    }

    companion object {
        @JvmField
        val CREATOR = object: Parcelable.Creator<QuizSubmitter> {
            override fun createFromParcel(parcel: Parcel): QuizSubmitter {
                val quizId = parcel.readLong()

                return QuizSubmitter(quizId)
            }

            override fun newArray(size: Int): Array<QuizSubmitter?> {
                return arrayOfNulls(size)
            }
        }
    }
}
