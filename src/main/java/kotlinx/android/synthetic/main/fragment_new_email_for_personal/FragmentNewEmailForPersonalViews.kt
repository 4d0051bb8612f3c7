/*
 * Stand-in for the kotlinx.android.synthetic accessors of layout fragment_new_email_for_personal:
 * the views that NewEmailForPersonalAccountFragment uses, each looked up by id in the fragment's
 * view.
 */
@file:JvmName("FragmentNewEmailForPersonalViews")

package kotlinx.android.synthetic.main.fragment_new_email_for_personal

import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.edmodo.androidlibrary.R
import com.edmodo.app.page.auth.onboarding.FlowView
import com.edmodo.app.widget.NoPastyEditText
import com.edmodo.app.widget.ProgressTextButton

val Fragment.btnNext: ProgressTextButton
    get() = requireView().findViewById(R.id.btnNext)

val Fragment.etEmail: EditText
    get() = requireView().findViewById(R.id.etEmail)

val Fragment.etRepeatEmail: NoPastyEditText
    get() = requireView().findViewById(R.id.etRepeatEmail)

val Fragment.flowView: FlowView
    get() = requireView().findViewById(R.id.flowView)

val Fragment.tvDescription: TextView
    get() = requireView().findViewById(R.id.tvDescription)

val Fragment.tvTitle: TextView
    get() = requireView().findViewById(R.id.tvTitle)
