/*
 * Hosts SupportFragment as this activity's single content fragment, titled with the help-center
 * string and showing a back button.
 */
package com.edmodo.app.page.auth

import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.Fragment

import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.base.BaseSingleFragmentActivity
import com.edmodo.app.base.showBackButton

class SupportActivity : BaseSingleFragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setTitle(R.string.help_center)
        showBackButton()
    }

    override fun createMainContentFragment(): Fragment {
        return SupportFragment.newInstance()
    }

    companion object {

        @JvmStatic
        fun createInstance(): Intent {
            return Intent(Edmodo.getInstance(), SupportActivity::class.java)
        }
    }
}
