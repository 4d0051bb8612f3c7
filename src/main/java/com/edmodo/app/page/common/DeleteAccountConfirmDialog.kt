/*
 * Shows a confirmation dialog that cannot be cancelled, whose delete button unlocks only after a
 * one-second-per-step countdown; pressing it unregisters the account without asking for a
 * password. A Runnable posted on a main-looper Handler counts down and reposts itself through
 * startCountDown until the counter hits zero. Every way out of the dialog clears the Handler's
 * queue so no tick runs after dismissal. After the unregister call, the HTTP status and the
 * server's error message decide between the success dialog, the group-owner transfer dialog, or a
 * toast.
 */
package com.edmodo.app.page.common

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.widget.Button

import androidx.appcompat.widget.AppCompatImageView

import com.edmodo.androidlibrary.R
import com.edmodo.app.base.ShowOnResumeDialogFragment
import com.edmodo.app.model.datastructure.authentication.UnRegistrationErrors
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.ServerNetworkError
import com.edmodo.library.core.JsonUtil
import com.edmodo.library.core.ToastUtil
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.withIO

import java.net.HttpURLConnection

class DeleteAccountConfirmDialog : ShowOnResumeDialogFragment() {

    private var btnDelete: Button? = null

    /**
     * Starting at 5, each tick decrements before checking: the label reads 5, then 4, 3, 2, 1 at
     * one-second steps, and on the fifth tick (about 5 s) it reaches 0 and the plain delete label
     * appears.
     */
    private var countdown = 5

    private val mHandler = Handler(Looper.getMainLooper())

    /**
     * Runs on the main looper, so it may touch btnDelete directly; it ends the cycle by not
     * reposting at zero.
     */
    private val countdownLatch = Runnable {
        countdown--
        if (countdown == 0) {
            // Clears anything still queued so no further tick can decrement below zero.
            mHandler.removeCallbacksAndMessages(null)

            btnDelete?.text = getString(R.string.delete)
            btnDelete?.isEnabled = true
        } else {
            btnDelete?.text = getString(R.string.delete_with_countdown, countdown)
            // Schedules the next tick; without this the countdown would stop after one step.
            startCountDown()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.dialog_delete_account_confirm, null)

        val builder = AlertDialog.Builder(context, R.style.EdmodoAlertDialog_Prompt)
        builder.setView(view)
        isCancelable = false

        view.findViewById<AppCompatImageView>(R.id.ivCancel).setOnClickListener {
            mHandler.removeCallbacksAndMessages(null)
            dismiss()
        }
        view.findViewById<Button>(R.id.btnCancel).setOnClickListener {
            mHandler.removeCallbacksAndMessages(null)
            dismiss()
        }

        btnDelete = view.findViewById<Button>(R.id.btnDelete)
        // Shows the starting value before the first tick, which arrives one second later.
        btnDelete?.text = getString(R.string.delete_with_countdown, countdown)
        btnDelete?.setOnClickListener {
            deleteAccount()
        }

        // Start the countdown that enables the delete button.
        startCountDown()

        // Both listeners also drain the Handler, so a dismissal from any path, including
        // dismissAllowingStateLoss below, stops pending ticks.
        builder.setOnCancelListener {
            mHandler.removeCallbacksAndMessages(null)
        }
        builder.setOnDismissListener {
            mHandler.removeCallbacksAndMessages(null)
        }

        // Disables back-press and outside-tap cancelling, leaving the two cancel controls and a
        // request result as the only ways to close it.
        return builder.create().apply {
            setCancelable(false)
            setCanceledOnTouchOutside(false)
        }
    }

    private fun startCountDown() {
        mHandler.postDelayed(countdownLatch, 1000L)
    }

    private fun deleteAccount() {
        launchUI {
            try {
                // Only the unregister request is wrapped in withIO; the code after it updates
                // dialogs and views.
                withIO {
                    OneAPI.getService().unregister()
                }

                mHandler.removeCallbacksAndMessages(null)
                dismissAllowingStateLoss()
                DeleteAccountSuccessDialog.newInstance().showOnResume(activity)
            } catch (e: NetworkError) {
                when (e.statusCode) {
                    HttpURLConnection.HTTP_FORBIDDEN -> {
                        // A failure that is not a ServerNetworkError yields a null body, so error
                        // may be null and falls to the else branch.
                        val error = JsonUtil.fromJson(
                            (e as? ServerNetworkError)?.body,
                            UnRegistrationErrors::class.java
                        )

                        when (error?.errorMessage) {
                            DeleteAccountDialog.NO_PERMISSION_ERROR -> {
                                ToastUtil.showShort(R.string.no_delete_account_permission_hint)
                            }
                            // error.data is passed to TransferGroupOwnerDialog; the dismiss
                            // listener clears the countdown here.
                            DeleteAccountDialog.USER_IS_GROUP_OWNER -> {
                                dismissAllowingStateLoss()
                                TransferGroupOwnerDialog.newInstance(error.data)
                                    .showOnResume(activity)
                            }
                            else -> {
                                ToastUtil.showLong(R.string.error_general)
                            }
                        }
                    }
                    // A 400 response takes the same path as success: it stops the countdown and
                    // shows the success dialog.
                    HttpURLConnection.HTTP_BAD_REQUEST -> {
                        mHandler.removeCallbacksAndMessages(null)
                        dismissAllowingStateLoss()
                        DeleteAccountSuccessDialog.newInstance().showOnResume(activity)
                    }
                    else -> {
                        ToastUtil.showLong(R.string.error_general)
                    }
                }
            }
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(): DeleteAccountConfirmDialog = DeleteAccountConfirmDialog()
    }
}
