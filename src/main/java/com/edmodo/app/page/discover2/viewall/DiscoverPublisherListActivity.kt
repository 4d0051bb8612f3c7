/*
 * Hosts a DiscoverPublisherListFragment as its only screen content. createIntent packs a title, a
 * query map and a content type into extras. onCreate applies the title, when there is one, and a
 * back button. createMainContentFragment reads the content type and query back and passes them to
 * the fragment.
 */
package com.edmodo.app.page.discover2.viewall

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.base.BaseSingleFragmentActivity
import com.edmodo.app.base.showBackButton

class DiscoverPublisherListActivity : BaseSingleFragmentActivity() {

    private var mContentType = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Falls back to 0 when the extra is absent.
        mContentType = intent.getIntExtra("content_type", 0)
        val title = intent.getStringExtra("title")
        title?.let { setTitle(it) }
        showBackButton(R.drawable.svg_ic_left_arrow_2_purple)
    }

    override fun createMainContentFragment(): Fragment {
        // Read again here so the fragment gets the value no matter whether this runs before or
        // after the assignment in onCreate.
        mContentType = intent.getIntExtra("content_type", 0)
        var query: HashMap<String, String>? = null
        try {
            val serializableExtra = intent.getSerializableExtra("query")
            // Because of type erasure, only the map type is checked; the cast to String keys and
            // values is unchecked, so the entries themselves are never verified.
            if (serializableExtra is HashMap<*, *>) {
                query = serializableExtra as? HashMap<String, String>
            }
        } catch (e: ClassCastException) {
            e.printStackTrace()
        }

        return DiscoverPublisherListFragment.newInstance(query, mContentType)
    }

    companion object {

        fun createIntent(title: String?, query: HashMap<String, String>?, contentType: Int): Intent {
            // The Intent's context comes from Edmodo.getInstance(), so callers need not supply
            // one.
            return Intent(Edmodo.getInstance(), DiscoverPublisherListActivity::class.java).apply {
                putExtra("title", title)
                putExtra("query", query)
                putExtra("content_type", contentType)
            }
        }

    }
}
