/*
 * Hosts EmailVerificationCodeFragment under an empty title and hands it the email address carried
 * in the launch intent. createIntent stores the address under the same key that
 * createMainContentFragment reads back.
 */
package com.edmodo.app.page.profile.settings

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.edmodo.androidlibrary.databinding.ActivityEmailVerificationCodeBinding
import com.edmodo.app.Edmodo
import com.edmodo.app.base.BaseActivity

class EmailVerificationCodeActivity : BaseActivity<ActivityEmailVerificationCodeBinding>() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = ""
    }

    override fun createMainContentFragment(): Fragment? {
        val email = intent?.getStringExtra("email")
        // A missing intent or extra becomes an empty string, so the fragment always gets a
        // non-null address.
        return EmailVerificationCodeFragment.newInstance(email ?: "")
    }

    override fun createBinding(): ActivityEmailVerificationCodeBinding {
        return ActivityEmailVerificationCodeBinding.inflate(layoutInflater)
    }

    companion object {
        fun createIntent(email: String): Intent {
            // Built from the application instance, so callers need no activity context to make it.
            return Intent(
                Edmodo.getInstance(),
                EmailVerificationCodeActivity::class.java
            ).apply {
                putExtra("email", email)
            }
        }
    }
}
