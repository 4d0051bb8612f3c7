/*
 * Binds one event option row, showing its name and its checked state. Taps on the row and on the
 * checkbox both report the last bound position to the listener, and the listener does the
 * toggling.
 */
package com.edmodo.app.page.todo.event

import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.edmodo.androidlibrary.R
import com.edmodo.app.model.datastructure.planner.EventOptionItem
import com.edmodo.app.util.ViewUtil

class ZoomSettingViewHolder private constructor(itemView: View, private val mViewHolderListener: OnItemClickViewHolderListener?) : RecyclerView.ViewHolder(itemView){
    /**
     * Updated on every setItem call. A click before the first bind reports 0.
     */
    private var mPosition: Int = 0
    private var mTvItemName: TextView? = null
    private var mCbSelect: CheckBox? = null
    init {
        mTvItemName = itemView.findViewById(R.id.tvItemName)
        mCbSelect = itemView.findViewById(R.id.cbSelect)

        itemView.setOnClickListener {
            mViewHolderListener?.onItemClick(mPosition)
        }

        mCbSelect?.setOnClickListener {
            // The checkbox has its own listener, so a tap on the box itself also reaches the
            // listener, just as a tap on the rest of the row does.
            mViewHolderListener?.onItemClick(mPosition)
        }
    }

    companion object {
        fun create(parent: ViewGroup, listener: OnItemClickViewHolderListener): ZoomSettingViewHolder {
            val itemView: View = ViewUtil.inflateView(R.layout.zoom_setting_list_item, parent)
            return ZoomSettingViewHolder(itemView, listener)
        }
    }


    fun setItem(position: Int, eventOptionItem: EventOptionItem?) {
        mPosition = position
        // The position is recorded even for a null item, but the views keep whatever they last
        // showed.
        eventOptionItem ?: return
        mCbSelect?.isChecked = eventOptionItem.isSelect
        mTvItemName?.text = eventOptionItem.value
    }

    interface OnItemClickViewHolderListener {
        fun onItemClick(position: Int)
    }
}
