/*
 * Stand-in for the kotlinx.android.synthetic accessors of layout dialog_fragment_schedule_agenda:
 * the views that ScheduleAgendaBottomSheetFragment uses, each looked up by id in the fragment's
 * view.
 */
@file:JvmName("DialogFragmentScheduleAgendaViews")

package kotlinx.android.synthetic.main.dialog_fragment_schedule_agenda

import android.widget.TextView
import androidx.fragment.app.Fragment
import com.edmodo.androidlibrary.R
import com.edmodo.app.page.todo.agenda.AgendaConfigurationView
import com.edmodo.app.widget.ProgressTextButton

val Fragment.btnPublish: ProgressTextButton
    get() = requireView().findViewById(R.id.btnPublish)

val Fragment.tvSelectRecipient: TextView
    get() = requireView().findViewById(R.id.tvSelectRecipient)

val Fragment.vAgendaDuration: AgendaConfigurationView
    get() = requireView().findViewById(R.id.vAgendaDuration)

val Fragment.vScheduleAgenda: AgendaConfigurationView
    get() = requireView().findViewById(R.id.vScheduleAgenda)
