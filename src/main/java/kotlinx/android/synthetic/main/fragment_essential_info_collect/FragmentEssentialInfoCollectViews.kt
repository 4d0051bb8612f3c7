/*
 * Stand-in for the kotlinx.android.synthetic accessors of layout fragment_essential_info_collect:
 * the views that EssentialInfoCollectFragment uses, each looked up by id in the fragment's view.
 */
@file:JvmName("FragmentEssentialInfoCollectViews")

package kotlinx.android.synthetic.main.fragment_essential_info_collect

import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.edmodo.androidlibrary.R
import com.edmodo.app.widget.ProgressTextButton

/**
 * The generic findViewById infers its type from the declared property type, so if the view under
 * this id is not a ProgressTextButton the read fails with ClassCastException, and if the id is
 * missing from the layout the null is rejected with NullPointerException.
 */
val Fragment.btnNext: ProgressTextButton
    get() = requireView().findViewById(R.id.btnNext)

val Fragment.etCode: EditText
    get() = requireView().findViewById(R.id.etCode)

val Fragment.ivCodeTips: ImageView
    get() = requireView().findViewById(R.id.ivCodeTips)

/**
 * rbAgeNotOver and rbAgeOver resolve to different ids, so a test against the RadioGroup's checked
 * id must compare with R.id.rbAgeOver or R.id.rbAgeNotOver.
 */
val Fragment.rbAgeNotOver: RadioButton
    get() = requireView().findViewById(R.id.rbAgeNotOver)

val Fragment.rbAgeOver: RadioButton
    get() = requireView().findViewById(R.id.rbAgeOver)

val Fragment.rgAgeOverOrNot: RadioGroup
    get() = requireView().findViewById(R.id.rgAgeOverOrNot)

val Fragment.tvAgeVerifiedTitle: TextView
    get() = requireView().findViewById(R.id.tvAgeVerifiedTitle)

val Fragment.tvJoinTitle: TextView
    get() = requireView().findViewById(R.id.tvJoinTitle)

val Fragment.tvLoginTips: TextView
    get() = requireView().findViewById(R.id.tvLoginTips)
