/*
 * Password recovery screen: inflates ActivityAuthBinding, shows a back button, and returns a new
 * RecoverPasswordFragment as its main content fragment.
 */
package com.edmodo.app.page.auth

import android.content.Intent
import android.os.Bundle
import com.edmodo.androidlibrary.databinding.ActivityAuthBinding
import com.edmodo.app.Edmodo
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.base.showBackButton
import com.edmodo.network.http.Guest

@Guest
class RecoverPasswordActivity : BaseActivity<ActivityAuthBinding>() {
    override fun createBinding() = ActivityAuthBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showBackButton()
    }

    override fun createMainContentFragment() = RecoverPasswordFragment.newInstance()

    companion object {
        // Uses the application instance as context, so no activity is needed to build the intent.
        fun createIntent() = Intent(Edmodo.instance, RecoverPasswordActivity::class.java)
    }
}
