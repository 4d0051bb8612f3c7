/*
 * Stand-in for the kotlinx.android.synthetic accessors of layout fragment_email_verification_code:
 * the views that EmailVerificationCodeFragment uses, each looked up by id in the fragment's view.
 */
@file:JvmName("FragmentEmailVerificationCodeViews")

package kotlinx.android.synthetic.main.fragment_email_verification_code

import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.fragment.app.Fragment
import com.edmodo.androidlibrary.R
import com.edmodo.app.widget.ProgressTextButton
import com.google.android.material.textfield.TextInputLayout

val Fragment.btnConfirm: ProgressTextButton
    get() = requireView().findViewById(R.id.btnConfirm)

val Fragment.etVerifyCode: AppCompatEditText
    get() = requireView().findViewById(R.id.etVerifyCode)

val Fragment.tilVerifyCode: TextInputLayout
    get() = requireView().findViewById(R.id.tilVerifyCode)

val Fragment.tvCancelUpdate: TextView
    get() = requireView().findViewById(R.id.tvCancelUpdate)

val Fragment.tvResendCode: TextView
    get() = requireView().findViewById(R.id.tvResendCode)

val Fragment.tvSubtitle: TextView
    get() = requireView().findViewById(R.id.tvSubtitle)
