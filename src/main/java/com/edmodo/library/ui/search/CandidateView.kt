/*
 * A vertical RecyclerView that shows the keyword list and keeps it in step with an optional data
 * provider. Setting a provider loads its list at once. addKeyword saves the whole updated list
 * back, and clear saves an empty list. Without a provider, changes stay in memory.
 */
package com.edmodo.library.ui.search

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Description:RecyclerView 封装，不在该类中实现布局和颜色定义
 */
class CandidateView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {
    private var mDataProvider: ICandidateDataProvider? = null
    private var mAdapter: CandidateAdapter? = null

    init {
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        mAdapter = CandidateAdapter()
        adapter = mAdapter
    }

    fun setDataProvider(provider: ICandidateDataProvider?) {
        mDataProvider = provider
        readData()
    }

    fun updateData() {
        readData()
    }

    fun clear() {
        mDataProvider?.saveDataList(mutableListOf())
        mAdapter?.clear()
        mAdapter?.notifyDataSetChanged()
    }

    private fun readData() {
        // A missing provider or a null list leaves the current items unchanged.
        if (mDataProvider == null) return
        val data: List<String>? = mDataProvider?.getDataList()
        if (data != null) {
            mAdapter?.setList(data)
            mAdapter?.notifyDataSetChanged()
        }
    }


    fun setOnItemSelectedListener(listener: OnItemSelectedListener?) {
        mAdapter?.setOnItemSelectedListener(listener)
    }

    interface OnItemSelectedListener {
        fun onItemSelected(holder: CandidateHolder)
    }

    fun addKeyword(keyword: String?) {
        mAdapter?.addKeyword(keyword)
        // Saved after the adapter has reordered and trimmed the list, so the provider receives
        // exactly the list the view shows.
        mDataProvider?.saveDataList(mAdapter?.list)
        mAdapter?.notifyDataSetChanged()
    }
}
