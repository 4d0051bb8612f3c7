/*
 * Hosts the package-resource search screen: it reads the collection id, source and query from
 * saved state or the launching intent, hands them to a PackageResourceSearchFragment and wires the
 * toolbar search view to that fragment. Touching the text field opens the fragment's candidate
 * list. Picking a candidate or submitting adds a keyword. Typing is debounced on a main-thread
 * Handler before updateQuery is called. The cancel view's visibility follows the candidate list,
 * and the current query is written back to the instance state so it survives recreation.
 */
package com.edmodo.app.page.discover.resource.search

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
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
import com.edmodo.app.util.DeviceUtil
import com.edmodo.app.util.SearchViewMenuItem

class PackageResourceSearchActivity: BaseSingleFragmentActivity() {
    private var mCollectionId = 0L
    private var mQuery : String? = null
    private var mSource : String? = null
    private var mSearchViewMenuItem: SearchViewMenuItem? = null
    private var mFragment: PackageResourceSearchFragment? = null
    private var mCancelTextView: TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Saved state wins over the intent because onSaveInstanceState writes the same keys, so a
        // restored screen gets the last typed query rather than the launch value.
        val extras: Bundle? = when (savedInstanceState) {
            null -> intent?.extras
            else -> savedInstanceState
        }
        // The fields are filled before super.onCreate, so they already hold their values if the
        // base class builds the content fragment during its own onCreate.
        if (extras != null) {
            mCollectionId = extras.getLong(KEY_COLLECTION_ID, 0)
            mQuery = extras.getString(KEY_QUERY)
            mSource = extras.getString(KEY_SOURCE)
            searchRecentSuggestions.saveRecentQuery(mQuery, null)
            // Only an empty, non-null query from the launching intent reaches this branch; a missing
            // key leaves mQuery null, as with an intent from createIntent, and the screen stays open.
            if (savedInstanceState == null && "" == mQuery){
                searchRecentSuggestions.clearHistory()
                finish()
            }
        }
        super.onCreate(savedInstanceState)
        ActivityExtension.showBackButton(this)
    }

    override fun createMainContentFragment(): Fragment? {
        mFragment = PackageResourceSearchFragment.newInstance(mCollectionId, mSource, 0, null, mQuery)
        // The listener reaches views through nullable fields, because the fragment can call back
        // before onCreateOptionsMenu has set mCancelTextView and mSearchViewMenuItem.
        mFragment?.setCandidateStateChangeListener(object :
            PackageResourceSearchFragment.CandidateStateChangeListener {
            override fun onHide() {
                mCancelTextView?.visibility = View.GONE
            }

            override fun onShow() {
                mCancelTextView?.visibility = View.VISIBLE
            }

            override fun onCandidateItemSelected(query: String?) {
                mFragment?.addKeyword(query)
                mFragment?.showCandidate(false)
                mSearchViewMenuItem?.setSearchText(query)
            }

        })
        return mFragment
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.search_bar_action_menu, menu)
        val searchProvider = MenuItemCompat.getActionProvider(menu.findItem(R.id.actionSearch)) as? SearchProvider
        val searchView = searchProvider?.searchView
        mSearchViewMenuItem = SearchViewMenuItem(this, searchView, componentName,
            SearchViewMenuItem.SearchViewMode.SEARCH_VIEW_MODE_EXPANDED)
        mSearchViewMenuItem?.setSearchText(mQuery)

        val textView: TextView? = searchView?.findViewById(R.id.search_src_text)
        mCancelTextView = searchProvider?.cancelTextView
        mCancelTextView?.setOnClickListener { finish() }
        // Returning false lets the touch go on to the text field, so the cursor and keyboard still
        // work while the candidate list opens.
        textView?.setOnTouchListener { view, motionEvent ->
            if (motionEvent.action == MotionEvent.ACTION_DOWN) {
                mFragment?.showCandidate(true)
            }
            view.performClick()
            false
        }

        createSearchViewOnQueryTextListener()
        // Without a query, focus the input; otherwise hide the keyboard.
        if (mQuery.isNullOrEmpty()) {
            textView?.requestFocus()
        } else {
            DeviceUtil.hideVirtualKeyboard(this)
        }
        return true
    }

    private fun notifyQuery(query: String?) { mFragment?.updateQuery(query) }

    private val mQueryHandler = Handler(Looper.getMainLooper())
    private fun createSearchViewOnQueryTextListener(){
        // The same anonymous listener keeps mIsInitialized for its own lifetime, so this should
        // run once per menu creation.
        mSearchViewMenuItem?.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            private var mIsInitialized = false

            override fun onQueryTextSubmit(query: String?): Boolean {
                mFragment?.addKeyword(query)
                mFragment?.showCandidate(false)

                return false
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                // The first call is skipped; later changes are debounced.
                if(mIsInitialized) {
                    mQuery = newText
                    mQueryHandler.removeCallbacksAndMessages(null)
                    mQueryHandler.postDelayed({
                        // mQuery is read when the post runs, not when it was queued, and cleared
                        // text is never sent to the fragment.
                        if (!mQuery.isNullOrEmpty()) notifyQuery(mQuery)
                    }, 500)
                } else {
                    mIsInitialized = true
                }
                return false
            }
        })
    }

    override fun onDestroy() {
        // Drops a pending debounced query so it cannot reach the fragment after the activity is
        // gone.
        mQueryHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putLong(KEY_COLLECTION_ID, mCollectionId)
        outState.putString(KEY_SOURCE, mSource)
        outState.putString(KEY_QUERY, mQuery)
        super.onSaveInstanceState(outState)
    }

    companion object {
        private const val KEY_COLLECTION_ID = "collection_id"
        private const val KEY_QUERY = "query"
        private const val KEY_SOURCE = "source"

        /**
         * No query is put in the intent, so a screen started this way begins with an empty search
         * field and focuses it.
         */
        fun createIntent(collectionId: Long, source: String?): Intent {
            val intent = Intent(Edmodo.getInstance(), PackageResourceSearchActivity::class.java)
            intent.putExtra(KEY_COLLECTION_ID, collectionId)
            intent.putExtra(KEY_SOURCE, source)
            return intent
        }
    }
}
