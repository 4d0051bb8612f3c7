/*
 * Builds and shows the app's alert and loading dialogs from an Activity or Context. Most entry
 * points first check that the activity exists and is not finishing, then build through getBuilder,
 * which applies the shared EdmodoAlertDialog style and throws on a null context. The
 * confirmation-style dialogs build inside runOnUiThread, which runs at once on the UI thread and
 * otherwise posts there, so they can be called from other threads. showOkDialog and the edit-text
 * dialog build on the calling thread instead. Loading dialogs return their ProgressDialogFragment
 * so the caller can keep it and close it later.
 */
package com.edmodo.app.page.common

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.base.ProgressDialogFragment
import com.edmodo.app.util.StringUtil
import com.edmodo.app.widget.base.TextWatcherWrapper

/**
 * A factory class is responsible for creating various instances of AlertDialog.
 */
object BaseAlertDialogFactory {

    /**
     * Shared action for every Cancel/No button; cancel(), unlike dismiss(), also fires any cancel
     * listener attached to the dialog.
     */
    internal val NEGATIVE_BUTTON_ON_CLICK_LISTENER: (DialogInterface, Int) -> Unit = { dialog, _ -> dialog.cancel() }

    fun showOkDialog(
            activity: Activity?,
            @StringRes title: Int,
            @StringRes message: Int) {
        if (canShowDialog(activity)) {
            // The string is resolved only after the check passes; the overload then runs the same
            // check again before building.
            showOkDialog(activity, title, activity?.getString(message))
        }
    }


    @JvmOverloads
    fun showOkDialog(
            activity: Activity?,
            @StringRes title: Int,
            message: String?,
            onClickListener: ((DialogInterface, Int) -> Unit)? = { dialog, _ -> dialog.cancel() }
    ) {
        if (canShowDialog(activity)) {
            val okDialogBuilder = getBuilder(activity)
            // A title of 0 or less means no title, so the dialog shows only the message.
            if (title > 0) {
                okDialogBuilder.setTitle(title)
            }
            okDialogBuilder.setMessage(message)
                    .setPositiveButton(android.R.string.ok, onClickListener)
            // Built and shown on the caller's thread, so this must be called on the UI thread.
            okDialogBuilder.create().show()
        }
    }

    /**
     * Show a generic dialog.
     * There are two options provided: Positive button & Cancel
     *
     * @param activity
     * @param title
     * @param message
     * @param positiveButton Positive button resource ID
     * @param listener       Action listener
     */
    fun showConfirmActionDialog(
            activity: Activity?,
            @StringRes title: Int,
            @StringRes message: Int,
            @StringRes positiveButton: Int,
            listener: ((DialogInterface, Int) -> Unit)?
    ) {
        // The explicit null test lets activity be used as non-null inside the lambda;
        // canShowDialog alone does not smart-cast it.
        if (canShowDialog(activity) && activity != null) {
            activity.runOnUiThread {
                val confirmDeleteBuilder = getBuilder(activity)
                confirmDeleteBuilder.setTitle(title)
                        .setMessage(message)
                        .setPositiveButton(positiveButton, listener)
                confirmDeleteBuilder.setNegativeButton(android.R.string.cancel, NEGATIVE_BUTTON_ON_CLICK_LISTENER)
                        .create()
                        .show()
            }
        }
    }

    /**
     * All three buttons report to the same listener, so the caller tells them apart by the which
     * argument: BUTTON_POSITIVE, BUTTON_NEUTRAL or BUTTON_NEGATIVE.
     */
    fun showThreeOptionDialog(
            activity: Activity?,
            @StringRes title: Int,
            @StringRes message: Int,
            @StringRes negativeButton: Int,
            @StringRes positiveButton: Int,
            listener: ((DialogInterface, Int) -> Unit)?
    ) {
        if (canShowDialog(activity) && activity != null) {
            activity.runOnUiThread(Runnable {
                val threeOptionDialogBuilder = getBuilder(activity)
                threeOptionDialogBuilder.setTitle(title)
                        .setMessage(message)

                threeOptionDialogBuilder.setPositiveButton(positiveButton, listener)
                // The Cancel button here is the neutral slot and goes to listener like the others,
                // rather than to NEGATIVE_BUTTON_ON_CLICK_LISTENER.
                threeOptionDialogBuilder.setNeutralButton(android.R.string.cancel, listener)
                threeOptionDialogBuilder.setNegativeButton(negativeButton, listener)
                threeOptionDialogBuilder.create().show()
            })
        }
    }

    fun showAlertDialogWithEditText(
            context: Context?,
            @StringRes title: Int,
            @StringRes hint: Int,
            @StringRes positiveButton: Int,
            @StringRes negativeButton: Int,
            inputType: Int,
            minInputLength: Int,
            listener: AlertDialogWithEditTextListener?,
            textWatcher: TextWatcher?
    ) {
        // A null context returns without showing anything, so getBuilder's exception is never
        // reached from here.
        if (context == null) {
            return
        }
        // No parent is passed because setView places the view inside the dialog's own layout.
        val dialogContainerView = LayoutInflater.from(context).inflate(R.layout.dialog_edit_text, null)
        val dialogTitle = dialogContainerView.findViewById<TextView>(R.id.textViewDialogTitle)
        dialogTitle.setText(title)
        val editTextInput = dialogContainerView.findViewById<EditText>(R.id.editTextInput)
        editTextInput.setHint(hint)
        editTextInput.inputType = inputType

        // The positive click reads the EditText's text at click time and hands it to listener as a
        // String.
        val builder = getBuilder(context).setView(dialogContainerView)
                .setPositiveButton(positiveButton) { dialog, which ->
                    listener?.onPositiveButtonClick(dialog, which, editTextInput.text.toString())
                }
                .setNegativeButton(negativeButton) { dialog, _ ->
                    dialog.cancel()
                }
                .create()

        // The window is configured before show() so the keyboard comes up with the dialog.
        val window = builder.window
        window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        builder.show()

        // The positive button stays disabled until the input is long enough and not blank.
        val positiveButtonView = builder.getButton(DialogInterface.BUTTON_POSITIVE)
        // show() has to come first, because the dialog's buttons only exist once it has been
        // shown. The button also starts disabled when minInputLength is 0, until the first edit.
        positiveButtonView.isEnabled = false
        // The super call runs before the enable rule on every change.
        editTextInput.addTextChangedListener(object : TextWatcherWrapper(textWatcher) {
            override fun afterTextChanged(s: Editable) {
                super.afterTextChanged(s)
                // With minInputLength 3: "ab" stays disabled, "abc" enables the button, and text
                // that StringUtil.isBlank reports as blank stays disabled at any length. With
                // minInputLength 0 the blank test is skipped and any text enables it.
                if (minInputLength > 0 && StringUtil.isBlank(s.toString())) {
                    positiveButtonView.isEnabled = false
                } else {
                    positiveButtonView.isEnabled = s.length >= minInputLength
                }
            }
        })
    }

    /**
     * Always uses the please_wait text and sets no cancel listener.
     */
    fun showLoadingDialog(activity: FragmentActivity,
                          fragmentManager: FragmentManager,
                          isCancellable: Boolean): ProgressDialogFragment {
        val progressDialogFragment = ProgressDialogFragment()
        progressDialogFragment.message = activity.getString(R.string.please_wait)
        progressDialogFragment.isCancelable = isCancellable
        // Touching outside never closes the dialog; isCancellable alone decides whether it can be
        // cancelled.
        progressDialogFragment.canceledOnTouchOutside = false
        progressDialogFragment.showOnResume(activity)
        return progressDialogFragment
    }

    /**
     * Show a Loading dialog.
     *
     * @param activity
     * @param loadingText
     * @param isCancellable
     * @return a wrapper of DialogFragment
     */
    fun showLoadingDialog(
            activity: FragmentActivity,
            loadingText: String?,
            isCancellable: Boolean
    ): ProgressDialogFragment {
        return showLoadingDialog(activity, loadingText, isCancellable, null)
    }


    /**
     * Show a Loading dialog.
     *
     * @param activity
     * @param loadingText
     * @param isCancellable
     * @param onCancelListener a callback on cancelled
     * @return a wrapper of DialogFragment
     */
    fun showLoadingDialog(
            activity: FragmentActivity,
            loadingText: String?,
            isCancellable: Boolean,
            onCancelListener: DialogInterface.OnCancelListener?
    ): ProgressDialogFragment {
        val progressDialogFragment = ProgressDialogFragment()
        // Null or "" both fall back to the please_wait string; any other text is shown as given.
        val message = if (loadingText.isNullOrEmpty()) activity.getString(R.string.please_wait) else loadingText
        progressDialogFragment.message = message
        progressDialogFragment.isCancelable = isCancellable
        progressDialogFragment.canceledOnTouchOutside = false
        progressDialogFragment.showOnResume(activity)
        // onCancelListener may be null, in which case cancelling notifies no one.
        progressDialogFragment.onCancelListener = onCancelListener
        return progressDialogFragment
    }

    /**
     * Show request permission dialog.
     *
     * @param activity
     * @param message
     * @param listener Action listener
     */
    fun showRequestPermissionDialog(
            activity: Activity?,
            @StringRes message: Int,
            listener: ((DialogInterface, Int) -> Unit)?
    ) {
        // Yes goes to listener, and No only cancels the dialog.
        if (canShowDialog(activity) && activity != null) {
            activity.runOnUiThread(Runnable {
                val confirmDeleteBuilder = getBuilder(activity)
                confirmDeleteBuilder.setTitle(R.string.requesting_permission)
                        .setMessage(message)
                        .setPositiveButton(R.string.yes, listener)
                confirmDeleteBuilder.setNegativeButton(android.R.string.no, NEGATIVE_BUTTON_ON_CLICK_LISTENER)
                        .create()
                        .show()
            })
        }
    }

    /**
     * Display a dialog asking the user if they really want to delete messages from a chatroom.
     *
     * @param activity
     * @param numberOfMessages Number of messages to be deleted
     * @param listener         Action listener
     */
    fun showDeleteChatMessagesDialog(
            activity: Activity?,
            numberOfMessages: Int,
            listener: ((DialogInterface, Int) -> Unit)?
    ) {
        if (canShowDialog(activity) && activity != null) {
            activity.runOnUiThread(Runnable {
                val confirmDeleteBuilder = getBuilder(activity)
                // numberOfMessages selects the plural form for both the title and the body, so 1
                // and 5 can produce different wording.
                confirmDeleteBuilder.setTitle(Edmodo.getQuantityString(R.plurals.confirm_delete_x_messages_title, numberOfMessages))
                        .setMessage(Edmodo.getQuantityString(R.plurals.confirm_delete_x_messages_body, numberOfMessages))
                        .setPositiveButton(android.R.string.ok, listener)
                confirmDeleteBuilder.setNegativeButton(android.R.string.cancel, NEGATIVE_BUTTON_ON_CLICK_LISTENER)
                        .create()
                        .show()
            })
        }
    }

    /**
     * Display a dialog asking the user if they really want to delete the conversation.
     *
     * @param activity
     * @param listener Action listener
     */
    fun showDeleteChatroomDialog(
            activity: Activity?,
            listener: ((DialogInterface, Int) -> Unit)?
    ) {
        if (canShowDialog(activity) && activity != null) {
            activity.runOnUiThread(Runnable {
                val confirmDeleteBuilder = getBuilder(activity)
                // The positive button is labelled Delete, and only that button reaches listener.
                confirmDeleteBuilder.setTitle(R.string.delete_conversation_dialog_title)
                        .setMessage(R.string.confirm_delete_action_cannot_be_undone)
                        .setPositiveButton(R.string.delete, listener)
                confirmDeleteBuilder.setNegativeButton(android.R.string.cancel, NEGATIVE_BUTTON_ON_CLICK_LISTENER)
                        .create()
                        .show()
            })
        }
    }

    // internal

    internal fun getBuilder(context: Context?): AlertDialog.Builder {
        // Throws IllegalStateException rather than returning null, so callers must rule out a null
        // context before calling.
        if (context != null) {
            return AlertDialog.Builder(context, R.style.EdmodoAlertDialog)
        } else {
            throw IllegalStateException("context is null")
        }
    }

    /**
     * A finishing activity is rejected because showing a dialog on it can fail.
     */
    private fun canShowDialog(activity: Activity?): Boolean {
        return activity != null && !activity.isFinishing
    }

    /**
     * Receives the input text as a String along with the clicked dialog and button id.
     */
    interface AlertDialogWithEditTextListener {

        fun onPositiveButtonClick(dialog: DialogInterface, which: Int, editTextInput: String)

    }
}
