/*
 * Groups a quiz's submitter, data center and stash and links them so they share one data center
 * and one stash. It can be written to and read back from a Parcel. A companion registry keeps one
 * live container per quiz id, held weakly, so screens that ask for the same quiz get the same
 * instance.
 */
package com.edmodo.app.page.todo.quiz.submit

import android.os.Parcel
import android.os.Parcelable
import java.lang.ref.WeakReference

class QuizContainer(
        val quizSubmitter: QuizSubmitter,
        val quizDataCenter: QuizDataCenter,
        val quizStash: QuizStash
): Parcelable {

    /**
     * Runs on every construction, including rebuilding from a Parcel, so the links are always
     * restored.
     */
    init {
        quizSubmitter.quizDataCenter = quizDataCenter
        quizSubmitter.quizStash = quizStash
        quizStash.quizDataCenter = quizDataCenter
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The write order must match the read order in createFromParcel.
        quizSubmitter.writeToParcel(parcel, flags)
        quizDataCenter.writeToParcel(parcel, flags)
        quizStash.writeToParcel(parcel, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<QuizContainer> = object : Parcelable.Creator<QuizContainer> {
            override fun createFromParcel(parcel: Parcel): QuizContainer {
                return QuizContainer(QuizSubmitter.CREATOR.createFromParcel(parcel),
                        QuizDataCenter.CREATOR.createFromParcel(parcel),
                        QuizStash.CREATOR.createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int): Array<QuizContainer?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Weak references let an unused container be garbage collected. Cleared entries are
         * removed on the next newInstance call.
         */
        private val container = mutableMapOf<Long, WeakReference<QuizContainer>>()

        fun newInstance(quizId: Long, defaultValue: QuizContainer? = null): QuizContainer {
            // Copies the keys first so entries can be removed while looping.
            container.keys.toLongArray().forEach {
                if (container[it]?.get() == null) {
                    container.remove(it)
                }
            }

            // A live container for quizId wins and defaultValue is ignored. Only a newly chosen
            // one is registered.
            return container[quizId]?.get() ?: (defaultValue ?: QuizContainer(QuizSubmitter(quizId), QuizDataCenter(), QuizStash())).also { container[quizId] = WeakReference(it) }
        }
    }
}
