/*
 * Hosts a package resource search fragment for one collection. The collection id, source and name
 * come from the saved state or the launch intent and are kept in fields. Those fields feed both
 * the main fragment and the search screen opened from the menu. onSaveInstanceState writes the
 * same keys back, so they survive recreation. createIntent builds the launch intent with matching
 * extra keys.
 */
package com.edmodo.app.page.discover.resource

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.fragment.app.Fragment
import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.base.BaseSingleFragmentActivity
import com.edmodo.app.base.showBackButton
import com.edmodo.app.page.discover.resource.search.PackageResourceSearchActivity
import com.edmodo.app.page.discover.resource.search.PackageResourceSearchFragment
import com.edmodo.app.util.ActivityUtil

class PackageResourceActivity : BaseSingleFragmentActivity() {
    var collectionId = 0L
    var source: String? = null
    var name: String? = null
    var query: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Saved state takes priority over the intent extras. A missing collection_id falls back to
        // 0L.
        val bundle = savedInstanceState ?: intent?.extras
        bundle?.let {
            collectionId = it.getLong("collection_id", 0L)
            source = it.getString("source")
            name = it.getString("name")
        }
        // The query is not put into the saved state, so it is always read from the launch intent.
        query = intent.getStringExtra("query")
        // The fields are filled before super.onCreate, so they are ready when the base activity's
        // setup runs.
        super.onCreate(savedInstanceState)
        showBackButton()
    }

    override fun createMainContentFragment(): Fragment {
        return PackageResourceSearchFragment.newInstance(
            collectionId, source, 1, name, query
        )
    }

    /**
     * These keys must match the ones onCreate reads back.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putLong("collection_id", collectionId)
        outState.putString("source", source)
        outState.putString("name", name)
        super.onSaveInstanceState(outState)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // Reuses the discover tab menu. It hides the first item and shows the second, which relies
        // on the item order in that menu resource.
        menuInflater.inflate(R.menu.menu_discover_tab, menu)
        menu?.getItem(0)?.isVisible = false
        menu?.getItem(1)?.isVisible = true
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // A search action opens the search screen for the same collection and source, and
        // returning true marks the event as handled.
        return if (item.itemId == R.id.actionSearch) {
            ActivityUtil.startActivity(this, PackageResourceSearchActivity.createIntent(collectionId, source))
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    companion object {
        fun createIntent(
            collectionId: Long, source: String?, name: String?, query: String? = null
        ): Intent {
            // The application instance is the context here, so an intent can be built without an
            // activity. When no query is given, the query extra is null.
            return Intent(Edmodo.getInstance(), PackageResourceActivity::class.java).apply {
                putExtra("collection_id", collectionId)
                putExtra("source", source)
                putExtra("name", name)
                putExtra("query", query)
            }
        }
    }
}
