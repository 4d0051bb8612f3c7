/*
 * Stand-in for the kotlinx.android.synthetic accessors of layout fragment_birthday_input (View
 * receivers): the child views that BirthdayInputFragment uses, each looked up by id under the view.
 */
@file:JvmName("FragmentBirthdayInputViewViews")

package kotlinx.android.synthetic.main.fragment_birthday_input.view

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.edmodo.androidlibrary.R
import com.edmodo.app.widget.ProgressTextButton

val View.btnDone: ProgressTextButton
    get() = findViewById(R.id.btnDone)

val View.etBirthday: EditText
    get() = findViewById(R.id.etBirthday)

val View.tvBirthdayTitle: TextView
    get() = findViewById(R.id.tvBirthdayTitle)

val View.tvSubtitle: TextView
    get() = findViewById(R.id.tvSubtitle)

val View.tvTitle: TextView
    get() = findViewById(R.id.tvTitle)
