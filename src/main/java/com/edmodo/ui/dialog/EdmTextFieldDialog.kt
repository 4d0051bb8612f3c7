/*
 * Shows a prompt dialog with a title, a label, one text input and up to two buttons, and hands
 * user actions back through the constructor's lambdas. onCreateDialog inflates the view binding,
 * fills it from the constructor values, and wires listeners that report each text change together
 * with the input and the positive button. The positive button passes the fragment, the input and
 * its current text to the caller, and the caller decides whether to dismiss.
 */
package com.edmodo.ui.dialog

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import com.edmodo.ui.R
import com.edmodo.ui.databinding.EdmTextFieldDialogBinding
import com.edmodo.ui.textfield.EdmTextInput

class EdmTextFieldDialog(
    private val title: String,
    private val label: String,
    private val textInputHint: String,
    private val positiveBtnText: String?,
    private val negativeBtnText: String? = null,
    private val isPositiveBtnEnable: Boolean = true,
    private val cancelable: Boolean,
    private val onTextChange: ((EdmTextInput, Button) -> Unit)? = null,
    private val onPositiveBtnClick: ((BaseDialogFragment, EdmTextInput, String) -> Unit)? = null,
    private val onNegativeBtnClick: (() -> Unit)? = null
) : BaseDialogFragment() {

    /**
     * Used only by the fragment manager when it re-creates this fragment. The texts and callbacks
     * are not kept, so a re-created instance closes itself in onCreate.
     */
    constructor() : this("", "", "", null, cancelable = true)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            dismissAllowingStateLoss()
        }
    }

    /**
     * Assigned only in onCreateDialog, so it is null until the dialog is first built; every access
     * goes through safe calls.
     */
    private var binding: EdmTextFieldDialogBinding? = null

    @SuppressLint("InflateParams")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        binding = EdmTextFieldDialogBinding.inflate(LayoutInflater.from(context), null, false)

        val builder = AlertDialog.Builder(context, R.style.EdmAlertDialog_Prompt)
        builder.setView(binding?.root)
        isCancelable = cancelable
        binding?.tvTitle?.text = title
        binding?.tvLabel?.text = label
        binding?.btnPositive?.text = positiveBtnText
        // This is only the starting state; onTextChange receives the positive button so the caller
        // can enable it as the text becomes valid.
        binding?.btnPositive?.isEnabled =isPositiveBtnEnable
        // A null or empty label hides the negative button, leaving a single-button dialog.
        if (negativeBtnText.isNullOrEmpty()) {
            binding?.btnNegative?.visibility = View.GONE
        } else {
            binding?.btnNegative?.visibility = View.VISIBLE
            binding?.btnNegative?.text = negativeBtnText
        }
        binding?.etContent?.editText?.hint = textInputHint
        binding?.etContent?.setCheckableTextInputListener(object : EdmTextInput.CheckableTextInputListener {
            override fun onTextChange(s: CharSequence?) {
                binding?.let { onTextChange?.invoke(it.etContent, it.btnPositive) }
            }
        })
        // cancelable drives both the back-press cancel set above and whether the close icon shows,
        // so a non-cancelable dialog has no built-in way out.
        binding?.ivCancel?.visibility = if (cancelable) View.VISIBLE else View.GONE
        binding?.ivCancel?.setOnClickListener {
            dismissAllowingStateLoss()
        }

        // The dialog is dismissed before the callback runs, so the callback cannot keep it open.
        binding?.btnNegative?.setOnClickListener {
            dismissAllowingStateLoss()
            onNegativeBtnClick?.invoke()
        }

        // This does not dismiss; the callback gets the fragment so it can dismiss after checking
        // the text.
        binding?.btnPositive?.setOnClickListener {
            binding?.etContent?.text?.let { text ->
                binding?.etContent?.let { onPositiveBtnClick?.invoke(this, it, text) }
            }
        }
        val dialog = builder.create()
        // Outside touches never cancel, even when cancelable is true.
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }

    companion object {
        /**
         * Unlike the constructor, this requires a non-null positive label and defaults cancelable
         * to true.
         */
        @JvmStatic
        fun newInstance(
            title: String,
            label: String,
            textInputHint: String,
            positiveBtnText: String,
            negativeBtnText: String? = null,
            isPositiveBtnEnable: Boolean = true,
            cancelable: Boolean = true,
            onTextChange: ((EdmTextInput, Button) -> Unit)? = null,
            onPositiveBtnClick: ((BaseDialogFragment, EdmTextInput, String) -> Unit)? = null,
            onNegativeBtnClick: (() -> Unit)? = null
        ): EdmTextFieldDialog {
            return EdmTextFieldDialog(
                title,
                label,
                textInputHint,
                positiveBtnText,
                negativeBtnText,
                isPositiveBtnEnable,
                cancelable,
                onTextChange,
                onPositiveBtnClick,
                onNegativeBtnClick
            )
        }
    }
}
