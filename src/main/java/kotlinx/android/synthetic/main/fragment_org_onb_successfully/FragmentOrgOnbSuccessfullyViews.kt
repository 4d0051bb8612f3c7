/*
 * Stand-in for the kotlinx.android.synthetic accessors of layout fragment_org_onb_successfully: the
 * views that OrgOnbSuccessfullyFragment uses, each looked up by id in the fragment's view.
 */
@file:JvmName("FragmentOrgOnbSuccessfullyViews")

package kotlinx.android.synthetic.main.fragment_org_onb_successfully

import android.widget.TextView
import androidx.fragment.app.Fragment
import com.edmodo.androidlibrary.R
import com.edmodo.app.page.auth.onboarding.FlowView
import com.edmodo.app.widget.ProgressTextButton

val Fragment.btnGetStarted: ProgressTextButton
    get() = requireView().findViewById(R.id.btnGetStarted)

val Fragment.flowView: FlowView
    get() = requireView().findViewById(R.id.flowView)

val Fragment.tvDescription: TextView
    get() = requireView().findViewById(R.id.tvDescription)

val Fragment.tvTitle: TextView
    get() = requireView().findViewById(R.id.tvTitle)
