/*
 * Shows a bottom sheet where the user edits a stream filter through a list of checkboxes, then
 * hands the result to a listener. newInstance puts the caller's filter in the arguments and the
 * listener in a field, and onCreate reads the filter back. onViewCreated wraps a working filter in
 * StreamFilterAdapter, and each checkbox change writes straight into that filter. The apply button
 * sends the adapter's filter to the listener and closes the sheet, while onSaveInstanceState keeps
 * unapplied edits across recreation.
 */
package com.edmodo.app.page.stream.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.databinding.FilterCheckboxItemBinding
import com.edmodo.androidlibrary.databinding.FilterTitleItemBinding
import com.edmodo.androidlibrary.databinding.FragmentStreamFilterBinding
import com.edmodo.app.Edmodo
import com.edmodo.app.model.datastructure.stream.StreamFilter
import com.edmodo.app.model.datastructure.stream.TypeFilter
import com.edmodo.app.page.common.view.NewSectionHeaderViewHolder
import com.edmodo.app.page.common.view.NewTextCheckBoxViewHolder
import com.edmodo.app.widget.bottomsheet.ShowOnResumeBottomSheetDialogFragment2
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.kotlin.applyArguments
import com.edmodo.library.core.kotlin.setOnClickListener

class StreamFilterFragment :
    ShowOnResumeBottomSheetDialogFragment2<FragmentStreamFilterBinding>() {
    /**
     * Filter received from the arguments; onViewCreated gives the adapter copy() of it rather than
     * this object.
     */
    private var applyFilter: StreamFilter? = null
    private var adapter: StreamFilterAdapter? = null
    /**
     * Set only by newInstance; if it is null, apply just dismisses the sheet.
     */
    private var mListener: StreamFilterListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Falls back to a default StreamFilter when there are no arguments or the key is absent.
        applyFilter = arguments?.getParcelable("stream_post_filter") ?: StreamFilter()
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentStreamFilterBinding {
        return FragmentStreamFilterBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.recyclerView.layoutManager = LinearLayoutManager(context)

        // Precedence is the filter saved by onSaveInstanceState, then a copy of the argument
        // filter, then a fresh default, so the value is never null and the !! below holds.
        val filter: StreamFilter? =
            savedInstanceState?.getParcelable("filter") ?: applyFilter?.copy() ?: StreamFilter()
        adapter = StreamFilterAdapter(filter!!)
        binding.recyclerView.adapter = adapter

        // Sends the adapter's current, possibly edited, filter and then dismisses, allowing state
        // loss so dismissal can still run after state is saved.
        binding.btnApplyFilter.setOnClickListener(2000) {
            mListener?.onFilterApply(adapter?.filter)
            dismissAllowingStateLoss()
        }

        binding.tvClear.setOnClickListener {
            // Goes through the adapter's setter, which redraws every row; the listener hears
            // nothing until apply is pressed.
            adapter?.filter = StreamFilter()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Stored under the key that onViewCreated reads first on recreation.
        outState.putParcelable("filter", adapter?.filter)
        super.onSaveInstanceState(outState)
    }

    interface StreamFilterListener {
        fun onFilterApply(filter: StreamFilter?)
    }

    /**
     * Rows sit at fixed positions: 0 is class-activity-only, 1 is the type header, 2..types.size+1
     * are types, 2+types.size is the author header, and authors follow; with 4 types and 2 authors
     * that is 9 rows, authors at 7 and 8.
     */
    class StreamFilterAdapter
        (var currentFilter: StreamFilter) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        // Loaded once from resources in init; the sizes of types and authors set every row
        // position.
        private val authors: Array<String>
        private val types: Array<String>
        private val classActivityOnly: String

        init {
            this.authors =
                Edmodo.getStringArray(com.edmodo.androidlibrary.R.array.author_filters)
            this.types = Edmodo.getStringArray(com.edmodo.androidlibrary.R.array.type_filters)
            this.classActivityOnly =
                Edmodo.getStringById(com.edmodo.androidlibrary.R.string.class_activity_only)
        }

        // The getter returns the live object that checkbox callbacks mutate; assigning a new
        // filter redraws all rows so they match it.
        var filter: StreamFilter
            get() = currentFilter
            set(filter) {
                this.currentFilter = filter
                notifyDataSetChanged()
            }

        // Layout: class-activity-only row, type header, type rows, author header, author rows.
        override fun getItemViewType(position: Int): Int {
            // Only two positions are headers, e.g. 1 and 6 with 4 types; every other row is a
            // checkbox.
            return if ((position == 1) || (position == 2 + types.size))
                TYPE_HEADER
            else
                TYPE_FILTER
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            if (viewType == TYPE_HEADER) {
                val binding = FilterTitleItemBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                return NewSectionHeaderViewHolder(binding)
            } else {
                val binding = FilterCheckboxItemBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                return NewTextCheckBoxViewHolder(binding)
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val positionItemViewType = getItemViewType(position)
            when (positionItemViewType) {
                TYPE_HEADER -> {
                    val sectionHeaderViewHolder = holder as? NewSectionHeaderViewHolder
                    // Position 1 is titled as the type section; the only other header is the
                    // author section.
                    sectionHeaderViewHolder?.setSectionName(
                        if (position == 1) com.edmodo.androidlibrary.R.string.type else com.edmodo.androidlibrary.R.string.author
                    )
                }

                TYPE_FILTER -> {
                    run {
                        val checkFilter: String
                        val checked: Boolean
                        if (position == 0) {
                            checkFilter = classActivityOnly
                            checked = currentFilter.classActivityOnly
                        } else if (isAuthorFilter(position)) {
                            val authorIndex = getAuthorIndex(position)
                            checkFilter = authors[authorIndex]
                            // Only the first two author entries map to filter fields; any further
                            // entry always shows unchecked.
                            when (authorIndex) {
                                0 -> checked = currentFilter.byMe
                                1 -> checked = currentFilter.byOther
                                else -> checked = false
                            }
                        } else {
                            // A type row is checked only when the filter's single typeFilter
                            // equals this row's type, so at most one type shows as checked.
                            val typeIndex = getTypeIndex(position)
                            checkFilter = types[typeIndex]
                            checked =
                                (currentFilter.typeFilter == StreamFilter.getTypeFilter(typeIndex))
                        }
                        (holder as? NewTextCheckBoxViewHolder)
                            ?.setViews(
                                checkFilter,
                                checked
                            ) { _: CompoundButton, checked: Boolean, position: Int ->
                                if (position == 0) {
                                    // Class-activity-only toggles on its own and needs no other
                                    // row redrawn.
                                    currentFilter.classActivityOnly = checked
                                } else {
                                    if (isAuthorFilter(position)) {
                                        val authorIndex = getAuthorIndex(position)
                                        when (authorIndex) {
                                            // byMe and byOther exclude each other: checking either
                                            // clears the other, and unchecking leaves both false.
                                            0 -> {
                                                currentFilter.byMe = checked
                                                currentFilter.byOther = false
                                            }

                                            1 -> {
                                                currentFilter.byOther = checked
                                                currentFilter.byMe = false
                                            }
                                        }
                                        // Refresh starts at the first author row so the cleared
                                        // author checkbox redraws unchecked.
                                        notifyItemRangeChanged(3 + types.size, authors.size)
                                    } else if (isTypeFilter(position)) {
                                        // Checking a type selects it, and unchecking resets to
                                        // ALL, so the filter always holds exactly one type value.
                                        currentFilter.typeFilter = if (checked)
                                            StreamFilter.getTypeFilter(getTypeIndex(position))
                                        else
                                            TypeFilter.ALL
                                        // Redraws type rows from position 2 so the previously
                                        // checked type loses its tick.
                                        notifyItemRangeChanged(2, types.size)
                                    }
                                }
                                LogUtil.d { currentFilter.toString() }
                            }
                    }
                }
                else -> {}
            }
        }

        // True for positions 3+types.size through 2+types.size+authors.size; with 4 types and 2
        // authors, 7 and 8.
        private fun isAuthorFilter(position: Int): Boolean {
            val authorCount = authors.size
            return (position - types.size - 3) >= 0 && (position - types.size - 3 < authorCount)
        }

        // True for positions 2 through types.size+1; headers and author rows fall outside this
        // range.
        private fun isTypeFilter(position: Int): Boolean {
            val typeCount = types.size
            return position - 2 >= 0 && (position - 2 < typeCount)
        }

        private fun getAuthorIndex(position: Int): Int {
            return position - types.size - 3
        }

        // The extra 3 rows are the class-activity-only row and the two headers.
        override fun getItemCount(): Int {
            return types.size + authors.size + 3
        }

        private fun getTypeIndex(position: Int): Int {
            return position - 2
        }

        companion object {
            private const val TYPE_HEADER = 0
            private const val TYPE_FILTER = 1
        }
    }

    companion object {
        /**
         * The listener goes into a field, not the arguments, so only the filter is stored in the
         * Bundle.
         */
        fun newInstance(
            streamFilter: StreamFilter?,
            listener: StreamFilterListener
        ): StreamFilterFragment {
            val fragment = StreamFilterFragment()
            fragment.mListener = listener
            return fragment.applyArguments {
                putParcelable("stream_post_filter", streamFilter)
            }
        }
    }
}
