/*
 * Shows one agenda's per-user results in a full-screen activity with no back button or action bar.
 * createIntent puts the agenda in CacheHelper, keyed to the intent, and the source in an extra.
 * createMainContentFragment reads both back under the same keys and builds
 * AgendaUserResultFragment. The overrides are BaseActivity hooks for the binding, the status bar
 * style and the content fragment.
 */
package com.edmodo.app.page.todo.agenda.insight

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.databinding.AgendaUserResultActivityBinding
import com.edmodo.app.Edmodo
import com.edmodo.app.base.ActivityExtension
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.model.datastructure.agenda.Agenda
import com.edmodo.app.util.StatusBarCompat
import com.edmodo.app.util.cache.CacheHelper

class AgendaUserResultActivity : BaseActivity<AgendaUserResultActivityBinding>() {
    companion object {
        @JvmStatic
        fun createIntent(agenda: Agenda?, source: String?): Intent {
            return Intent(Edmodo.instance, AgendaUserResultActivity::class.java).apply {
                // The agenda is stored through CacheHelper rather than as a plain extra, so it
                // must be read back with the same "agenda" key in createMainContentFragment.
                CacheHelper.putParcelCache(this, this, "agenda", agenda)
                putExtra("source", source)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityExtension.hideBackButton(this)
        supportActionBar?.hide()
    }

    override fun setStatusBarStyle() {
        StatusBarCompat.setStatusBarStyle(
            this, ContextCompat.getColor(this, R.color.black_translucent), false
        )
        // This is an assignment, so it replaces every flag on the decor view and leaves only
        // SYSTEM_UI_FLAG_LAYOUT_STABLE.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
    }

    override fun createMainContentFragment(): Fragment? {
        // When the cache holds no agenda, the activity calls finish() and returns null, so no
        // fragment is created.
        val agenda = CacheHelper.getParcelCache(intent, "agenda") as Agenda?
            ?: return null.apply { finish() }
        val source = intent.getStringExtra("source")
        return AgendaUserResultFragment.newInstance(agenda, source)
    }

    override fun createBinding(): AgendaUserResultActivityBinding {
        return AgendaUserResultActivityBinding.inflate(layoutInflater)
    }
}
