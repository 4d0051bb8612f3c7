/*
 * Shows a bottom sheet of honorific titles; tapping any option stores the choice in mSelected,
 * passes it at once to the listener given in the constructor, and dismisses the sheet. The first
 * option clears the choice, so the listener receives null. While the sheet is resumed, the back
 * key closes it without calling the listener.
 */
package com.edmodo.app.page.auth.step

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.edmodo.androidlibrary.databinding.SelectTitleBottomSheetFragmentBinding
import com.edmodo.app.widget.bottomsheet.ShowOnResumeBottomSheetDialogFragmentNew

class SelectTitleBottomSheetFragment(private val mListener: OnSelectedListener) : ShowOnResumeBottomSheetDialogFragmentNew<SelectTitleBottomSheetFragmentBinding>() {

    /**
     * Holds the last tapped title; it is null before any tap and after the first option.
     * selectedItem reads it.
     */
    private var mSelected: String? = null

    /**
     * Used when the fragment manager re-creates the sheet; no listener is attached then, so a tap
     * only dismisses the sheet.
     */
    constructor() : this(object : OnSelectedListener {
        override fun onTitleSelected(title: String?) {}
    })

    override fun createBinding( inflater: LayoutInflater, container: ViewGroup? ): SelectTitleBottomSheetFragmentBinding = SelectTitleBottomSheetFragmentBinding.inflate( inflater, container, false )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.tvSelect.setOnClickListener {
            mSelected = null
            onSelected()
        }
        binding.tvMr.setOnClickListener {
            mSelected = TITLE_MR
            onSelected()
        }
        binding.tvMrs.setOnClickListener {
            mSelected = TITLE_MRS
            onSelected()
        }
        binding.tvMs.setOnClickListener {
            mSelected = TITLE_MS
            onSelected()
        }
        binding.tvDr.setOnClickListener {
            mSelected = TITLE_DR
            onSelected()
        }
    }

    /**
     * The listener is called before the sheet closes. Dismissing with state loss allowed means a
     * tap that arrives after state was saved does not throw.
     */
    private fun onSelected() {
        mListener.onTitleSelected(mSelected)
        dismissAllowingStateLoss()
    }


    override fun onResume() {
        super.onResume()
        // Both the down and the up back event return true, so neither reaches the default
        // handling. Only ACTION_UP dismisses, so one press closes the sheet once, and onSelected
        // is never called on this path.
        dialog?.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (event.action == KeyEvent.ACTION_UP) {
                    dismiss()
                }
                true
            } else false
        }
    }

    val selectedItem: String?
        get() = mSelected

    interface OnSelectedListener {
        fun onTitleSelected( title: String? )
    }

    companion object {
        const val TITLE_MR = "Mr."
        const val TITLE_MRS = "Mrs."
        const val TITLE_MS = "Ms."
        const val TITLE_DR = "Dr."
    }
}
