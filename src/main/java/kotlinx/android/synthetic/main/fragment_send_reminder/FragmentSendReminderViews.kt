/*
 * Stand-in for the kotlinx.android.synthetic accessors of layout fragment_send_reminder: the views
 * that SendReminderFragment uses, each looked up by id in the fragment's view.
 */
@file:JvmName("FragmentSendReminderViews")

package kotlinx.android.synthetic.main.fragment_send_reminder

import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.edmodo.androidlibrary.R

val Fragment.etReminderText: EditText
    get() = requireView().findViewById(R.id.etReminderText)

val Fragment.tvAssignmentDue: TextView
    get() = requireView().findViewById(R.id.tvAssignmentDue)

val Fragment.tvAssignmentTitle: TextView
    get() = requireView().findViewById(R.id.tvAssignmentTitle)

val Fragment.tvNotify: TextView
    get() = requireView().findViewById(R.id.tvNotify)
