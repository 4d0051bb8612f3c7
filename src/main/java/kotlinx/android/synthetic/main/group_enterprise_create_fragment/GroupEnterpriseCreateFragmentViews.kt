/*
 * Stand-in for the kotlinx.android.synthetic accessors of layout group_enterprise_create_fragment:
 * the views that CreateEnterpriseGroupFragment uses, each looked up by id in the fragment's view.
 */
@file:JvmName("GroupEnterpriseCreateFragmentViews")

package kotlinx.android.synthetic.main.group_enterprise_create_fragment

import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.edmodo.androidlibrary.R
import com.google.android.material.textfield.TextInputEditText

/**
 * Declared as TextInputEditText while etGroupName is a plain EditText, so the view under each id
 * must match its declared class or the read throws ClassCastException.
 */
val Fragment.etGroupDescription: TextInputEditText
    get() = requireView().findViewById(R.id.etGroupDescription)

val Fragment.etGroupName: EditText
    get() = requireView().findViewById(R.id.etGroupName)

/**
 * The two radio icons are plain ImageViews, so no widget keeps them mutually exclusive; any
 * selected state shown on them is set by the caller.
 */
val Fragment.ivPrivateRadio: ImageView
    get() = requireView().findViewById(R.id.ivPrivateRadio)

val Fragment.ivPublicRadio: ImageView
    get() = requireView().findViewById(R.id.ivPublicRadio)

/**
 * Returns a ConstraintLayout; like the rest, the read throws IllegalStateException through
 * requireView when the fragment has no view.
 */
val Fragment.layoutPublicPrivateOption: ConstraintLayout
    get() = requireView().findViewById(R.id.layoutPublicPrivateOption)

val Fragment.tvPublicInstitution: TextView
    get() = requireView().findViewById(R.id.tvPublicInstitution)

val Fragment.tvPublicTips: TextView
    get() = requireView().findViewById(R.id.tvPublicTips)

val Fragment.tvPublicTitle: TextView
    get() = requireView().findViewById(R.id.tvPublicTitle)

val Fragment.tvPublicTypes: TextView
    get() = requireView().findViewById(R.id.tvPublicTypes)
