/*
 * Hosts a single collection detail fragment, reading the collection id and content type from the
 * intent extras that createIntent writes. createIntent and the two readers must use the same extra
 * keys, and a missing extra falls back to 0. The collection id is only stored when the content
 * fragment is created, so getPath returns a path only after that point and only for a non-zero id.
 */
package com.edmodo.app.page.discover2.detail.collection

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.base.ActivityExtension
import com.edmodo.app.base.BaseSingleFragmentActivity

class CollectionDetailListActivity : BaseSingleFragmentActivity() {

    private var mCollectionId: Long = 0

    private var mContentType: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setTitle(R.string.collection)
        ActivityExtension.showBackButton(this, R.drawable.svg_ic_close_purple)

        mContentType = intent.getIntExtra("content_type", 0)
    }

    override fun createMainContentFragment(): Fragment {

        mCollectionId = intent.getLongExtra("collection_id", 0)
        mContentType = intent.getIntExtra("content_type", 0)

        return CollectionDetailListFragment.newInstance(mCollectionId, mContentType)
    }

    override fun getPath() = if (mCollectionId != 0L) {
        "discover/collections/$mCollectionId"
    } else null

    companion object {
        fun createIntent(collectionId: Long, contentType: Int) =
            Intent(Edmodo.instance, CollectionDetailListActivity::class.java).apply {
                putExtra("collection_id", collectionId)
                putExtra("content_type", contentType)
            }
    }
}
