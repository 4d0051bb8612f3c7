/*
 * Shows a bottom sheet list of parcelable items with checkboxes and returns the checked ones. The
 * items go into the arguments through CacheHelper and are read back in onCreate. Tapping a row
 * flips the item's own selected flag, so the adapter's list is the selection state. When the
 * dialog is cancelled, the callback receives the items whose flag is set at that moment.
 */
package com.edmodo.app.page.todo.assignment.widget

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.databinding.ItemSelectWithCheckboxBinding
import com.edmodo.app.util.cache.CacheHelper
import com.edmodo.app.widget.bottomsheet.ShowOnResumeBottomSheetDialogFragment
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.kotlin.applyArguments
import com.edmodo.library.ui.adapter.BaseViewHolder

/**
 * A fragment to display a multi select list and to return selected list
 * Checkbox list version
 */

class MultiSelectFragment: ShowOnResumeBottomSheetDialogFragment() {
    //select items
    private lateinit var items: List<ISelectItem>

    //select adapter
    private val adapter: SelectAdapter = SelectAdapter()

    /**
     * Shown as the sheet heading; empty when no title argument exists.
     */
    private lateinit var title: String

    private var selectedCallback: ISelectCallback? = null

    interface ISelectCallback {
        fun onSelect(selected: List<ISelectItem>)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Null entries are dropped, and missing arguments give an empty list.
        title = arguments?.getString(TITLE) ?: ""
        items = arguments?.let { CacheHelper.getParcelListCache<ISelectItem>(it, ITEMS) }?.filterNotNull() ?: emptyList()
    }

    override fun getLayoutId(): Int = R.layout.fragment_multi_select_item

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<TextView>(R.id.tvTitle).text = title
        requireView().findViewById<RecyclerView>(R.id.rvSelectItems).layoutManager =
            LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        requireView().findViewById<RecyclerView>(R.id.rvSelectItems).adapter = adapter
        // The adapter keeps the same item objects, so the flags toggled in rows are the ones read
        // back in onCancel.
        adapter.submit(items)

        requireView().findViewById<TextView>(R.id.tvCancel).setOnClickListener {
            LogUtil.d { "cancel clicked" }

            dismiss()
        }
    }

    override fun onResume() {
        super.onResume()

        // Set in onResume because the dialog exists by then.
        dialog?.setOnKeyListener { _, keyCode, event ->
            when (keyCode) {
                KeyEvent.KEYCODE_BACK -> {

                    // Both the press and the release of back are consumed, and only the release
                    // dismisses, so one press closes the sheet once.
                    if (event.action == KeyEvent.ACTION_UP) {
                        LogUtil.d { "back key pressed" }

                        dismiss()
                    }

                    true
                }
                else -> false
            }
        }
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        LogUtil.d { "onCancel" }

        // The selection is computed at this moment from the live item flags.
        selectedCallback?.onSelect(adapter.selectItems)
    }

    class SelectAdapter: RecyclerView.Adapter<SelectViewHolder>() {
        val items: MutableList<ISelectItem> = mutableListOf()

        /**
         * Recomputed on each read. For example, items A checked, B unchecked and C checked give
         * [A, C].
         */
        val selectItems: List<ISelectItem> get() = items.filter { it.selected }

        fun submit(list: List<ISelectItem>) {
            items.clear()
            items.addAll(list)
            // Replaces the whole list, so every row is redrawn.
            notifyDataSetChanged()
        }

        /**
         * Calls the binding's static inflate method by reflection, passing null as the receiver
         * because the method is static, without attaching the view to the parent.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelectViewHolder =
            SelectViewHolder(ItemSelectWithCheckboxBinding::class.java
                .getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.java)
                .invoke(null, LayoutInflater.from(parent.context), parent, false
                ) as ItemSelectWithCheckboxBinding
            )

        override fun getItemCount(): Int = items.size

        override fun onBindViewHolder(holder: SelectViewHolder, position: Int) {
            holder.bind(items[position])
        }
    }

    class SelectViewHolder(private val binding: ItemSelectWithCheckboxBinding): BaseViewHolder(binding) {
        override fun getBinding(): ItemSelectWithCheckboxBinding = binding

        fun bind(item: ISelectItem) {
            binding.cbSelected.isChecked = item.selected
            binding.tvTitle.text = item.getName()

            // Holders are recycled, so each bind replaces the listener with one that captures the
            // current item.
            itemView.setOnClickListener {
                // The model flag changes first and the checkbox mirrors it, so no adapter
                // notification is needed.
                item.selected = !item.selected
                binding.cbSelected.isChecked = item.selected
            }
        }
    }

    companion object {
        private const val TITLE = "select_title"
        private const val ITEMS = "select_items"

        fun newInstance(title: String, items: List<ISelectItem>,
                        callback: ISelectCallback): MultiSelectFragment
            = MultiSelectFragment()
            .applyArguments {
                putString(TITLE, title)
                // Stores the list under ITEMS so that onCreate can read it back with
                // getParcelListCache.
                CacheHelper.putParcelListCache(this, items, ITEMS, items)
            }.apply {
                selectedCallback = callback
            }
    }
}
