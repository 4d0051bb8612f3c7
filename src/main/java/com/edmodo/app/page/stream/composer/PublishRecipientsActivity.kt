/*
 * Hosts the recipient-picking fragment for the composer and passes it the share type carried by
 * the launching intent. createIntent stores the type as a Serializable extra, and onCreate reads
 * it back before calling super, so the field is already set if the base class builds the fragment
 * during its own onCreate.
 */
package com.edmodo.app.page.stream.composer

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.base.BaseSingleFragmentActivity
import com.edmodo.app.base.showBackButton
import com.edmodo.app.page.stream.recipients.ShareType
import java.io.Serializable

class PublishRecipientsActivity : BaseSingleFragmentActivity() {

    private var mSelectShareType: ShareType? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // A missing extra, or one that is not a ShareType, leaves the field null, and that null is
        // passed to the fragment unchanged.
        mSelectShareType = intent.getSerializableExtra(EXTRA_SELECT_SHARE_TYPE) as? ShareType
        super.onCreate(savedInstanceState)
        showBackButton(R.drawable.svg_ic_left_arrow_2_purple)
        setTitle(R.string.go_back_to_post)
    }

    override fun createMainContentFragment(): Fragment {
        return PublishRecipientsFragment.newInstance(mSelectShareType)
    }

    companion object {
        private const val EXTRA_SELECT_SHARE_TYPE = "share_type"

        fun createIntent(selectShareType: ShareType?): Intent {
            // Built with the application instance as its context, so callers need no Activity to
            // create it.
            val intent = Intent(Edmodo.getInstance(), PublishRecipientsActivity::class.java)
            // The cast picks the Serializable overload of putExtra; a null type is stored as a
            // null extra.
            intent.putExtra(EXTRA_SELECT_SHARE_TYPE, selectShareType as Serializable?)
            return intent
        }
    }
}
