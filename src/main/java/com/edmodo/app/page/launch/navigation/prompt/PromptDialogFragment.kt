/*
 * Builds a configurable prompt dialog. Chained setters store the title, message, buttons, images
 * and success sign in the fragment arguments, and onCreateDialog reads them back once to inflate
 * the layout and wire the buttons. Click, cancel, init and orientation events go to a listener.
 * That listener is either set explicitly or taken from the host context at attach time, and it can
 * drive the dialog back through the PromptDialogInterface methods for loading, visibility and
 * postponed dismissal. Dismissal goes through a handler message so it can be delayed, and saved
 * state plus a dismiss-on-recreate argument make a recreated dialog close itself.
 */
package com.edmodo.app.page.launch.navigation.prompt

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.edmodo.androidlibrary.R
import com.edmodo.app.base.ShowOnResumeDialogFragment
import com.edmodo.app.util.LifecycleUtil
import com.edmodo.app.widget.AutoSizeImageView
import com.edmodo.app.widget.ProgressTextButton
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.kotlin.applyArguments
import com.edmodo.library.core.kotlin.orEmpty
import java.lang.ref.WeakReference
import kotlin.jvm.JvmStatic

/**
 * Utility class for generating prompts
 */
class PromptDialogFragment : ShowOnResumeDialogFragment(), PromptDialogInterface {

    companion object {
        private const val PROMPT_LAYOUT_ID = "prompt_layout_id"
        private const val PROMPT_TITLE = "prompt_title"
        private const val PROMPT_MESSAGE = "prompt_message"
        private const val PROMPT_POSITIVE_BUTTON = "prompt_positive_button"
        private const val PROMPT_NEGATIVE_BUTTON = "prompt_negative_button"
        private const val PROMPT_CANCELED_ON_TOUCH_OUTSIDE = "prompt_canceled_on_touch_outside"
        private const val PROMPT_HEAD_IMAGE_RES_ID = "prompt_head_image_res_id"
        private const val PROMPT_WHICH = "prompt_which"
        private const val PROMPT_SUCCESS_SIGN_TEXT = "prompt_success_sign_text"
        private const val PROMPT_SUCCESS_IMAGE_RES_ID = "prompt_success_image_res_id"
        private const val PROMPT_DELAY_DISMISS_TIME_MILLIS = "prompt_delay_dismiss_time_millis"
        /**
         * This key is written to the saved instance state in onSaveInstanceState, not to the
         * arguments like the keys above.
         */
        private const val PROMPT_POSTPONE_DISMISS = "prompt_postpone_dismiss"
        private const val PROMPT_DISMISS_ON_RECREATE = "prompt_dismiss_on_recreate"

        /**
         * With this default of zero, postponeDismiss(true) dismisses as soon as the message is
         * handled, just like postponeDismiss(false).
         */
        private const val DEFAULT_DELAY_CLOSE_TIME_MILLIS = 0L

        /**
         * Generates a  PromptDialogFragment
         * @param which the listener id callback
         * @param layoutId the custom layout file, default is dialog_prompt
         * @return prompt dialog fragment
         */
        @JvmStatic
        @JvmOverloads
        fun newInstance(which: String?, layoutId: Int = R.layout.dialog_prompt): PromptDialogFragment {
            // Only the layout and which are stored here; the instance setters below add their
            // values to this same arguments bundle.
            return PromptDialogFragment().applyArguments {
                putInt(PROMPT_LAYOUT_ID, layoutId)
                putString(PROMPT_WHICH, which)
            }
        }
    }


    /**
     * The dialog custom event listener
     */
    private var promptDialogEventListener: PromptDialogInterface.PromptDialogEventListener? = null

    // positive button
    private var mPositiveButton: ProgressTextButton? = null
    // nagetive button
    private var mNegativeButton: Button? = null

    // success sign text view
    private var mDialogSuccessSignTextView: TextView? = null
    // head picture image view
    private var mDialogHeadPicImageView: AutoSizeImageView? = null

    /**
     * Identifier of the prompt, passed back to the listener callbacks
     */
    private var which: String? = null
    /**
     * The time to delay close the dialog, while clicking button on the dialog
     */
    private var delayCloseTimeMillis: Long = DEFAULT_DELAY_CLOSE_TIME_MILLIS

    /**
     * postpone dismiss
     */
    private var postponeDismiss = false

    // dialog handler
    private val mHandler = DialogDelayClosingHandler(this)

    /**
     * The fragment is held through a WeakReference, so a delayed message still queued does not
     * keep the fragment from being garbage collected.
     */
    private class DialogDelayClosingHandler(fragment: PromptDialogFragment) : Handler() {
        private val mFragment = WeakReference<PromptDialogFragment>(fragment)

        // Every message dismisses the dialog; the what value sent by postponeDismiss is never
        // inspected.
        override fun handleMessage(msg: Message) {
            val promptDialogFragment = mFragment.get()
            if (promptDialogFragment != null) {
                // The dismiss is not called directly but handed to LifecycleUtil.runOnResume with
                // this fragment.
                LifecycleUtil.runOnResume(promptDialogFragment) { promptDialogFragment.dismiss() }
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The context is adopted only when no listener was set earlier, so a listener from
        // setPromptDialogEventListener wins. The else branch also logs when such a listener
        // already exists, so this error alone does not mean the listener is missing.
        if (promptDialogEventListener == null && context is PromptDialogInterface.PromptDialogEventListener) {
            promptDialogEventListener = context
        } else {
            LogUtil.e { "$context was not attached as PromptDialogEventListener" }
        }
    }

    /**
     * Outside attach listener for dialog clicking event.
     */
    fun setPromptDialogEventListener(listener: PromptDialogInterface.PromptDialogEventListener?): PromptDialogFragment {
        // The listener is not kept in the arguments, so after recreation only a host context
        // implementing the interface is picked up again in onAttach.
        promptDialogEventListener = listener
        return this
    }

    /**
     * Sets the prompt message
     *
     * @param message The message string
     */
    fun setMessage(message: String?): PromptDialogFragment {
        // Every setter writes to the arguments, which onCreateDialog reads once; calls made after
        // the dialog is created do not change the shown dialog.
        return applyArguments { putString(PROMPT_MESSAGE, message) }
    }

    /**
     * Sets the prompt title
     * @param title
     * @return
     */
    fun setTitle(title: String?): PromptDialogFragment {
        return applyArguments { putString(PROMPT_TITLE, title) }
    }

    /**
     * Sets the display head image view resource.
     *
     * @param resId The head image resource id
     */
    fun setHeadImageResId(resId: Int): PromptDialogFragment {
        return applyArguments { putInt(PROMPT_HEAD_IMAGE_RES_ID, resId) }
    }

    /**
     * Sets the success sign text and image resource.
     *
     * @param signText The success text need to display.
     * @param resId    The success image resource id.
     */
    fun setSuccessSignAttributes(signText: String?, resId: Int): PromptDialogFragment {
        // A resId of 0 means no image, because onCreateDialog skips the drawable when the id is 0.
        return applyArguments {
            putString(PROMPT_SUCCESS_SIGN_TEXT, signText)
            putInt(PROMPT_SUCCESS_IMAGE_RES_ID, resId)

        }
    }

    /**
     * Sets whether the dialog can be canceled, also by touching outside of it
     */
    fun setCanceledOnTouchOutside(isCanceledOnTouchOutside: Boolean): PromptDialogFragment {
        return applyArguments {
            // When never called, onCreateDialog falls back to true. The same flag controls both
            // back-key cancel and cancel on outside touch.
            putBoolean(PROMPT_CANCELED_ON_TOUCH_OUTSIDE, isCanceledOnTouchOutside)
        }
    }

    /**
     * Sets the text for the positive button. Pass {@code null} to remove the button.
     *
     * @param button The text for the positive button.
     */
    fun setPositiveButton(button: String?): PromptDialogFragment {
        return applyArguments {
            // Null or blank text leaves the button untouched in onCreateDialog, so it shows only
            // if the layout itself makes it visible.
            putString(PROMPT_POSITIVE_BUTTON, button)
        }
    }

    /**
     * Sets the text for the negative button. Pass {@code null} to remove the button.
     *
     * @param button The text for the negative button.
     */
    fun setNegativeButton(button: String?): PromptDialogFragment {
        return applyArguments {
            putString(PROMPT_NEGATIVE_BUTTON, button)
        }
    }

    /**
     * Sets the time to wait before dismissing the dialog when postponeDismiss(true) is called.
     *
     * @param delayCloseTimeMillis The delay dismissing time
     */
    fun setDelayDismissTimeMillis(delayCloseTimeMillis: Long): PromptDialogFragment {
        return applyArguments {
            // This value is copied into delayCloseTimeMillis in onCreateDialog, so it only affects
            // postponeDismiss calls made after that.
            putLong(PROMPT_DELAY_DISMISS_TIME_MILLIS, delayCloseTimeMillis)
        }
    }

    /**
     * When true, onActivityCreated dismisses the dialog whenever it is restored from saved state.
     */
    fun setDismissOnRecreate(dismissOnRecreate: Boolean): PromptDialogFragment {
        return applyArguments {
            putBoolean(PROMPT_DISMISS_ON_RECREATE, dismissOnRecreate)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        // The listener is told about the new orientation before the superclass handles the change.
        onOrientationChanged(newConfig)
        super.onConfigurationChanged(newConfig)
    }

    /**
     * Dismisses the dialog. If true is passed in, the dialog is closed after the
     * delay set by setDelayDismissTimeMillis; if false is passed in, it is closed right away.
     */
    override fun postponeDismiss(needDelayed: Boolean) {
        // This flag is saved in onSaveInstanceState, so a dialog recreated while a delayed
        // dismissal was pending dismisses itself.
        postponeDismiss = needDelayed
        // Each call queues another message. For example, after setDelayDismissTimeMillis(1500),
        // postponeDismiss(true) dismisses about 1.5 s later.
        mHandler.sendEmptyMessageDelayed(1, if (needDelayed) delayCloseTimeMillis else 0)
    }

    /**
     * Show progress indicator on positive button when need to request server.
     *
     * @param showLoading
     */
    override fun setPositiveButtonShowLoading(showLoading: Boolean) {
        // The field is null before onCreateDialog or if the layout lacks the view, and then this
        // does nothing; the visibility setters below behave the same way.
        mPositiveButton?.showProgressIndicator(showLoading)
    }

    /**
     * Set the negative button's visibility.
     *
     * @param viewVisibility
     */
    override fun setNegativeButtonVisibility(viewVisibility: Int) {
        mNegativeButton?.visibility = viewVisibility
    }

    /**
     * Set the positive button's visibility.
     *
     * @param viewVisibility
     */
    override fun setPositiveButtonVisibility(viewVisibility: Int) {
        mPositiveButton?.visibility = viewVisibility
    }

    /**
     * Set the success sign's visibility.
     *
     * @param viewVisibility
     */
    override fun setSuccessSignVisibility(viewVisibility: Int) {
        mDialogSuccessSignTextView?.visibility = viewVisibility
    }

    /**
     * Set the head image view's visibility.
     *
     * @param viewVisibility
     */
    override fun setHeadImageViewVisibility(viewVisibility: Int) {
        mDialogHeadPicImageView?.visibility = viewVisibility
    }

    /**
     * Called when the screen orientation changed.
     * @param newConfig new configuration
     */
    private fun onOrientationChanged(newConfig: Configuration) {
        // Square or undefined orientations fall into else, so the flag is true only for portrait.
        val orientation = when (newConfig.orientation) {
            Configuration.ORIENTATION_PORTRAIT -> {
                true
            }
            else -> {
                false
            }
        }
        promptDialogEventListener?.onOrientationChanged(orientation, this, which)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        // Missing arguments become an empty bundle, so every read below falls back to its default.
        val bundle = arguments.orEmpty()
        val layoutId = bundle.getInt(PROMPT_LAYOUT_ID)
        // Defaults to true when setCanceledOnTouchOutside was never called.
        val isCanceledOnTouchOutside = bundle.getBoolean(PROMPT_CANCELED_ON_TOUCH_OUTSIDE, true)
        delayCloseTimeMillis = bundle.getLong(PROMPT_DELAY_DISMISS_TIME_MILLIS, DEFAULT_DELAY_CLOSE_TIME_MILLIS)
        which = bundle.getString(PROMPT_WHICH)
        val positiveButton = bundle.getString(PROMPT_POSITIVE_BUTTON)
        val negativeButton = bundle.getString(PROMPT_NEGATIVE_BUTTON)
        val successSignText = bundle.getString(PROMPT_SUCCESS_SIGN_TEXT)
        val successImageResId = bundle.getInt(PROMPT_SUCCESS_IMAGE_RES_ID, 0)
        val headImageResId = bundle.getInt(PROMPT_HEAD_IMAGE_RES_ID)
        val title = bundle.getString(PROMPT_TITLE)
        val message = bundle.getString(PROMPT_MESSAGE)
        // The context is null while the fragment is detached.
        val contextThemeWrapper = context

        // The view is inflated with no parent because it is handed to the AlertDialog through
        // setView below.
        val view = LayoutInflater.from(contextThemeWrapper)
                .inflate(layoutId, null)
        // dialog buttons
        mPositiveButton = view.findViewById<ProgressTextButton>(R.id.textViewOk)
        mNegativeButton = view.findViewById<Button>(R.id.textViewCancel)
        // dialog title and message
        val dialogTitle = view.findViewById<TextView>(R.id.promptDialogTitle)
        val dialogMsg = view.findViewById<TextView>(R.id.promptDialogMessage)
        // head image
        mDialogHeadPicImageView = view.findViewById<AutoSizeImageView>(R.id.promptDialogHeadPic)
        mDialogSuccessSignTextView = view.findViewById<TextView>(R.id.promptDialogSuccessSign)

        // set positive button
        if (!positiveButton.isNullOrBlank()) {
            mPositiveButton?.visibility = View.VISIBLE
            mPositiveButton?.text = positiveButton

            // A positive click never dismisses by itself; the listener must call postponeDismiss.
            // Without a listener, the click does nothing.
            mPositiveButton?.setOnClickListener {
                promptDialogEventListener?.onPositiveClick(this, which)
            }
        }
        // set nagetive button
        if (!negativeButton.isNullOrBlank()) {
            mNegativeButton?.visibility = View.VISIBLE
            mNegativeButton?.text = negativeButton
            mNegativeButton?.setOnClickListener {
                when (promptDialogEventListener) {
                    // Without a listener, the negative button falls back to dismissing at once.
                    null -> {
                        // default no-task click action: dismiss dialog
                        postponeDismiss(false)
                    }
                    else -> {
                        promptDialogEventListener?.onNegativeClick(this, which)
                    }
                }
            }
        }

        // set success sign text and icon
        if (!successSignText.isNullOrBlank() || successImageResId != 0) {
            mDialogSuccessSignTextView?.text = successSignText
            if (0 != successImageResId) {
                val imageDrawable = context?.getDrawable(successImageResId)
                // The image goes at the end side, which is the right in left-to-right layouts,
                // with the other sides cleared.
                mDialogSuccessSignTextView?.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, imageDrawable, null)
                mDialogSuccessSignTextView?.compoundDrawablePadding = resources.getDimensionPixelSize(R.dimen.guide_spacing_4)
            }
        }

        // set head picture image view resource.
        if (0 != headImageResId) {
            mDialogHeadPicImageView?.visibility = View.VISIBLE
            mDialogHeadPicImageView?.setImageResource(headImageResId)
        }

        // set prompt dialog title and message.
        if (!title.isNullOrBlank()) {
            dialogTitle.visibility = View.VISIBLE
            dialogTitle.text = title
        }
        if (!message.isNullOrBlank()) {
            dialogMsg.visibility = View.VISIBLE
            dialogMsg.text = message
        }

        // init view
        promptDialogEventListener?.onInitView(view, this)

        // The listener gets the current orientation once at creation, then again on every
        // configuration change.
        onOrientationChanged(this.resources.configuration)
        val dialog = AlertDialog.Builder(contextThemeWrapper, R.style.EdmodoAlertDialog_Prompt)
                .setView(view)
                .setCancelable(isCanceledOnTouchOutside)
                .create()

        // The same flag feeds setCancelable and setCanceledOnTouchOutside, so back-key cancel
        // cannot be allowed while outside-touch cancel is disallowed.
        dialog.setCanceledOnTouchOutside(isCanceledOnTouchOutside)
        return dialog
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // A dismissal that was pending when state was saved runs at once on recreation, whatever
        // delay remained.
        if (savedInstanceState != null
                && savedInstanceState.getBoolean(PROMPT_POSTPONE_DISMISS, false)) {
            dismiss()
        }

        // This check is separate from the one above, so a dismiss-on-recreate dialog closes even
        // without a pending postponed dismissal.
        if (savedInstanceState != null) {
            val args = arguments
            if (args != null && args.getBoolean(PROMPT_DISMISS_ON_RECREATE)) {
                dismiss()
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The flag is written even when false, so a restored dialog always finds an explicit
        // value.
        outState.putBoolean(PROMPT_POSTPONE_DISMISS, postponeDismiss)

        super.onSaveInstanceState(outState)
    }

    override fun onCancel(dialog: DialogInterface) {
        // The dialog is dismissed before the listener is told of the cancel, and which identifies
        // the prompt to it.
        dismiss()
        promptDialogEventListener?.onCancel(this, which)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this, positive clicks, cancel and orientation events reach no listener, and the
        // negative button falls back to dismissing. onAttach may adopt the context again on a
        // later attach.
        this.promptDialogEventListener = null
    }
}
