/*
 * Builds an AlertDialog fragment whose whole setup lives in the fragment's arguments Bundle,
 * written by chainable setters that each store one key and return the same instance.
 * onCreateDialog reads those keys back, so every setter must run before the dialog is created. The
 * listener is a plain field rather than an argument, so a recreated fragment starts without one
 * and onAttach falls back to the target fragment or the host context. Every button or item click
 * goes through onClick, which reports the id given to newInstance together with the clicked button
 * or item.
 */
package com.edmodo.app.base

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import com.edmodo.androidlibrary.R
import com.edmodo.library.core.kotlin.applyArguments
import com.edmodo.library.core.kotlin.orEmpty

/**
 * A dialog with a title, message, buttons or a list of items, built by
 * chaining setters on this class.
 *
 *  <pre>
 * SimpleDialogFragment.newInstance(id)
 * .setTitle(R.string.title)
 * .setMessage(R.string.sample_message)
 * .setItemsResource(R.array.choices)
 * .setOnDialogDoneListener(listener)
 * </pre>
 *
 */

class SimpleDialogFragment : ShowOnResumeDialogFragment(), DialogInterface.OnClickListener {

    // The listener for when the dialog is interacted with.
    private var mListener: OnDialogDoneListener? = null

    // The dialog that's currently showing.
    private var mDialog: Dialog? = null

    // Set the dialog's icon
    fun setIcon(icon: Int): SimpleDialogFragment {
        // Only the resource id is stored, and it is applied to the builder only when
        // onCreateDialog finds the key present.
        return applyArguments {
            putInt(ARG_DIALOG_ICON, icon)
        }
    }

    // Set the dialog's title
    fun setTitle(title: Int): SimpleDialogFragment {
        return applyArguments {
            putInt(ARG_DIALOG_TITLE, title)
        }
    }

    // Set the dialog's message
    fun setMessage(message: Int): SimpleDialogFragment {
        return applyArguments {
            putInt(ARG_DIALOG_MESSAGE, message)
        }
    }

    /**
     * Uses its own key, so it can coexist with the resource message; onCreateDialog applies the
     * string after the resource, so the string wins when both are set.
     */
    fun setMessage(message: String?): SimpleDialogFragment {
        return applyArguments {
            putString(ARG_DIALOG_MESSAGE_STRING, message)
        }
    }

    /** Set a list of items to resolve into the dialog */
    fun setItemsResource(itemsResId: Int): SimpleDialogFragment {
        return applyArguments {
            putInt(ARG_DIALOG_ITEMS_RESOURCE, itemsResId)
        }
    }

    /** Set a list of items to resolve into the dialog */
    fun setItemsArray(items: Array<String>?): SimpleDialogFragment {
        // When both an items resource and this array are set, onCreateDialog applies the array
        // last, so it replaces the resource items.
        return applyArguments {
            putStringArray(ARG_DIALOG_ITEMS_LIST, items)
        }
    }

    // Set the positive button's default text
    fun setPositiveButton(positiveButton: Int): SimpleDialogFragment {
        return applyArguments {
            putInt(ARG_DIALOG_POSITIVE_BUTTON, positiveButton)
        }
    }

    // Set the neutral button's default text
    fun setNeutralButton(neutralButton: Int): SimpleDialogFragment {
        return applyArguments {
            putInt(ARG_DIALOG_NEUTRAL_BUTTON, neutralButton)
        }
    }

    // Set the negative button's default text
    fun setNegativeButton(negativeButton: Int): SimpleDialogFragment {
        return applyArguments {
            putInt(ARG_DIALOG_NEGATIVE_BUTTON, negativeButton)
        }
    }

    /**
     * The lambda is wrapped into an OnDialogDoneListener and kept only in memory, so it is not
     * carried over when the fragment is recreated.
     */
    fun setOnDialogDoneListener(listener: (DialogInterface, Int, Int) -> Unit): SimpleDialogFragment {
        mListener = object : OnDialogDoneListener {
            override fun onDialogDone(dialog: DialogInterface, id: Int, which: Int) {
                listener(dialog, id, which)
            }
        }

        return this
    }

    fun setOnDialogDoneListener(listener: OnDialogDoneListener?): SimpleDialogFragment {
        mListener = listener

        return this
    }

    /**
     * Closes only the dialog built in onCreateDialog; when creation fell back to the superclass,
     * mDialog stays null and this does nothing.
     */
    override fun dismiss() {
        if (mDialog != null) {
            mDialog?.dismiss()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // An explicitly set listener takes precedence; otherwise the target fragment is tried
        // before the host context, so a fragment target receives clicks even if the activity also
        // implements the interface.
        if (mListener == null) {
            val targetFragment = this.targetFragment

            if (targetFragment is OnDialogDoneListener) {
                mListener = targetFragment
            } else if (context is OnDialogDoneListener) {
                mListener = context as OnDialogDoneListener
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val activity = activity

        // When there is no activity or it is finishing, the superclass builds a plain dialog
        // without any of the stored title, message, buttons or items.
        if (activity != null && !activity.isFinishing) {
            val args = arguments.orEmpty()
            val builder = AlertDialog.Builder(activity, R.style.EdmodoAlertDialog)

            if (args.containsKey(ARG_DIALOG_ICON)) {
                builder.setIcon(args.getInt(ARG_DIALOG_ICON))
            }
            if (args.containsKey(ARG_DIALOG_TITLE)) {
                builder.setTitle(args.getInt(ARG_DIALOG_TITLE))
            }
            if (args.containsKey(ARG_DIALOG_MESSAGE)) {
                builder.setMessage(args.getInt(ARG_DIALOG_MESSAGE))
            }
            if (args.containsKey(ARG_DIALOG_MESSAGE_STRING)) {
                builder.setMessage(args.getString(ARG_DIALOG_MESSAGE_STRING))
            }
            if (args.containsKey(ARG_DIALOG_POSITIVE_BUTTON)) {
                // Passing this routes every button press to onClick.
                builder.setPositiveButton(args.getInt(ARG_DIALOG_POSITIVE_BUTTON), this)
            }
            if (args.containsKey(ARG_DIALOG_NEUTRAL_BUTTON)) {
                builder.setNeutralButton(args.getInt(ARG_DIALOG_NEUTRAL_BUTTON), this)
            }
            if (args.containsKey(ARG_DIALOG_NEGATIVE_BUTTON)) {
                builder.setNegativeButton(args.getInt(ARG_DIALOG_NEGATIVE_BUTTON), this)
            }
            if (args.containsKey(ARG_DIALOG_ITEMS_RESOURCE)) {
                // The string array is resolved from resources at creation time, not when
                // setItemsResource is called.
                builder.setItems(resources.getTextArray(args.getInt(ARG_DIALOG_ITEMS_RESOURCE)), this)
            }
            if (args.containsKey(ARG_DIALOG_ITEMS_LIST)) {
                builder.setItems(args.getStringArray(ARG_DIALOG_ITEMS_LIST), this)
            }

            mDialog = builder.create()
        } else {
            return super.onCreateDialog(savedInstanceState)
        }

        // The non-null assertion holds because mDialog was assigned on the only path that reaches
        // here.
        return mDialog!!
    }

    override fun onClick(dialog: DialogInterface, which: Int) {
        // which is a DialogInterface button constant for buttons or the zero-based position for
        // items, so tapping the third item reports which = 2; the id falls back to 0 when no
        // arguments exist.
        val dialogId = arguments?.getInt(ARG_DIALOG_ID) ?: 0

        mListener?.onDialogDone(dialog, dialogId, which)
    }

    companion object {

        // Dialog arguments
        private const val ARG_DIALOG_ID = "id"
        private const val ARG_DIALOG_ICON = "icon"
        private const val ARG_DIALOG_TITLE = "title"
        private const val ARG_DIALOG_MESSAGE = "message"
        private const val ARG_DIALOG_MESSAGE_STRING = "message_string"
        private const val ARG_DIALOG_POSITIVE_BUTTON = "positive_button"
        private const val ARG_DIALOG_NEUTRAL_BUTTON = "neutral_button"
        private const val ARG_DIALOG_NEGATIVE_BUTTON = "negative_button"
        private const val ARG_DIALOG_ITEMS_RESOURCE = "items_resource"
        private const val ARG_DIALOG_ITEMS_LIST = "items_list"

        // Dialog IDs
        const val DIALOG_UNDEFINED = -1

        /**
         * These ids are passed to newInstance and come back as the id argument of onDialogDone,
         * letting one listener tell dialogs apart.
         */
        const val REMOVE_CLASS = 1
        const val SWITCH_CHILD = 2
        const val APP_UPGRADE = 3
        const val LOGOUT = 4
        const val WRONG_ACCOUNT_DIALOG = 5
        const val CHANGE_RELATION = 6
        const val DELETE_REPLY = 7
        const val APP_RATER = 8
        const val LIKE_APP = 9
        const val PROVIDE_FEEDBACK = 10
        const val GOTO_LOG_IN = 11
        const val UNLINK_STUDENT = 1

        /**
         * JvmStatic lets Java callers invoke newInstance on the class without going through
         * Companion.
         */
        @JvmStatic
        fun newInstance(id: Int): SimpleDialogFragment {
            return SimpleDialogFragment().applyArguments {
                putInt(ARG_DIALOG_ID, id)
            }
        }
    }

    /**
     * Callback for clicks on the dialog's buttons and items.
     */
    interface OnDialogDoneListener {
        /**
         * id is the value given to newInstance, and which is the clicked button constant or item
         * position.
         */
        fun onDialogDone(dialog: DialogInterface, id: Int, which: Int)
    }
}
