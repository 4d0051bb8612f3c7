/*
 * Hosts the link-creation screen: createIntent stores the optional URL under "link_url", and
 * createMainContentFragment reads that extra back from the launching intent and passes it to
 * NewCreateLinkFragment. The toolbar title is blanked, and the cancel icon closes the screen
 * without setting a result.
 */
package com.edmodo.app.page.stream.composer

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.edmodo.androidlibrary.databinding.CreateLinkActivityBinding
import com.edmodo.app.Edmodo
import com.edmodo.app.base.BaseActivity

class NewCreateLinkActivity  : BaseActivity<CreateLinkActivityBinding>() {

    companion object {
        @JvmStatic
        fun createIntent(linkUrl: String?): Intent {
            val intent = Intent(Edmodo.getInstance(), NewCreateLinkActivity::class.java)
            intent.putExtra("link_url", linkUrl)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = ""
        binding.ivCancel.setOnClickListener {
            finish()
        }
    }

    override fun createBinding(): CreateLinkActivityBinding {
        return  CreateLinkActivityBinding.inflate(layoutInflater)
    }

    override fun createMainContentFragment(): Fragment {
        // Reads the same "link_url" key that createIntent writes, so renaming one side means
        // renaming both.
        return NewCreateLinkFragment.newInstance(intent.getStringExtra("link_url"))
    }

}
