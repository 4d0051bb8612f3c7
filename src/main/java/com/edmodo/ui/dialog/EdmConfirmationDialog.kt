/*
 * Builds a confirmation or alert dialog from constructor properties. onCreateDialog binds them to
 * an inflated view binding and wraps that view in a styled AlertDialog. Each optional title,
 * button or icon hides its view when absent, so the companion factories choose a layout variant
 * only through the arguments they pass. The close icon and both buttons dismiss the dialog, and
 * each button then runs its matching callback, if one was given.
 */
package com.edmodo.ui.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.DrawableRes
import com.edmodo.ui.R
import com.edmodo.ui.databinding.EdmConfirmDialogBinding

/**
 * @param windowTitle: dialog's title
 * @param confirmationTitle: dialog's heading
 * @param message: dialog's content
 */
class EdmConfirmationDialog(
    private val windowTitle: String? = null,
    private val confirmationTitle: String?,
    private val positiveBtnText: String?,
    private val negativeBtnText: String? = null,
    private val message: CharSequence? = null,
    @DrawableRes
    private val iconResId: Int? = null,
    private val cancelable: Boolean,
    private val onPositiveBtnClick: (() -> Unit)? = null,
    private val onNegativeBtnClick: (() -> Unit)? = null,
) :
    BaseDialogFragment() {

    /**
     * Used only by the fragment manager when it re-creates this fragment. The texts and callbacks
     * are not kept, so a re-created instance closes itself in onCreate.
     */
    constructor() : this(confirmationTitle = null, positiveBtnText = null, cancelable = true)

    /**
     * Set in onCreateDialog and used only there, so the safe calls below never see it null after
     * inflation.
     */
    private var binding: EdmConfirmDialogBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            dismissAllowingStateLoss()
        }
    }


    /**
     * Inflates with a null parent because the view is handed to the AlertDialog builder rather
     * than attached to a container.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        binding = EdmConfirmDialogBinding.inflate(
            LayoutInflater.from(context), null, false
        )
        val alertBuilder = AlertDialog.Builder(context, R.style.EdmAlertDialog_Prompt).apply {
            setView(binding?.root)
        }
        // This is DialogFragment's own flag. It decides whether back presses can cancel the
        // dialog, and below it also decides whether the close icon shows.
        isCancelable = cancelable
        // Empty strings count as absent, just like null. With windowTitle null and
        // confirmationTitle "Delete?", only the heading shows, and the divider stays hidden along
        // with the title.
        binding?.let { binding ->
            if (windowTitle.isNullOrEmpty()) {
                binding.tvWindowTitle.visibility = View.GONE
                binding.viewDivider.visibility = View.GONE
            } else {
                binding.tvWindowTitle.text = windowTitle
                binding.tvWindowTitle.visibility = View.VISIBLE
                binding.viewDivider.visibility = View.VISIBLE
            }
            if (confirmationTitle.isNullOrEmpty()) {
                binding.tvConfirmationTitle.visibility = View.GONE
            } else {
                binding.tvConfirmationTitle.text = confirmationTitle
                binding.tvConfirmationTitle.visibility = View.VISIBLE
            }

            // The message and positive text are set even when null, so a null leaves that view
            // empty instead of hiding it.
            binding.tvContent.text = message
            binding.btnPositive.text = positiveBtnText
            // Leaving out the negative text hides the button, which is how a single-button dialog
            // is made.
            if (negativeBtnText.isNullOrEmpty()) {
                binding.btnNegative.visibility = View.GONE
            } else {
                binding.btnNegative.visibility = View.VISIBLE
                binding.btnNegative.text = negativeBtnText
            }

            // Only a null id hides the icon; any other id is loaded as a drawable.
            if (iconResId == null) {
                binding.ivIcon.visibility = View.GONE
            } else {
                binding.ivIcon.setImageResource(iconResId)
            }

            // The close icon shows only when the dialog is cancelable, and tapping it dismisses
            // the dialog without running either callback.
            binding.ivCancel.apply {
                visibility = if (cancelable) View.VISIBLE else View.GONE
                setOnClickListener {
                    dismissAllowingStateLoss()
                }
            }

            binding.btnNegative.setOnClickListener {
                // dismissAllowingStateLoss avoids the exception that dismiss throws once the host
                // has saved its state. Dismissal is requested before the callback runs.
                dismissAllowingStateLoss()
                onNegativeBtnClick?.invoke()
            }
            binding.btnPositive.setOnClickListener {
                dismissAllowingStateLoss()
                onPositiveBtnClick?.invoke()
            }
        }

        // Touches outside the window are set to cancel the dialog.
        return alertBuilder.create().apply {
            setCanceledOnTouchOutside(true)
        }
    }


    /**
     * Each factory fixes which fields are required. Their non-null parameter types are what
     * enforce a heading and button text, since the constructor itself accepts nulls.
     */
    companion object {

        /**
         * @param confirmationTitle: dialog's heading, must be input
         * to dialog
         */
        @JvmStatic
        fun newInstance(
            windowTitle: String? = null,
            confirmationTitle: String,
            positiveBtnText: String,
            negativeBtnText: String? = null,
            message: CharSequence? = null,
            @DrawableRes
            iconResId: Int? = null,
            cancelable: Boolean = true,
            onPositiveBtnClick: (() -> Unit)? = null,
            onNegativeBtnClick: (() -> Unit)? = null
        ): EdmConfirmationDialog {

            // Passes every argument through unchanged. Here cancelable defaults to true, while the
            // constructor gives it no default.
            return EdmConfirmationDialog(
                windowTitle = windowTitle,
                confirmationTitle = confirmationTitle,
                positiveBtnText = positiveBtnText,
                negativeBtnText = negativeBtnText,
                message = message,
                iconResId = iconResId,
                cancelable = cancelable,
                onPositiveBtnClick = onPositiveBtnClick,
                onNegativeBtnClick = onNegativeBtnClick,
            )
        }

        /**
         * This dialog must be included Positive Button & Negative Button
         * The title of this dialog is its content
         * @param confirmationTitle: dialog's heading
         * @param positiveBtnText: positive button's text
         * @param negativeBtnText: negative button's text
         * @param message: dialog's content
         */
        fun newConfirmationDialog(
            confirmationTitle: String,
            positiveBtnText: String,
            negativeBtnText: String,
            message: CharSequence? = null,
            @DrawableRes
            iconResId: Int? = null,
            cancelable: Boolean = true,
            onPositiveBtnClick: (() -> Unit)? = null,
            onNegativeBtnClick: (() -> Unit)? = null
        ): EdmConfirmationDialog {

            // windowTitle stays at its null default, so the title and divider are hidden.
            return EdmConfirmationDialog(
                confirmationTitle = confirmationTitle,
                positiveBtnText = positiveBtnText,
                negativeBtnText = negativeBtnText,
                message = message,
                iconResId = iconResId,
                cancelable = cancelable,
                onPositiveBtnClick = onPositiveBtnClick,
                onNegativeBtnClick = onNegativeBtnClick,
            )
        }

        /**
         * This dialog must be included Positive Button & Negative Button
         * The title of this dialog is its content
         * @param windowTitle: dialog's title
         * @param confirmationTitle: dialog's heading
         * @param positiveBtnText: positive button's text
         * @param negativeBtnText: negative button's text
         * @param message: dialog's content
         */
        fun newConfirmationWithTitleDialog(
            windowTitle: String,
            confirmationTitle: String,
            positiveBtnText: String,
            negativeBtnText: String,
            message: CharSequence,
            @DrawableRes
            iconResId: Int? = null,
            cancelable: Boolean = true,
            onPositiveBtnClick: (() -> Unit)? = null,
            onNegativeBtnClick: (() -> Unit)? = null
        ): EdmConfirmationDialog {
            // Every text is required here, so the title, divider, heading, both buttons and
            // message all show, as long as none is an empty string.
            return EdmConfirmationDialog(
                windowTitle = windowTitle,
                confirmationTitle = confirmationTitle,
                positiveBtnText = positiveBtnText,
                negativeBtnText = negativeBtnText,
                message = message,
                iconResId = iconResId,
                cancelable = cancelable,
                onPositiveBtnClick = onPositiveBtnClick,
                onNegativeBtnClick = onNegativeBtnClick,
            )
        }

        /**
         * This dialog mustn't be included Negative Button
         * The title of this dialog is its content
         * @param confirmationTitle: dialog's heading
         * @param message: dialog's content
         */
        fun newAlertDialog(
            windowTitle: String?,
            confirmationTitle: String?,
            positiveBtnText: String,
            message: CharSequence,
            @DrawableRes
            iconResId: Int? = null,
            cancelable: Boolean = true,
            onPositiveBtnClick: (() -> Unit)? = null,
            onNegativeBtnClick: (() -> Unit)? = null,
        ): EdmConfirmationDialog {
            // No negative text is passed, so the negative button is hidden. That leaves the
            // positive button and, when the dialog is cancelable, the close icon.
            return EdmConfirmationDialog(
                windowTitle = windowTitle,
                confirmationTitle = confirmationTitle,
                positiveBtnText = positiveBtnText,
                message = message,
                iconResId = iconResId,
                cancelable = cancelable,
                onPositiveBtnClick = onPositiveBtnClick,
                onNegativeBtnClick = onNegativeBtnClick,
            )
        }
    }
}
