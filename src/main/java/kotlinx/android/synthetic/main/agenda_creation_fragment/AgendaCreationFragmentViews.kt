/*
 * Stand-in for the kotlinx.android.synthetic accessors of layout agenda_creation_fragment: the
 * views that CreateAgendaFragment uses, each looked up by id in the fragment's view.
 */
@file:JvmName("AgendaCreationFragmentViews")

package kotlinx.android.synthetic.main.agenda_creation_fragment

import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.edmodo.androidlibrary.R
import com.edmodo.app.page.todo.agenda.AgendaView
import com.github.clans.fab.FloatingActionButton

val Fragment.agendaView: AgendaView
    get() = requireView().findViewById(R.id.agendaView)

val Fragment.etAgendaTitle: EditText
    get() = requireView().findViewById(R.id.etAgendaTitle)

val Fragment.fabCreateSection: FloatingActionButton
    get() = requireView().findViewById(R.id.fabCreateSection)

val Fragment.ivAgendaIcon: ImageView
    get() = requireView().findViewById(R.id.ivAgendaIcon)

val Fragment.layoutEmptyStatus: LinearLayout
    get() = requireView().findViewById(R.id.layoutEmptyStatus)

val Fragment.tvAgendaGuide: TextView
    get() = requireView().findViewById(R.id.tvAgendaGuide)
