/*
 * Does for phone input what the email watcher does for email, reporting the phone change and then
 * the all-fields change.
 */
package com.edmodo.app.page.auth.step

import com.edmodo.app.widget.base.TextWatcherAdapter

class PhoneTextWatcher(private val validator: UserRegValidator) : TextWatcherAdapter {
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        // A phone number needs at least 11 characters
        validator.fieldValidStatus = validator.isFieldNotBlank(s, 11)
        validator.onFieldChangedWatcher?.onPhoneChanged(s)
        validator.onFieldChangedWatcher?.onAllFieldChanged()
    }
}
