/*
 * Shows a rounded bottom sheet with an optional title over a vertical list of options, and reports
 * the option the user taps. newInstance stores the options and title in the arguments, and
 * onCreate reads them back, preferring saved state after recreation. onViewCreated builds the
 * adapter with this fragment as the row listener, so each tapped row calls onOptionSelected. That
 * method forwards the option to the listener given to setListener and then dismisses the sheet.
 * The listener is not saved in the state bundle, so after recreation it stays null until
 * setListener is called again.
 */
package com.edmodo.app.widget.bottomsheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.databinding.BottomSheetRoundFragmentBinding
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.kotlin.applyArguments
import com.edmodo.library.core.kotlin.inflate
import com.edmodo.library.core.kotlin.toArrayList

class BottomSheetRoundFragment : ShowOnResumeBottomSheetDialogFragment2<BottomSheetRoundFragmentBinding>(),
    BottomSheetListItemViewHolder.BottomSheetListItemViewHolderListener {
    private var title: String? = null
    private var options: ArrayList<BottomSheetOption>? = null
    private var optionAdapter: BottomSheetOptionAdapter? = null
    private var listener: BottomSheetListener? = null

    interface BottomSheetListener {
        fun onSelected(option: BottomSheetOption)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Saved state wins over arguments. Both use the keys "title" and "option", which must
        // match newInstance and onSaveInstanceState.
        val args = savedInstanceState ?: arguments
        args?.let {
            title = it.getString("title")
            options = it.getParcelableArrayList<BottomSheetOption>("option")
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString("title", title)
        outState.putParcelableArrayList("option", options)
        super.onSaveInstanceState(outState)
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): BottomSheetRoundFragmentBinding {
        return BottomSheetRoundFragmentBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A null or empty title hides the header instead of showing a blank line.
        if (title.isNullOrEmpty()) {
            requireView().findViewById<TextView>(R.id.textViewTitle).visibility = View.GONE
        } else {
            requireView().findViewById<TextView>(R.id.textViewTitle).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.textViewTitle).text = title
        }
        val layoutManager = LinearLayoutManager(activity)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager = layoutManager
        // A null options list becomes an empty list with zero rows, and null entries are dropped
        // before the adapter sees them.
        optionAdapter = createAdapter(options.orEmpty().filterNotNull(), this)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).apply { this.adapter = optionAdapter }
    }

    /**
     * The listener is told about the choice before the sheet closes. A RuntimeException from
     * dismissing is logged and swallowed, so a selection that has already been reported is not
     * followed by a crash.
     */
    override fun onOptionSelected(option: BottomSheetOption) {
        listener?.onSelected(option)
        try {
            dismissAllowingStateLoss()
        } catch (e: RuntimeException) {
            LogUtil.e(e)
        }
    }

    fun setListener(listener: BottomSheetListener) {
        this.listener = listener
    }

    /**
     * Wraps the lambda in a BottomSheetListener and replaces any listener set earlier.
     */
    fun setListener(listener: (BottomSheetOption) -> Unit) {
        this.listener = object : BottomSheetListener {
            override fun onSelected(option: BottomSheetOption) {
                listener.invoke(option)
            }
        }
    }

    private fun createAdapter(
        options: List<BottomSheetOption>,
        listener: BottomSheetListItemViewHolder.BottomSheetListItemViewHolderListener?
    ): BottomSheetOptionAdapter {
        return BottomSheetOptionAdapter(options, listener)
    }

    companion object {
        /**
         * Leaving title null gives a sheet with its header hidden.
         */
        fun newInstance(options: List<BottomSheetOption>, title: String? = null) = BottomSheetRoundFragment().applyArguments {
            putParcelableArrayList("option", options.toArrayList())
            putString("title", title)
        }
    }

    class BottomSheetOptionAdapter(
        var options: List<BottomSheetOption>,
        private var listener: BottomSheetListItemViewHolder.BottomSheetListItemViewHolderListener?
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return BottomSheetListItemViewHolder(
                parent.inflate(R.layout.bottom_sheet_round_item),
                listener
            )
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (holder is BottomSheetListItemViewHolder) {
                // getOrNull leaves a row unbound when the position is out of range, and holders of
                // any other type are skipped.
                val option = options.getOrNull(position)
                if (option != null) {
                    holder.setOption(option)
                }
            }
        }

        override fun getItemCount(): Int {
            return options.size
        }
    }
}
