/*
 * Hosts a single EditFullNameFragment under the fixed "full name" settings title from resources,
 * with a back button. The intent from createIntent carries no extras, so the fragment receives
 * nothing from it.
 */
package com.edmodo.app.page.profile.settings

import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.Fragment

import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.base.BaseSingleFragmentActivity
import com.edmodo.app.base.showBackButton

class EditFullNameActivity: BaseSingleFragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showBackButton()
        setTitle(getString(R.string.settings_full_name))
    }

    override fun createMainContentFragment(): Fragment {
        return EditFullNameFragment.newInstance()
    }

    companion object {

        fun createIntent() = Intent(Edmodo.getInstance(), EditFullNameActivity::class.java)

    }

}
