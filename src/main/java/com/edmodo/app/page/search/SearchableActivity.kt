/*
 * Hosts a search screen whose single fragment shows candidate keywords and tabbed results for a
 * query taken from the launching intent. The query and origin page are read from the intent before
 * the fragment is built. The options menu then wires a search box and a cancel button to that
 * fragment. Typing is debounced before the current query is pushed to registered observers, and
 * submitting a new query starts a fresh instance of this activity and finishes the current one.
 */
package com.edmodo.app.page.search

import android.app.SearchManager
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.Menu
import android.view.MotionEvent
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.SearchView
import androidx.core.view.MenuItemCompat
import androidx.fragment.app.Fragment

import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.base.ActivityExtension
import com.edmodo.app.base.BaseSingleFragmentActivity
import com.edmodo.app.page.search.data.SearchProvider
import com.edmodo.app.page.search.fragment.IFragmentControl
import com.edmodo.app.page.search.fragment.QueryStringHolder
import com.edmodo.app.page.search.fragment.QueryStringObserver
import com.edmodo.app.page.search.fragment.SearchResultsTabsFragment
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.DeviceUtil
import com.edmodo.app.util.SearchViewMenuItem

import java.util.Collections
import java.util.WeakHashMap

import kotlin.math.abs

class SearchableActivity : BaseSingleFragmentActivity(), SearchView.OnQueryTextListener,
    QueryStringHolder {
    /**
     * Backed by a WeakHashMap, so observers are held weakly and drop out once collected; adding
     * the same observer twice keeps one entry.
     */
    private val mListeners: MutableSet<QueryStringObserver> = Collections.newSetFromMap(WeakHashMap())
    /**
     * Runs on the main looper, so debounced observer callbacks happen on the UI thread; pending
     * posts are removed before each new change and in onDestroy.
     */
    private val mQueryHandler: Handler = Handler(Looper.getMainLooper())

    private var mCancelTextView: TextView? = null

    private var mFragment: SearchResultsTabsFragment? = null
    private var mQuery: String? = null
    private var mFromPage: Int = 0
    private var mSearchViewMenuItem: SearchViewMenuItem? = null
    /**
     * Time of the previous submit in milliseconds, used to ignore a repeat submit that comes
     * within 200 ms.
     */
    private var lastSubmitTime: Long = 0

    /**
     * Exposes the results fragment through IFragmentControl; it is null until the fragment is
     * created or found again.
     */
    val control: IFragmentControl?
        get() = mFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityExtension.showBackButton(this)
        // After recreation the fragment is restored into contentFrame rather than built again, so
        // the reference is recovered from there.
        if (mFragment == null) {
            mFragment =
                ActivityExtension.findFragmentById(this, R.id.contentFrame) as? SearchResultsTabsFragment
        }
    }

    override fun createMainContentFragment(): Fragment? {
        // Must run first, so that mQuery and mFromPage come from the intent before they are passed
        // to the fragment.
        handleIntent(intent)
        mFragment = SearchResultsTabsFragment.newInstance(mQuery, mFromPage)
        // The cancel button is shown only while the fragment displays its candidate list.
        mFragment?.setCandidateStateChangeListener(object :
            SearchResultsTabsFragment.CandidateStateChangeListener {
            override fun onShow() {
                mCancelTextView?.visibility = View.VISIBLE
            }

            override fun onHide() {
                mCancelTextView?.visibility = View.GONE
            }
        })
        return mFragment
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater = menuInflater
        inflater.inflate(R.menu.search_bar_action_menu, menu)
        val item = menu.findItem(R.id.actionSearch)
        val provider = MenuItemCompat.getActionProvider(item) as? SearchProvider
        val searchView: SearchView? = provider?.searchView

        mSearchViewMenuItem = SearchViewMenuItem(
            this,
            searchView,
            componentName,
            SearchViewMenuItem.SearchViewMode.SEARCH_VIEW_MODE_EXPANDED
        )
        mSearchViewMenuItem?.setSearchText(mQuery)

        val textView: TextView? = searchView?.findViewById(
            R.id.search_src_text
        )

        mCancelTextView = provider?.cancelTextView
        // Cancel leaves the search screen entirely rather than clearing the text.
        mCancelTextView?.setOnClickListener { finish() }

        // Touching the search field brings up the candidate list
        textView?.setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                mFragment?.showCandidate(true)
            }
            // Returning false leaves the touch to the text field's own handling, so the cursor and
            // keyboard still work.
            v.performClick()
            false
        }

        createSearchViewOnQueryTextListener()
        // With a query already present the keyboard is hidden; an empty query focuses the field so
        // the user can type.
        if (!TextUtils.isEmpty(mQuery)) {
            DeviceUtil.hideVirtualKeyboard(this)
        } else {
            textView?.requestFocus()
        }
        return true
    }

    override fun onQueryTextSubmit(query: String?): Boolean {
        mFragment?.addKeyword(query)
        mFragment?.showCandidate(false)
        val currentTime = System.currentTimeMillis()
        // Debounces double submits: with one submit at 1000 ms and another at 1150 ms the
        // difference is 150, so the second does not relaunch. lastSubmitTime is updated either
        // way.
        if (abs(currentTime - lastSubmitTime) > 200) {
            if (!query.isNullOrEmpty()) {
                // A non-empty query relaunches this activity with the same origin page, and the
                // current one is finished so the screens do not stack.
                ActivityUtil.startActivity(this, createIntent(query, mFromPage))
                this@SearchableActivity.finish()
            }
        }
        lastSubmitTime = currentTime
        return true
    }

    override fun onQueryTextChange(newText: String?): Boolean {
        return true
    }

    private fun createSearchViewOnQueryTextListener() {
        mSearchViewMenuItem?.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // Set by the first change callback, which is ignored, so that only later edits update
            // the query.
            private var mIsInitialized: Boolean = false

            override fun onQueryTextSubmit(s: String?): Boolean {
                mFragment?.addKeyword(s)
                mFragment?.showCandidate(false)
                mFragment?.showSearchResult()
                return false
            }

            override fun onQueryTextChange(s: String?): Boolean {
                if (mIsInitialized) {
                    mQuery = s
                    // Each edit cancels the pending notification and restarts a 500 ms timer.
                    // Typing "a" then "ab" 100 ms apart notifies observers once, with "ab", 500 ms
                    // after the last keystroke.
                    mQueryHandler.removeCallbacksAndMessages(null)
                    mQueryHandler.postDelayed(Runnable {
                        // Reads mQuery when the timer fires, and an empty box notifies nobody.
                        if (!mQuery.isNullOrEmpty()) {
                            for (listener in mListeners) {
                                listener?.onQueryStringChanged(mQuery)
                            }
                        }
                    }, 500)
                } else {
                    mIsInitialized = true
                }
                return false
            }
        })
    }

    override fun onDestroy() {
        // Drops any pending debounced notification so it cannot reach observers after the activity
        // is gone.
        mQueryHandler.removeCallbacksAndMessages(null)
        mListeners.clear()
        super.onDestroy()
    }

    override fun registerQueryStringObserver(listener: QueryStringObserver?) {
        listener?.let { mListeners.add(it) }
    }

    override fun unregisterQueryStringObserver(listener: QueryStringObserver?) {
        listener?.let { mListeners.remove(it) }
    }

    override fun getQueryString(): String? {
        return mQuery
    }

    private fun handleIntent(intent: Intent?) {
        // Only the search action saves the query to recent suggestions; other intents, such as
        // those from createIntent, supply the origin page instead.
        val recentQuery = "android.intent.action.SEARCH" == intent?.action

        mQuery = if (recentQuery) {
            intent?.getStringExtra(SearchManager.QUERY)
        } else {
            intent?.getStringExtra(SearchManager.QUERY)
        }

        if (recentQuery) {
            searchRecentSuggestions.saveRecentQuery(mQuery, null)
            // An empty search-action query clears the saved history and closes the screen.
            if ("" == mQuery) {
                searchRecentSuggestions.clearHistory()
                finish()
            }
        } else {
            // Keeps the current value when the extra is missing or the intent is null.
            mFromPage = intent?.getIntExtra("from_page", mFromPage) ?: mFromPage
        }
    }

    companion object {

        @JvmStatic
        @JvmOverloads
        fun createIntent(query: String?, fromPage: Int = 0): Intent {
            return Intent(Edmodo.getInstance(), SearchableActivity::class.java).apply {
                putExtra(SearchManager.QUERY, query)
                putExtra("from_page", fromPage)
            }
        }

        const val FROM_PRIVATE_DISCOVER = 1

        const val FROM_COMMON_DISCOVER = 2

    }
}
