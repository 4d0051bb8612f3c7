/*
 * Binds one facet row, with its indent, title, checkbox and expand arrow, and turns taps into
 * check or fold events sent to mCheckListener. The checkbox acts on its own state. Taps on the
 * title or arrow either toggle a leaf's checkbox or flip a branch's fold flag. Items that are not
 * available ignore every tap.
 */
package com.edmodo.app.page.search.filter.view

import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R
import com.edmodo.app.model.datastructure.search.SearchFilter.Facets
import com.edmodo.app.page.search.fragment.ICheckChangeListener

/**
 *动态内容
 * 缩进：每多一级就把宽度增加level乘以40
 */
class DynamicFilterItemViewHolder(itemView: View, private val mCheckListener: ICheckChangeListener)
    : RecyclerView.ViewHolder(itemView) {

    private var mFacets: Facets? = null
    private val mSpace: View = itemView.findViewById(R.id.vSpace)
    private val mCheckbox: CheckBox = itemView.findViewById(R.id.cbSelected)
    private val mTitle: TextView = itemView.findViewById(R.id.tvTitle)
    private val mIvArrow: ImageView = itemView.findViewById(R.id.ivArrow)

    init {
        // A CheckBox toggles itself before its click listener runs, so onCheckClick reads the new
        // state.
        mCheckbox.setOnClickListener {//多选切换状态
            if (mFacets?.available == true) {
                onCheckClick()
            }
        }
        //展开，或者收
        val listener = View.OnClickListener {
            if (mFacets?.available == true) {
                if (mFacets?.facets.isNullOrEmpty()) {//点击选中项
                    // Setting isChecked in code fires no click listener, so the leaf is toggled
                    // here and onCheckClick is called directly.
                    val isCheck = !mCheckbox.isChecked
                    mCheckbox.isChecked = isCheck
                    onCheckClick()
                } else {
                    // The adapter reads the flipped flag to decide whether to remove or insert
                    // child rows.
                    mFacets?.fold = mFacets?.fold?.not() ?: false//转换状态
                    mCheckListener.onFoldChange(mFacets)
                }
            }
        }
        mIvArrow.setOnClickListener(listener)
        mTitle.setOnClickListener(listener)
    }

    private fun onCheckClick() {
        val isChecked = mCheckbox.isChecked // 勾选状态
        // The item and its subtree are updated before the listener fires, so the adapter sees the
        // final states when it fixes ancestors and redraws.
        mFacets?.active = isChecked
        mFacets?.setChildrenActive(isChecked) // 递归设置子项为isChecked状态
        mCheckListener.onCheckChange(mFacets, isChecked)
    }

    /**
     *设置数据
     */
    fun setData(data: Facets) {
        mFacets = data
        mTitle.text = data.name
        //设置默认选中项是否可点击
        val color = if (data.available) {
            mCheckbox.isEnabled = true
            itemView.resources.getColor(R.color.black)
        } else {
            mCheckbox.isEnabled = false
            itemView.resources.getColor(R.color.navigation_tab_text_inactive)
        }
        mTitle.setTextColor(color)

        //设置缩进
        val params = mSpace.layoutParams
        // Layout param widths are in pixels, so level 2 gives an 80 px spacer. Reassigning the
        // params below is what applies the new width to the reused row.
        params.width = data.lev * 40
        mCheckbox.isChecked = data.active
        mSpace.layoutParams = params

        //显示伸缩按钮
        if (data.facets.isNullOrEmpty() || !data.fold) {
            // The arrow shows only for a folded item with children. Leaves and expanded branches
            // hide it, but their title still takes taps.
            mIvArrow.visibility = View.GONE
        } else {
            mIvArrow.visibility = View.VISIBLE
        }
    }
}
