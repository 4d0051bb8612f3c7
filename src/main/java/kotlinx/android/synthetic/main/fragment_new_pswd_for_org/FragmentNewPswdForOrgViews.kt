/*
 * Stand-in for the kotlinx.android.synthetic accessors of layout fragment_new_pswd_for_org: the
 * views that NewPasswordForOrgAccountFragment uses, each looked up by id in the fragment's view.
 */
@file:JvmName("FragmentNewPswdForOrgViews")

package kotlinx.android.synthetic.main.fragment_new_pswd_for_org

import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.edmodo.androidlibrary.R
import com.edmodo.app.page.auth.onboarding.FlowView
import com.edmodo.app.widget.ProgressTextButton

val Fragment.btnNext: ProgressTextButton
    get() = requireView().findViewById(R.id.btnNext)

val Fragment.etPassword: EditText
    get() = requireView().findViewById(R.id.etPassword)

val Fragment.etRepeatPassword: EditText
    get() = requireView().findViewById(R.id.etRepeatPassword)

val Fragment.flowView: FlowView
    get() = requireView().findViewById(R.id.flowView)

val Fragment.tvDescription: TextView
    get() = requireView().findViewById(R.id.tvDescription)

val Fragment.tvPrivacyPolicy: TextView
    get() = requireView().findViewById(R.id.tvPrivacyPolicy)

val Fragment.tvTitle: TextView
    get() = requireView().findViewById(R.id.tvTitle)
