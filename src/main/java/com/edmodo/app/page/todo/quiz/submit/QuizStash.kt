/*
 * Keeps answers that have not been sent yet, one per question position, each as a versioned
 * StashSubmit that holds a single kind of answer value. Every stash call builds a StashSubmit
 * through the Builder and stores it, replacing any earlier one for that position. It then saves
 * the answer to quizDataCenter and notifies the listeners that are still alive. Only the map is
 * written to a Parcel, so quizDataCenter and the listeners must be set again after a restore.
 */
package com.edmodo.app.page.todo.quiz.submit

import android.os.Parcel
import android.os.Parcelable

import com.edmodo.app.model.datastructure.quizzes.QuizUserAnswer
import com.edmodo.app.model.datastructure.quizzes.answer.AnswerValue
import com.edmodo.app.model.datastructure.quizzes.answer.AnswerValueBool
import com.edmodo.app.model.datastructure.quizzes.answer.AnswerValueBoolList
import com.edmodo.app.model.datastructure.quizzes.answer.AnswerValueInt
import com.edmodo.app.model.datastructure.quizzes.answer.AnswerValueMatchList
import com.edmodo.app.model.datastructure.quizzes.answer.AnswerValueString
import com.edmodo.app.model.datastructure.quizzes.answer.AnswerValueStringList
import com.edmodo.app.model.datastructure.quizzes.answer.MatchingAnswerV2
import com.fasterxml.jackson.annotation.JsonIgnore

import java.lang.ref.WeakReference

/**
 * The map is the only constructor property, so the data-class equals, hashCode and copy use it
 * alone and ignore the listeners and quizDataCenter.
 */
data class QuizStash(private val submittingMap: MutableMap<Int, StashSubmit> = mutableMapOf()) : Parcelable {

    /**
     * Map keys are unique, so this counts positions that have a pending answer, never several
     * answers for one position.
     */
    val notSubmittedAnswerCount: Int
        get() = submittingMap.size


    /**
     * While this is null, versions always start at 1 and stashed answers are not saved anywhere
     * outside the map.
     */
    var quizDataCenter: QuizDataCenter? = null

    /**
     * Weak references let registered listeners be garbage collected; cleared entries are pruned by
     * addListener and removeListener.
     */
    private val listeners = mutableListOf<WeakReference<QuizUserAnswerStashListener>>()

    /**
     * One above the stored answer's version, so a stored version 3 gives 4; with no data center or
     * no stored answer the result is 1.
     */
    private fun getNextVersion(position: Int) = quizDataCenter?.getQuizUserAnswer(position)?.version?.plus(1) ?: 1

    fun addListener(listenerUserAnswer: QuizUserAnswerStashListener) {
        // Walking from the end lets removeAt(i) drop cleared references without shifting entries
        // not yet visited; a duplicate returns early, so older cleared entries below it stay until
        // a later call.
        for (i in listeners.lastIndex downTo 0) {
            if (listeners[i].get() ==  listenerUserAnswer) {
                return
            }

            if (listeners[i].get() == null)
                listeners.removeAt(i)
        }


        listeners.add(WeakReference(listenerUserAnswer))
    }

    fun removeListener(listenerUserAnswer: QuizUserAnswerStashListener) {
        // Besides the given listener, this also drops every reference whose listener has been
        // collected.
        for (i in listeners.lastIndex downTo 0) {
            if (listeners[i].get() == listenerUserAnswer || listeners[i].get() == null)
                listeners.removeAt(i)
        }
    }


    fun getStash(position: Int): StashSubmit? {
        return submittingMap[position]
    }

    fun removeStash(position: Int) {
        submittingMap.remove(position)
    }

    fun hasStashes(): Boolean = submittingMap.isNotEmpty()

    fun getAllStashes(): MutableCollection<StashSubmit> {
        return submittingMap.values
    }

    private fun stash(position: Int, submit : StashSubmit) {
        // Putting a key that already exists overwrites the earlier stash, so only the latest
        // answer per position is kept.
        submittingMap[position] = submit
        onAnswerStashed(submit)
    }

    private fun onAnswerStashed(submit: StashSubmit) {
        // Saving before notifying means a listener that reads this position back from
        // quizDataCenter sees the new answer.
        quizDataCenter?.saveQuizUserAnswer(submit.position, submit.quizUserAnswer)
        // toTypedArray iterates over a copy, so a listener that adds or removes listeners during
        // its callback cannot disturb this loop.
        listeners.toTypedArray().forEach {
            it.get()?.onAnswerStashed(submit.position)
        }
    }

    /**
     * STASH WITH TEXT
     */

    fun stashWithText(position: Int, text: String) = stash(position, StashSubmit.Builder(position, getNextVersion(position)).withText(text).build())

    /**
     * STASH WITH INDEX
     */

    fun stashWithIndex(position: Int, index: Int) = stash(position, StashSubmit.Builder(position, getNextVersion(position)).withIndex(index).build())

    /**
     * STASH WITH CHOICE STRING
     */

    fun stashWithStringList(position: Int, choices: List<String>) = stash(position, StashSubmit.Builder(position, getNextVersion(position)).withStringList(choices).build())

    /**
     * STASH WITH MATCHING ANSWERS V2
     */

    fun stashWithMatchingV2(position: Int, matchingAnswers: List<MatchingAnswerV2>?) = stash(position, StashSubmit.Builder(position, getNextVersion(position)).withMatchingAnswersV2(matchingAnswers).build())

    /**
     * STASH WITH CHOICE BOOLS
     */

    fun stashWithBoolList(position: Int, choices: List<Boolean>) = stash(position, StashSubmit.Builder(position, getNextVersion(position)).withBoolList(choices).build())

    /**
     * STASH WITH CHOICE BOOL
     */

    fun stashWithBool(position: Int, choice: Boolean) = stash(position, StashSubmit.Builder(position, getNextVersion(position)).withBool(choice).build())


    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The count comes first so CREATOR knows how many key and StashSubmit pairs to read, in
        // the same order they are written here.
        out.writeInt(submittingMap.size)
        for (entry in submittingMap) {
            out.writeInt(entry.key)
            entry.value.writeToParcel(out, flags)
        }
    }

    /**
     * answer is null when the Builder was given nothing, or only a null list.
     */
    data class StashSubmit(val position: Int, val version: Int, val answer : AnswerValue<*>?): Parcelable {
        /**
         * Built anew on each read from version and answer, with fixed literals for every other
         * argument; JsonIgnore keeps it out of Jackson serialization.
         */
        @get:JsonIgnore
        val quizUserAnswer: QuizUserAnswer
            get() = QuizUserAnswer(0L, false, 0.0, 0, "incorrect", 0L, null, 0L, version, null, answer)

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(position)
            out.writeInt(version)
            // writeParcelable also records the concrete class, so readParcelable in CREATOR
            // restores the same AnswerValue subtype, and a null answer comes back as null.
            out.writeParcelable(answer, flags)
        }

        /**
         * Collects at most one kind of answer for a position and version; build turns it into the
         * matching AnswerValue.
         */
        class Builder(val position: Int, val version: Int) {
            private var text: String? = null
            private var index: Int? = null
            private var choicesString: List<String>? = null
            private var choicesBool: List<Boolean>? = null
            private var choiceBool: Boolean? = null
            private var matchingAnswersV2: List<MatchingAnswerV2>? = null

            fun withText(text: String): Builder {
                this.text = text
                return this
            }

            fun withIndex(index: Int) : Builder {
                this.index = index
                return this
            }

            fun withStringList(choicesString: List<String>?) : Builder {
                this.choicesString = choicesString
                return this
            }

            fun withMatchingAnswersV2(matchingAnswers: List<MatchingAnswerV2>?): Builder {
                this.matchingAnswersV2 = matchingAnswers
                return this
            }

            fun withBoolList(choicesBool: List<Boolean>?) : Builder {
                this.choicesBool = choicesBool
                return this
            }

            fun withBool(choiceBool: Boolean?): Builder {
                this.choiceBool = choiceBool
                return this
            }

            /**
             * The first field that is set wins, in the order text, index, string list, matching
             * list, bool list, bool; for example, withText("a").withIndex(2) yields
             * AnswerValueString("a"), and nothing set yields a null answer.
             */
            fun build() : StashSubmit {

                val answerValue = when {
                    text != null -> {
                        AnswerValueString(text as String)
                    }
                    index != null -> {
                        AnswerValueInt(index as Int)
                    }
                    choicesString != null -> {
                        AnswerValueStringList(choicesString as List<String>)
                    }
                    matchingAnswersV2 != null -> {
                        AnswerValueMatchList(matchingAnswersV2 as List<MatchingAnswerV2>)
                    }
                    choicesBool != null -> {
                        AnswerValueBoolList(choicesBool as List<Boolean>)
                    }
                    choiceBool != null -> {
                        AnswerValueBool(choiceBool as Boolean)
                    }
                    else -> {
                        null
                    }
                }

                return StashSubmit(position, version, answerValue)
            }
        }

        companion object {
            @JvmField
            val CREATOR = object: Parcelable.Creator<StashSubmit> {
                override fun createFromParcel(parcel: Parcel): StashSubmit {
                    val position = parcel.readInt()
                    val version = parcel.readInt()
                    // StashSubmit's class loader is used to load the answer class named in the
                    // parcel.
                    val answer = parcel.readParcelable<AnswerValue<*>>(StashSubmit::class.java.classLoader)

                    return StashSubmit(position, version, answer)
                }

                override fun newArray(size: Int): Array<StashSubmit?> {
                    return arrayOfNulls(size)
                }

            }
        }
    }

    companion object {
        @JvmField
        val CREATOR = object: Parcelable.Creator<QuizStash> {
            override fun createFromParcel(parcel: Parcel): QuizStash {
                // Reads what writeToParcel wrote: a count, then a key and a StashSubmit per entry;
                // the key is kept apart from the submit's own position field.
                val size = parcel.readInt()
                val map = mutableMapOf<Int, StashSubmit>()
                for (i in 0 until size) {
                    val position = parcel.readInt()
                    val submit = StashSubmit.CREATOR.createFromParcel(parcel)
                    map[position] = submit
                }

                return QuizStash(map)
            }

            override fun newArray(size: Int): Array<QuizStash?> {
                return arrayOfNulls(size)
            }

        }
    }
}
