/*
 * Displays a titled, tappable list of BottomSheetOption items in a bottom sheet and reports the
 * tapped one to a listener. onCreate reads the title and options from saved state, or else from
 * the arguments. onViewCreated then binds them into a RecyclerView through createAdapter, passing
 * this fragment as the item listener so that taps return to onOptionSelected. A listener set
 * through setListener before attachment wins; otherwise onAttach falls back to the host context,
 * then to the parent fragment.
 * updateOptions keeps the arguments, the field and the adapter in step.
 */
package com.edmodo.app.widget.bottomsheet

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R
import com.edmodo.app.widget.adapter.itemdecoration.EdmodoDividerItemDecoration
import com.edmodo.app.widget.bottomsheet.BottomSheetListItemViewHolder.BottomSheetListItemViewHolderListener
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.kotlin.applyArguments
import com.edmodo.library.core.kotlin.inflate

open class ListSelectionBottomSheetFragment : ShowOnResumeBottomSheetDialogFragment(),
        BottomSheetListItemViewHolder.BottomSheetListItemViewHolderListener {


    companion object {
        @JvmStatic
        fun newInstance(title: String?, options: List<BottomSheetOption>?): ListSelectionBottomSheetFragment {
            return ListSelectionBottomSheetFragment().applyArguments {
                putString("title", title)
                // filterNotNullTo drops null entries, and a null list stores a null value under
                // "option".
                putParcelableArrayList("option", options?.filterNotNullTo(ArrayList()))
            }
        }
    }


    /**
     * Written back in onSaveInstanceState, so this field, not the adapter's list, carries the
     * options across recreation.
     */
    protected var mOptions: ArrayList<BottomSheetOption>? = null
    protected var mTitle: String? = null

    /**
     * Not saved in any bundle, so after recreation only the onAttach fallback to the host context
     * or parent fragment can supply it again.
     */
    private var mListener: ListSelectionBottomSheetFragmentListener? = null
    private var mAdapter: ListSelectionBottomSheetAdapter? = null


    override fun onAttach(context: Context) {
        super.onAttach(context)

        // A listener set explicitly takes precedence over the host
        if (mListener == null) {
            // The attached context is checked first, then a parent fragment implementing the
            // interface.
            if (context is ListSelectionBottomSheetFragmentListener) {
                mListener = context
            } else if (parentFragment is ListSelectionBottomSheetFragmentListener) {
                mListener = parentFragment as ListSelectionBottomSheetFragmentListener
            } else {
                LogUtil.e { "$context must implement ListSelectionBottomSheetFragmentListener" }
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.list_selection_bottom_sheet_fragment
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A null or empty title hides the title view entirely rather than showing a blank line.
        if (mTitle.isNullOrEmpty()) {
            requireView().findViewById<TextView>(R.id.textViewTitle).visibility = View.GONE
        } else {
            requireView().findViewById<TextView>(R.id.textViewTitle).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.textViewTitle).text = mTitle
        }

        val manager = LinearLayoutManager(activity)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager = manager
        requireView().findViewById<RecyclerView>(R.id.recyclerView).addItemDecoration(EdmodoDividerItemDecoration(activity, manager.orientation))

        // filterNotNull hands the adapter its own list, separate from mOptions.
        mAdapter = createAdapter(mOptions.orEmpty().filterNotNull(), this)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = mAdapter
    }

    override fun onOptionSelected(option: BottomSheetOption) {
        mListener?.onBottomSheetOptionSelected(option)

        try {
            // The listener has already been notified above, and any RuntimeException thrown while
            // dismissing is logged instead of propagated.
            this.dismissAllowingStateLoss()
        } catch (e: RuntimeException) {
            LogUtil.e(e)
        }
    }

    /**
     * Wraps the lambda in a listener object and returns this for call chaining; calling it before
     * attachment keeps onAttach from replacing it.
     */
    fun setListener(listener: (BottomSheetOption) -> Unit): ListSelectionBottomSheetFragment {
        this.mListener = object : ListSelectionBottomSheetFragmentListener {
            override fun onBottomSheetOptionSelected(option: BottomSheetOption) {
                listener(option)
            }
        }

        return this
    }

    fun setListener(listener: ListSelectionBottomSheetFragmentListener?): ListSelectionBottomSheetFragment {
        this.mListener = listener

        return this
    }

    /**
     * Called once per onViewCreated; subclasses override it to supply a different adapter built
     * from the same options and item listener.
     */
    protected open fun createAdapter(options: List<BottomSheetOption>, listener: BottomSheetListItemViewHolderListener?): ListSelectionBottomSheetAdapter {
        return ListSelectionBottomSheetAdapter(options, listener)
    }

    /**
     * Before the view exists mAdapter is null, so only the arguments and mOptions change, and
     * onViewCreated later picks them up; a null list leaves the adapter empty.
     */
    fun updateOptions(options: List<BottomSheetOption>?) {
        arguments?.putParcelableArrayList("option", options?.let { ArrayList(it) })
        mOptions = options?.let { ArrayList(it) }

        mAdapter?.mOptions = options.orEmpty().filterNotNull()
        mAdapter?.notifyDataSetChanged()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Saved state is preferred because onSaveInstanceState writes the current mOptions and
        // mTitle, including any changes made by updateOptions.
        val bundle = savedInstanceState ?: arguments
        if (bundle != null) {
            mTitle = bundle.getString("title")
            mOptions = bundle.getParcelableArrayList("option")
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString("title", mTitle)
        outState.putParcelableArrayList("option", mOptions)

        super.onSaveInstanceState(outState)
    }


    open class ListSelectionBottomSheetAdapter(
            var mOptions: List<BottomSheetOption>,
            protected var mListener: BottomSheetListItemViewHolderListener?
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return BottomSheetListItemViewHolder(
                    parent.inflate(BottomSheetListItemViewHolder.LAYOUT_ID),
                    mListener)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (holder is BottomSheetListItemViewHolder) {
                // getOrNull skips a position outside the list, and a holder of another type is
                // left unbound.
                mOptions.getOrNull(position)?.run {
                    holder.setOption(this)
                }
            }
        }

        override fun getItemCount(): Int {
            return mOptions.size
        }
    }

    /**
     * Implemented by the host context or parent fragment, or supplied through setListener, to
     * receive the tapped option.
     */
    interface ListSelectionBottomSheetFragmentListener {
        fun onBottomSheetOptionSelected(option: BottomSheetOption)
    }
}
