/*
 * On each edit, marks the phone field valid when the text passes the not-blank check, then
 * forwards the text to any listener.
 */
package com.edmodo.app.page.auth.step

import com.edmodo.app.widget.base.TextWatcherAdapter

class PhoneTextWatcher(private val validator: EdmUserRegValidator) : TextWatcherAdapter {

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Unlike the email watcher, this sends no check message.
        validator.setFieldValidStatus(validator.isFieldNotBlank(s, EdmUserRegValidator.PHONE))
        validator.onFieldChangedWatcher?.onPhoneChanged(s)
    }
}
