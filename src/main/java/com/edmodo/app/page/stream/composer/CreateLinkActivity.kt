/*
 * Hosts a CreateLinkFragment with a back button, handing it the optional URL that createIntent
 * stores under "link_url".
 */
package com.edmodo.app.page.stream.composer

import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.Fragment

import com.edmodo.app.Edmodo
import com.edmodo.app.base.ActivityExtension
import com.edmodo.app.base.BaseSingleFragmentActivity

import kotlin.jvm.JvmStatic

class CreateLinkActivity : BaseSingleFragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityExtension.showBackButton(this)
    }

    /**
     * getStringExtra yields null when the extra is absent, so the fragment may get no URL.
     */
    override fun createMainContentFragment(): Fragment = CreateLinkFragment.newInstance(intent.getStringExtra("link_url"))

    companion object {

        @JvmStatic
        fun createIntent(linkUrl : String?): Intent = Intent(Edmodo.getInstance(), CreateLinkActivity::class.java).apply {
            putExtra("link_url", linkUrl)
        }

    }
}
