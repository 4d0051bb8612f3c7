/*
 * Shows a titled single-choice dialog whose options are listed in a RecyclerView through
 * GroupRadioAdapter. Each row tap comes back through the view holder's listener, and the dialog
 * moves the isSelect flag to that item. The chosen OptionItem is kept in a field and passed to the
 * OK callback. Cancel and close only notify the listener. All views are inflated and wired inside
 * onCreateDialog.
 */
package com.edmodo.app.page.todo.event

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R
import com.edmodo.app.base.ShowOnResumeDialogFragment

class GroupRadioDialog(
    private var mTitle: String,
    private var mOptionItems: MutableList<OptionItem>,
    private var mListener: OnActionBtnClickListener?
) :
    ShowOnResumeDialogFragment() {

    /**
     * Used only by the fragment manager when it re-creates this fragment. The title, options and
     * listener are not kept, so a re-created instance closes itself in onCreate.
     */
    constructor() : this("", mutableListOf(), null)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            dismissAllowingStateLoss()
        }
    }

    private lateinit var mRvItem: RecyclerView
    private lateinit var mAdapter: GroupRadioAdapter
    /**
     * Item reported by onOkClick: it starts as the first option already marked isSelect, or the
     * first option if none is, and is replaced on every row tap.
     */
    private lateinit var mSelectedOptionItems: OptionItem
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val linearLayout =
            LayoutInflater.from(context).inflate(R.layout.dialog_group_radio, null)

        val dialogBuilder = AlertDialog.Builder(context, R.style.EdmodoAlertDialog_Prompt)
        dialogBuilder.setView(linearLayout)

        // Together with setCanceledOnTouchOutside below, back press and outside touches dismiss
        // the dialog without calling any listener method.
        isCancelable = true

        initView(linearLayout)
        return dialogBuilder.create().apply {
            setCanceledOnTouchOutside(true)
        }
    }

    private fun initView(rootView: View) {
        mRvItem = rootView.findViewById(R.id.recyclerView)
        mRvItem.layoutManager = LinearLayoutManager(context)
        mAdapter =
            GroupRadioAdapter(object : GroupRadioViewHolder.OnItemClickViewHolderListener {
                override fun onItemClick(position: Int) {
                    // Ignores taps for which the adapter returns no item.
                    if (mAdapter.getItem(position) == null) return
                    updateSelections(position)
                    mAdapter.notifyItemRangeChanged(0, mAdapter.itemCount, false)
                }
            })
        mRvItem.adapter = mAdapter
        // With no animator, rebinding the rows does not play a change animation.
        mRvItem.itemAnimator = null
        mAdapter.add(mOptionItems)
        // Requires at least one option; an empty list throws here.
        mSelectedOptionItems = mOptionItems.firstOrNull { it.isSelect } ?: mOptionItems[0]
        val tvTitle: TextView = rootView.findViewById(R.id.tvTitle)
        val btnOk: Button = rootView.findViewById(R.id.btnOk)
        val btnCancel: Button = rootView.findViewById(R.id.btnCancel)
        val ivClose: AppCompatImageView = rootView.findViewById(R.id.ivClose)
        tvTitle.text = mTitle
        // None of these handlers dismisses the dialog, so closing after a click is up to the
        // listener.
        btnOk.setOnClickListener { mListener?.onOkClick(mSelectedOptionItems) }
        btnCancel.setOnClickListener { mListener?.onCancelClick() }
        ivClose.setOnClickListener { mListener?.onCloseClick() }
    }

    /**
     * Ensure a radio button is selected
     */
    private fun updateSelections(position: Int) {
        mSelectedOptionItems = mOptionItems[position]
        mSelectedOptionItems.isSelect = true
        for (group in mOptionItems) {
            // Every other item is cleared, so only the tapped item keeps isSelect true.
            if (mOptionItems.indexOf(group) != position) {
                group.isSelect = false
            }
        }
    }


    interface OnActionBtnClickListener {
        fun onOkClick(optionItem: OptionItem)
        fun onCancelClick()
        fun onCloseClick()
    }

}
