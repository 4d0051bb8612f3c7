/*
 * Hosts one fragment that lists discover resources. The caller packs a title, a query map and a
 * content type into the intent. onCreate applies the title and back button, and
 * createMainContentFragment turns the query and content type into the fragment's arguments.
 */
package com.edmodo.app.page.discover2.viewall

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.base.ActivityExtension
import com.edmodo.app.base.BaseSingleFragmentActivity

class DiscoverResourceListActivity: BaseSingleFragmentActivity() {
    private var mContentType = 0

    companion object {
        /**
         * The map travels as a Serializable extra. A null title or query is stored as given.
         */
        fun createIntent(title: String?, query: HashMap<String, String>?, contentType:Int): Intent {
            val intent = Intent(Edmodo.instance, DiscoverResourceListActivity::class.java)
            intent.putExtra("title", title)
            intent.putExtra("query", query)
            intent.putExtra("content_type", contentType)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mContentType = intent.getIntExtra("content_type", 0)
        val title = intent.getStringExtra("title")
        if (title != null) {
            setTitle(title)
        }

        ActivityExtension.showBackButton(this, R.drawable.svg_ic_left_arrow_2_purple)
    }

    override fun createMainContentFragment(): Fragment {
        // Reads the extra itself, so the value passed on does not depend on whether onCreate has
        // already run.
        mContentType = intent.getIntExtra("content_type", 0)
        // Stays null when the extra is missing or is not a HashMap, and the fragment then gets a
        // null query.
        var query: HashMap<String, String>? = null
        try {
            val obj = intent.getSerializableExtra("query")
            if (obj is HashMap<*, *>) {
                query = obj as HashMap<String, String>
            }
        } catch (e: ClassCastException) {
            e.printStackTrace()
        }

        return DiscoverResourceListFragment.newInstance(query, mContentType)
    }
}
