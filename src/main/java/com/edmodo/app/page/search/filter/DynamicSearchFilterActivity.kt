/*
 * Shows a single DynamicSearchFilterFragment built from the filters and result types that
 * createIntent packs into the launching Intent, and takes the screen title from the same Intent. A
 * close action in the options menu ends the activity with RESULT_CANCELED.
 */
package com.edmodo.app.page.search.filter

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.fragment.app.Fragment
import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.base.BaseSingleFragmentActivity
import com.edmodo.app.model.datastructure.search.SearchFilter

class DynamicSearchFilterActivity : BaseSingleFragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = intent.getStringExtra(INTENT_TITLE)
    }

    override fun createMainContentFragment(): Fragment {
        // The Intent is read with safe calls, so missing extras reach newInstance as null.
        val filters = intent?.getParcelableArrayListExtra<SearchFilter.Filter>(INTENT_FILTERS)
        val resultTypes = intent?.getStringExtra(INTENT_RESULT_TYPES)
        return DynamicSearchFilterFragment.newInstance(filters, resultTypes)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        super.onCreateOptionsMenu(menu)
        // The item has an empty title and is shown by its icon only; onOptionsItemSelected matches
        // it by BTN_CLOSE_ID within group Menu.NONE.
        val closeItem = menu.add(Menu.NONE, BTN_CLOSE_ID, Menu.NONE, "")
        closeItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM)
        closeItem.setIcon(R.drawable.selector_svg_close_purple)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.groupId == Menu.NONE) {
            if (item.itemId == BTN_CLOSE_ID) {
                setResult(Activity.RESULT_CANCELED)
                // Finishes after any exit shared-element transition instead of closing at once.
                supportFinishAfterTransition()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        const val INTENT_TITLE = "title"
        const val INTENT_FILTERS = "filters"
        const val INTENT_RESULT_TYPES = "result_types"
        private const val BTN_CLOSE_ID = 1

        fun createIntent(
            title: String?,
            filters: List<SearchFilter.Filter?>?,
            resultTypes: String? = null
        ): Intent {

            val intent = Intent(Edmodo.getInstance(), DynamicSearchFilterActivity::class.java).apply {
                putExtra(INTENT_TITLE, title)
                // Nulls are filtered into a new ArrayList because the extra requires an ArrayList
                // of Parcelables; a null list puts a null extra.
                putParcelableArrayListExtra(INTENT_FILTERS, filters?.filterNotNullTo(ArrayList()))
                putExtra(INTENT_RESULT_TYPES, resultTypes)
            }
            return intent
        }
    }
}
