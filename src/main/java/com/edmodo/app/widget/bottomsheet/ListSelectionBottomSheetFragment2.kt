/*
 * Shows a bottom sheet dialog with an optional title and a vertical list of options, and reports
 * the option the user taps before dismissing itself. Title and options travel in the fragment
 * arguments from newInstance. They are read into mTitle and mOptions in onCreate, with saved state
 * taking precedence, and are handed to the adapter in onViewCreated; onSaveInstanceState writes
 * them back so a recreated sheet shows the same list. Each row's view holder calls back into
 * onOptionSelected, which forwards the tap to mListener; that listener is set by setListener or,
 * failing that, taken from the host context in onAttach. updateOptions replaces the list on a live
 * sheet and keeps the arguments in step.
 */
package com.edmodo.app.widget.bottomsheet

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.databinding.NewListSelectionBottomSheetFragmentBinding
import com.edmodo.androidlibrary.databinding.NewListSelectionBottomSheetItemBinding
import com.edmodo.app.widget.adapter.itemdecoration.EdmodoDividerItemDecoration
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.kotlin.applyArguments

/**
 * Fragment for creating selectable BottomSheetDialogFragment, which uses [RecyclerView]
 * to display options as items.
 *
 */
open class ListSelectionBottomSheetFragment2 : ShowOnResumeBottomSheetDialogFragment2<NewListSelectionBottomSheetFragmentBinding>(),
    NewBottomSheetListItemViewHolder.BottomSheetListItemViewHolderListener {

    /**
     * Subscribe the selection option callback
     */
    interface ListSelectionBottomSheetFragmentListener {
        /**
         * Called once per tap, before the sheet is dismissed.
         */
        fun onBottomSheetOptionSelected(option: BottomSheetOption)
    }

    companion object {
        /**
         * Static factory method to create instance of ListSelectionBottomSheetFragment2, be sure to
         * use [.setListener] to obtain the selection callback.
         *
         * @param title Title for the bottom sheet to display, can be null
         * @param options Options to be displayed in the sheet, null options are dropped
         * @return Fragment instance
         */
        @JvmStatic
        fun newInstance(title: String?, options: List<BottomSheetOption>?): ListSelectionBottomSheetFragment2 {
            return ListSelectionBottomSheetFragment2().applyArguments {
                putString(KEY_TITLE, title)
                // A null options list is stored as null, and onViewCreated then shows an empty
                // list; a list of [a, null, b] is stored as [a, b].
                putParcelableArrayList(KEY_OPTION, options?.filterNotNullTo(ArrayList<BottomSheetOption>()))
            }
        }

        protected const val KEY_TITLE = "title"
        protected const val KEY_OPTION = "option"
    }

    /* Data models */
    protected var mTitle: String? = null
    protected var mOptions: ArrayList<BottomSheetOption>? = null
    private var mListener: ListSelectionBottomSheetFragmentListener? = null

    /* RecyclerView related */
    private var mAdapter: ListSelectionBottomSheetAdapter? = null

    /**
     * The adapter holds a plain list; mOptions is a var so updateOptions can swap the list in
     * place and then request a full refresh.
     */
    open class ListSelectionBottomSheetAdapter(
        var mOptions: List<BottomSheetOption>,
        protected var mListener: NewBottomSheetListItemViewHolder.BottomSheetListItemViewHolderListener?,
    ) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            // Calls the binding class's static inflate(LayoutInflater, ViewGroup, boolean) through
            // reflection, which is why the invoke receiver is null; passing false leaves attaching
            // the row to the RecyclerView.
            val binding = NewListSelectionBottomSheetItemBinding::class.java
                .getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType)
                .invoke(null, LayoutInflater.from(parent.context), parent, false) as NewListSelectionBottomSheetItemBinding
            return NewBottomSheetListItemViewHolder(binding, mListener)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (holder is NewBottomSheetListItemViewHolder) {
                // getOrNull leaves a row unbound rather than throwing when the position is past
                // the list, and holders of any other type are left untouched.
                mOptions.getOrNull(position)?.let { holder.setOption(option = it) }
            }
        }

        override fun getItemCount(): Int {
            return mOptions.size
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A listener given through setListener before attaching is kept; the host context is used
        // only when none was given.
        if (mListener == null) {
            if (context is ListSelectionBottomSheetFragmentListener) {
                mListener = context
            } else {
                LogUtil.e { "$context should implements ListSelectionBottomSheetFragmentListener" }
            }
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): NewListSelectionBottomSheetFragmentBinding {
        return NewListSelectionBottomSheetFragmentBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Set title
        if (mTitle.isNullOrEmpty()) {
            binding.tvTitle.visibility = View.GONE
        } else {
            binding.tvTitle.visibility = View.VISIBLE
            binding.tvTitle.text = mTitle
        }

        // Set up RecyclerView
        val layoutManager = LinearLayoutManager(activity)
        binding.recyclerView.layoutManager = layoutManager

        val dividerItemDecoration = EdmodoDividerItemDecoration(
            activity,
            layoutManager.orientation,
            R.drawable.divider_4_dp
        )
        binding.recyclerView.addItemDecoration(dividerItemDecoration)

        // Nulls are dropped again here because mOptions may come from saved state or from
        // updateOptions; passing this makes every row's tap arrive at onOptionSelected.
        mAdapter = createAdapter(mOptions?.filterNotNull().orEmpty(), this)
        binding.recyclerView.adapter = mAdapter
    }

    /**
     * Callback for when the user select one of the option
     *
     * @param option clicked option
     */
    override fun onOptionSelected(option: BottomSheetOption) {
        // The listener is told first, so it still runs when the dismiss below fails; a
        // RuntimeException from the dismiss is logged and not rethrown.
        mListener?.onBottomSheetOptionSelected(option)
        try {
            dismissAllowingStateLoss()
        } catch (e: RuntimeException) {
            LogUtil.e(e)
        }
    }

    /**
     * Set the callback listener for when the user select one of the option, be careful this will
     * overwrite [.mListener].
     *
     * @param listener callback code block
     */
    fun setListener(listener: (option: BottomSheetOption) -> Unit): ListSelectionBottomSheetFragment2 {
        // Wraps the lambda so both overloads end up in the same mListener field, and the last call
        // wins.
        mListener = object : ListSelectionBottomSheetFragmentListener {
            override fun onBottomSheetOptionSelected(option: BottomSheetOption) {
                listener.invoke(option)
            }
        }
        // Returns this so the call can be chained after newInstance.
        return this
    }

    /**
     * Set the callback listener for when the user select one of the option, be careful this will
     * overwrite [.mListener].
     *
     * @param listener callback listener
     */
    fun setListener(listener: ListSelectionBottomSheetFragmentListener?): ListSelectionBottomSheetFragment2 {
        mListener = listener
        return this
    }

    /**
     * Create new instance of ListSelectionBottomSheetAdapter, sub class can override this method
     * to provide its own adapter.
     *
     * @param options      Options to be displayed in the sheet, should NOT contain any null option
     * @param listener     Listener to listen to user's selection
     * @return Adapter to display in RecyclerView
     */
    protected open fun createAdapter(
        options: List<BottomSheetOption>,
        listener: NewBottomSheetListItemViewHolder.BottomSheetListItemViewHolderListener?,
    ): ListSelectionBottomSheetAdapter {
        return ListSelectionBottomSheetAdapter(options, listener)
    }

    /**
     * Update options for RecyclerView, the view will automatically refresh when new option provided.
     *
     * @param options New options
     */
    fun updateOptions(options: List<BottomSheetOption>?) {
        // Also writes the new list into the arguments, so a fragment created again from its
        // arguments starts with these options rather than the ones given to newInstance.
        arguments?.putParcelableArrayList(KEY_OPTION, options?.let { ArrayList(it) })
        mOptions = options?.let { ArrayList(it) }
        // The adapter gets a null-free copy while mOptions keeps any nulls as given; before
        // onViewCreated, mAdapter is null and only the stored lists change.
        mAdapter?.let { it.mOptions = options?.filterNotNull().orEmpty() }
        mAdapter?.notifyDataSetChanged()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Saved state wins over arguments, so a recreated sheet restores what onSaveInstanceState
        // last wrote.
        val args = savedInstanceState ?: arguments
        if (args != null) {
            mTitle = args.getString(KEY_TITLE)
            mOptions = args.getParcelableArrayList<BottomSheetOption>(KEY_OPTION)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString(KEY_TITLE, mTitle)
        // The list is saved exactly as held, nulls included, and is filtered again when the view
        // is rebuilt.
        outState.putParcelableArrayList(KEY_OPTION, mOptions)
        super.onSaveInstanceState(outState)
    }
}
