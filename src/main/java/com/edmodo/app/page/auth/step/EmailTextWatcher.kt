/*
 * On each edit, recomputes the email field's validity, sends the EMAIL check message, and then
 * forwards the text to any attached listener.
 */
package com.edmodo.app.page.auth.step

import com.edmodo.app.widget.base.TextWatcherAdapter

class EmailTextWatcher(private val validator: EdmUserRegValidator) : TextWatcherAdapter {

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        validator.setFieldValidStatus(validator.isEmailValid(s))
        validator.sendCheckMessage(EdmUserRegValidator.EMAIL)
        validator.onFieldChangedWatcher?.onEmailChanged(s)
    }
}
