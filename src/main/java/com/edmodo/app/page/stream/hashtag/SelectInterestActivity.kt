/*
 * A single-fragment screen that hosts SelectInterestFragment and passes it the "per_page" value
 * from its intent. It forwards back presses and activity results to that fragment, because the
 * hosting activity receives those first.
 */
package com.edmodo.app.page.stream.hashtag

import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.Fragment

import com.edmodo.app.Edmodo
import com.edmodo.app.base.BaseSingleFragmentActivity
import com.edmodo.app.base.showBackButton

class SelectInterestActivity : BaseSingleFragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showBackButton()
    }

    override fun createMainContentFragment(): Fragment {
        // The extra may be null when createIntent was given null, and the fragment then gets null.
        val stringExtra = intent.getStringExtra("per_page")
        return SelectInterestFragment.newInstance(stringExtra);
    }

    override fun onBackPressed() {
        // The fragment is told before super.onBackPressed, which goes on with the normal back
        // handling.
        val fragment = mainContentFragment as? SelectInterestFragment
        fragment?.onBackPressed()
        super.onBackPressed()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results are passed on to the hosted fragment so it can handle requests it started.
        mainContentFragment?.onActivityResult(requestCode, resultCode, data)
    }

    companion object {
        /**
         * These are the values callers pass as perPage into createIntent.
         */
        const val PER_PAGE_HOME = "home_page"
        const val PER_PAGE_PROFILE = "profile_page"

        fun createIntent(perPage: String?): Intent {
            val intent = Intent(Edmodo.getInstance(), SelectInterestActivity::class.java)
            intent.putExtra("per_page", perPage)
            return intent
        }
    }
}
