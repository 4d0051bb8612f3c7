/*
 * Stand-in for the kotlinx.android.synthetic accessors of layout fragment_add_child: the views that
 * AddChildFragment uses, each looked up by id in the fragment's view.
 */
@file:JvmName("FragmentAddChildViews")

package kotlinx.android.synthetic.main.fragment_add_child

import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.edmodo.androidlibrary.R
import com.edmodo.app.widget.ProgressTextButton
import com.google.android.material.textfield.TextInputLayout

/**
 * Typed TextView, so the layout may use any TextView subclass for this id. Callers get only
 * TextView members without a cast.
 */
val Fragment.buttonLogin: TextView
    get() = requireView().findViewById(R.id.buttonLogin)

/**
 * Typed ProgressTextButton, so the view with this id must be that class for the read to succeed.
 */
val Fragment.buttonVerify: ProgressTextButton
    get() = requireView().findViewById(R.id.buttonVerify)

/**
 * The four EditText getters each run their own lookup. Reading all of them in one method walks the
 * view tree four times.
 */
val Fragment.edittextChildPassword: EditText
    get() = requireView().findViewById(R.id.edittextChildPassword)

val Fragment.edittextChildUsername: EditText
    get() = requireView().findViewById(R.id.edittextChildUsername)

val Fragment.edittextClassCode: EditText
    get() = requireView().findViewById(R.id.edittextClassCode)

val Fragment.edittextParentCode: EditText
    get() = requireView().findViewById(R.id.edittextParentCode)

/**
 * Returns the TextInputLayout container, not the EditText inside it. The password text is read
 * through edittextChildPassword.
 */
val Fragment.textInputLayoutPassword: TextInputLayout
    get() = requireView().findViewById(R.id.textInputLayoutPassword)

val Fragment.textViewTitle: TextView
    get() = requireView().findViewById(R.id.textViewTitle)

val Fragment.textviewAddOther: TextView
    get() = requireView().findViewById(R.id.textviewAddOther)

val Fragment.textviewAnotherWay: TextView
    get() = requireView().findViewById(R.id.textviewAnotherWay)

/**
 * Like every getter here, this throws IllegalStateException from requireView once the fragment's
 * view is gone, for example in a callback that arrives after onDestroyView.
 */
val Fragment.tvParentCodeTip: TextView
    get() = requireView().findViewById(R.id.tvParentCodeTip)
