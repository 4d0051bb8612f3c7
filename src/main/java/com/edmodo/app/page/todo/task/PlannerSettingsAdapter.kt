/*
 * Shows each planner class as a row with a color-tinted group icon and the class name. Taps on the
 * row's edit icon are reported to an optional listener by adapter position. Rows come from the
 * item list held by BaseRecyclerAdapter, and binding asks the holder to fill itself from getItem.
 * A missing item is logged instead of shown.
 */
package com.edmodo.app.page.todo.task

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R
import com.edmodo.app.model.datastructure.planner.GenericClass
import com.edmodo.app.util.ViewUtil
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter
import com.edmodo.library.core.ExceptionLogUtil

class PlannerSettingsAdapter(
    private val mListener: ClassViewHolderClickListener?
) : BaseRecyclerAdapter<GenericClass>() {

    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ClassViewHolder(
            ViewUtil.inflateView(
                R.layout.list_item_planner_class,
                parent
            )
        )
    }

    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as ClassViewHolder
        holder.setClass(position)

        // The lambda captures the position from this bind. With a null listener, the tap does
        // nothing.
        holder.mEditClassImageView.setOnClickListener {
            mListener?.onClassViewHolderClicked(position)
        }
    }

    interface ClassViewHolderClickListener {
        fun onClassViewHolderClicked(position: Int)
    }

    /**
     * This is an inner class so it can reach the adapter's getItem and listSize.
     */
    private inner class ClassViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val mGroupImageView = itemView.findViewById<ImageView>(R.id.imageViewGroup)
        private val mClassNameTextView = itemView.findViewById<TextView>(R.id.textViewClassName)
        val mEditClassImageView: ImageView = itemView.findViewById(R.id.imageViewEditClass)

        /**
         * An absent item leaves the row's views as they were after any earlier bind. It records a
         * NullPointerException with the index and list size.
         */
        fun setClass(position: Int) {
            val old = getItem(position)
            if (old != null) {
                // hexColor is parsed with Color.parseColor, which accepts strings such as #RRGGBB
                // or #AARRGGBB.
                val groupColor = Color.parseColor(old.hexColor)
                mGroupImageView.setColorFilter(groupColor)
                mClassNameTextView.text = old.name
            } else {
                ExceptionLogUtil.log(
                    NullPointerException(
                        "Can't get the GenericClass from the list. " + "Index: " + position + ", " + "size: " + listSize
                    )
                )
            }
        }
    }
}
