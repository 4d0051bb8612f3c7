/*
 * Holds one process-wide listener that the planner dialogs report their selection to. A caller
 * registers it with setListener, and each dialog calls a notify method when one of its buttons is
 * clicked.
 */
package com.edmodo.app.page.todo.task

import com.edmodo.app.model.datastructure.planner.GenericClass
import java.util.ArrayList
import java.util.HashMap

class PlannerDialogListenerContainer {
    private var mListener: PlannerDialogListener? = null

    companion object {
        private var sInstance: PlannerDialogListenerContainer? = null

        /**
         * The instance is created on the first call and reused afterwards, so every caller shares
         * the same listener.
         */
        fun getInstance(): PlannerDialogListenerContainer {
            if (sInstance == null) {
                sInstance = PlannerDialogListenerContainer()
            }

            return sInstance!!
        }
    }

    /**
     * Replaces any earlier listener; passing null clears it.
     */
    fun setListener(listener: PlannerDialogListener?) {
        mListener = listener
    }

    /**
     * With no listener set, either notify call does nothing.
     */
    fun notifyRadioButtonChecked(option: String) {
        mListener?.onRadioButtonChecked(option)
    }

    fun notifyRadioButtonChecked(
        optionList: ArrayList<String>,
        optionMap: HashMap<String, GenericClass>,
        option: String
    ) {
        mListener?.onRadioButtonChecked(optionList, optionMap, option)
    }

    interface PlannerDialogListener {
        fun onRadioButtonChecked(option: String)

        // Handles our own classes
        fun onRadioButtonChecked(
            optionList: ArrayList<String>,
            optionMap: HashMap<String, GenericClass>,
            option: String
        )
    }
}
