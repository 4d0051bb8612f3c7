/*
 * Shows a list of class colours as a picker in which at most one entry is highlighted as selected.
 * The constructor keeps a private copy of the non-null colours, which binding reads, and also
 * hands the same non-null colours to the base adapter. Binding records the position of the
 * selected colour in lastSelectedIndex. A click uses that position to clear the old selection,
 * marks the tapped colour as selected, refreshes both rows and reports the colour to the listener.
 */
package com.edmodo.app.page.group.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R
import com.edmodo.app.model.datastructure.guidance.ClassColor
import com.edmodo.app.widget.ClassColorUtil
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter
import us.zoom.zmsg.view.roundedview.RoundedImageView

/**
 *
 *  A color picker adapter used for customizing class color.
 *
 */

class CustomizeClassColorAdapter(
    classColors: List<ClassColor?>?, // the color list
    private val mListener: CustomizeClassColorListener
) : BaseRecyclerAdapter<ClassColor?>() {
    /**
     * Position of the row last bound or clicked as selected; null until such a row has been bound.
     */
    private var lastSelectedIndex: Int? = null
    private val mClassColorOptions: MutableList<ClassColor>

    init {
        mClassColorOptions = ArrayList<ClassColor>()

        // Only nulls are dropped here; duplicate colours stay.
        val distinctClassColors = classColors?.filterNotNull()

        mClassColorOptions.addAll(distinctClassColors ?: emptyList())
        // The base adapter receives the same non-null colours, so counts match.
        add(distinctClassColors?.toMutableList<ClassColor?>())
    }

    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): ClassColorViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.class_color_option_item, parent, false)
        return ClassColorViewHolder(view)
    }

    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val classColorViewHolder = holder as ClassColorViewHolder
        // Reads from the filtered copy rather than from the base adapter's items.
        classColorViewHolder.setClassColor(
            mClassColorOptions.get(position), this.mListener, position
        )
    }

    inner class ClassColorViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val mClassColorView: View = itemView.findViewById<View>(
            R.id.classColorOptionItem
        )
        private val selectedIcon = itemView.findViewById<RoundedImageView?>(R.id.ivSelected)

        fun setClassColor(classColor: ClassColor, listener: CustomizeClassColorListener?, position: Int) {
            mClassColorView.isSelected = classColor.isSelected
            selectedIcon?.visibility = if (classColor.isSelected) View.VISIBLE else View.GONE
            if (classColor.isSelected) {
                // Rebinding a selected row refreshes the index, so a later click can find and
                // clear it.
                lastSelectedIndex = position
            }
            ClassColorUtil.setColor(mClassColorView, classColor.hexColor)
            mClassColorView.setOnClickListener {
                // When the tapped row is already selected, it is cleared here and selected again
                // below, and the same position is notified twice.
                val previousIndex = lastSelectedIndex
                if (previousIndex != null) {
                    // getOrNull returns null for a stale index outside the list, so nothing is
                    // deselected in that case, but the position is still notified.
                    val previousColor = mClassColorOptions.getOrNull(previousIndex)
                    previousColor?.isSelected = false
                    notifyItemChanged(previousIndex)
                }
                classColor.isSelected = true
                notifyItemChanged(position)
                listener?.onColorSelected(classColor)
            }
        }
    }

    interface CustomizeClassColorListener {
        // handler of selecting class color item
        fun onColorSelected(classColor: ClassColor)
    }
}
