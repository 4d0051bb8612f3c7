/*
 * Stand-in for the kotlinx.android.synthetic accessors of layout
 * signup_student_input_age_insensitive_fragment: the views that AgeInsensitiveStudentInputFragment
 * uses, each looked up by id in the fragment's view.
 */
@file:JvmName("SignupStudentInputAgeInsensitiveFragmentViews")

package kotlinx.android.synthetic.main.signup_student_input_age_insensitive_fragment

import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.edmodo.androidlibrary.R
import com.edmodo.app.widget.ProgressTextButton

/**
 * Read through requireView(), so this works only while the fragment has a view; the layout's view
 * under btnNext must be a ProgressTextButton or a subclass of it for the cast to succeed.
 */
val Fragment.btnNext: ProgressTextButton
    get() = requireView().findViewById(R.id.btnNext)

/**
 * The four EditText accessors each run a fresh findViewById, so code that reads the same field
 * several times in one pass can keep the result in a local.
 */
val Fragment.etEmail: EditText
    get() = requireView().findViewById(R.id.etEmail)

val Fragment.etPassword: EditText
    get() = requireView().findViewById(R.id.etPassword)

val Fragment.etRepeatPassword: EditText
    get() = requireView().findViewById(R.id.etRepeatPassword)

val Fragment.etUsername: EditText
    get() = requireView().findViewById(R.id.etUsername)

val Fragment.llSsoContainer: LinearLayout
    get() = requireView().findViewById(R.id.llSsoContainer)

val Fragment.svContent: ScrollView
    get() = requireView().findViewById(R.id.svContent)

val Fragment.tvLoginTips: TextView
    get() = requireView().findViewById(R.id.tvLoginTips)

val Fragment.tvUserPolicy: TextView
    get() = requireView().findViewById(R.id.tvUserPolicy)
