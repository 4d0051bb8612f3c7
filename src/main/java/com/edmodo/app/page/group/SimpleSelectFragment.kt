/*
 * Shows a bottom sheet with a title and a single-choice list of strings, marks the current choice,
 * and reports a newly tapped item to a listener before closing. newInstance stores the listener
 * directly on the instance and everything else in the arguments. onViewCreated reads those
 * arguments to fill the title, build the adapter and size the list. Each row calls back with the
 * item name, its position and the caller's key, so one listener can tell several pickers apart.
 */
package com.edmodo.app.page.group

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.databinding.SimpleSelectFragmentBinding
import com.edmodo.androidlibrary.databinding.SimpleSelectItemBinding
import com.edmodo.app.util.UiUtil
import com.edmodo.app.widget.bottomsheet.ShowOnResumeBottomSheetDialogFragment2
import com.edmodo.library.core.kotlin.applyArguments
import com.edmodo.library.core.kotlin.setOnClickListener

class SimpleSelectFragment : ShowOnResumeBottomSheetDialogFragment2<SimpleSelectFragmentBinding>() {
    interface SimpleSelectListener {
        fun onItemSelected(itemName: String, position: Int, key: String?)
    }

    companion object {
        fun newInstance(
            listener: SimpleSelectListener,
            title: String,
            items: ArrayList<String>,
            selectedItem: String?,
            key: String? = null,
            isFullScreen: Boolean = false
        ): SimpleSelectFragment {
            val gradeSelectFragment = SimpleSelectFragment()
            // The listener is held in a field, not in the arguments, so only this instance carries
            // it.
            gradeSelectFragment.listener = listener

            gradeSelectFragment.applyArguments {
                putStringArrayList("stream_items", items)
                putString("title", title)
                putString("selected", selectedItem)
                putString("key", key)
                putBoolean("is_full_screen", isFullScreen)
            }

            return gradeSelectFragment
        }

        /**
         * At this item count or above, the list keeps the height given by its layout.
         */
        const val ITEM_COUNT_THRESHOLD = 6
    }

    private var listener: SimpleSelectListener? = null

    /**
     * Copied from the arguments in onViewCreated and passed back with every selection.
     */
    private var key: String? = null

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): SimpleSelectFragmentBinding {
        return SimpleSelectFragmentBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val items = arguments?.getStringArrayList("stream_items")
        val context = context
        binding.tvTitle.text = arguments?.getCharSequence("title")

        items?.let {
            val adapter = SimpleAdapter(items, selectedItem = arguments?.getString("selected"))
            // The adapter and layout manager are only attached while the fragment has a context.
            context?.let { context ->
                binding.recyclerView.layoutManager = LinearLayoutManager(context)
                binding.recyclerView.adapter = adapter
            }

            // Shrink the list height when there are fewer than [ITEM_COUNT_THRESHOLD] items
            if (items.size < ITEM_COUNT_THRESHOLD) {
                val layoutParams = binding.recyclerView.layoutParams
                // For example, 4 items give 4 × 50 = 200dp, converted to pixels.
                layoutParams.height = items.size * UiUtil.convertDpToPx(getContext(), 50)
                binding.recyclerView.layoutParams = layoutParams
            }
        }

        key = arguments?.getString("key")

        // This runs after the shrink step, so in full-screen mode the list always wraps its
        // content, whatever the item count.
        if (arguments?.getBoolean("is_full_screen") == true) {
            val layoutParams = binding.recyclerView.layoutParams
            layoutParams.height = RecyclerView.LayoutParams.WRAP_CONTENT
            binding.recyclerView.layoutParams = layoutParams
        }
    }

    /**
     * Each row's text is compared with selectedItem to decide which radio button starts checked; a
     * null selectedItem leaves every row unchecked.
     */
    private inner class SimpleAdapter(val items: List<String>, val selectedItem: String? = null) : RecyclerView.Adapter<SimpleViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SimpleViewHolder {
            val binding = SimpleSelectItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)

            return SimpleViewHolder(binding)
        }

        override fun getItemCount(): Int = items.size

        override fun onBindViewHolder(holder: SimpleViewHolder, position: Int) {
            val item = items[position]
            holder.bind(item, item == selectedItem, position)
        }
    }

    inner class SimpleViewHolder(private val binding: SimpleSelectItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(itemName: String, isChecked: Boolean, position: Int) {
            binding.radioButtonGrade.text = itemName
            binding.radioButtonGrade.isChecked = isChecked
            binding.radioButtonGrade.setOnClickListener(2000L) {
                // Tapping the row that is already checked neither notifies the listener nor closes
                // the sheet.
                if (isChecked) return@setOnClickListener
                listener?.onItemSelected(itemName, position, key)
                // Closes the sheet even if the fragment's state has already been saved.
                dismissAllowingStateLoss()
            }
        }
    }
}
