/*
 * Stand-in for the kotlinx.android.synthetic accessors of layout fragment_country_code_picker: the
 * views that CountryCodePickerFragment uses, each looked up by id in the fragment's view.
 */
@file:JvmName("FragmentCountryCodePickerViews")

package kotlinx.android.synthetic.main.fragment_country_code_picker

import android.widget.TextView
import androidx.fragment.app.Fragment
import com.edmodo.androidlibrary.R
import com.edmodo.app.widget.SlideBar
import com.edmodo.library.ui.uitableview.EdmUITableView

val Fragment.slideBar: SlideBar
    get() = requireView().findViewById(R.id.slideBar)

val Fragment.tvCenterFirstLetter: TextView
    get() = requireView().findViewById(R.id.tvCenterFirstLetter)

val Fragment.uiTableView: EdmUITableView
    get() = requireView().findViewById(R.id.uiTableView)
