/*
 * Sets the two-way contract between a prompt dialog and its per-prompt event listener. The dialog
 * calls the listener on init, button clicks, cancel and orientation change. The listener calls
 * back through the passed dialogInterface to change visibility and control dismissal.
 * DefaultPromptDialogEventListener gives no-op defaults, so a prompt overrides only the events it
 * needs.
 */
package com.edmodo.app.page.launch.navigation.prompt

import android.view.View

/**
 * For each prompt, If you want to register controller event, must implement this interface.
 */
interface PromptDialogInterface {

    interface PromptDialogEventListener {

        /**
         * The only optional callback in the base listener; the others must be implemented.
         */
        fun onInitView(view: View, dialogInterface: PromptDialogInterface) {}

        /**
         * promptName may be null, so implementations must not rely on it to pick a prompt.
         */
        fun onPositiveClick(dialogInterface: PromptDialogInterface, promptName: String?)

        fun onNegativeClick(dialogInterface: PromptDialogInterface, promptName: String?)

        fun onCancel(dialogInterface: PromptDialogInterface, promptName: String?)

        fun onOrientationChanged(portrait: Boolean, dialogInterface: PromptDialogInterface, promptName: String?)
    }

    /**
     * Both click handlers call postponeDismiss(false), so by default the dialog dismisses itself
     * and dismiss() must not be called.
     */
    interface DefaultPromptDialogEventListener : PromptDialogEventListener {
        override fun onCancel(dialogInterface: PromptDialogInterface, promptName: String?) {}

        override fun onNegativeClick(dialogInterface: PromptDialogInterface, promptName: String?) {
            dialogInterface.postponeDismiss(false)
        }

        override fun onOrientationChanged(portrait: Boolean, dialogInterface: PromptDialogInterface, promptName: String?) {}

        /**
         * Override and call postponeDismiss(true) to keep the dialog open, for example during
         * loading; dismiss() then becomes the caller's job.
         */
        override fun onPositiveClick(dialogInterface: PromptDialogInterface, promptName: String?) {
            dialogInterface.postponeDismiss(false)
        }
    }

    /**
     * Set visibility of HeadImageView
     *
     * @param visibility, View.GONE, View.VISIBLE
     */
    fun setHeadImageViewVisibility(visibility: Int)

    /**
     *
     * Control Dialog Dismiss
     * if the parameter needToPostpone is true, you have to call dismiss() dismiss the dialog manually. Otherwise, don't call dismiss().
     *
     * @param needToPostpone
     */
    fun postponeDismiss(needToPostpone: Boolean)

    /**
     * Closes the dialog; the dialog fragment's own dismiss does it.
     */
    fun dismiss()

    /**
     * Set visibility of SuccessSignView
     *
     * @param visibility, View.GONE, View.VISIBLE
     */
    fun setSuccessSignVisibility(visibility: Int)

    /**
     * Set Visibility of PositiveButton
     *
     * @param visibility, View.GONE, View.VISIBLE
     */
    fun setPositiveButtonVisibility(visibility: Int)

    /**
     * Set Visibility of NegativeButton
     *
     * @param visibility, View.GONE, View.VISIBLE
     */
    fun setNegativeButtonVisibility(visibility: Int)

    /**
     * Set ShowingLoading state of PositiveButton
     *
     * @param showLoading, if set true, will visibility the loading animation view and dismiss the button; and the positive button is unclickable.
     */
    fun setPositiveButtonShowLoading(showLoading: Boolean)
}
