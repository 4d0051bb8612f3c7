/*
 * Lets the user write a poll question and its answers, and acts as the adapter's listener, so it
 * is the only holder of the question, the answer list and the non-anonymous flag. onCreate fills
 * that state from saved state or else from the launch arguments, preferring a passed Poll.
 * onViewCreated then sizes and attaches the adapter. The attach menu item checks the state, packs
 * it into a Poll under the "poll" extra and finishes with RESULT_OK.
 */
package com.edmodo.app.page.stream.composer

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R
import com.edmodo.app.base.BaseFragment
import com.edmodo.app.base.finish
import com.edmodo.app.base.setResult
import com.edmodo.app.model.datastructure.stream.Poll
import com.edmodo.app.model.datastructure.stream.PollAnswer
import com.edmodo.app.util.DeviceUtil
import com.edmodo.app.widget.adapter.itemdecoration.EdmodoDividerItemDecoration
import com.edmodo.library.core.ToastUtil
import com.edmodo.library.core.kotlin.applyArguments

class CreatePollFragment : BaseFragment(),
    CreatePollAdapter.CreatePollAdapterListener {

    companion object {
        const val KEY_HAS_NON_ANONYMOUS_OPTION = "has_non_anonymous_option"

        private const val KEY_IS_NON_ANONYMOUS_POLL = "is_non_anonymous_poll"
        private const val KEY_INPUT_TEXT_LIST = "input_text_list"

        /**
         * A null poll starts an empty composer. hasNonAnonymousOption controls whether the
         * checkbox row appears.
         */
        @JvmStatic
        fun newInstance(
            poll: Poll?,
            hasNonAnonymousOption: Boolean
        ): CreatePollFragment {
            return CreatePollFragment().applyArguments {
                putParcelable("poll", poll)
                putBoolean(KEY_HAS_NON_ANONYMOUS_OPTION, hasNonAnonymousOption)
            }
        }
    }

    private var questionText: String? = null
    /**
     * Holds one non-null string per answer row. Each index equals the adapter position minus 2.
     */
    private var mInputTextList: MutableList<String> = mutableListOf()

    override fun getQuestionText(): String? {
        return questionText
    }

    override fun setQuestionText(
        questionText: String?
    ) {
        this.questionText = questionText
    }

    override fun getInputTextSize(): Int {
        return mInputTextList.size
    }

    override fun getInputText(position: Int): String? {
        // An index out of range yields an empty string, never null or an exception.
        return mInputTextList.getOrNull(position).orEmpty()
    }

    override fun setInputText(
        position: Int,
        inputText: String?
    ) {
        // The index must already exist or set throws IndexOutOfBoundsException; a null input is
        // stored as an empty string.
        mInputTextList[position] = inputText.orEmpty()
    }

    override fun addInputText() {
        mInputTextList.add("")
    }

    override fun removeInputText(position: Int) {
        // Receives an adapter position; with four answers, position 4 becomes index 2.
        val listPosition = mAdapter.getListQuestionPosition(position)

        // Counted before removal as the rows after the removed one: 4 - 1 - 2 = 1. Those rows are
        // rebound because their watchers captured the old indexes and their remove buttons depend
        // on position.
        val rangeChangeCount = mInputTextList.size - 1 - listPosition
        mInputTextList.removeAt(listPosition)
        mAdapter.notifyItemRemoved(position)
        if (rangeChangeCount > 0) {
            mAdapter.notifyItemRangeChanged(position, rangeChangeCount)
        }
    }

    private var isNonAnonymousPoll = false
    private var hasNonAnonymousOption = false

    override fun isNonAnonymousPoll(): Boolean {
        return isNonAnonymousPoll
    }

    override fun setNonAnonymousPoll(isNonAnonymous: Boolean) {
        isNonAnonymousPoll = isNonAnonymous
    }

    override fun getTitle(): String {
        return getString(R.string.add_poll)
    }

    override fun getLayoutId(): Int {
        return R.layout.create_poll_fragment
    }

    /**
     * Created with the fragment and kept across view recreation; it reads all state through this
     * listener.
     */
    private val mAdapter = CreatePollAdapter(this)

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        val layoutManager = LinearLayoutManager(activity)
        // Must come before the adapter is set, because it changes the row count without notifying.
        mAdapter.setHasNonAnonymousOption(hasNonAnonymousOption)
        requireView().findViewById<RecyclerView>(R.id.recyclerView)?.setLayoutManager(layoutManager)
        requireView().findViewById<RecyclerView>(R.id.recyclerView)
            ?.addItemDecoration(
                EdmodoDividerItemDecoration(
                    activity,
                    layoutManager.orientation
                )
            )
        requireView().findViewById<RecyclerView>(R.id.recyclerView)?.adapter = mAdapter
    }

    override fun onPause() {
        DeviceUtil.hideVirtualKeyboard(activity)
        super.onPause()
    }

    override fun onCreateOptionsMenu(
        menu: Menu,
        inflater: MenuInflater
    ) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.composer_attach_menu, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == R.id.mnuAttach) {
            addPoll()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    private fun addPoll() {
        if (getQuestionText().isNullOrEmpty()) {
            ToastUtil.showShort(R.string.poll_question_empty_message)
            return
        }

        // At least one answer is required, and none may be blank or whitespace-only.
        if (mInputTextList.isEmpty() || mInputTextList.any { it.isBlank() }) {
            ToastUtil.showShort(R.string.poll_answer_empty_message)
            return
        }

        val pollAnswerList = mInputTextList.map { inputText ->
            PollAnswer(inputText)
        }
        val intent = Intent().apply {
            putExtra(
                "poll",
                Poll(
                    getQuestionText(),
                    pollAnswerList,
                    isNonAnonymousPoll()
                )
            )
        }

        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setHasOptionsMenu(true)

        // Saved state wins over arguments, so edits survive recreation. If neither bundle exists,
        // the fields keep their defaults and no blank answers are added.
        val bundle = savedInstanceState ?: arguments
        bundle?.let {
            val poll = it.getParcelable<Poll>("poll")
            // Fills the form from the Poll, dropping null answers and answers whose text is null.
            if (poll != null) {
                setQuestionText(poll.contentText)
                setNonAnonymousPoll(poll.isNonAnonymousPoll)
                mInputTextList = poll.pollAnswers
                    ?.mapNotNull { pollAnswer ->
                        pollAnswer?.text
                    }
                    .orEmpty()
                    .toMutableList()
            } else {
                // Reads the keys that onSaveInstanceState writes. In first-launch arguments they
                // are absent, which gives null, false and an empty list.
                setQuestionText(it.getString("question"))
                setNonAnonymousPoll(
                    it.getBoolean(
                        KEY_IS_NON_ANONYMOUS_POLL
                    )
                )
                mInputTextList = it.getStringArray(KEY_INPUT_TEXT_LIST)?.toMutableList()
                    ?: mutableListOf()
            }
            hasNonAnonymousOption = it.getBoolean(KEY_HAS_NON_ANONYMOUS_OPTION)

            // Starts with two blank answers, matching the two answer rows that have no remove
            // button.
            if (mInputTextList.isEmpty()) {
                mInputTextList = mutableListOf("", "")
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString("question", getQuestionText())
        outState.putStringArray(KEY_INPUT_TEXT_LIST, mInputTextList.toTypedArray())
        outState.putBoolean(KEY_IS_NON_ANONYMOUS_POLL, isNonAnonymousPoll)
        outState.putBoolean(KEY_HAS_NON_ANONYMOUS_OPTION, hasNonAnonymousOption)
        super.onSaveInstanceState(outState)
    }
}
