package com.edmodo.ui.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import com.edmodo.ui.R
import com.edmodo.ui.databinding.EdmConfirmDialogWithOptionBinding
import com.edmodo.ui.utils.EdmViewUtil

/**
 * Confirmation dialog with an icon, title, message, a checkbox option and two buttons, reporting
 * the checkbox state to the positive callback when that button is pressed.
 */
class EdmConfirmationWithOptionDialog(
    private val iconResId: Int,
    private val confirmationTitle: String,
    private val confirmationContent: String,
    private val optionContent: String,
    private val positiveBtnText: String,
    private val negativeBtnText: String,
    private val cancelable: Boolean,
    private val isOptionCheckedDefault: Boolean = false,
    private val onPositiveBtnClick: ((Boolean) -> Unit)? = null,
    private val onNegativeBtnClick: (() -> Unit)? = null,
    private val onLearnMoreClick: (() -> Unit)? = null
) : BaseDialogFragment() {

    /**
     * Used only by the fragment manager when it re-creates this fragment. The texts and callbacks
     * are not kept, so a re-created instance closes itself in onCreate.
     */
    constructor() : this(0, "", "", "", "", "", true)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            dismissAllowingStateLoss()
        }
    }

    /**
     * Assigned in onCreateDialog; until then it is null, which is why every view access below goes
     * through a safe call.
     */
    private var binding: EdmConfirmDialogWithOptionBinding? = null

    /**
     * Inflates the layout, fills the views from the constructor values and wires each click so
     * that the dialog is dismissed before the matching callback runs.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val inflater = LayoutInflater.from(context)
        binding = EdmConfirmDialogWithOptionBinding.inflate(inflater, null, false)

        val builder =
            AlertDialog.Builder(context, R.style.EdmAlertDialog_Prompt).setView(binding?.root)
        isCancelable = cancelable

        with(binding) {
            this?.ivIcon?.setImageResource(iconResId)
            this?.tvConfirmationTitle?.text = confirmationTitle
            this?.tvConfirmationContent?.text = confirmationContent
            this?.tvOptionContent?.text = optionContent

            // The "learn more" link is shown and underlined only when a callback was supplied;
            // otherwise it is hidden.
            if (onLearnMoreClick == null) {
                this?.tvLearnMore?.visibility = View.GONE
            } else {
                this?.tvLearnMore?.let { EdmViewUtil.setTextViewUnderLine(it) }
                this?.tvLearnMore?.visibility = View.VISIBLE
            }

            this?.btnPositive?.text = positiveBtnText
            this?.btnNegative?.text = negativeBtnText

            // The close icon only dismisses, so neither the positive nor the negative callback
            // fires.
            this?.ivCancel?.setOnClickListener {
                dismissAllowingStateLoss()
            }

            this?.btnNegative?.setOnClickListener {
                dismissAllowingStateLoss()
                onNegativeBtnClick?.invoke()
            }

            // Reads the checkbox at click time, so a default of false that the user ticks is
            // passed as true; if the binding is null, the positive callback is not invoked.
            this?.btnPositive?.setOnClickListener {
                dismissAllowingStateLoss()
                binding?.checkboxOption?.let {
                    onPositiveBtnClick?.invoke(it.isChecked)
                }
            }

            // Sets the starting checkbox state that the positive callback reports unless the user
            // changes it.
            this?.checkboxOption?.isChecked = isOptionCheckedDefault

            this?.tvLearnMore?.setOnClickListener {
                onLearnMoreClick?.invoke()
            }
        }

        val alertDialog = builder.create()
        alertDialog.setCanceledOnTouchOutside(true)
        return alertDialog
    }

    companion object {
        /**
         * Lets Java callers use newInstance as a static method; unlike the constructor, cancelable
         * defaults to true here.
         */
        @JvmStatic
        fun newInstance(
            iconResId: Int,
            confirmationTitle: String,
            confirmationContent: String,
            optionContent: String,
            positiveBtnText: String,
            negativeBtnText: String,
            cancelable: Boolean = true,
            isOptionCheckedDefault: Boolean = false,
            onPositiveBtnClick: ((isOptionChecked: Boolean) -> Unit)? = null,
            onNegativeBtnClick: (() -> Unit)? = null,
            onLearnMoreClick: (() -> Unit)? = null
        ) = EdmConfirmationWithOptionDialog(
            iconResId,
            confirmationTitle,
            confirmationContent,
            optionContent,
            positiveBtnText,
            negativeBtnText,
            cancelable,
            isOptionCheckedDefault,
            onPositiveBtnClick,
            onNegativeBtnClick,
            onLearnMoreClick
        )
    }
}
