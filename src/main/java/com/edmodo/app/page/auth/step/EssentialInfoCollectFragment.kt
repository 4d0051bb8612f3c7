/*
 * Collects a registration code from a new user and, when an age question applies, a yes/no answer,
 * then hands them to the hosting activity. The fragment is created through newInstance, reads
 * country, user type and age verification from its arguments or saved state, and builds the screen
 * inside launchUI. A UserRegValidator owns the code field and reports edits back through
 * onAllFieldChanged, which enables or disables the Next button. Pressing Next runs verifiedCode,
 * which checks the code and calls Callback.onEssentialInfoCollected with either a class code or a
 * school code.
 */
package com.edmodo.app.page.auth.step

import android.content.Context
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.util.TypedValue
import android.view.View

import com.edmodo.androidlibrary.R
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.base.BaseFragment
import com.edmodo.app.base.FragmentExtension
import com.edmodo.app.model.datastructure.authentication.AgeVerification
import com.edmodo.app.model.datastructure.profile.Country
import com.edmodo.app.util.DeviceUtil
import com.edmodo.app.util.LinkUtil
import com.edmodo.app.util.LinkifiedText
import com.edmodo.app.widget.ProgressTextButton
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.setOnClickListener
import com.edmodo.ui.widget.tooltip.EdmViewTooltip
import kotlinx.android.synthetic.main.fragment_essential_info_collect.*

/**
 * Collecting Essential Information
 * When users fill in their student class code or teacher school code, we do API verify
 */
class EssentialInfoCollectFragment : BaseFragment(), UserRegValidator.OnFieldChangedWatcher {

    // Implemented by the host activity; onLoadWebView comes from the inherited
    // GoPrivacyPolicyListener.
    interface Callback : GoPrivacyPolicyListener {
        fun onLoginButtonClick()
        /**
         * Exactly one of classCode and schoolCode is non-null, and ageOver is null whenever
         * isAskAgeOver is false.
         */
        fun onEssentialInfoCollected(userType: Int, isAskAgeOver: Boolean, classCode: String?, schoolCode: String?,
                                     ageOver: Boolean?, country: Country?)
    }

    private var callback: Callback? = null

    private var validator: UserRegValidator? = null

    private var country: Country? = null

    // Only 1 and 2 change behaviour here: 1 picks the school-code wording, 2 picks student
    // verification and the age question; any other value behaves like 1 for verification.
    var userType = 0

    private var ageVerification: AgeVerification? = null //if null - didn't verify

    companion object {
        @JvmStatic
        fun newInstance(country: Country?, ageVerification: AgeVerification?, userType: Int): EssentialInfoCollectFragment {
            // These keys must match the ones read in onCreate and written in onSaveInstanceState.
            val args = Bundle().apply {
                putParcelable("country_code", country)
                putParcelable("age_verification", ageVerification)
                putInt("user_type", userType)
            }
            val fragment = EssentialInfoCollectFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_essential_info_collect
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Soft cast, so a host that isn't a Callback leaves callback null and every callback call
        // below silently does nothing.
        callback = context as? Callback
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Country and user type come from saved state once it exists, so the saved values replace
        // the original arguments after recreation.
        country = (if (savedInstanceState == null) arguments else savedInstanceState)?.getParcelable("country_code")
        userType = (savedInstanceState ?: arguments)?.getInt("user_type") ?: 0
        // Age verification is never saved, so it is always re-read from the arguments, which
        // survive recreation.
        ageVerification = arguments?.getParcelable("age_verification")
    }

    override fun onResume() {
        super.onResume()
        (getActivity() as? BaseActivity<*>)?.setToolbarIcon(R.drawable.ic_edmodo_logo)
    }

    override fun getTitle(): CharSequence {
        return ""
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The loading view stays up until showNormalView runs at the end of initView's launchUI
        // block.
        showLoadingView()
        initView(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putParcelable("country_code", country)
        outState.putInt("user_type", userType)
        // Lets the validator add its own field state; onRestoreInstanceState in initView reads it
        // back.
        validator?.onSaveInstanceState(outState)
        super.onSaveInstanceState(outState)
    }

    private fun initView(savedInstanceState: Bundle?) {
        launchUI {
            // The age question is only shown to userType 2 when a positive age limit exists; the
            // limit age is put into the title and both answers, and "over" is preselected.
            if (isAskAgeOver() && userType == 2) {
                rgAgeOverOrNot.visibility = View.VISIBLE
                tvAgeVerifiedTitle.text = getString(R.string.ask_verified_age_over_or_not, ageVerificationOver())
                rbAgeOver.text = getString(R.string.ask_verified_age_over, ageVerificationOver())
                rbAgeNotOver.text = getString(R.string.ask_verified_age_not_over, ageVerificationOver())
                rgAgeOverOrNot.check(rbAgeOver.id)
            } else {
                rgAgeOverOrNot.visibility = View.GONE
            }

            // The validator must exist before restoring its state and before btnNext's initial
            // state is computed below.
            validator = UserRegValidator(FragmentExtension.getFragment(this@EssentialInfoCollectFragment), etClassOrSchoolCode = etCode, userType = userType)
            // Field edits reach onAllFieldChanged through this watcher.
            validator?.onFieldChangedWatcher = FragmentExtension.getFragment(this@EssentialInfoCollectFragment) as UserRegValidator.OnFieldChangedWatcher
            validator?.onRestoreInstanceState(savedInstanceState)


            tvJoinTitle.setText(if (userType == 1) R.string.join_your_school else R.string.join_your_class_or_school)
            etCode.setHint(if(userType == 1) R.string.hint_enter_school_code else R.string.class_or_school_code)

            var alreadyHaveAccount = getString(R.string.log_in)

            // Only the "log in" part of the sentence is clickable; LinkMovementMethod on the next
            // line is what makes that span react to taps.
            tvLoginTips.text = LinkUtil.linkifyString(getString(R.string.already_have_an_account, alreadyHaveAccount), LinkifiedText(alreadyHaveAccount, LinkUtil.COLOR_LINK, true) {
                callback?.onLoginButtonClick()
            })
            tvLoginTips.movementMethod = LinkMovementMethod.getInstance()


            val learnMore = getString(R.string.learn_more)
            ivCodeTips.setOnClickListener(2000) {
                EdmViewTooltip.on(it)
                        .maxWidth(0.6f)
                        .clickToHide(false)
                        .canceledOnTouchOutside(true)
                        .adjustPositionAutomatically(true)
                        .autoHide(false, 0)
                        .color(resources.getColor(R.color.black))
                        .textSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                        .animationDuration(250)
                        .text(LinkUtil.linkifyString("${if(userType == 1) getString(R.string.teacher_class_or_school_code_tips) else getString(R.string.student_class_or_school_code_tips)} $learnMore", LinkifiedText(learnMore, R.color.white, true, true) { view ->
                            (view?.parent as? EdmViewTooltip.TooltipView)?.remove()
                            callback?.onLoadWebView(2)
                        }))
                        .show()
            }

            btnNext.setOnClickListener(2000) {
                verifiedCode()
            }
            // Sets the starting state because the watcher only runs after a field changes.
            btnNext.isEnabled = validator?.areFieldsFilled()?: false

            showNormalView()
        }
    }

    /**
     * Verify the class code and school code
     */
    fun verifiedCode() {
        launchUI {
            DeviceUtil.hideVirtualKeyboard(activity)
            btnNext?.showProgressIndicator(true)
            if (validator?.areFieldsValid() != true) {
                btnNext?.showProgressIndicator(false)
                return@launchUI
            }

            // The sign of the result decides the code type: above zero the text is a class code,
            // below zero a school code, and zero means it was rejected.
            val code = if (userType != 2) UserRegValidator.doVerifiedCodeByTeacher(etCode?.text?.toString()) else UserRegValidator.doVerifiedCodeByStudent(etCode?.text?.toString())
            var schoolCode: String? = null
            var classCode: String? = null

            if (code > 0) {
                classCode = etCode?.text?.toString()
            } else if (code < 0) {
                schoolCode = etCode?.text?.toString()
            } else {
                //failure
                validator?.setFieldValidStatus(36)
                btnNext?.showProgressIndicator(false)
                btnNext?.isEnabled = validator?.areFieldsFilled() ?: false
                return@launchUI
            }

            var isAgeOverLimit: Boolean? = null
            val isAskAgeOrNot = isAskAgeOver() && userType == 2
            if (isAskAgeOrNot) {
                // If neither answer is checked, the indicator is cleared and nothing is sent.
                when (rgAgeOverOrNot.checkedRadioButtonId) {
                    rbAgeOver.id -> isAgeOverLimit = true
                    rbAgeNotOver.id -> isAgeOverLimit = false
                    else -> {
                        btnNext?.showProgressIndicator(false)
                        return@launchUI
                    }
                }
            }
            callback?.onEssentialInfoCollected(userType, isAskAgeOrNot, classCode, schoolCode, isAgeOverLimit, country)
            btnNext?.showProgressIndicator(false)
        }
    }

    override fun onAllFieldChanged() {
        // Looks the button up through the view so nothing happens once the view is gone.
        view?.findViewById<ProgressTextButton>(R.id.btnNext)?.isEnabled = validator?.areFieldsFilled() == true
    }

    private fun isAskAgeOver(): Boolean {
        // For example, an age of 13 asks the question, while a missing verification gives -1 and
        // skips it.
        return ageVerificationOver() > 0
    }

    private fun ageVerificationOver(): Int {
        return ageVerification?.age ?: -1
    }
}
