/*
 * Hosts the static search filter fragment and hands it the available filters and the current
 * selections read from the launching intent. The screen title is set from an optional extra. The
 * close item in the options menu leaves with RESULT_CANCELED, while the fragment's Apply button
 * sets RESULT_OK.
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
import com.edmodo.app.page.search.data.SearchFilter
import com.edmodo.library.core.kotlin.toArrayList

class StaticSearchFilterActivity : BaseSingleFragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The default title is kept when the extra is absent.
        intent.getStringExtra("title")?.let { title = it }
    }

    override fun createMainContentFragment(): Fragment {
        val filters = intent.getParcelableArrayListExtra<SearchFilter>("search_filters")
        val selects = intent.getParcelableArrayListExtra<SearchFilter>("search_selects")
        return StaticSearchFilterFragment.newInstance(filters, selects)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        super.onCreateOptionsMenu(menu)

        // The title is empty because the item shows as an icon when there is room.
        val menuItem = menu.add(Menu.NONE, MENU_ID_CLOSE, Menu.NONE, "")
        menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM)
        menuItem.setIcon(R.drawable.selector_svg_close_purple)

        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Both the group and the id are checked, so any other item falls through to the base
        // class.
        if (item.groupId == Menu.NONE && item.itemId == MENU_ID_CLOSE) {
            setResult(Activity.RESULT_CANCELED)
            supportFinishAfterTransition()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        fun createIntent(title: String?,
                         filters: List<SearchFilter>?,
                         selects: List<SearchFilter>?): Intent {
            // Null lists are stored as null extras, and createMainContentFragment then passes them
            // on as null.
            val intent = Intent(Edmodo.instance, StaticSearchFilterActivity::class.java)
            intent.putExtra("title", title)
            intent.putParcelableArrayListExtra("search_filters", filters?.toArrayList())
            intent.putParcelableArrayListExtra("search_selects", selects?.toArrayList())
            return intent
        }

        private const val MENU_ID_CLOSE = 1
    }
}
