/*
 * Hosts the agenda detail screen as a single-fragment activity. createIntent packs an agenda id
 * and a source string into extras, and createMainContentFragment reads them back under the same
 * keys to build AgendaDetailFragment. The status bar is styled white.
 */
package com.edmodo.app.page.todo.agenda

import android.content.Intent
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.base.BaseSingleFragmentActivity
import com.edmodo.app.util.StatusBarCompat
import kotlin.jvm.JvmStatic

class AgendaDetailActivity : BaseSingleFragmentActivity() {

    override fun setStatusBarStyle() {
        StatusBarCompat.setStatusBarStyle(this, ContextCompat.getColor(this, R.color.white), false)
        // Assigning systemUiVisibility replaces any flags already on the decor view, leaving only
        // LAYOUT_STABLE.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
    }

    override fun createMainContentFragment(): Fragment {
        // A missing extra yields id 0 and a null source, and both are passed on unchanged to the
        // fragment.
        val agendaId = intent.getLongExtra("agenda_id", 0)
        val source = intent.getStringExtra("source")
        return AgendaDetailFragment.getInstance(agendaId, source)
    }

    companion object {

        @JvmStatic
        fun createIntent(agendaId: Long, source: String): Intent {
            val intent = Intent(Edmodo.getInstance(), AgendaDetailActivity::class.java)
            intent.putExtra("agenda_id", agendaId)
            intent.putExtra("source", source)
            return intent
        }
    }
}
