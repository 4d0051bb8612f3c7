/*
 * Shows a focusable list of EventOptionItem rows in a PopupWindow next to an anchor view. The
 * chaining setters return this and change the private OptionAdapter's data list, the popup width
 * or the click listener. A show method then displays the popup and calls notifyDataSetChanged, so
 * changes reach the screen only on the next show. Clicks go from each OptionViewHolder to the
 * listener, and the selected item is drawn disabled. Set the listener before the first show,
 * because each holder keeps the listener it was given when it was created.
 */
package com.edmodo.app.widget.popupwindow

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.databinding.OptionPopupWindowBinding
import com.edmodo.androidlibrary.databinding.OptionPopupWindowRecyclerItemBinding
import com.edmodo.app.Edmodo
import com.edmodo.app.model.datastructure.planner.EventOptionItem
import com.edmodo.app.util.UiUtil
import com.edmodo.library.ui.adapter.BaseViewHolder

class OptionPopupWindow(context: Context) {
    private val popupWindow: PopupWindow
    private val optionAdapter: OptionAdapter

    init {
        val popupWindowOptionBinding = OptionPopupWindowBinding
            .inflate(LayoutInflater.from(context))
        popupWindow = PopupWindow(context).apply {
            contentView = popupWindowOptionBinding.root
            isFocusable = true
            // Removes the default frame, so only the inflated layout's own background shows.
            setBackgroundDrawable(null)

        }
        optionAdapter = OptionAdapter()
        popupWindowOptionBinding.recyclerView.layoutManager = LinearLayoutManager(context)
        popupWindowOptionBinding.recyclerView.adapter = optionAdapter
    }

    /**
     * Estimates the popup height as one 16dp plus 14sp row per option, because the real height is
     * not measured before showing. For example, at 2x density with font scale 1, a row is 32 + 28
     * = 60 px, and three options give 180 px.
     */
    private fun getPopupHeight(): Int = (UiUtil.convertDpToPx(Edmodo.instance, 16) +
            UiUtil.convertSpToPx(Edmodo.instance, 14f)) * optionAdapter.data.size

    /**
     * Appends to any options already added, so calling this twice repeats entries; null is
     * ignored.
     */
    fun setOptions(optionItems: List<EventOptionItem>?) =
        apply {
            optionItems?.let { optionAdapter.addData(it) }
        }


    /**
     * Width in pixels, also used by showAsPopupGravity for horizontal offsets, so set it before
     * that call.
     */
    fun setWidth(width: Int) = apply {
        popupWindow.width = width
    }

    /**
     * Uses the platform's gravity-aware showAsDropDown; the default yoff pushes the popup a
     * dimension resource below the anchor.
     */
    fun showAsDropDown(
        anchor: View?,
        xoff: Int = 0,
        yoff: Int = Edmodo.getDimensionPixelSize(R.dimen.guide_spacing_6),
        gravity: Int = Gravity.END,
    ) {
        popupWindow.showAsDropDown(anchor, xoff, yoff, gravity)
        // Refreshes the rows after showing, so options and selection flags set since the last show
        // are drawn.
        optionAdapter.notifyDataSetChanged()
    }

    /**
     * Places the popup with PopupGravity flags, and xMerge and yMerge add extra pixels to the
     * computed offset; a null anchor shows nothing.
     */
    fun showAsPopupGravity(
        anchor: View?,
        popupGravity: Int = PopupGravity.TO_BOTTOM or PopupGravity.ALIGN_LEFT,
        xMerge: Int = 0,
        yMerge: Int = 0,
    ) {

        anchor ?: return
        // Example: with a 200x50 anchor, width 120 and three 60 px rows, the default TO_BOTTOM or
        // ALIGN_LEFT gives [0, 0], while TO_ABOVE gives y = -50 - 180 = -230.
        val offset =
            PopupGravity.getOffset(anchor, popupWindow.width,
                this.getPopupHeight(), popupGravity)
        popupWindow.showAsDropDown(anchor, xMerge + offset[0], yMerge + offset[1])
        optionAdapter.notifyDataSetChanged()
    }

    /**
     * Matches on each item's index field, not its list position, and a value no item has clears
     * every selection. Call it after setOptions, because only items already in data are changed.
     */
    fun setSelection(selectIndex: Int) = apply {
        optionAdapter.data.forEach {
            it.isSelect = it.index == selectIndex
        }
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener?) =
        apply {
            optionAdapter.setOnItemClickListener(onItemClickListener)
        }


    fun dismiss() {
        popupWindow.dismiss()
    }


    /**
     * data is the list behind the rows; getPopupHeight and setSelection also read it.
     */
    private class OptionAdapter : RecyclerView.Adapter<OptionViewHolder>() {
        val data = mutableListOf<EventOptionItem>()

        private var itemClickListener: OnItemClickListener? = null

        @Suppress("UNCHECKED_CAST")
        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int,
        ): OptionViewHolder {
            // Calls the binding's static inflate(LayoutInflater, ViewGroup, boolean) through
            // reflection, with attachToParent false because RecyclerView attaches rows itself.
            return (OptionPopupWindowRecyclerItemBinding::class.java.getMethod("inflate",
                LayoutInflater::class.java,
                ViewGroup::class.java,
                Boolean::class.java).invoke(null,
                LayoutInflater.from(parent.context),
                parent,
                false) as OptionPopupWindowRecyclerItemBinding).let {
                // The holder keeps the listener current at this moment, and later
                // setOnItemClickListener calls don't reach existing holders.
                OptionViewHolder(it, itemClickListener)
            }
        }

        override fun onBindViewHolder(holder: OptionViewHolder, position: Int) {
            holder.setItem(data[position])
        }

        override fun getItemCount(): Int = data.size

        fun setOnItemClickListener(onItemClickListener: OnItemClickListener?) {
            this.itemClickListener = onItemClickListener
        }

        fun addData(list: List<EventOptionItem>?) {
            list?.let {
                data.addAll(it)
            }
        }
    }

    private class OptionViewHolder(
        private val binding: OptionPopupWindowRecyclerItemBinding,
        listener: OnItemClickListener?,
    ) : BaseViewHolder(binding) {

        override fun getBinding(): OptionPopupWindowRecyclerItemBinding = binding


        /**
         * Last bound item; null before the first bind, so a click then does nothing.
         */
        private var optionItem: EventOptionItem? = null

        init {
            itemView.setOnClickListener {
                optionItem?.let { optionItem ->
                    listener?.onItemClick(optionItem)
                }
            }
        }

        fun setItem(item: EventOptionItem) {
            optionItem = item
            binding.tvOption.text = item.value
            // The selected option is shown in its disabled text state.
            binding.tvOption.isEnabled = !item.isSelect
        }
    }

    interface OnItemClickListener {
        fun onItemClick(optionItem: EventOptionItem)
    }
}
