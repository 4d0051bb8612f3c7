/*
 * Hosts a PublisherDetailsFragment as its only content, under a back button. A publisher page is
 * opened either by the publisher's numeric user id or, from /pages/<name> links, by its name;
 * createIntent packs whichever is given, and the fragment loads by id first and by name otherwise.
 */
package com.edmodo.app.page.discover.publisher

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.edmodo.app.Edmodo
import com.edmodo.app.base.BaseSingleFragmentActivity
import com.edmodo.app.base.showBackButton

class PublisherDetailsActivity : BaseSingleFragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showBackButton()
    }

    override fun createMainContentFragment(): Fragment {
        return PublisherDetailsFragment.newInstance(
            intent.getLongExtra(EXTRA_ID, 0L),
            intent.getStringExtra(EXTRA_NAME)
        )
    }

    companion object {
        private const val EXTRA_ID = "id"
        private const val EXTRA_NAME = "publisher_user_name"

        @JvmStatic
        fun createIntent(id: Long): Intent {
            return Intent(Edmodo.getInstance(), PublisherDetailsActivity::class.java)
                .putExtra(EXTRA_ID, id)
        }

        @JvmStatic
        fun createIntent(publisherName: String?): Intent {
            return Intent(Edmodo.getInstance(), PublisherDetailsActivity::class.java)
                .putExtra(EXTRA_NAME, publisherName)
        }
    }
}
