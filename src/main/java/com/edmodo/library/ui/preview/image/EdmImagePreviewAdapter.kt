/*
 * Holds preview items in a list that the pager adapter pages over, one page per item. Adding items
 * notifies the pager so that it rebuilds its page count.
 */
package com.edmodo.library.ui.preview.image

import androidx.fragment.app.FragmentManager
import com.edmodo.library.ui.lazyviewpager.LazyFragmentStatePagerAdapter

abstract class EdmImagePreviewAdapter<T>(fm: FragmentManager) : LazyFragmentStatePagerAdapter(fm, 1) {

    val datas = mutableListOf<T>()

    override fun getCount() = datas.size

    fun add(t: T) {
        datas.add(t)
        notifyDataSetChanged()
    }

    fun addAll(ts: Collection<T>) {
        datas.addAll(ts)
        notifyDataSetChanged()
    }

    /**
     * Returns null for positions at or past the end instead of throwing.
     */
    fun get(position: Int): T? {
        return if (position >= datas.size) {
            null
        } else {
            datas[position]
        }
    }
}
