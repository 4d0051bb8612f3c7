/*
 * Stand-in for the kotlinx.android.synthetic accessors of layout fragment_edit_full_name: the views
 * that EditFullNameFragment uses, each looked up by id in the fragment's view.
 */
@file:JvmName("FragmentEditFullNameViews")

package kotlinx.android.synthetic.main.fragment_edit_full_name

import android.widget.Button
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.edmodo.androidlibrary.R

val Fragment.btnSave: Button
    get() = requireView().findViewById(R.id.btnSave)

val Fragment.etFirstName: EditText
    get() = requireView().findViewById(R.id.etFirstName)

val Fragment.etLastName: EditText
    get() = requireView().findViewById(R.id.etLastName)

val Fragment.rlTitle: RelativeLayout
    get() = requireView().findViewById(R.id.rlTitle)

val Fragment.tvTitle: TextView
    get() = requireView().findViewById(R.id.tvTitle)

val Fragment.tvTitleValue: Spinner
    get() = requireView().findViewById(R.id.tvTitleValue)
