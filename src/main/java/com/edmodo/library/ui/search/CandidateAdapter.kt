/*
 * Holds recent search keywords with the newest first, capped at eight, and forwards each row's
 * click along with its holder.
 */
package com.edmodo.library.ui.search

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.library.ui.adapter.EdmBaseRecyclerAdapter
import com.edmodo.library.ui.databinding.EdmListItemSearchCandidateBinding

class CandidateAdapter : EdmBaseRecyclerAdapter<String>() {

    companion object {
        private const val MAX_KEYWORD_SIZE = 8
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CandidateHolder {
        // The callback reads the listener field at click time, so a listener set after the rows
        // exist is still used. If no listener is set, clicks are ignored.
        return CandidateHolder(
            EdmListItemSearchCandidateBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        ) { holder ->
            mOnItemSelectListener?.onItemSelected(holder)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as CandidateHolder).setKeyword(list[position])

    }


    private var mOnItemSelectListener: CandidateView.OnItemSelectedListener? = null

    fun setOnItemSelectedListener(listener: CandidateView.OnItemSelectedListener?) {
        mOnItemSelectListener = listener
    }

    fun addKeyword(keyword: String?) {
        if (keyword == null) return
        //实现去重
        if (list.contains(keyword)) {
            list.remove(keyword)
        }
        // A repeated keyword is moved to the front instead of being duplicated. Adding to a full
        // list of eight briefly makes nine, and index 8, the oldest entry, is then dropped.
        list.add(0, keyword)
        //限制最大保存 8 个条目
        if (itemCount > MAX_KEYWORD_SIZE) {
            list.removeAt(MAX_KEYWORD_SIZE)
        }
        notifyDataSetChanged()
    }


}
