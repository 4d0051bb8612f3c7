/*
 * Hosts a single EditEmailFragment. createIntent stores a title string as the "title" extra. The
 * activity then reads that extra twice: once for its own title bar and once to pass to the
 * fragment, so both show the same text.
 */
package com.edmodo.app.page.profile.settings

import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.Fragment

import com.edmodo.app.Edmodo
import com.edmodo.app.base.BaseSingleFragmentActivity
import com.edmodo.app.base.showBackButton

class EditEmailActivity : BaseSingleFragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showBackButton()
        setTitle(intent.getStringExtra("title"))
    }

    override fun createMainContentFragment(): Fragment {
        return EditEmailFragment.newInstance(intent.getStringExtra("title"))
    }

    companion object {
        fun createIntent(title: String?): Intent {
            // The application instance from Edmodo.getInstance() serves as the context, so callers
            // need no Activity to build the intent.
            return Intent(Edmodo.getInstance(), EditEmailActivity::class.java).apply {
                putExtra("title", title)
            }
        }
    }
}
