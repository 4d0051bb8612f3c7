/*
 * Shows a bottom sheet listing actions for one discover resource and passes taps to a
 * MoreActionListener. newInstance puts the resource and the action-type ids into the arguments,
 * and onCreate reads them back. onViewCreated then builds the list, but only when a resource is
 * present. Save taps from the adapter go straight to onSaveClick. Action-item taps map type 3 to
 * onShareTo and type 4 to onReportContent, and then dismiss the sheet.
 */
package com.edmodo.app.page.discover2.detail.resource.more

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R
import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.discover.DiscoverSingleResource
import com.edmodo.app.page.discover2.BaseSaveToLibraryViewHolder
import com.edmodo.app.widget.bottomsheet.ShowOnResumeBottomSheetDialogFragment
import com.edmodo.library.core.kotlin.applyArguments

/**
 * This is the dialog to show discover resource actions such as:
 * 1. Share to
 * 2. Save
 * 3. Report content
 */
class ResourceMoreActionDialogFragment : ShowOnResumeBottomSheetDialogFragment() {

    /**
     * Set only through setListener and never stored in the arguments, so a recreated instance has
     * none until it is set again; while it is null, taps reach no callback.
     */
    private var mListener: MoreActionListener? = null
    private var mResource: DiscoverSingleResource? = null
    private var mActionTypes: ArrayList<Int>? = null

    override fun getLayoutId(): Int {
        return R.layout.dialog_fragment_resource_more_action
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // If the resource argument was missing or null, the list gets no layout manager or adapter
        // and stays empty.
        if (mResource != null) {
            initView()
        }
    }

    private fun initView() {
        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(context)

        val adapter = ResourceMoreActionAdapter(mResource, object : BaseSaveToLibraryViewHolder.SaveToLibraryViewHolderListener {
            override fun onSaveClick(attachable: Attachable?) {
                mListener?.onSaveClick(attachable)
            }

        }, object : ResourceActionViewHolder.ActionViewHolderListener {
            override fun onClickActionItem(actionType: Int) {
                // Only types 3 and 4 reach a callback; any other type just falls through to the
                // dismiss below.
                when (actionType) {
                    // Share to
                    3 -> {
                        mListener?.onShareTo(mResource)
                    }
                    // Report content
                    4 -> {
                        mListener?.onReportContent(mResource)
                    }
                }
                // Every action-item tap closes the sheet; save taps use the other listener and
                // leave the sheet open.
                dismiss()
            }
        })

        adapter.add(mActionTypes)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
    }

    fun setListener(listener: MoreActionListener?) {
        mListener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.also {
            // These keys must match the ones written in newInstance.
            mResource = it.getParcelable("discover_single_resource")
            mActionTypes = it.getIntegerArrayList("action_types")
        }
    }

    interface MoreActionListener {

        fun onReportContent(resource: DiscoverSingleResource?)

        fun onShareTo(resource: DiscoverSingleResource?)

        fun onSaveClick(attachable: Attachable?)
    }

    companion object {

        @JvmStatic
        fun newInstance(resource: DiscoverSingleResource?, actionTypes: List<Int>?): ResourceMoreActionDialogFragment {
            return ResourceMoreActionDialogFragment().applyArguments {
                putParcelable("discover_single_resource", resource)
                // Copied into an ArrayList because putIntegerArrayList takes that type; a null
                // list stays null.
                putIntegerArrayList("action_types", actionTypes?.let { ArrayList(it) })
            }
        }

    }

}
