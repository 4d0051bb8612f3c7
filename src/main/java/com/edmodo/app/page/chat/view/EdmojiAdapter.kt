/*
 * Recycler adapter for an Edmoji picker that is also a Filterable source, so the shown list
 * follows the typed text. Filtering goes through the inner EdmojiFilter. performFiltering builds a
 * new list from the full Edmoji list and remembers the constraint. publishResults then copies that
 * list into mFilteredEdmojiList, refreshes the view and tells the listener whether anything is
 * left. reFilter replays the last constraint, for example after setKeepAllIfNoSugestions changes
 * what a non-matching constraint shows.
 */
package com.edmodo.app.page.chat.view

import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.app.model.datastructure.chat.Edmoji
import com.edmodo.app.util.EdmojiUtil
import com.edmodo.app.util.ViewUtil
import java.util.Locale

class EdmojiAdapter : RecyclerView.Adapter<EdmojiMenuItemViewHolder>(), Filterable {

    interface EdmojiAdapterListener {
        fun onEdmojiSelected(edmoji: Edmoji)
        fun onEdmojiMenuFiltered(edmojisAvailable: Boolean)
    }

    private var mListener: EdmojiAdapterListener? = null

    /**
     * Backing list for the rows; it starts with every Edmoji and is replaced in place by setData
     * after each filter pass.
     */
    private val mFilteredEdmojiList: MutableList<Edmoji> = EdmojiUtil.edmojiList.toMutableList()
    /**
     * Created on the first getFilter call, so the filter's full list is read at that point.
     */
    private val mFilter: Filter by lazy { EdmojiFilter() }

    private var mKeepAllIfNoSuggestions: Boolean = false
    /**
     * Written by performFiltering, which Filter runs on a worker thread, and read by reFilter.
     */
    private var mLastConstraint: CharSequence? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EdmojiMenuItemViewHolder {
        return EdmojiMenuItemViewHolder(ViewUtil.inflateView(EdmojiMenuItemViewHolder.LAYOUT_ID, parent))
    }

    override fun onBindViewHolder(holder: EdmojiMenuItemViewHolder, position: Int) {
        val edmoji = mFilteredEdmojiList[position]
        holder.setEdmoji(edmoji)

        // The listener is read at click time, so one set later still gets clicks from rows already
        // bound. Each click sends the Edmoji captured for that position at bind time.
        holder.itemView.setOnClickListener { mListener?.onEdmojiSelected(edmoji) }
    }

    override fun getItemCount(): Int {
        return mFilteredEdmojiList.size
    }

    override fun getFilter(): Filter {
        return mFilter
    }

    fun setListener(listener: EdmojiAdapterListener?) {
        mListener = listener
    }

    fun setKeepAllIfNoSugestions(keepAllIfNoSuggestions: Boolean) {
        mKeepAllIfNoSuggestions = keepAllIfNoSuggestions
    }

    fun reFilter() {
        // A null constraint, as before any filtering, takes the empty-constraint path.
        filter.filter(mLastConstraint)
    }

    private fun setData(edmojiList: List<Edmoji>?) {
        mFilteredEdmojiList.clear()
        // A null result list empties the adapter.
        mFilteredEdmojiList.addAll(edmojiList ?: listOf())
        notifyDataSetChanged()
    }

    /**
     * Filters the Edmojis by the constraint. When the constraint looks like the start of an Edmoji code,
     * the Edmojis whose code contains the constraint (without its first character) are suggested.
     * Otherwise all Edmojis are kept if [mKeepAllIfNoSuggestions] is set, and none if not.
     */
    private inner class EdmojiFilter : Filter() {
        private val mAllEdmojiList = EdmojiUtil.edmojiList

        override fun convertResultToString(resultValue: Any?): CharSequence {
            // Lets the filter turn a selected Edmoji back into its code; anything else becomes an
            // empty string.
            return (resultValue as? Edmoji)?.edmojiCode.orEmpty()
        }

        override fun performFiltering(constraint: CharSequence?): Filter.FilterResults {
            mLastConstraint = constraint
            val filterResults = Filter.FilterResults()

            val filteredEdmojiList = mutableListOf<Edmoji>()
            filterResults.values = filteredEdmojiList

            // A null or empty constraint, or one that already matches the full pattern, gives all
            // Edmojis when mKeepAllIfNoSuggestions is set and an empty list otherwise.
            if (!constraint.isNullOrEmpty()) {
                if (EdmojiUtil.matchesEdmojiPattern(constraint)) {
                    // Constraint already matches the Edmoji pattern, no suggestions
                    if (mKeepAllIfNoSuggestions) {
                        filteredEdmojiList.addAll(mAllEdmojiList)
                    }
                } else if (EdmojiUtil.looksLikeStartOfEdmojiCode(constraint)) {
                    // Need suggestions
                    for (edmoji in mAllEdmojiList) {
                        val code = edmoji.edmojiCode
                                .lowercase(Locale.US)
                        // The first character is dropped and both sides are lowercased with
                        // Locale.US, so "(Ha" becomes "ha" and matches every code containing "ha"
                        // in any case.
                        val constraintCode = constraint.subSequence(1, constraint.length).toString()
                                .lowercase(
                                        Locale.US)

                        // Suggestion if the code contains the constraint without its first character
                        if (code.contains(constraintCode)) {
                            filteredEdmojiList.add(edmoji)
                        }
                    }

                    filterResults.count = filteredEdmojiList.size
                } else if (mKeepAllIfNoSuggestions) {
                    // Just text
                    filteredEdmojiList.addAll(mAllEdmojiList)
                }
            } else if (mKeepAllIfNoSuggestions) {
                // Empty constraint, return all edmojis
                filteredEdmojiList.addAll(mAllEdmojiList)
            }

            // Overwrites any earlier count so it always equals the list size; publishResults
            // treats a count above zero as Edmojis being available.
            filterResults.count = filteredEdmojiList.size

            return filterResults
        }

        override fun publishResults(charSequence: CharSequence?, filterResults: Filter.FilterResults?) {
            // Runs on the main thread; filterIsInstance drops anything that is not an Edmoji
            // before the adapter data is replaced.
            setData((filterResults?.values as? List<*>)?.filterIsInstance<Edmoji>())
            mListener?.onEdmojiMenuFiltered((filterResults?.count ?: 0) > 0)
        }
    }
}
