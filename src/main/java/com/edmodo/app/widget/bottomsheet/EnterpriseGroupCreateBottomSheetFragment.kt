/*
 * A list-selection bottom sheet whose options can include divider rows, marked by an option whose
 * id is DIVIDER_ID. The adapter gives those options a divider view type and all others the normal
 * item layout with the shared click listener. The companion helpers let callers append at most one
 * trailing divider between groups and drop a trailing divider before showing. newInstance packs
 * the title and options under the "title" and "option" keys.
 */
package com.edmodo.app.widget.bottomsheet

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R
import com.edmodo.library.core.kotlin.applyArguments
import com.edmodo.library.core.kotlin.inflate

class EnterpriseGroupCreateBottomSheetFragment : ListSelectionBottomSheetFragment() {

    override fun getLayoutId() = R.layout.enterprise_group_create_bottom_sheet_fragment

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Drops the list's first item decoration; separation here comes from divider rows drawn as
        // their own items.
        requireView().findViewById<RecyclerView>(R.id.recyclerView).removeItemDecorationAt(0)
    }

    override fun createAdapter(
            options: List<BottomSheetOption>,
            listener: BottomSheetListItemViewHolder.BottomSheetListItemViewHolderListener?)
            : ListSelectionBottomSheetAdapter {
        return Adapter(options, listener)
    }

    class Adapter(
            options: List<BottomSheetOption>,
            listener: BottomSheetListItemViewHolder.BottomSheetListItemViewHolderListener?)
            : ListSelectionBottomSheetAdapter(options, listener) {

        override fun getItemViewType(position: Int): Int {
            // Any option whose id equals DIVIDER_ID becomes a divider row; its empty title is
            // never shown.
            return if (mOptions[position].id == DIVIDER_ID) {
                TYPE_DIVIDER
            } else {
                TYPE_NORMAL
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return when (viewType) {
                TYPE_DIVIDER -> DividerViewHolder(parent.inflate(R.layout.enterprise_group_create_bottom_sheet_divider_item))
                else -> BottomSheetListItemViewHolder(parent.inflate(R.layout.enterprise_group_create_bottom_sheet_item), mListener)
            }
        }
    }

    /**
     * Plain holder for the divider layout; no listener is attached to it.
     */
    class DividerViewHolder(view: View) : RecyclerView.ViewHolder(view)

    companion object {
        fun newInstance(title: String?, options: ArrayList<BottomSheetOption>) = EnterpriseGroupCreateBottomSheetFragment().applyArguments {
            putString("title", title)
            putParcelableArrayList("option", options)
        }

        /**
         * Int.MIN_VALUE serves as the sentinel id, so real options must never use it, or they
         * would render as dividers.
         */
        const val DIVIDER_ID = Int.MIN_VALUE
        private const val TYPE_NORMAL = 0
        private const val TYPE_DIVIDER = 1

        /**
         * Nothing is added to an empty list because lastOrNull yields null; e.g. [A] becomes [A,
         * divider], while [A, divider] stays as it is, so dividers never stack.
         */
        fun checkToAddDividerItem(options: MutableList<BottomSheetOption>) {
            // Only add divider item if the last option is not a divider
            options.lastOrNull()?.let {
                if (it.id != DIVIDER_ID) {
                    options.add(BottomSheetOption(DIVIDER_ID, ""))
                }
            }
        }

        /**
         * At most one divider is removed, e.g. [A, divider] becomes [A]; an empty list or one
         * ending in a normal option is left unchanged.
         */
        fun checkToRemoveLastDividerItem(options: MutableList<BottomSheetOption>) {
            if (options.isNotEmpty()) {
                // Remove the last option if it's a divider item
                options.lastOrNull()?.let {
                    if (it.id == DIVIDER_ID) {
                        options.removeAt(options.size - 1)
                    }
                }
            }
        }
    }
}
