/*
 * Shows one agenda's details to a student. The agenda id and source come from saved state or
 * arguments. The view starts in a loading state, fetches the agenda on an IO thread, then fills in
 * the title, due date, class name, icon colour and sections. Pull-to-refresh repeats the same
 * fetch. If the agenda has not been viewed yet, the fragment sends tracking for calendar sources
 * and reports the view to the server without waiting. A network error shows the error view, and a
 * null agenda shows the no-data view.
 */
package com.edmodo.app.page.todo

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.edmodo.androidlibrary.R
import com.edmodo.app.base.BaseFragment
import com.edmodo.app.base.fragment
import com.edmodo.app.base.runOnActivity
import com.edmodo.app.model.datastructure.agenda.Agenda
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.page.todo.agenda.AgendaView
import com.edmodo.app.track.TrackAgenda
import com.edmodo.library.core.kotlin.launchIO
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.withIO
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.jvm.JvmStatic

class StudentAgendaDetailFragment : BaseFragment() {

    private val dateFormatter: SimpleDateFormat by lazy {
        SimpleDateFormat("MMM d, yyyy", Locale.getDefault())
    }

    private var agenda: Agenda? = null
    /**
     * -1 marks a missing id; onCreate falls back to it when neither saved state nor arguments hold
     * one.
     */
    private var agendaId: Long = -1
    private var source: String? = null

    companion object {
        @JvmStatic
        fun newInstance(agendaId: Long, source: String?): StudentAgendaDetailFragment {
            return StudentAgendaDetailFragment().apply {
                arguments = Bundle().apply {
                    putLong("agenda_id", agendaId)
                    putString("source", source)
                }
            }
        }
        private val LAYOUT_ID = R.layout.fragment_student_agenda_detail
    }

    override fun getLayoutId(): Int {
        return LAYOUT_ID
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If saved state exists, its id is used (defaulting to -1) and the arguments are not read,
        // so a recreated fragment keeps the id written in onSaveInstanceState.
        agendaId = savedInstanceState?.getLong("agenda_id", -1L) ?: arguments?.getLong("agenda_id")
                ?: -1L
        source = savedInstanceState?.getString("source") ?: arguments?.getString("source")

        // The display event is sent only when a source was supplied.
        source?.let { source ->
            TrackAgenda.Display().send(source)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val agendaView = view.findViewById<AgendaView>(R.id.agendaView)
        agendaView.init("section_mode_view")

        showLoadingView()
        requestAgendaDetail()
    }

    override fun refreshData() {
        super.refreshData()
        reloadAgenda()
    }

    private fun reloadAgenda() {
        // Turns the refresh spinner on. requestAgendaDetail turns it off again once a response
        // arrives.
        view!!.findViewById<SwipeRefreshLayout>(R.id.normalView).isRefreshing = true
        requestAgendaDetail()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putLong("agenda_id", agendaId)
        outState.putString("source", source)
        super.onSaveInstanceState(outState)
    }

    private fun requestAgendaDetail() {
        fragment.launchUI {
            try {
                // Only the network call runs on the IO dispatcher. Everything after it continues
                // on the UI coroutine, so it can touch views.
                val agenda = withIO { OneAPI.service.getAgendaById(agendaId) }
                this@StudentAgendaDetailFragment.agenda = agenda
                // Uses a null-safe call because the fragment's view may already be destroyed when
                // the response returns.
                view?.findViewById<SwipeRefreshLayout>(R.id.normalView)?.isRefreshing = false

                if (agenda != null) {
                    // Marks the agenda as viewed before rendering. That call does nothing for
                    // agendas whose isViewed is already true.
                    requestAgendaViewed(agenda)
                    initView(agenda)
                    showNormalView()
                } else {
                    showNoDataView()
                }
            } catch (e: NetworkError) {
                showErrorView(e)
            }
        }
    }

    private fun requestAgendaViewed(agenda: Agenda?) {
        // Already viewed agendas skip both the tracking event and the server update, so each
        // agenda is reported only while it is still unviewed.
        if (agenda == null || agenda.isViewed) {
            return
        }

        // Other sources, including null, send no mark-read event but still update the view status
        // below.
        when (source) {
            "calendar" -> TrackAgenda.CalendarMarkRead().send(agendaId, "calendar_page")
            "class_calendar" -> TrackAgenda.CalendarMarkRead().send(agendaId, "class_calendar_page")
        }

        // This call is fire-and-forget: its result is ignored and the fragment does not wait for
        // it.
        fragment.launchIO {
            OneAPI.service.updateAgendaViewStatus(agenda.id)
        }
    }

    private fun initView(agenda: Agenda?) {
        runOnActivity {
            view!!.findViewById<TextView>(R.id.tvAgendaTitle).text = agenda?.title ?: ""
            // The date is formatted as abbreviated month, day and year in the default locale. A
            // missing endAt puts an empty string into the due_date_x template.
            view!!.findViewById<TextView>(R.id.tvAgendaDate).text =
                    getString(R.string.due_date_x, agenda?.endAt?.let { dateFormatter.format(it) }
                            ?: "")
            // Only the first recipient group supplies the class name and icon colour. With no
            // groups, both fall back to empty or default values.
            val group = agenda?.agendaRecipients?.groups?.firstOrNull()
            val hexColor = group?.hexColor
            view!!.findViewById<TextView>(R.id.tvAgendaClassname).text = group?.name ?: ""

            setAgendaTitleIconBackground(it, hexColor)
            view!!.findViewById<AgendaView>(R.id.agendaView).restoreSection(agenda?.agendaSections)
        }
    }

    private fun setAgendaTitleIconBackground(context: Context, hexColor: String?) {
        // A null or empty hex falls back to class_color_49. Any other value goes to
        // Color.parseColor, which expects a form like #RRGGBB and throws IllegalArgumentException
        // for text it cannot parse.
        val colorInt = if (hexColor.isNullOrEmpty()) {
            ContextCompat.getColor(context, R.color.class_color_49)
        } else {
            Color.parseColor(hexColor)
        }
        view!!.findViewById<ImageView>(R.id.ivAgendaIcon).setBackgroundColor(colorInt)
    }

}
