/*
 * Forwards each positive-button click of a dialog with an edit text to a Kotlin lambda, passing
 * the dialog, button and entered text unchanged.
 */
package com.edmodo.app.page.common

import android.content.DialogInterface

/**
 * Adapts a trailing lambda to [BaseAlertDialogFactory.AlertDialogWithEditTextListener].
 */
internal class AlertDialogFactoryWrapListener(
    private val listener: (dialog: DialogInterface, which: Int, inputText: String) -> Unit
) : BaseAlertDialogFactory.AlertDialogWithEditTextListener {

    override fun onPositiveButtonClick(dialog: DialogInterface, which: Int, editTextInput: String) {
        listener(dialog, which, editTextInput)
    }
}
