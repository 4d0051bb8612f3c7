/*
 * Lets the user type a place name and pick one of the matching locations, returning the choice to
 * the caller. Text changes from the search field are debounced through a Handler before being
 * handed to ManualLocationAdapter, which runs the search and fills the list. When a row is tapped,
 * the fragment, acting as the adapter's selection listener, puts the chosen name and the keyword
 * that produced it into a result intent and finishes. onDestroy drops pending debounce callbacks
 * and cancels any running search.
 */
package com.edmodo.app.page.profile.settings

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.util.TypedValue
import android.view.View
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R
import com.edmodo.app.base.BaseFragment
import com.edmodo.app.base.finish
import com.edmodo.app.base.setResult
import com.edmodo.library.core.kotlin.getColor

class ManualLocationFragment : BaseFragment(), ManualLocationAdapter.OnItemSelectedListener {
    private val mHandler = Handler()
    /**
     * The runnable reads mKeyword when it runs, so it searches the latest text rather than the
     * text at the time it was posted.
     */
    private val mRunnable = Runnable { mAdapter?.updateKeyword(mKeyword) }
    private var mKeyword: String? = null
    private var mAdapter: ManualLocationAdapter? = null

    override fun getLayoutId(): Int {
        return R.layout.manual_location_fragment
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val editText: SearchView.SearchAutoComplete? = requireView().findViewById<SearchView?>(R.id.svKeyword)
            ?.findViewById<SearchView.SearchAutoComplete>(androidx.appcompat.R.id.search_src_text)
        editText?.setHintTextColor(editText.getColor(R.color.secondary_text))
        editText?.setTextColor(Color.BLACK)
        editText?.setTextSize(TypedValue.COMPLEX_UNIT_PX, view.context.resources.getDimension(R.dimen.font_body))

        requireView().findViewById<SearchView?>(R.id.svKeyword)?.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                return false
            }

            // Both callbacks return false, which leaves the SearchView's default handling in
            // place. Only text changes start a search; a submit does nothing extra here.
            override fun onQueryTextChange(newText: String?): Boolean {
                updateKeyword(newText)
                return false
            }

        })
        mAdapter = ManualLocationAdapter()
        mAdapter?.setOnItemSelectedListener(this)
        requireView().findViewById<RecyclerView?>(R.id.rvLocation)?.layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView?>(R.id.rvLocation)?.adapter = mAdapter
        requireView().findViewById<RecyclerView?>(R.id.rvLocation)?.addItemDecoration(DividerItemDecoration(requireView().findViewById<RecyclerView>(R.id.rvLocation).context, DividerItemDecoration.VERTICAL))
    }

    override fun onItemSelected(position: Int, view: View) {
        val intent = Intent()
        // getItemText may return null if the list changed after binding. The keyword is returned
        // exactly as typed, without trimming.
        intent.putExtra("location_name", mAdapter?.getItemText(position))
        intent.putExtra("location_search", mKeyword)
        this.setResult(Activity.RESULT_OK, intent)
        this.finish()
    }

    override fun getTitle(): String = getString(R.string.location)

    private fun updateKeyword(keyword: String?) {
        mKeyword = keyword
        // Debounce typing: only search after input pauses.
        mHandler.removeCallbacks(mRunnable)
        // Example: keys pressed at 0 ms and 300 ms remove the first post, so a single search runs
        // at 1000 ms with the later text.
        mHandler.postDelayed(mRunnable, 700)
    }

    override fun onDestroy() {
        // Clearing the handler before release keeps the debounced runnable from starting a new
        // search after the job is cancelled.
        mHandler.removeCallbacksAndMessages(null)
        mAdapter?.release()
        super.onDestroy()
    }
}
