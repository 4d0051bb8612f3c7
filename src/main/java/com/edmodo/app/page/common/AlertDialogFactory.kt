/*
 * Builds and shows the app's modal prompts: confirmations, error notices, text-entry prompts, quiz
 * and class flows, and a due-date picker. Most methods first ask canShowDialog whether the
 * activity is non-null and not finishing. They then either chain an AlertDialog from
 * BaseAlertDialogFactory.getBuilder and show it at once, or create a BaseDialogFragment and pass
 * it to showOnResume, which defers the show through LifecycleUtil and reports failures through
 * showAndCatch. Caller callbacks arrive as Kotlin function types and are adapted to
 * DialogInterface.OnClickListener, inline or through wrapListener for text-entry prompts. No state
 * is kept between calls, so every call builds a fresh dialog.
 */
package com.edmodo.app.page.common

import android.app.Activity
import android.content.DialogInterface
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo.Companion.getStringById
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.model.datastructure.DueDateOption
import com.edmodo.app.model.datastructure.groups.GroupMembership
import com.edmodo.app.model.datastructure.recipients.Group
import com.edmodo.app.page.common.dialog.SSOAccountNotBoundDialog
import com.edmodo.app.page.profile.ChangePasswordDialog
import com.edmodo.app.util.Check
import com.edmodo.app.util.DateUtil
import com.edmodo.app.util.LifecycleUtil
import com.edmodo.app.util.LinkUtil
import com.edmodo.app.util.LinkifiedText
import com.edmodo.library.core.ExceptionLogUtil
import com.edmodo.ui.dialog.BaseDialogFragment
import com.edmodo.ui.dialog.EdmConfirmationDialog
import com.edmodo.ui.dialog.EdmConfirmationWithOptionDialog
import com.edmodo.ui.dialog.EdmTextFieldDialog
import com.edmodo.ui.textfield.EdmTextInput
import com.edmodo.ui.toast.EdmCompToast
import java.util.Calendar
import java.util.Date

/**
 * A singleton with no mutable state, only constants. Any thread that shows UI can call it, but
 * every method touches views or dialogs, so calls belong on the main thread like any other Android
 * UI work.
 */
object AlertDialogFactory {

    /**
     * Minimum input lengths passed to BaseAlertDialogFactory.showAlertDialogWithEditText by the
     * text-entry prompts: 2 for a group code, 1 for a small group or folder name, 4 for password
     * verification and 6 for a reset password. MIN_LENGTH_PASSWORD is also the limit checked by
     * changePasswordMinInputReached. Changing a value changes what that prompt will accept.
     */
    private const val MIN_LENGTH_GROUP_CODE = 2
    private const val MIN_LENGTH_SMALL_GROUP_NAME = 1
    private const val MIN_LENGTH_FOLDER_NAME = 1
    private const val MIN_LENGTH_PASSWORD = 6
    private const val MIN_LENGTH_VERIFY_PASSWORD = 4

    /**
     * Three-button rating prompt: "rate now" runs the positive callback, "later" the neutral one
     * and "never" the negative one. A null callback still leaves its button on screen. The
     * AlertDialog then closes on tap with nothing else run, because the platform dismisses the
     * dialog after any button's listener, or when there is none.
     */
    fun showAppRaterDialog(activity: Activity?,
                           positiveButtonOnClickListener: ((dialog: DialogInterface?, which: Int) -> Unit)?,
                           negativeButtonOnClickListener: ((dialog: DialogInterface?, which: Int) -> Unit)?,
                           neutralButtonOnClickListener: ((dialog: DialogInterface?, which: Int) -> Unit)?) {
        if (canShowDialog(activity)) {
            BaseAlertDialogFactory.getBuilder(activity)
                    .setTitle(R.string.rate_title)
                    .setMessage(R.string.rate_message)
                    .setPositiveButton(R.string.rate_now,
                            positiveButtonOnClickListener?.let {
                                // The builder takes the platform DialogInterface.OnClickListener,
                                // not a Kotlin function type, so each callback is wrapped here.
                                // The let makes the whole expression null when the caller passed
                                // no callback, so the builder gets a null listener instead of a
                                // wrapper around nothing. The same adapter pattern repeats for
                                // every AlertDialog button below.
                                DialogInterface.
                                OnClickListener { dialog, which ->
                                    it.invoke(dialog, which)
                                }
                            })
                    .setNeutralButton(R.string.rate_later,
                            neutralButtonOnClickListener?.let {
                                DialogInterface.
                                OnClickListener { dialog, which ->
                                    it.invoke(dialog, which)
                                }
                            })
                    .setNegativeButton(R.string.rate_never,
                            negativeButtonOnClickListener?.let {
                                DialogInterface.
                                OnClickListener { dialog, which ->
                                    it.invoke(dialog, which)
                                }
                            })
                    .create()
                    .show()
        }
    }

    /**
     * Does not call canShowDialog itself. The possibly null activity goes straight to
     * BaseAlertDialogFactory.showOkDialog, together with the no-network title and the login-failed
     * message.
     */
    fun showNetworkErrorDialog(activity: Activity?) {
        BaseAlertDialogFactory.showOkDialog(activity, R.string.no_network_title,
                R.string.login_failed)
    }

    /**
     * A single-button error notice for a failed sign-in with bad credentials, delegated to
     * showOkDialog with the generic error title.
     */
    fun showInvalidCredentialsDialog(activity: Activity?) {
        BaseAlertDialogFactory.showOkDialog(activity, R.string.error,
                R.string.error_invalid_user_credentials)
    }

    /**
     * The only button is a close button wired to the shared
     * BaseAlertDialogFactory.NEGATIVE_BUTTON_ON_CLICK_LISTENER. Tapping it runs that shared
     * listener and then the platform dismisses the dialog.
     */
    fun showParentLoginDetectedDialog(activity: Activity?,
                                      onClickListener: ((dialog: DialogInterface?, which: Int) -> Unit)?) {
        if (canShowDialog(activity)) {
            BaseAlertDialogFactory.getBuilder(activity)
                    .setTitle(R.string.parent_login_dialog_title)
                    .setMessage(R.string.parent_login_tips)
                    .setNegativeButton(R.string.mnu_right_close, BaseAlertDialogFactory.NEGATIVE_BUTTON_ON_CLICK_LISTENER)
                    .create()
                    .show()
        }
    }

    /**
     * The positive "go to classroom" button runs the caller's callback. Cancel uses the shared
     * negative listener. The dialog stays cancelable, so the back key closes it without running
     * either one.
     */
    fun showTeacherOrStudentDetectedDialog(activity: Activity?,
                                           onClickListener: ((dialog: DialogInterface?, which: Int) -> Unit)?) {
        if (canShowDialog(activity)) {
            BaseAlertDialogFactory.getBuilder(activity)
                    .setTitle(R.string.not_parent_login_dialog_title)
                    .setMessage(R.string.this_app_is_only_for_parent_accounts)
                    .setPositiveButton(R.string.go_to_classroom,
                            onClickListener?.let {
                                DialogInterface.
                                OnClickListener { dialog, which ->
                                    it.invoke(dialog, which)
                                }
                            })
                    .setNegativeButton(R.string.cancel, BaseAlertDialogFactory.NEGATIVE_BUTTON_ON_CLICK_LISTENER)
                    .create()
                    .show()
        }
    }

    /**
     * Uses the fragment-based EdmConfirmationDialog instead of an AlertDialog. Its strings are
     * resolved up front through getStringById, and it shows the withdraw icon. The positive
     * callback takes no arguments, so the caller gets no dialog handle. The fragment is shown
     * through showOnResume, so it can appear after this method has returned.
     */
    fun showLogoutDialog(activity: FragmentActivity?, onPositiveBtnClick: () -> Unit) {
        if (canShowDialog(activity)) {
            EdmConfirmationDialog.newConfirmationDialog(
                getStringById(R.string.logout_title),
                getStringById(R.string.ok),
                getStringById(R.string.cancel),
                getStringById(R.string.logout_message),
                R.drawable.edm_icon_withdraw,
                onPositiveBtnClick = onPositiveBtnClick
            ).showOnResume(activity)
        }
    }

    /**
     * Shows dialog indicating that a mandatory Edmodo app update must be performed.
     *
     * This should be used when the Edmodo app cannot be used until a mandatory update is
     * performed.
     */
    fun showGooglePlayUpdateDialog(activity: Activity?,
                                   positiveOnClickListener: ((dialog: DialogInterface?, which: Int) -> Unit)?,
                                   negativeOnClickListener: ((dialog: DialogInterface?, which: Int) -> Unit)?) {
        if (canShowDialog(activity)) {

            // Built into a variable rather than shown in the chain, so the show listener can be
            // attached before show(). setCancelable(false) stops the back key and outside taps
            // from closing the dialog, which leaves the cancel button as its only built-in way
            // out.
            val dialog = BaseAlertDialogFactory.getBuilder(activity)
                    .setTitle(R.string.update_required)
                    .setMessage(R.string.new_version_message)
                    .setPositiveButton(R.string.mnu_update,
                            positiveOnClickListener?.let {
                                DialogInterface.
                                OnClickListener { dialog, which ->
                                    it.invoke(dialog, which)
                                }
                            })
                    .setNegativeButton(android.R.string.cancel,
                            negativeOnClickListener?.let {
                                DialogInterface.
                                OnClickListener { dialog, which ->
                                    it.invoke(dialog, which)
                                }
                            })
                    .setCancelable(false)
                    .create()

            // getButton only finds the button once the dialog's views exist. That is why the
            // replacement handler is installed from the show listener and not right after
            // create(). The callback still receives the dialog and BUTTON_POSITIVE, the same
            // arguments the builder's listener would have passed.
            dialog.setOnShowListener { dialogInterface ->
                // Replacing the button's click handler keeps the dialog open when the positive
                // button is pressed; it only notifies positiveOnClickListener.
                dialog.getButton(AlertDialog.BUTTON_POSITIVE)?.setOnClickListener {
                    positiveOnClickListener?.invoke(dialogInterface, AlertDialog.BUTTON_POSITIVE)
                }
            }
            dialog.show()
        }
    }

    /**
     * The explicit null test, besides canShowDialog, lets Kotlin smart-cast activity to non-null
     * for the SSOAccountNotBoundDialog constructor; the result of a plain function call cannot do
     * that. The lambda forwards to the caller's listener with a safe call, so a null listener
     * makes clicks do nothing extra.
     */
    fun showSSOAccountNotBoundDialog(activity: Activity?, listener: ((dialog: DialogInterface?, which: Int) -> Unit)?) {
        if(activity == null || !canShowDialog(activity)) {
            return
        }
        SSOAccountNotBoundDialog(activity) { dialog, which ->
            listener?.invoke(dialog, which)
        }.show()
    }

    /**
     * Like the other showOkDialog wrappers below it, this pairs the generic error title with one
     * fixed message and passes the activity on unchecked.
     */
    fun showRecipientsEmptyDialog(activity: Activity?) {
        BaseAlertDialogFactory.showOkDialog(activity, R.string.error,
                R.string.no_recipients_message)
    }

    /**
     * Error notice for an empty message body, delegated to showOkDialog.
     */
    fun showMessageEmptyDialog(activity: Activity?) {
        BaseAlertDialogFactory.showOkDialog(activity, R.string.error,
                R.string.message_empty_message)
    }

    /**
     * Error notice for a missing title, delegated to showOkDialog.
     */
    fun showTitleEmptyDialog(activity: Activity?) {
        BaseAlertDialogFactory.showOkDialog(activity, R.string.error,
                R.string.message_no_title)
    }

    /**
     * Error notice for a description over the allowed length. The length limit itself is enforced
     * by the caller, not here.
     */
    fun showDescriptionTooLongDialog(activity: Activity?) {
        BaseAlertDialogFactory.showOkDialog(activity, R.string.error,
                R.string.message_description_too_long)
    }

    /**
     * Non-cancelable with a single OK button, so the user must tap OK to leave. With a null
     * callback, OK only dismisses.
     */
    fun showAwaitingApprovalDialog(
        activity: Activity?,
        onClickListener: ((dialog: DialogInterface?, which: Int) -> Unit)?
    ) {
        if (canShowDialog(activity)) {
            BaseAlertDialogFactory.getBuilder(activity)
                .setTitle(R.string.awaiting_approval)
                .setMessage(R.string.message_awaiting_approval)
                .setPositiveButton(android.R.string.ok, onClickListener?.let {
                    DialogInterface.OnClickListener { dialog, which ->
                        onClickListener.invoke(dialog, which)
                    }
                })
                .setCancelable(false)
                .create()
                .show()
        }
    }

    /**
     * Gives feedback with an EdmCompToast instead of a dialog. It returns early only for a null
     * activity. It does not check isFinishing, and the message string is resolved from the
     * activity.
     */
    fun showReplyAwaitingApprovalDialog(activity: Activity?) {
        if (activity == null) {
            return
        }

        EdmCompToast(
            activity,
            activity.getString(R.string.message_awaiting_approval_hint),
            4,
            1
        ).show()
    }

    /**
     * Warns that an unsaved grade or comment will be lost. OK runs the caller's callback. Cancel
     * uses the shared negative listener and keeps the user on the grading screen.
     */
    fun showLeaveAssignmentGradingDialog(activity: Activity?,
                                         onClickListener: ((dialog: DialogInterface?, which: Int) -> Unit)?) {
        if (canShowDialog(activity)) {
            BaseAlertDialogFactory.getBuilder(activity)
                    .setTitle(R.string.cancel_your_draft)
                    .setMessage(R.string.grade_or_comments_will_be_lost)
                    .setPositiveButton(android.R.string.ok,
                            onClickListener?.let {
                                DialogInterface.
                                OnClickListener { dialog, which ->
                                    it.invoke(dialog, which)
                                }
                            })
                    .setNegativeButton(android.R.string.cancel, BaseAlertDialogFactory.NEGATIVE_BUTTON_ON_CLICK_LISTENER)
                    .create()
                    .show()
        }
    }

    /**
     * Confirms discarding a draft. Only OK reaches the caller. Cancel and the back key both just
     * close the dialog.
     */
    fun showDeleteDraftDialog(activity: Activity?,
                              onClickListener: ((dialog: DialogInterface?, which: Int) -> Unit)?) {
        if (canShowDialog(activity)) {
            BaseAlertDialogFactory.getBuilder(activity)
                    .setTitle(R.string.delete_draft)
                    .setMessage(R.string.are_you_sure_you_want_to_leave)
                    .setPositiveButton(android.R.string.ok,
                            onClickListener?.let {
                                DialogInterface.
                                OnClickListener { dialog, which ->
                                    it.invoke(dialog, which)
                                }
                            })
                    .setNegativeButton(android.R.string.cancel, BaseAlertDialogFactory.NEGATIVE_BUTTON_ON_CLICK_LISTENER)
                    .create()
                    .show()
        }
    }

    /**
     * Unlike most prompts here, the negative button can also reach the caller. If
     * onNegativeClickListener is given it is used as the cancel action, otherwise the shared
     * negative listener is used. The positive OK button is adapted the usual way.
     */
    fun showSaveToDraftDialog(activity: Activity?,
                              onPositiveClickListener: ((dialog: DialogInterface?, which: Int) -> Unit)?,
                              onNegativeClickListener: ((dialog: DialogInterface?, which: Int) -> Unit)?) {
        if (canShowDialog(activity)) {
            BaseAlertDialogFactory.getBuilder(activity)
                    .setTitle(R.string.save_assignment_draft)
                    .setMessage(R.string.are_you_sure_you_want_to_save)
                    .setPositiveButton(android.R.string.ok,
                            onPositiveClickListener?.let {
                                DialogInterface.
                                OnClickListener { dialog, which ->
                                    it.invoke(dialog, which)
                                }
                            })
                    .setNegativeButton(android.R.string.cancel,
                            if (onNegativeClickListener == null)
                                BaseAlertDialogFactory.NEGATIVE_BUTTON_ON_CLICK_LISTENER
                            else
                                onNegativeClickListener)
                    .create()
                    .show()
        }
    }

    /**
     * The title is chosen by the caller through titleResId, while the message is always the fixed
     * leave-confirmation text. The platform yes/no strings label the buttons, and only "yes" runs
     * the callback.
     */
    fun showConfirmCancelDialog(activity: Activity?,
                                titleResId: Int,
                                onClickListener: ((dialog: DialogInterface?, which: Int) -> Unit)?) {
        if (canShowDialog(activity)) {
            BaseAlertDialogFactory.getBuilder(activity)
                    .setTitle(titleResId)
                    .setMessage(R.string.are_you_sure_you_want_to_leave)
                    .setPositiveButton(android.R.string.yes,
                            onClickListener?.let {
                                DialogInterface.
                                OnClickListener { dialog, which ->
                                    it.invoke(dialog, which)
                                }
                            })
                    .setNegativeButton(android.R.string.no, BaseAlertDialogFactory.NEGATIVE_BUTTON_ON_CLICK_LISTENER)
                    .create()
                    .show()
        }
    }

    /**
     * isEvent is three-state. Only an explicit true selects the event-specific message, while
     * false and the default null both use the general post message. For example,
     * showDeleteMessageDialog(activity, onClickListener = cb) gets the post wording.
     */
    fun showDeleteMessageDialog(activity: Activity?,
                                isEvent: Boolean? = null,
                                onClickListener: ((dialog: DialogInterface?, which: Int) -> Unit)?) {
        if (canShowDialog(activity)) {
            val messageResId =
                if(isEvent == true)
                    R.string.confirm_delete_event_post
                else R.string.confirm_delete_post
            BaseAlertDialogFactory.getBuilder(activity)
                    .setTitle(R.string.delete_post_dialog_title)
                    .setMessage(messageResId)
                    .setPositiveButton(android.R.string.ok,
                            onClickListener?.let {
                                DialogInterface.
                                OnClickListener { dialog, which ->
                                    it.invoke(dialog, which)
                                }
                            })
                    .setNegativeButton(android.R.string.cancel, BaseAlertDialogFactory.NEGATIVE_BUTTON_ON_CLICK_LISTENER)
                    .create()
                    .show()
        }
    }

    /**
     * Confirms deleting an agenda item. OK runs the caller's callback and cancel uses the shared
     * negative listener.
     */
    fun showDeleteAgendaDialog(activity: Activity?,
                               onClickListener: ((dialog: DialogInterface?, which: Int) -> Unit)?) {
        if (canShowDialog(activity)) {
            BaseAlertDialogFactory.getBuilder(activity)
                    .setTitle(R.string.delete_agenda_dialog_title)
                    .setMessage(R.string.confirm_delete_agenda)
                    .setPositiveButton(android.R.string.ok,
                            onClickListener?.let {
                                DialogInterface.
                                OnClickListener { dialog, which ->
                                    it.invoke(dialog, which)
                                }
                            })
                    .setNegativeButton(android.R.string.cancel, BaseAlertDialogFactory.NEGATIVE_BUTTON_ON_CLICK_LISTENER)
                    .create()
                    .show()
        }
    }

    /**
     * Same shape as the agenda prompt, with the event deletion title and message.
     */
    fun showDeleteEventDialog(activity: Activity?,
                              onClickListener: ((dialog: DialogInterface?, which: Int) -> Unit)?) {
        if (canShowDialog(activity)) {
            BaseAlertDialogFactory.getBuilder(activity)
                    .setTitle(R.string.delete_event_dialog_title)
                    .setMessage(R.string.confirm_delete_event)
                    .setPositiveButton(android.R.string.ok,
                            onClickListener?.let {
                                DialogInterface.
                                OnClickListener { dialog, which ->
                                    it.invoke(dialog, which)
                                }
                            })
                    .setNegativeButton(android.R.string.cancel, BaseAlertDialogFactory.NEGATIVE_BUTTON_ON_CLICK_LISTENER)
                    .create()
                    .show()
        }
    }

    /**
     * Confirms that adding a poll will delete existing content. The positive "create" button runs
     * the callback, and cancel leaves the content as it is.
     */
    fun showAddPollDeleteContentDialog(activity: Activity?,
                                       onClickListener: ((dialog: DialogInterface?, which: Int) -> Unit)?) {
        if (canShowDialog(activity)) {
            BaseAlertDialogFactory.getBuilder(activity)
                    .setTitle(R.string.add_poll_delete_content_title)
                    .setMessage(R.string.add_poll_delete_content_message)
                    .setPositiveButton(R.string.create,
                            onClickListener?.let {
                                DialogInterface.
                                OnClickListener { dialog, which ->
                                    it.invoke(dialog, which)
                                }
                            })
                    .setNegativeButton(android.R.string.cancel, BaseAlertDialogFactory.NEGATIVE_BUTTON_ON_CLICK_LISTENER)
                    .create()
                    .show()
        }
    }

    /**
     * Notice for a device without a usable camera, delegated to showOkDialog with the activity
     * unchecked.
     */
    fun showCameraNotFoundDialog(activity: Activity?) {
        BaseAlertDialogFactory.showOkDialog(activity, R.string.no_camera_found,
                R.string.camera_not_supported)
    }

    /**
     * isUnlimitedTimeQuiz picks the message: true uses the variant without the time hint, false
     * the standard leave-quiz text. Exit runs the callback, and cancel uses the shared listener.
     */
    fun showLeaveQuizUnfinishedDialog(activity: Activity?,
                                      isUnlimitedTimeQuiz: Boolean,
                                      onClickListener: ((dialog: DialogInterface?, which: Int) -> Unit)?) {
        if (canShowDialog(activity)) {
            BaseAlertDialogFactory.getBuilder(activity)
                    .setTitle(R.string.exit_quiz_title)
                    .setMessage(if (isUnlimitedTimeQuiz) R.string.leave_quiz_message_without_time_hint
                    else R.string.leave_quiz_message)
                    .setPositiveButton(R.string.exit,
                            onClickListener?.let {
                                DialogInterface.
                                OnClickListener { dialog, which ->
                                    it.invoke(dialog, which)
                                }
                            })
                    .setNegativeButton(R.string.cancel, BaseAlertDialogFactory.NEGATIVE_BUTTON_ON_CLICK_LISTENER)
                    .create()
                    .show()
        }
    }

    /**
     * Three buttons in three slots. The neutral slot holds Cancel with the shared listener. The
     * positive "save and exit" runs onClickListener. The negative "exit" runs onNeutralListener. A
     * caller that wants exit-without-saving behaviour must therefore pass it as onNeutralListener.
     */
    fun showLeaveUnsavedQuizAfterSavingDialog(
        activity: Activity?,
        onClickListener: ((dialog: DialogInterface?, which: Int) -> Unit)?,
        onNeutralListener: ((dialog: DialogInterface?, which: Int) -> Unit)?) {
        if (canShowDialog(activity)) {
            BaseAlertDialogFactory.getBuilder(activity)
                    .setTitle(R.string.exit_quiz_title)
                    .setMessage(R.string.leave_unsaved_quiz_message)
                    .setNeutralButton(R.string.cancel, BaseAlertDialogFactory.NEGATIVE_BUTTON_ON_CLICK_LISTENER)
                    .setPositiveButton(R.string.save_and_exit,
                            onClickListener?.let {
                                DialogInterface.
                                OnClickListener { dialog, which ->
                                    it.invoke(dialog, which)
                                }
                            })
                    .setNegativeButton(R.string.exit,
                            onNeutralListener?.let {
                                DialogInterface.
                                OnClickListener { dialog, which ->
                                    it.invoke(dialog, which)
                                }
                            })
                    .create()
                    .show()
        }
    }

    /**
     * "View results" runs the positive callback and "leave quiz" the negative one. The dialog is
     * left cancelable, so the back key can close it without running either callback.
     */
    fun showQuizAlreadySubmittedDialog(activity: Activity?,
                                       positiveOnClickListener: ((dialog: DialogInterface?, which: Int) -> Unit)?,
                                       negativeOnClickListener: ((dialog: DialogInterface?, which: Int) -> Unit)?) {
        if (canShowDialog(activity)) {
            BaseAlertDialogFactory.getBuilder(activity)
                    .setTitle(R.string.quiz_submitted)
                    .setMessage(R.string.quiz_taken_message)
                    .setPositiveButton(R.string.view_results,
                            positiveOnClickListener?.let {
                                DialogInterface.
                                OnClickListener { dialog, which ->
                                    it.invoke(dialog, which)
                                }
                            })
                    .setNegativeButton(R.string.leave_quiz,
                            negativeOnClickListener?.let {
                                DialogInterface.
                                OnClickListener { dialog, which ->
                                    it.invoke(dialog, which)
                                }
                            })
                    .create()
                    .show()
        }
    }

    /**
     * Same buttons as the already-submitted prompt, but setCancelable(false) forces the user to
     * choose one. Both caller callbacks stay reachable only through the buttons.
     */
    fun showQuizTimeExpiredDialog(activity: Activity?,
                                  positiveOnClickListener: ((dialog: DialogInterface?, which: Int) -> Unit)?,
                                  negativeOnClickListener: ((dialog: DialogInterface?, which: Int) -> Unit)?) {
        if (canShowDialog(activity)) {
            BaseAlertDialogFactory.getBuilder(activity)
                    .setTitle(R.string.time_expired)
                    .setMessage(R.string.quiz_time_expired_message)
                    .setPositiveButton(R.string.view_results,
                            positiveOnClickListener?.let {
                                DialogInterface.
                                OnClickListener { dialog, which ->
                                    it.invoke(dialog, which)
                                }
                            })
                    .setNegativeButton(R.string.leave_quiz,
                            negativeOnClickListener?.let {
                                DialogInterface.
                                OnClickListener { dialog, which ->
                                    it.invoke(dialog, which)
                                }
                            })
                    .setCancelable(false)
                    .create()
                    .show()
        }
    }

    /**
     * The message grows with the number of unanswered questions, and that number also picks the
     * label of the non-submit button. Submit is always the positive button and is the only one
     * that reaches the caller.
     */
    fun showSubmitQuizDialog(activity: Activity?,
                             numOfUnansweredQuestions: Int,
                             onClickListener: ((dialog: DialogInterface?, which: Int) -> Unit)?) {
        if (canShowDialog(activity)) {
            // Starts from the base submit text. The safe call yields null only if activity is
            // null, which canShowDialog has already ruled out.
            var message: String? = activity?.getString(R.string.submit_quiz_message)
            val positiveButtonTextResId: Int
            // With, say, 3 unanswered questions, the quantity string for 3 is appended after a
            // space and the negative button reads "resume". With 0, the message stays unchanged
            // and that button reads cancel. Negative counts are treated like zero.
            if (numOfUnansweredQuestions > 0) {
                val beginning = activity?.resources?.getQuantityString(
                        R.plurals.you_have_x_unanswered_questions, numOfUnansweredQuestions,
                        numOfUnansweredQuestions)

                message = "$message $beginning"
                positiveButtonTextResId = R.string.resume
            } else {
                positiveButtonTextResId = android.R.string.cancel
            }
            BaseAlertDialogFactory.getBuilder(activity)
                    .setTitle(R.string.submit_quiz_title)
                    .setMessage(message)
                    .setPositiveButton(R.string.submit,
                            onClickListener?.let {
                                DialogInterface.
                                OnClickListener { dialog, which ->
                                    it.invoke(dialog, which)
                                }
                            })
                    .setNegativeButton(positiveButtonTextResId, BaseAlertDialogFactory.NEGATIVE_BUTTON_ON_CLICK_LISTENER)
                    .create()
                    .show()
        }
    }

    /**
     * The caller decides through isCancellable whether the back key and outside taps may close it.
     * OK runs the callback in either case.
     */
    fun showLockedQuizDialog(activity: Activity?,
                             isCancellable: Boolean,
                             onClickListener: ((dialog: DialogInterface?, which: Int) -> Unit)?) {
        if (canShowDialog(activity)) {
            BaseAlertDialogFactory.getBuilder(activity)
                    .setTitle(R.string.quiz_locked)
                    .setMessage(R.string.quiz_locked_dialog_message)
                    .setPositiveButton(android.R.string.ok,
                            onClickListener?.let {
                                DialogInterface.
                                OnClickListener { dialog, which ->
                                    it.invoke(dialog, which)
                                }
                            })
                    .setCancelable(isCancellable)
                    .create()
                    .show()
        }
    }

    /**
     * A titleless notice with only OK. It is explicitly cancelable, so dismissal by the back key
     * skips the callback.
     */
    fun showHasPassedQuizDueDateDialog(
        activity: Activity?,
        onClickListener: ((dialog: DialogInterface?, which: Int) -> Unit)?
    ) {
        if (canShowDialog(activity)) {
            BaseAlertDialogFactory.getBuilder(activity)
                    .setMessage(R.string.quiz_is_past_due)
                    .setPositiveButton(android.R.string.ok,
                            onClickListener?.let {
                                DialogInterface.
                                OnClickListener { dialog, which ->
                                    it.invoke(dialog, which)
                                }
                            })
                    .setCancelable(true)
                    .create()
                    .show()
        }
    }

    /**
     * Same layout as the past-due notice, with the not-started message.
     */
    fun showQuizHasNotStartedDialog(
        activity: Activity?,
        onClickListener: ((dialog: DialogInterface?, which: Int) -> Unit)?
    ) {
        if (canShowDialog(activity)) {
            BaseAlertDialogFactory.getBuilder(activity)
                    .setMessage(R.string.quiz_has_not_started_yet)
                    .setPositiveButton(android.R.string.ok,
                            onClickListener?.let {
                                DialogInterface.
                                OnClickListener { dialog, which ->
                                    it.invoke(dialog, which)
                                }
                            })
                    .setCancelable(true)
                    .create()
                    .show()
        }
    }

    /**
     * Public entry point. It adapts the three-argument lambda through wrapListener and delegates
     * to the private overload. A null lambda becomes a null listener.
     */
    fun showVerifyPasswordDialog(activity: Activity?, listener: ((dialog: DialogInterface?, which: Int, password: String) -> Unit)?) {
        showVerifyPasswordDialog(activity, wrapListener(listener))
    }

    /**
     * Requests a masked text field (TYPE_CLASS_TEXT combined with TYPE_TEXT_VARIATION_PASSWORD)
     * and passes MIN_LENGTH_VERIFY_PASSWORD, 4, instead of the 6 used for reset. No TextWatcher is
     * attached.
     */
    private fun showVerifyPasswordDialog(activity: Activity?,
                                         listener: BaseAlertDialogFactory.AlertDialogWithEditTextListener?) {
        if (canShowDialog(activity)) {
            BaseAlertDialogFactory.showAlertDialogWithEditText(activity,
                    R.string.please_verify_your_password,
                    R.string.enter_your_password, android.R.string.ok,
                    android.R.string.cancel,
                    InputType.TYPE_TEXT_VARIATION_PASSWORD or InputType.TYPE_CLASS_TEXT,
                    MIN_LENGTH_VERIFY_PASSWORD, listener, null)
        }
    }

    /**
     * Wraps the caller's lambda with wrapListener and delegates, like the verify-password entry
     * point.
     */
    fun showResetPasswordDialog(activity: Activity?, listener: ((dialog: DialogInterface?, which: Int, password: String) -> Unit)?) {
        showResetPasswordDialog(activity, wrapListener(listener))
    }

    /**
     * Uses the reset title and a "reset" button, the no-suggestions input flag and the 6-character
     * MIN_LENGTH_PASSWORD limit.
     */
    private fun showResetPasswordDialog(activity: Activity?,
                                        listener: BaseAlertDialogFactory.AlertDialogWithEditTextListener?) {
        if (canShowDialog(activity)) {
            BaseAlertDialogFactory.showAlertDialogWithEditText(activity,
                    R.string.reset_password, R.string.hint_password,
                    R.string.reset, android.R.string.cancel,
                    InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS, MIN_LENGTH_PASSWORD,
                    listener, null)
        }
    }

    /**
     * Takes a non-null BaseActivity, so no smart cast is needed for the click handler. "Login now"
     * calls activity.logout(). Cancel has a null listener and simply dismisses.
     */
    fun showLoginNowDialog(activity: BaseActivity<*>) {
        if (canShowDialog(activity)) {
            BaseAlertDialogFactory.getBuilder(activity)
                    .setTitle(R.string.login_now)
                    .setMessage(R.string.password_set_and_login_now)
                    .setPositiveButton(R.string.login_now) { _: DialogInterface?, _: Int ->
                        activity.logout()
            }
                    .setNegativeButton(R.string.cancel, null)
                    .create()
                    .show()
        }
    }

    /**
     * Wraps the caller's lambda and delegates. The text typed into the dialog reaches the lambda
     * as smallGroupName.
     */
    fun showCreateSmallGroupDialog(activity: Activity?, listener: ((dialog: DialogInterface?, which: Int, smallGroupName: String) -> Unit)?) {
        showCreateSmallGroupDialog(activity, wrapListener(listener))
    }

    /**
     * Sentence-capitalised input with a one-character minimum, so any non-empty name meets the
     * length passed here.
     */
    private fun showCreateSmallGroupDialog(activity: Activity?,
                                           listener: BaseAlertDialogFactory.AlertDialogWithEditTextListener?) {
        if (canShowDialog(activity)) {
            BaseAlertDialogFactory.showAlertDialogWithEditText(activity,
                    R.string.create_small_group, R.string.small_group_name,
                    R.string.create, R.string.cancel,
                    InputType.TYPE_TEXT_FLAG_CAP_SENTENCES, MIN_LENGTH_SMALL_GROUP_NAME,
                    listener, null)
        }
    }

    /**
     * Resource-id variant. The caller picks the title and hint, and may pass a TextWatcher that
     * watches the code field as the user types.
     */
    fun showJoinGroupDialog(activity: Activity?,
                            titleResId: Int,
                            hintResId: Int,
                            listener: ((dialog: DialogInterface?, which: Int, groupCode: String) -> Unit)?,
                            textWatcher: TextWatcher?) {
        showJoinGroupDialog(activity, titleResId, hintResId, wrapListener(listener), textWatcher)
    }

    /**
     * Joins use a 2-character minimum, the no-suggestions flag and the caller's TextWatcher, which
     * is the only text-entry prompt here that forwards one.
     */
    private fun showJoinGroupDialog(activity: Activity?,
                                    titleResId: Int,
                                    hintResId: Int,
                                    listener: BaseAlertDialogFactory.AlertDialogWithEditTextListener?,
                                    textWatcher: TextWatcher?) {
        if (canShowDialog(activity)) {
            BaseAlertDialogFactory.showAlertDialogWithEditText(activity,
                    titleResId, hintResId, R.string.join,
                    android.R.string.cancel, InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS,
                    MIN_LENGTH_GROUP_CODE, listener, textWatcher)
        }
    }

    /**
     * String-based variant built on EdmTextFieldDialog. onTextChange receives the input view and
     * the dialog button, so the caller can enable or disable the button itself. onPositiveBtnClick
     * receives the fragment, the input view and the entered text, and is responsible for any
     * dismissal or error display.
     */
    fun showJoinGroupDialog(activity: FragmentActivity?,
                            title: String,
                            label: String,
                            textInputHint: String,
                            positiveBtnText: String,
                            negativeBtnText: String,
                            onTextChange: (edmTextInput: EdmTextInput, dialogButton: Button) -> Unit,
                            onPositiveBtnClick: (dialog: BaseDialogFragment, edmTextInput: EdmTextInput, input: String) -> Unit) {
        if (canShowDialog(activity)) {
            EdmTextFieldDialog.newInstance(
                title,
                label,
                textInputHint,
                positiveBtnText,
                negativeBtnText,
                false,
                onTextChange = onTextChange,
                onPositiveBtnClick = onPositiveBtnClick
            ).showOnResume(activity)
        }
    }

    /**
     * className is passed twice because the archive_class_hint format takes it in two places. The
     * positive button runs archiveClass.
     */
    fun showArchivedClassDialog(
        activity: FragmentActivity?,
        className: String,
        archiveClass: () -> Unit
    ) {
        if (canShowDialog(activity)) {
            EdmConfirmationDialog.newConfirmationDialog(
                getStringById(R.string.archive_class),
                getStringById(R.string.archive),
                getStringById(R.string.cancel),
                getStringById(R.string.archive_class_hint, className, className),
                R.drawable.ic_svg_archive_2,
                onPositiveBtnClick = archiveClass
            ).showOnResume(activity)
        }
    }

    /**
     * Uses the variant with a separate title line. The positive "restore" button runs the callback
     * named archiveClass.
     */
    fun showRestoreClassDialog(
        activity: FragmentActivity?,
        archiveClass: () -> Unit
    ) {
        if (canShowDialog(activity)) {
            EdmConfirmationDialog.newConfirmationWithTitleDialog(
                getStringById(R.string.restore_class),
                getStringById(R.string.restore_class_confirm_hint),
                getStringById(R.string.restore),
                getStringById(R.string.cancel),
                getStringById(R.string.restore_class_hint),
                onPositiveBtnClick = archiveClass
            ).showOnResume(activity)
        }
    }

    /**
     * The option dialog reports its option state as the Boolean given to copyClass. "Learn more"
     * is enabled and routed to onLearnMoreClick.
     */
    fun showCopyClassDialog(
        activity: FragmentActivity?,
        copyClass: (isCopyContent: Boolean) -> Unit,
        onLearnMoreClick:  () -> Unit
    ) {
        if (canShowDialog(activity)) {
            EdmConfirmationWithOptionDialog.newInstance(
                R.drawable.ic_svg_archive_2,
                getStringById(R.string.copy_class_title),
                getStringById(R.string.copy_class_hint),
                getStringById(R.string.copy_class_content_hint),
                getStringById(R.string.copy),
                getStringById(R.string.cancel),
                onPositiveBtnClick = copyClass,
                onLearnMoreClick = onLearnMoreClick
            ).showOnResume(activity)
        }
    }

    /**
     * The title and positive button share the same withdraw string. className fills two places in
     * the hint, and the positive button runs withdrawClass.
     */
    fun showWithdrawClassDialog(
        activity: FragmentActivity?,
        className: String,
        withdrawClass: () -> Unit
    ) {
        if (canShowDialog(activity)) {
            EdmConfirmationDialog.newConfirmationDialog(
                getStringById(R.string.withdraw),
                getStringById(R.string.withdraw),
                getStringById(R.string.cancel),
                getStringById(R.string.withdraw_class_hint, className, className),
                R.drawable.edm_icon_withdraw,
                onPositiveBtnClick = withdrawClass
            ).showOnResume(activity)
        }
    }

    /**
     * The group name is formatted into the message with no title. OK runs the callback, and cancel
     * uses the shared listener.
     */
    fun showJoinPremiumOrgDialog(activity: Activity?,
                                 groupName: String?,
                                 onClickListener: ((dialog: DialogInterface?, which: Int) -> Unit)?) {
        if (canShowDialog(activity)) {
            val message: String? = activity?.getString(R.string.confirm_join_premium_org_group, groupName)
            BaseAlertDialogFactory.getBuilder(activity)
                    .setMessage(message)
                    .setPositiveButton(android.R.string.ok,
                            onClickListener?.let {
                                DialogInterface.
                                OnClickListener { dialog, which ->
                                    it.invoke(dialog, which)
                                }
                            })
                    .setNegativeButton(android.R.string.cancel, BaseAlertDialogFactory.NEGATIVE_BUTTON_ON_CLICK_LISTENER)
                    .create()
                    .show()
        }
    }

    /**
     * Does nothing for a null group. Otherwise the title comes from the group's orClassRes choice
     * and the message embeds the group name. The activity goes to showOkDialog unchecked.
     */
    fun showJoinGroupPendingDialog(activity: Activity?, group: Group?) {
        group?.let {
            BaseAlertDialogFactory.showOkDialog(activity, it.orClassRes(R.string.join_group),
                    activity?.getString(R.string.join_request_added_to_queue, it.name))
        }
    }

    /**
     * Stops early if the activity cannot show dialogs or the group has no name. The name is styled
     * inside the formatted sentence by LinkUtil.linkifyString. If that returns null, no dialog is
     * shown. The single "done" button has no callback.
     */
    fun showJoinClassOrGroupPendingDialog(
        activity: FragmentActivity?,
        group: Group?
    ) {
        if(!canShowDialog(activity)) return
        val groupName = group?.name?: return
        LinkUtil.linkifyString(
            getStringById(R.string.join_request_added_to_queue, groupName),
            LinkifiedText(groupName,  R.color.black, true, false, null)
        )?.also {
            EdmConfirmationDialog.newAlertDialog(
                getStringById(R.string.join_a_class),
                null,
                getStringById(R.string.done),
                it
            ).showOnResume(activity)
        }
    }

    /**
     * Needs a non-null group. The title embeds the group name, and the message resource is chosen
     * by group.orClassRes. The "archive" button runs the callback.
     */
    fun showArchiveGroupDialog(activity: Activity?, group: Group?,
                               onClickListener: ((dialog: DialogInterface?, which: Int) -> Unit)?) {
        if (canShowDialog(activity) && group != null) {
            val title: String? = activity?.getString(R.string.confirm_archive_group, group.name)
            BaseAlertDialogFactory.getBuilder(activity)
                    .setTitle(title)
                    .setMessage(group.orClassRes(R.string.archive_group_message))
                    .setPositiveButton(R.string.archive,
                            onClickListener?.let {
                                DialogInterface.
                                OnClickListener { dialog, which ->
                                    it.invoke(dialog, which)
                                }
                            })
                    .setNegativeButton(android.R.string.cancel, BaseAlertDialogFactory.NEGATIVE_BUTTON_ON_CLICK_LISTENER)
                    .create()
                    .show()
        }
    }

    /**
     * Reverse of the archive prompt: the title comes from orClassRes and the message embeds the
     * group name. A null group shows nothing.
     */
    fun showUnarchiveGroupDialog(activity: Activity?, group: Group?,
                                 onClickListener: ((dialog: DialogInterface?, which: Int) -> Unit)?) {
        if (canShowDialog(activity) && group != null) {
            val message: String? = activity?.getString(R.string.unarchive_group_message, group.name)
            BaseAlertDialogFactory.getBuilder(activity)
                    .setTitle(group.orClassRes(R.string.unarchive_group))
                    .setMessage(message)
                    .setPositiveButton(R.string.unarchive,
                            onClickListener?.let {
                                DialogInterface.
                                OnClickListener { dialog, which ->
                                    it.invoke(dialog, which)
                                }
                            })
                    .setNegativeButton(android.R.string.cancel, BaseAlertDialogFactory.NEGATIVE_BUTTON_ON_CLICK_LISTENER)
                    .create()
                    .show()
        }
    }

    /**
     * Same structure as the archive prompt, with delete strings. Only the "delete" button reaches
     * the caller.
     */
    fun showDeleteGroupDialog(activity: Activity?, group: Group?,
                              onClickListener: ((dialog: DialogInterface?, which: Int) -> Unit)?) {
        if (canShowDialog(activity) && group != null) {
            val title: String? = activity?.getString(R.string.confirm_delete_group, group.name)
            BaseAlertDialogFactory.getBuilder(activity)
                    .setTitle(title)
                    .setMessage(group.orClassRes(R.string.confirm_delete_group_msg))
                    .setPositiveButton(R.string.delete,
                            onClickListener?.let {
                                DialogInterface.
                                OnClickListener { dialog, which ->
                                    it.invoke(dialog, which)
                                }
                            })
                    .setNegativeButton(android.R.string.cancel, BaseAlertDialogFactory.NEGATIVE_BUTTON_ON_CLICK_LISTENER)
                    .create()
                    .show()
        }
    }

    /**
     * Fixed title and message for removing a custom class. "delete" runs the callback.
     */
    fun showDeleteCustomClassDialog(activity: Activity?,
                                    onClickListener: ((dialog: DialogInterface?, which: Int) -> Unit)?) {
        if (canShowDialog(activity)) {
            val title: String? = activity?.getString(R.string.delete_class)
            BaseAlertDialogFactory.getBuilder(activity)
                    .setTitle(title)
                    .setMessage(R.string.confirm_delete_custom_class_msg)
                    .setPositiveButton(R.string.delete,
                            onClickListener?.let {
                                DialogInterface.
                                OnClickListener { dialog, which ->
                                    it.invoke(dialog, which)
                                }
                            })
                    .setNegativeButton(android.R.string.cancel, BaseAlertDialogFactory.NEGATIVE_BUTTON_ON_CLICK_LISTENER)
                    .create()
                    .show()
        }
    }

    /**
     * Shows only when the membership, its group and its user are all present. The !! operators
     * below depend on that condition. The message names the user's formal name and the group. For
     * example, a null user makes the whole call a no-op.
     */
    fun showRemoveGroupMemberDialog(activity: Activity?,
                                    groupMembership: GroupMembership?,
                                    onClickListener: ((dialog: DialogInterface?, which: Int) -> Unit)?) {
        if (canShowDialog(activity) && groupMembership?.group != null && groupMembership.user != null) {
            val message: String? = activity?.getString(R.string.remove_x_from_y,
                    groupMembership.user!!.formalName,
                    groupMembership.group!!.name)
            BaseAlertDialogFactory.getBuilder(activity)
                    .setTitle(groupMembership.group!!.orClassRes(R.string.remove_group_member))
                    .setMessage(message)
                    .setPositiveButton(R.string.remove,
                            onClickListener?.let {
                                DialogInterface.
                                OnClickListener { dialog, which ->
                                    it.invoke(dialog, which)
                                }
                            })
                    .setNegativeButton(android.R.string.cancel, BaseAlertDialogFactory.NEGATIVE_BUTTON_ON_CLICK_LISTENER)
                    .create()
                    .show()
        }
    }

    /**
     * name and phone are formatted into the confirmation text. "send" runs the callback, and the
     * caller does the sending itself.
     */
    fun showConfirmSendSMSDialog(activity: Activity?,
                                 name: String?,
                                 phone: String?,
                                 onClickListener: ((dialog: DialogInterface?, which: Int) -> Unit)?) {
        if (canShowDialog(activity)) {
            val message: String? = activity?.getString(R.string.confirm_send_sms, name, phone)

            BaseAlertDialogFactory.getBuilder(activity)
                    .setTitle(R.string.confirm)
                    .setMessage(message)
                    .setPositiveButton(R.string.send,
                            onClickListener?.let {
                                DialogInterface.
                                OnClickListener { dialog, which ->
                                    it.invoke(dialog, which)
                                }
                            })
                    .setNegativeButton(android.R.string.cancel, BaseAlertDialogFactory.NEGATIVE_BUTTON_ON_CLICK_LISTENER)
                    .create()
                    .show()
        }
    }

    /**
     * Adapts the lambda through wrapListener. The typed name reaches it as folderName.
     */
    fun showCreateFolderDialog(activity: Activity?, listener: ((dialog: DialogInterface?, which: Int, folderName: String) -> Unit)?) {
        showCreateFolderDialog(activity, wrapListener(listener))
    }

    /**
     * Public, unlike the other interface-based overloads, so callers may pass an
     * AlertDialogWithEditTextListener directly. Uses sentence capitalisation and a one-character
     * minimum.
     */
    fun showCreateFolderDialog(activity: Activity?,
                               listener: BaseAlertDialogFactory.AlertDialogWithEditTextListener?) {
        if (canShowDialog(activity)) {
            BaseAlertDialogFactory.showAlertDialogWithEditText(activity,
                    R.string.create_folder, R.string.new_folder_name,
                    R.string.create, android.R.string.cancel,
                    InputType.TYPE_TEXT_FLAG_CAP_SENTENCES, MIN_LENGTH_FOLDER_NAME,
                    listener, null)
        }
    }

    /**
     * A titleless confirmation for deleting a library item. OK runs the callback.
     */
    fun showDeleteLibraryItemDialog(activity: Activity?,
                                    onClickListener: ((dialog: DialogInterface?, which: Int) -> Unit)?) {
        if (canShowDialog(activity)) {
            BaseAlertDialogFactory.getBuilder(activity)
                    .setMessage(R.string.confirm_delete_library_item)
                    .setPositiveButton(android.R.string.ok,
                            onClickListener?.let {
                                DialogInterface.
                                OnClickListener { dialog, which ->
                                    it.invoke(dialog, which)
                                }
                            })
                    .setNegativeButton(android.R.string.cancel, BaseAlertDialogFactory.NEGATIVE_BUTTON_ON_CLICK_LISTENER)
                    .create()
                    .show()
        }
    }

    /**
     * Same layout as the delete confirmation, with the unshare message.
     */
    fun showUnshareLibraryItemDialog(activity: Activity?,
                                     onClickListener: ((dialog: DialogInterface?, which: Int) -> Unit)?) {
        if (canShowDialog(activity)) {
            BaseAlertDialogFactory.getBuilder(activity)
                    .setMessage(R.string.confirm_unshare_library_item)
                    .setPositiveButton(android.R.string.ok,
                            onClickListener?.let {
                                DialogInterface.
                                OnClickListener { dialog, which ->
                                    it.invoke(dialog, which)
                                }
                            })
                    .setNegativeButton(android.R.string.cancel, BaseAlertDialogFactory.NEGATIVE_BUTTON_ON_CLICK_LISTENER)
                    .create()
                    .show()
        }
    }

    /**
     * Confirms disconnecting a cloud drive. "yes" runs the callback and cancel uses the shared
     * listener.
     */
    fun showOneDriveDisconnectDialog(activity: Activity?,
                                     onClickListener: ((dialog: DialogInterface?, which: Int) -> Unit)?) {
        if (canShowDialog(activity)) {
            BaseAlertDialogFactory.getBuilder(activity)
                    .setTitle(R.string.confirm_disconnect)
                    .setMessage(R.string.confirm_disconnect_one_drive)
                    .setPositiveButton(R.string.yes,
                            onClickListener?.let {
                                DialogInterface.
                                OnClickListener { dialog, which ->
                                    it.invoke(dialog, which)
                                }
                            })
                    .setNegativeButton(R.string.cancel, BaseAlertDialogFactory.NEGATIVE_BUTTON_ON_CLICK_LISTENER)
                    .create()
                    .show()
        }
    }

    /**
     * Same dialog as the previous disconnect prompt, with the other drive's message.
     */
    fun showGoogleDriveDisconnectDialog(activity: Activity?,
                                        onClickListener: ((dialog: DialogInterface?, which: Int) -> Unit)?) {
        if (canShowDialog(activity)) {
            BaseAlertDialogFactory.getBuilder(activity)
                    .setTitle(R.string.confirm_disconnect)
                    .setMessage(R.string.confirm_disconnect_google_drive)
                    .setPositiveButton(R.string.yes,
                            onClickListener?.let {
                                DialogInterface.
                                OnClickListener { dialog, which ->
                                    it.invoke(dialog, which)
                                }
                            })
                    .setNegativeButton(R.string.cancel, BaseAlertDialogFactory.NEGATIVE_BUTTON_ON_CLICK_LISTENER)
                    .create()
                    .show()
        }
    }

    /**
     * A null list returns early. There is no canShowDialog check here. checkedItem is the index
     * shown as selected, and the platform uses -1 for no selection. Tapping a row calls the
     * listener with the row index and, as usual for single-choice lists, does not close the
     * dialog, so the listener must dismiss it if needed.
     */
    fun showSingleChoiceItemsDialog(activity: Activity?,
                                    list: List<String>?,
                                    listener: ((dialog: DialogInterface?, which: Int) -> Unit)?,
                                    checkedItem: Int) {
        list?:return
        BaseAlertDialogFactory.getBuilder(activity)
                .setSingleChoiceItems(
                        list.toTypedArray(),
                        checkedItem,
                        listener?.let {
                            DialogInterface.
                            OnClickListener { dialog, which ->
                                it.invoke(dialog, which)
                            }
                        }).create().show()
    }

    /**
     * Result notice for an app search, delegated to showOkDialog.
     */
    fun showAppSearchResultDialog(activity: Activity?) {
        BaseAlertDialogFactory.showOkDialog(activity, R.string.edmodo_apps,
                R.string.app_search_result_message)
    }

    /**
     * Skips canShowDialog. A null activity is handled only by showOnResume returning early, after
     * the fragment has already been created.
     */
    fun showChangePasswordDialog(activity: FragmentActivity?) {
        val dialog = ChangePasswordDialog()
        dialog.showOnResume(activity)
    }

    /**
     * pick is true when the user chose to pick a custom date, and false when they tapped a preset
     * option whose date (possibly null) is passed along.
     */
    interface OnDueDateOptionClickListener {
        fun onDueDateOptionClick(pick: Boolean, date: Date?)
    }

    /**
     * Builds a custom view: one row per option, plus a separate "pick date" row. Each row closes
     * the dialog and reports through the listener.
     */
    fun showAddDueDateDialog(activity: Activity?
                             , selected: Date?
                             , options: List<DueDateOption>?
                             , listener: AlertDialogFactory.OnDueDateOptionClickListener?) {
        if (!canShowDialog(activity)) {
            return
        }

        // The !! holds because canShowDialog above returned true only for a non-null activity.
        val context = activity!!
        val contentView = LayoutInflater.from(context).inflate(R.layout.dialog_add_due_date, null)

        // The dialog is created before the rows are inflated so each row's click handler can
        // capture it and dismiss it.
        val dialog = BaseAlertDialogFactory.getBuilder(context)
                .setView(contentView)
                .create()

        val linear = contentView.findViewById<RadioGroup>(R.id
                .radioContainer)
        // Wraps the selection in a DueDateOption with an empty title. The Calendar round trip
        // yields a Date equal to selected. With no selection, the wrapper's date is null, and that
        // null is what matches a "no date" option below.
        val selectedOption = if (selected != null) {
            DueDateOption("", Calendar.getInstance().apply {
                time = selected
            }.time)
        } else {
            DueDateOption("", null)
        }

        // A null or empty options list adds no rows, leaving only the pick-date entry.
        options?.takeIf {
            it.size > 0
        }?.also {
            for (each in options!!) {
                // Each option is destructured into its first two components, its title and its
                // date.
                val (title, date) = each
                val dueDateRlyItem = LayoutInflater.from(context).inflate(
                        R.layout.due_date_option_item, linear, false) as RelativeLayout

                val dueDateItemTitle = dueDateRlyItem.findViewById<TextView>(R.id
                        .dueDateItemTitle)
                val dueDateItemDate = dueDateRlyItem.findViewById<TextView>(R.id.dueDateItemDate)
                dueDateItemTitle.text = title
                // A null date gives the row an empty date label. Otherwise the date is formatted
                // by DateUtil.formatDate from its millisecond value.
                dueDateItemDate.text = if (date == null) "" else DateUtil.formatDate(date.time)
                val radio = dueDateRlyItem.findViewById<RadioButton>(R.id.dueDateItemRadio)
                // && binds tighter than ||, so a row is checked when both dates are null, or when
                // DateUtil.isSameDay matches them. For example, with selected null, the option
                // whose date is null is checked. With a selected date on the same day as an
                // option, that option is checked.
                radio.isChecked = date == null && selectedOption.date == null
                        || DateUtil.isSameDay(date, selectedOption.date)
                linear.addView(dueDateRlyItem)
                // Dismisses first, then reports pick = false with this row's own date.
                dueDateRlyItem.setOnClickListener {
                    dialog.dismiss()
                    listener?.onDueDateOptionClick(false, date)
                }
            }
        }

        // The pick-date row reports pick = true with the current selection so a picker can open at
        // it, then dismisses. This is the reverse order of the option rows.
        contentView.findViewById<View>(R.id.rlPickDate)
                .setOnClickListener {
                    listener?.onDueDateOptionClick(true, selectedOption.date)
                    dialog.dismiss()
                }
        dialog.show()
    }

    /**
     * Skipped when Check.isNullOrEmpty reports the name null or empty. Non-cancelable: OK runs the
     * positive callback and "learn more" the negative one.
     */
    fun showSchoolRequestedDialog(
        activity: Activity?,
        name: String?,
        onPositiveClickListener: ((dialog: DialogInterface?, which: Int) -> Unit)?,
        onNegativeClickListener: ((dialog: DialogInterface?, which: Int) -> Unit)?
    ) {
        if (canShowDialog(activity) && !Check.isNullOrEmpty(name)) {
            val message: String? = activity?.getString(R.string.self_join_request_content, name)
            BaseAlertDialogFactory.getBuilder(activity)
                .setTitle(R.string.self_join_request_title)
                .setMessage(message)
                .setPositiveButton(R.string.ok, onPositiveClickListener?.let {
                    DialogInterface.
                    OnClickListener { dialog, which ->
                        it.invoke(dialog, which)
                    }
                })
                .setNegativeButton(R.string.learn_more_lowercase, onNegativeClickListener?.let {
                    DialogInterface.
                    OnClickListener { dialog, which ->
                        it.invoke(dialog, which)
                    }
                })
                .setCancelable(false)
                .create()
                .show()
        }
    }

    /**
     * A single OK button wired to the shared negative listener, so no caller code runs on it.
     */
    fun showEnterpriseGroupErrorDialog(activity: Activity?) {
        if (canShowDialog(activity)) {
            BaseAlertDialogFactory.getBuilder(activity)
                .setTitle(R.string.org_access_only_title)
                .setMessage(R.string.org_access_only_content)
                .setPositiveButton(android.R.string.ok, BaseAlertDialogFactory.NEGATIVE_BUTTON_ON_CLICK_LISTENER)
                .create()
                .show()
        }
    }

    /**
     * The also block tests the Boolean from canShowDialog, the same as a plain if. It shows an
     * informational EdmConfirmationDialog with only an OK button and no callbacks.
     */
    fun showChangeSchoolDialog(activity: FragmentActivity?) {
        canShowDialog(activity).also {
            if (it) {
                val title: String? = activity?.getString(R.string.change_school_title)
                val message = getStringById(R.string.change_school_content)
                EdmConfirmationDialog.newAlertDialog(
                    title,
                    null,
                    getStringById(R.string.ok),
                    message
                )
                    .showOnResume(activity)
            }
        }
    }

    /**
     * The message is the string named cancel_request_join_school_title. OK runs the caller's
     * callback and "no" uses the shared listener.
     */
    fun showCancelRequestJoinSchoolDialog(
        activity: Activity?,
        onPositiveClickListener: ((dialog: DialogInterface?, which: Int) -> Unit)?
    ) {
        if (canShowDialog(activity)) {
            val message = activity?.getString(R.string.cancel_request_join_school_title)
            BaseAlertDialogFactory.getBuilder(activity)
                .setTitle(R.string.cancel_request)
                .setMessage(message)
                .setPositiveButton(R.string.ok, onPositiveClickListener?.let {
                    DialogInterface.
                    OnClickListener { dialog, which ->
                        it.invoke(dialog, which)
                    }
                })
                .setNegativeButton(R.string.no, BaseAlertDialogFactory.NEGATIVE_BUTTON_ON_CLICK_LISTENER)
                .setCancelable(true)
                .create()
                .show()
        }
    }

    /**
     * True when the current password is non-empty and both new fields reach MIN_LENGTH_PASSWORD.
     * For example, current "a", new "abcdef" and confirm "abcdef" gives true. A 5-character new
     * password gives false. Whether the two new values match is not checked here.
     */
    private fun changePasswordMinInputReached(currentPasswordEditText: EditText,
                                              newPasswordEditText: EditText,
                                              confirmPasswordEditText: EditText): Boolean {
        return (currentPasswordEditText.text.toString().length > 0
                && newPasswordEditText.text.toString().length >= MIN_LENGTH_PASSWORD
                && confirmPasswordEditText.text.toString().length >= MIN_LENGTH_PASSWORD)
    }

    /**
     * Non-cancelable tip before posting a note to several recipients. OK and "no" each route to
     * their own caller callback.
     */
    fun showNoteMultiPostRecipientsDialog(
        activity: Activity?,
        onPositiveClickListener: ((dialog: DialogInterface?, which: Int) -> Unit)?,
        onNegativeClickListener: ((dialog: DialogInterface?, which: Int) -> Unit)?
    ) {
        if (canShowDialog(activity)) {
            BaseAlertDialogFactory.getBuilder(activity)
                .setTitle(R.string.tips)
                .setMessage(R.string.post_multi_recipients_confirm_content)
                .setPositiveButton(android.R.string.ok, onPositiveClickListener?.let {
                    DialogInterface.
                    OnClickListener { dialog, which ->
                        it.invoke(dialog, which)
                    }
                })
                .setNegativeButton(R.string.no, onNegativeClickListener?.let {
                    DialogInterface.
                    OnClickListener { dialog, which ->
                        it.invoke(dialog, which)
                    }
                })
                .setCancelable(false)
                .create()
                .show()
        }
    }

    /**
     * Same as the note tip, with the poll message.
     */
    fun showPollMultiPostRecipientsDialog(
        activity: Activity?,
        onPositiveClickListener: ((dialog: DialogInterface?, which: Int) -> Unit)?,
        onNegativeClickListener: ((dialog: DialogInterface?, which: Int) -> Unit)?
    ) {
        if (canShowDialog(activity)) {
            BaseAlertDialogFactory.getBuilder(activity)
                .setTitle(R.string.tips)
                .setMessage(R.string.poll_multi_recipients_confirm_content)
                .setPositiveButton(android.R.string.ok, onPositiveClickListener?.let {
                    DialogInterface.
                    OnClickListener { dialog, which ->
                        it.invoke(dialog, which)
                    }
                })
                .setNegativeButton(R.string.no, onNegativeClickListener?.let {
                    DialogInterface.
                    OnClickListener { dialog, which ->
                        it.invoke(dialog, which)
                    }
                })
                .setCancelable(false)
                .create()
                .show()
        }
    }

    /**
     * Non-cancelable. The connect button runs the callback, and cancel uses the shared listener.
     */
    fun showConnectOfficeDialog(activity: Activity?, onClickListener: ((dialog: DialogInterface?, which: Int) -> Unit)?) {
        if (canShowDialog(activity)) {
            BaseAlertDialogFactory.getBuilder(activity)
                .setTitle(R.string.connect_office)
                .setMessage(R.string.connect_office_and_join_teams)
                .setPositiveButton(R.string.connect_office_button,
                onClickListener?.let {
                    DialogInterface.
                    OnClickListener { dialog, which ->
                        it.invoke(dialog, which)
                    }
                })
                .setNegativeButton(R.string.cancel, BaseAlertDialogFactory.NEGATIVE_BUTTON_ON_CLICK_LISTENER)
                .setCancelable(false)
                .create().show()
        }
    }

    /**
     * Non-cancelable. "create anyway" lets the caller continue despite the token error, and cancel
     * uses the shared listener.
     */
    fun showTeamsTokenErrorDialog(activity: Activity?, onClickListener: ((dialog: DialogInterface?, which: Int) -> Unit)?) {
        if (canShowDialog(activity)) {
            BaseAlertDialogFactory.getBuilder(activity)
                .setTitle(R.string.teams_token_error_title)
                .setMessage(R.string.teams_token_error_desc)
                .setPositiveButton(R.string.create_anyway,
                    onClickListener?.let {
                        DialogInterface.
                        OnClickListener { dialog, which ->
                            it.invoke(dialog, which)
                        }
                    })
                .setNegativeButton(R.string.cancel, BaseAlertDialogFactory.NEGATIVE_BUTTON_ON_CLICK_LISTENER)
                .setCancelable(false)
                .create().show()
        }
    }

    /**
     * Offers two ways to open a meeting: the positive button runs onOpenInAppClickListener and the
     * negative button onOpenInEdmodoClickListener. It stays cancelable, so the back key chooses
     * neither.
     */
    fun showOpenZoomDialog(
        activity: Activity?,
        onOpenInAppClickListener: ((dialog: DialogInterface?, which: Int) -> Unit)?,
        onOpenInEdmodoClickListener: ((dialog: DialogInterface?, which: Int) -> Unit)?) {
        if (canShowDialog(activity)) {
            BaseAlertDialogFactory.getBuilder(activity)
                .setTitle(R.string.open_zoom_title)
                .setMessage(R.string.open_zoom_desc)
                .setPositiveButton(R.string.open_zoom_in_app,
                    onOpenInAppClickListener?.let {
                        DialogInterface.
                        OnClickListener { dialog, which ->
                            it.invoke(dialog, which)
                        }
                    })
                .setNegativeButton(R.string.open_zoom_in_edmodo,
                    onOpenInEdmodoClickListener?.let {
                        DialogInterface.
                        OnClickListener { dialog, which ->
                            it.invoke(dialog, which)
                        }
                    })
                .create()
                .show()
        }
    }

    /**
     * Despite its name, messageResId holds the message text itself. It is passed to setMessage as
     * a CharSequence.
     */
    fun showSelectableTextDialog(activity: Activity?, messageResId: String?) {
        if (!canShowDialog(activity)) {
            return
        }

        val dialog = BaseAlertDialogFactory.getBuilder(activity)
            .setMessage(messageResId)
            .create()
        dialog.show()
        // The message view is looked up only after show(), because the AlertDialog builds its
        // content views when shown. The is-check skips the call if the view is missing or is not a
        // TextView.
        val textView = dialog.findViewById<View>(android.R.id.message)
        if (textView is TextView) {
            textView.setTextIsSelectable(true)
        }
    }

    /**
     * The invitee email is formatted into the message. The dialog is non-cancelable, so the user
     * must pick "switch account" or cancel, each routed to its own callback.
     */
    fun showGroupInvitationDialog(
        activity: Activity?,
        inviteeEmail: String?,
        onSwitchAccountClickListener: ((dialog: DialogInterface?, which: Int) -> Unit)?,
        onCancelClickListener: ((dialog: DialogInterface?, which: Int) -> Unit)?
    ) {
        if(!canShowDialog(activity)) return

        BaseAlertDialogFactory.getBuilder(activity)
            .setTitle(R.string.org_group_invite_to_group)
            .setMessage(getStringById(R.string.org_group_invitation_by_new_email, inviteeEmail))
            .setPositiveButton(
                R.string.zm_btn_switch_account,
                onSwitchAccountClickListener?.let {
                    DialogInterface.OnClickListener { dialog, which ->
                        it.invoke(dialog, which)
                    }
                }
            )
            .setNegativeButton(
                R.string.cancel,
                onCancelClickListener?.let {
                    DialogInterface.OnClickListener { dialog, which ->
                        it.invoke(dialog, which)
                    }
                }
            )
            .setCancelable(false)
            .create()
            .show()
    }

    /**
     * A titleless, cancelable notice whose OK button uses the shared negative listener. No caller
     * callback is involved.
     */
    fun showUpdateAvatarNotAllowedDialog(activity: Activity?) {
        if(!canShowDialog(activity)) return
        BaseAlertDialogFactory.getBuilder(activity)
            .setMessage(getStringById(R.string.update_avatar_not_allowed_tip))
            .setPositiveButton(R.string.ok, BaseAlertDialogFactory.NEGATIVE_BUTTON_ON_CLICK_LISTENER)
            .setCancelable(true)
            .create().show()
    }

    /**
     * Same notice as the avatar one, with the profile-update message.
     */
    fun showUpdateSelfProfileNotAllowedDialog(activity: Activity?) {
        if(!canShowDialog(activity)) return
        BaseAlertDialogFactory.getBuilder(activity)
            .setMessage(getStringById(R.string.update_profile_not_allowed_tip))
            .setPositiveButton(R.string.ok, BaseAlertDialogFactory.NEGATIVE_BUTTON_ON_CLICK_LISTENER)
            .setCancelable(true)
            .create().show()
    }

    /**
     * The message is passed in ready-made as a String, not a resource id. Otherwise the same as
     * the two notices above.
     */
    fun showJoinClassOrGroupNotAllowedDialog(activity: Activity?, message: String) {
        if(!canShowDialog(activity)) return
        BaseAlertDialogFactory.getBuilder(activity)
            .setMessage(message)
            .setPositiveButton(R.string.ok, BaseAlertDialogFactory.NEGATIVE_BUTTON_ON_CLICK_LISTENER)
            .setCancelable(true)
            .create().show()
    }


    /**
     * Fragment-based confirmation with the assignment icon. Both buttons reach the caller: confirm
     * runs onPositiveBtnClick and cancel runs onNegativeBtnClick.
     */
    fun showConfirmExitAssignmentDialog(
        activity: FragmentActivity?,
        onPositiveBtnClick: () -> Unit,
        onNegativeBtnClick: () -> Unit
    ) {
        if(canShowDialog(activity)) {
            EdmConfirmationDialog.newConfirmationDialog(
                getStringById(R.string.save_assignment_draft),
                getStringById(R.string.confirm),
                getStringById(R.string.cancel),
                getStringById(R.string.are_you_sure_you_want_to_save),
                R.drawable.svg_icon_assignment,
                onPositiveBtnClick = onPositiveBtnClick, onNegativeBtnClick = onNegativeBtnClick
            ).showOnResume(activity)
        }
    }

    /**
     * Same as the assignment version, with the quiz draft title and quiz icon.
     */
    fun showConfirmExitQuizDialog(
        activity: FragmentActivity?,
        onPositiveBtnClick: () -> Unit,
        onNegativeBtnClick: () -> Unit
    ) {
        if(canShowDialog(activity)) {
            EdmConfirmationDialog.newConfirmationDialog(
                getStringById(R.string.save_quiz_draft),
                getStringById(R.string.confirm),
                getStringById(R.string.cancel),
                getStringById(R.string.are_you_sure_you_want_to_save),
                R.drawable.svg_icon_quiz_2,
                onPositiveBtnClick = onPositiveBtnClick, onNegativeBtnClick = onNegativeBtnClick
            ).showOnResume(activity)
        }
    }

    /**
     * True only for a non-null activity that is not finishing. Showing a dialog on a finishing
     * activity's window can fail or leak that window.
     */
    private fun canShowDialog(activity: Activity?): Boolean {
        return activity != null && !activity.isFinishing
    }

    /**
     * The stack trace is captured now, while the caller is still on the stack. The show runs later
     * inside the LifecycleUtil.runOnResume block, where the original call path is gone. The
     * fragment goes to the activity's supportFragmentManager.
     */
    fun BaseDialogFragment.showOnResume(activity: FragmentActivity?) {
        activity?:return
        val stackTrace = Thread.currentThread().stackTrace
        LifecycleUtil.runOnResume(activity) {
            showAndCatch(activity.supportFragmentManager, stackTrace)
        }
    }

    /**
     * Fragment variant. It uses the fragment's childFragmentManager, so the dialog is tied to that
     * fragment, and a null fragment shows nothing.
     */
    fun BaseDialogFragment.showOnResume(fragment: Fragment?) {
        fragment?:return
        val stackTrace = Thread.currentThread().stackTrace
        LifecycleUtil.runOnResume(fragment) {
            showAndCatch(fragment.childFragmentManager, stackTrace)
        }
    }

    /**
     * The dialog's simple class name serves as the fragment tag and appears in the error text. A
     * null manager shows nothing and logs nothing.
     */
    private fun BaseDialogFragment.showAndCatch(
        manager: FragmentManager?,
        stackTrace: Array<java.lang.StackTraceElement>
    ) {
        val dialogName = javaClass.simpleName
        try {
            manager?.also { show(it, dialogName) }
        } catch (e: Exception) {
            // Report the failure with the stack trace of the original caller
            val newException = IllegalStateException("Showing $dialogName failed!", e)
            // The wrapped exception keeps the real failure as its cause but carries the caller's
            // captured trace. The log then points at the code that requested the dialog, not at
            // the deferred callback. The failure is logged, not rethrown.
            newException.stackTrace = stackTrace
            ExceptionLogUtil.log(newException)
        }
    }

    /**
     * Adapts a three-argument Kotlin lambda to
     * BaseAlertDialogFactory.AlertDialogWithEditTextListener. Null in gives null out. The
     * positive-click dialog, button id and entered text are forwarded unchanged.
     */
    private fun wrapListener(listener: ((dialog: DialogInterface?, which: Int, text: String) -> Unit)?): BaseAlertDialogFactory.AlertDialogWithEditTextListener? {
        return listener?.let {
            object : BaseAlertDialogFactory.AlertDialogWithEditTextListener {
                override fun onPositiveButtonClick(dialog: DialogInterface, which: Int, text: String) {
                    listener(dialog, which, text)
                }
            }
        }
    }
}
