/*
 * Copies every text change from an input field into a group field and then notifies a callback.
 * The target chosen at construction decides which field is written.
 */
package com.edmodo.app.page.group.view

import com.edmodo.app.model.datastructure.recipients.Group
import com.edmodo.app.widget.base.TextWatcherAdapter

class GroupUserInputTextWatcher(
    private val mGroup: Group,
    private val mTarget: Int,
    private val mCallback: GroupUserInputTextWatcherListener
) : TextWatcherAdapter {

    companion object {
        const val TARGET_NAME = 1
        const val TARGET_DESCRIPTION = 2
    }

    override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
        val value = text.toString()
        // Only TARGET_DESCRIPTION writes the description; every other target, TARGET_NAME
        // included, writes title.
        if (mTarget == TARGET_DESCRIPTION) {
            mGroup.description = value
        } else {
            mGroup.title = value
        }

        mCallback.onGroupUserInputChange()
    }

    interface GroupUserInputTextWatcherListener {
        fun onGroupUserInputChange()
    }
}
