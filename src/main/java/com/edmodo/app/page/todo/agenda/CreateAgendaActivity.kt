/*
 * Opens the agenda editing screen and hands its inputs to CreateAgendaFragment. One intent builder
 * carries a hex color and group for a new agenda. The other carries an existing Agenda, passed
 * through CacheHelper rather than as an extra, plus a source. Pressing back asks for confirmation
 * before leaving.
 */
package com.edmodo.app.page.todo.agenda

import android.content.Intent
import androidx.fragment.app.Fragment
import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.base.BaseSingleFragmentActivity
import com.edmodo.app.model.datastructure.agenda.Agenda
import com.edmodo.app.model.datastructure.recipients.Group
import com.edmodo.app.page.common.AlertDialogFactory
import com.edmodo.app.track.TrackAgenda
import com.edmodo.app.util.cache.CacheHelper

class CreateAgendaActivity : BaseSingleFragmentActivity() {
    companion object {
        @JvmStatic
        fun createIntent(hexColor: String?, group: Group?, mode: String): Intent {
            val intent = Intent(Edmodo.getInstance(), CreateAgendaActivity::class.java)
            intent.putExtra("hex_color", hexColor)
            intent.putExtra("group", group)
            intent.putExtra("agenda_mode", mode)
            return intent
        }

        @JvmStatic
        fun createIntent(agenda: Agenda?, mode: String, source: String?): Intent {
            val intent = Intent(Edmodo.getInstance(), CreateAgendaActivity::class.java)
            // Stored under the key "agenda" and read back with the same key when the fragment is
            // created.
            CacheHelper.putParcelCache(intent, intent, "agenda", agenda)
            intent.putExtra("agenda_mode", mode)
            intent.putExtra("source", source)
            return intent
        }
    }

    /**
     * Extras that the chosen builder did not set come back as null and are passed on unchanged.
     */
    override fun createMainContentFragment(): Fragment {
        val hexColor = intent.getStringExtra("hex_color")
        val group: Group? = intent.getParcelableExtra("group")
        val agenda: Agenda? = CacheHelper.getParcelCache(intent, "agenda") as Agenda?
        val agendaMode = intent.getStringExtra("agenda_mode")
        val source = intent.getStringExtra("source")
        return CreateAgendaFragment.getInstance(hexColor, group, agenda, agendaMode, source)
    }

    override fun onBackPressed() {
        // The screen closes only when the dialog is confirmed. That path sends the dismiss
        // tracking event first and then runs the normal back handling.
        AlertDialogFactory.showConfirmCancelDialog(this, R.string.agenda) { _, _ ->
            TrackAgenda.ConfirmDismiss().send()
            super.onBackPressed()
        }
    }
}
