/*
 * A frame that inflates the drop-box layout into itself. It passes the data provider, new keywords
 * and the item listener on to the CandidateView found inside that layout.
 */
package com.edmodo.library.ui.search

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.edmodo.library.ui.R

/**
 * Description:只集成和封装，不在此类中实现布局样式
 */
class CandidateWindow @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private var mCandidateView: CandidateView? = null

    init {
        val layout = LayoutInflater.from(context)
            .inflate(R.layout.edm_candidate_drop_box_layout, this)
        // Every public call below goes through this reference and is skipped if it is null.
        mCandidateView = layout.findViewById(R.id.rvDropBox)
        // The clear button empties both the shown list and the provider's stored list through
        // CandidateView.clear.
        layout.findViewById<View>(R.id.tvClear)
            .setOnClickListener { mCandidateView?.clear() }

    }

    fun setDataProvider(provider: ICandidateDataProvider?) {
        mCandidateView?.setDataProvider(provider)
    }

    fun addKeyword(keyword: String?) {
        mCandidateView?.addKeyword(keyword)
    }

    fun setOnItemSelectedListener(listener: CandidateView.OnItemSelectedListener?) {
        mCandidateView?.setOnItemSelectedListener(listener)
    }

}
