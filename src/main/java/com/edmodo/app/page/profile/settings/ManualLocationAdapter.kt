/*
 * Shows location names that match a typed keyword and reports taps on them. updateKeyword cancels
 * any running search. It then either clears the list or starts a coroutine that fetches regional
 * locations off the main thread and replaces the list with the non-null results. Each holder
 * stores its bound position and puts itself in its view's tag, so the one shared click listener
 * can map a tapped view back to a position for the OnItemSelectedListener. The host calls release
 * to cancel a search that is still in flight.
 */
package com.edmodo.app.page.profile.settings

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.OneAPI
import com.edmodo.library.core.kotlin.inflate
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.withIO
import kotlinx.coroutines.Job

class ManualLocationAdapter : RecyclerView.Adapter<ManualLocationAdapter.ManulocationHolder>() {
    private val mSimilarLocation = mutableListOf<String>()
    private var mSearchJob: Job? = null
    private val mOnClickListener = View.OnClickListener { v ->
        if (mOnItemSelectedListener == null) {
            return@OnClickListener
        }
        // The cast relies on the holder's init block having stored itself as the view's tag.
        val holder = v.tag as ManulocationHolder
        mOnItemSelectedListener?.onItemSelected(holder.index, v)
    }

    private var mOnItemSelectedListener: OnItemSelectedListener? = null

    interface OnItemSelectedListener {
        fun onItemSelected(position: Int, view: View)
    }

    fun updateKeyword(keyword: String?) {
        // Cancelling first keeps a slower, earlier request from overwriting the results for a
        // newer keyword.
        if (null != mSearchJob && mSearchJob!!.isActive) {
            mSearchJob?.cancel()
        }
        // Search only once the trimmed keyword has at least two characters.
        if (keyword != null && keyword.trim().length >= 2) {
            mSearchJob = launchUI {
                try {
                    // For the input " ab " the API receives "ab", and the same trimmed text is
                    // what passed the length check.
                    val location = withIO { OneAPI.service.getRegionalLocations(keyword.trim()) }
                    mSimilarLocation.clear()
                    location?.results?.filterNotNull()?.let { mSimilarLocation.addAll(it) }
                    notifyDataSetChanged()
                } catch (e: NetworkError) {
                    mSimilarLocation.clear()
                    notifyDataSetChanged()
                }
            }
        } else {
            // Reached for null or short input, e.g. " a " trims to length 1, so stale results are
            // dropped instead of kept.
            mSimilarLocation.clear()
            notifyDataSetChanged()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ManulocationHolder {
        val view = parent.inflate(R.layout.manual_location_item)
        return ManulocationHolder(view, mOnClickListener)
    }

    override fun onBindViewHolder(holder: ManulocationHolder, position: Int) {
        holder.setText(mSimilarLocation[position])
        // Stored so the click listener reports the position this row was last bound to.
        holder.index = position
    }

    override fun getItemCount(): Int {
        return mSimilarLocation.size
    }

    fun release() {
        if (null != mSearchJob && mSearchJob!!.isActive) {
            mSearchJob?.cancel()
            mSearchJob = null
        }
    }

    class ManulocationHolder(itemView: View, clickListener: View.OnClickListener?) : RecyclerView.ViewHolder(itemView) {
        private var mTextView: TextView = itemView.findViewById(R.id.tvLocation)
        var index: Int = 0
        fun setText(text: String?) {
            mTextView.text = text
        }

        init {
            itemView.setOnClickListener(clickListener)
            itemView.tag = this
        }
    }

    fun setOnItemSelectedListener(mOnItemSelectedListener: OnItemSelectedListener?) {
        this.mOnItemSelectedListener = mOnItemSelectedListener
    }

    fun getItemText(position: Int): String? {
        // Returns null for a position outside the current list, e.g. after a new search cleared
        // it.
        return mSimilarLocation.getOrNull(position)
    }
}
