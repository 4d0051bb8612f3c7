/*
 * Joins with the given code through the fragment and closes the dialog only when joinGroup reports
 * success. On failure the dialog stays open with the same input.
 */
package com.edmodo.app.page.group.fragment

import com.edmodo.ui.dialog.BaseDialogFragment
import com.edmodo.ui.textfield.EdmTextInput
import kotlinx.coroutines.CoroutineScope

class JoinClassCoroutine(
    private val fragment: NewBaseGroupsFragment<*>,
    private val textInput: EdmTextInput,
    private val code: String,
    private val dialog: BaseDialogFragment,
) {

    suspend operator fun invoke(coroutineScope: CoroutineScope) {
        val succesfullyJoined = fragment.joinGroup(textInput, code)
        if (succesfullyJoined) {
            dialog.dismissAllowingStateLoss()
        }
    }
}
