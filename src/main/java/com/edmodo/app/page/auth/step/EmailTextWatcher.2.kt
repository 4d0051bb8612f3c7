/*
 * On every text change, stores the email's validity in the shared validator, then tells any
 * listener about the email change and finally about all fields.
 */
package com.edmodo.app.page.auth.step

import com.edmodo.app.widget.base.TextWatcherAdapter

class EmailTextWatcher(private val validator: UserRegValidator) : TextWatcherAdapter {
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        validator.fieldValidStatus = validator.isEmailValid(s)
        validator.onFieldChangedWatcher?.onEmailChanged(s)
        validator.onFieldChangedWatcher?.onAllFieldChanged()
    }
}
