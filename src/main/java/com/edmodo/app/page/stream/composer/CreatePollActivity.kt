/*
 * Hosts CreatePollFragment as its single content fragment and shows a back button. createIntent
 * stores an optional Poll and the non-anonymous flag as extras. createMainContentFragment reads
 * them back under the same keys, with the flag defaulting to false when absent.
 */
package com.edmodo.app.page.stream.composer

import android.content.Intent
import android.os.Bundle
import com.edmodo.app.Edmodo
import com.edmodo.app.base.BaseSingleFragmentActivity
import com.edmodo.app.base.showBackButton
import com.edmodo.app.model.datastructure.stream.Poll

class CreatePollActivity : BaseSingleFragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showBackButton()
        setClearHomeAsUpIndicator()
    }

    override fun createMainContentFragment() = CreatePollFragment.newInstance(
            intent.getParcelableExtra<Poll>(EXTRA_POLL),
            intent.getBooleanExtra(EXTRA_HAS_NON_ANONYMOUS_OPTION, false))

    companion object {
        private const val EXTRA_POLL = "poll"
        private const val EXTRA_HAS_NON_ANONYMOUS_OPTION = "has_non_anonymous_option"

        fun createIntent(poll: Poll?, hasNonAnonymousOption: Boolean): Intent {
            // The application-wide instance serves as the Context, so the intent can be built
            // without an activity.
            val intent = Intent(Edmodo.getInstance(), CreatePollActivity::class.java)

            intent.putExtra(EXTRA_POLL, poll)
            intent.putExtra(EXTRA_HAS_NON_ANONYMOUS_OPTION, hasNonAnonymousOption)

            return intent
        }
    }
}
