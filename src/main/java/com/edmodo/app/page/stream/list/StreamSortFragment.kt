/*
 * Shows a bottom sheet where the user picks how the stream is sorted, either latest posts or
 * latest activity, and hands the choice back through StreamSortListener. newInstance stores the
 * listener and puts the current sort under the "filter" argument. onViewCreated reads that
 * argument to preselect a radio button, the radio group keeps mSortType in step with the checked
 * button, and Apply reports mSortType and then dismisses the sheet.
 */
package com.edmodo.app.page.stream.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.databinding.FragmentStreamSortBinding
import com.edmodo.app.model.datastructure.stream.SortFilter
import com.edmodo.app.widget.bottomsheet.ShowOnResumeBottomSheetDialogFragment2
import com.edmodo.library.core.kotlin.applyArguments

class StreamSortFragment : ShowOnResumeBottomSheetDialogFragment2<FragmentStreamSortBinding>() {

    /**
     * This is the sort value currently picked. It stays null when the fragment has no arguments,
     * and it is set to null when the group reports a checked id other than the two known buttons.
     */
    private var mSortType: String? = null
    private var mListener: StreamSortListener? = null

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentStreamSortBinding {
        return FragmentStreamSortBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // These buttons are checked before the change listener below is attached, so mSortType is
        // assigned directly here. Any other stored value, including null, falls back to latest
        // posts.
        arguments?.let { bundle ->
            mSortType = bundle.getString("filter")
            if (mSortType == SortFilter.LATEST_ACTIVITY.itemTypes) {
                binding.latestActivity.isChecked = true
            } else if (mSortType == SortFilter.LATEST_POSTS.itemTypes) {
                binding.latestPosts.isChecked = true
            } else {
                mSortType = SortFilter.LATEST_POSTS.itemTypes
                binding.latestPosts.isChecked = true
            }
        }

        binding.rgSort.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.latestPosts -> mSortType = SortFilter.LATEST_POSTS.itemTypes
                R.id.latestActivity -> mSortType = SortFilter.LATEST_ACTIVITY.itemTypes
                else -> mSortType = null
            }
        }

        // Clear only checks latest posts, and the group's change listener then updates mSortType.
        // Nothing is sent until Apply.
        binding.tvClear.setOnClickListener {
            binding.latestPosts.isChecked = true
        }

        binding.btnApply.setOnClickListener {
            mListener?.onApplySort(mSortType)
            dismissAllowingStateLoss()
        }
    }

    interface StreamSortListener {
        fun onApplySort(sortType: String?)
    }

    companion object {

        fun newInstance(selectedFilter: String?, listener: StreamSortListener): StreamSortFragment {
            val fragment = StreamSortFragment()
            fragment.mListener = listener
            return fragment.applyArguments {
                putString("filter", selectedFilter)
            }
        }
    }
}
